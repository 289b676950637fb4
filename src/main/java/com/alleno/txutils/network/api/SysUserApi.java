/*
 * Account endpoints for the signed-in system user. Both login calls yield a SessionResult holding
 * access and refresh tokens plus the user. Later, refreshToken trades the refresh token for a
 * NewTokenResult with a fresh pair. Verification codes, password change, profile edits and device
 * binding follow. Most of these take a caller-built RequestBody whose keys are listed beside each
 * method.
 */
package com.alleno.txutils.network.api;

import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.BindDeviceBean;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.NewTokenResult;
import com.alleno.txutils.network.model.ResetPwdResult;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.network.model.SysUserResult;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 系统用户接口：登录、令牌、验证码、密码、个人信息、设备绑定
 */
public interface SysUserApi {

    /**
     * 账号密码登录，body: grant_type, username, password(md5), device_id, role
     */
    @POST("sys_user/login")
    ApiCall<HttpResultNew<SessionResult>> loginWithPassword(@Body RequestBody body);

    /**
     * 按授权方式登录（如验证码），body: device_id, device_name, device_version, role
     */
    @POST("sys_user/token")
    ApiCall<HttpResultNew<SessionResult>> login(@Query("grant_type") String grantType,
                                                @Query("credential") String credential,
                                                @Body RequestBody body);

    /**
     * The refresh token goes in the query string, not a body, and the response carries only new
     * tokens, no user.
     */
    @POST("sys_user/token/refresh")
    ApiCall<HttpResultNew<NewTokenResult>> refreshToken(@Query("refresh_token") String refreshToken);

    /**
     * 上报设备信息，body: device_id, device_name, device_version
     */
    @POST("sys_user/device")
    ApiCall<HttpResultNew> reportDevice(@Body RequestBody body);

    /**
     * Checks a phone number against an SMS code; the result has no typed data, so success is
     * judged from the code field alone.
     */
    @GET("sys_user/code/verify")
    ApiCall<HttpResultNew> verifyPhoneCode(@Query("phone") String phone, @Query("code") String code);

    /**
     * 发送短信验证码，code 为图形验证码
     */
    @GET("sys_user/code/send")
    ApiCall<HttpResultNew> sendConfirmCode(@Query("phone") String phone, @Query("captcha") String code);

    /**
     * 修改密码，body: old_password(md5), password(md5), role
     */
    @PUT("sys_user/password")
    ApiCall<HttpResultNew<ResetPwdResult>> changePassword(@Body RequestBody body);

    /**
     * Returns the updated user as SessionResult.UserBean, the same type a login delivers through
     * SessionResult.getUser.
     */
    @PUT("sys_user/info")
    ApiCall<HttpResultNew<SessionResult.UserBean>> updateUserInfo(@Body RequestBody body);

    @GET("sys_user/settings")
    ApiCall<HttpResultNew> getSettings();

    /**
     * Lists the system accounts as SysUserResult entries and takes no parameters.
     */
    @GET("sys_user/list")
    ApiCall<HttpResultNew<List<SysUserResult>>> getSysUsers();

    /**
     * 绑定设备，body: user_id, device_id, device_name, device_version, is_notify, unbinding_device_ids
     */
    @POST("sys_user/device/bind")
    ApiCall<HttpResultNew<List<BindDeviceBean>>> bindDevice(@Body RequestBody body);

    /**
     * 解绑设备，body: device_id
     */
    @POST("sys_user/device/unbind")
    ApiCall<HttpResultNew> unbindDevice(@Body RequestBody body);
}
