/*
 * Static helpers that send message-module requests asynchronously through MessageService. Each
 * method creates the shared service from ServiceFactory on first use, enqueues the request with
 * the caller's listener, and returns the ApiCall so the caller keeps a handle to it.
 */
package com.alleno.ntsy_hospital.module.message;

import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.callback.HttpListener;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;

import okhttp3.RequestBody;

public class MessageApi {
    /**
     * Shared by all methods and created by whichever method runs first.
     */
    private static MessageService service;

    public static ApiCall<HttpResultNew> updateGroup(RequestBody body,
                                                     HttpListener<HttpResultNew> listener) {
        if (service == null) {
            service = ServiceFactory.getService(MessageService.class);
        }

        // The outcome is delivered only to the listener; the returned call is the handle to the
        // request.
        ApiCall<HttpResultNew> call = service.updateGroup(body);
        call.enqueue(listener);
        return call;
    }

    public static ApiCall<HttpResultNew<SessionResult.UserBean>> getUser(String id,
                                                                         HttpListener<HttpResultNew<SessionResult.UserBean>> listener) {
        if (service == null) {
            service = ServiceFactory.getService(MessageService.class);
        }

        ApiCall<HttpResultNew<SessionResult.UserBean>> call = service.getUser(id);
        call.enqueue(listener);
        return call;
    }
}
