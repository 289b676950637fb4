/*
 * Test helper that logs a staff account in through the app's own login API and, if asked, stores
 * the session in the same places the login screen does. The request's callback arrives on the main
 * looper, so login blocks in await, which idles that looper until the answer is in. Other tests
 * call login before opening screens, because the screens read the stored token and user. await is
 * also used on its own to poll for any state that main-looper work will set.
 */
package com.alleno.ntsy_hospital.module.contacts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alleno.ntsy_hospital.utils.ContactManager;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.TxManager;
import com.alleno.txutils.network.api.SysUserApi;
import com.alleno.txutils.network.callback.HttpCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.Md5Util;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Test support: logs a staff account in on the hospital stand-in and keeps its session, as the login screen does. */
public final class StaffSession {

    /**
     * Returns the server's session. With keep true the access token and user JSON are stored and
     * the IM account is set; with keep false nothing stored changes.
     */
    public static SessionResult login(String username, String password, boolean keep) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContactManager.getInstance().init(app);
        // A one-element array lets the anonymous callback write a result that this method can
        // read; it holds the session or the TxException.
        final Object[] got = new Object[1];
        // The password is sent as its MD5 hex, not as plain text.
        String body = "{\"grant_type\":\"password\",\"role\":\"doctor\",\"device_id\":\"test-device\",\"username\":\""
                + username + "\",\"password\":\"" + Md5Util.md5Hex(password) + "\"}";
        ServiceFactory.getService(SysUserApi.class).loginWithPassword(RequestBody.create(MediaType.parse("application/json"), body))
                .enqueue(new HttpCallback<HttpResultNew<SessionResult>>() {
                    @Override
                    public void onSuccess(HttpResultNew<SessionResult> result) {
                        got[0] = result.getData();
                    }

                    @Override
                    public void onError(TxException e) {
                        got[0] = e;
                    }
                });
        await(() -> got[0] != null);
        // On a failed login got holds a TxException and this cast throws, so the calling test
        // fails right here.
        SessionResult session = (SessionResult) got[0];
        if (keep) {
            SessionManager.getInstance().setAccessToken(app, session.getAccess_token());
            SessionManager.getInstance().saveUserJson(JsonUtils.toJson(session.getUser()));
            TxManager.getInstance().setNimAccount(app, session.getUser().getUsername(), session.getAccess_token());
        }
        return session;
    }

    /** Runs the main looper until the condition holds (network replies and background work arrive there); fails if it never does. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of a 10 ms sleep and a looper idle, so a bit over five seconds before
        // giving up.
        for (int i = 0; !condition.call(); i++) {
            // Frame 1 of the stack is the caller of await, so the message points at the test line
            // that waited.
            if (i == 500) throw new AssertionError("waited in vain for the condition at " + new Throwable().getStackTrace()[1]);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
