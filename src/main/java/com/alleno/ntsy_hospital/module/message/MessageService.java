/*
 * Retrofit endpoint declarations for the message module. Each returns an ApiCall wrapping
 * HttpResultNew, and MessageApi enqueues them. Paths are relative to the base URL of the service
 * that ServiceFactory builds. The endpoints look up a user, list a user's groups, create or update
 * a group from a raw request body, and fetch group users with a last_update_time query.
 */
package com.alleno.ntsy_hospital.module.message;

import com.alleno.ntsy_hospital.module.message.model.Group;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MessageService {
    @GET("user/{username}")
    ApiCall<HttpResultNew<SessionResult.UserBean>> getUser(@Path("username") String username);

    /**
     * section_id is sent as an HTTP header, while user_id goes in the query string.
     */
    @GET("message/user/group")
    ApiCall<HttpResultNew<List<Group>>> getGroups(@Query("user_id") String user_id, @Header("section_id") String section_id);

    /**
     * The body is sent unchanged, so the caller must build the RequestBody with its own content
     * type and payload.
     */
    @PUT("message/group")
    ApiCall<HttpResultNew> updateGroup(@Body RequestBody requestBody);

    @POST("message/group")
    ApiCall<HttpResultNew<Group>> createGroup(@Body RequestBody requestBody, @Header("section_id") String sectionId);

    @GET("message/user/group_user")
    ApiCall<HttpResultNew<List<Group>>> getGroupUsers(@Query("user_id") String user_id, @Query("last_update_time") String last_update_time);

}
