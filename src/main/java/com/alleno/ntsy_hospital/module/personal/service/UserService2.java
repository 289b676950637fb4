package com.alleno.ntsy_hospital.module.personal.service;

import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.module.session.model.CardBtStatusBean;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 用户接口：密码、手机号绑定、头像、隐私设置，以及消息卡片里给出的地址
 */
public interface UserService2 {

//    通过手机验证码重设密码，body: phone, code, password(md5)
    @PUT("user/password/reset")
    ApiCall<HttpResultNew> resetPasswordByPhone(@Body RequestBody body);

//    修改密码，body: old_password(md5), password(md5)
    @PUT("user/password")
    ApiCall<HttpResultNew<User>> updatePassword(@Body RequestBody body);

//    工号绑定手机号（注册医生），body: employee_id, phone, code, password, role
    @POST("user/register")
    ApiCall<HttpResultNew<SessionResult>> bindEmplPhone(@Body RequestBody body);

//    更新头像，body: avatar
    @PUT("user/avatar")
    ApiCall<HttpResultNew<User>> updateAvatar(@Body RequestBody body);

//    手机号是否对他人隐藏：0 显示，1 隐藏
    @PUT("user/phone/state")
    ApiCall<HttpResultNew<User>> updatePhoneState(@Query("is_hide") int isHide);

//    消息卡片按钮状态，地址由消息给出
    @GET
    ApiCall<HttpResultNew<CardBtStatusBean>> getCardBtStatus(@Url String url);

//    向消息卡片给出的地址提交 json
    @POST
    ApiCall<HttpResultNew> postToUrl(@Url String url, @Body RequestBody body);
}
