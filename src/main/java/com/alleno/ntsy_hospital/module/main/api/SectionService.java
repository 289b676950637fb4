package com.alleno.ntsy_hospital.module.main.api;

import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;
import com.netease.nim.uikit.business.model.SectionBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

/**
 * 工作站（科室页签）接口
 */
public interface SectionService {

//    获取当前用户的工作站（按排序）
    @GET("section/user")
    ApiCall<HttpResultNew<List<SectionBean>>> getSections();

//    获取全部可选工作站
    @GET("section")
    ApiCall<HttpResultNew<List<SectionBean>>> getAllSections();

//    更新用户的工作站及顺序，body: [{section_id, orders}]
    @PUT("section/user")
    ApiCall<HttpResultNew> updateSection(@Body RequestBody body);
}
