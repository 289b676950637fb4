/*
 * Declares the Retrofit endpoints for the function menu. Two GETs return a FuncMenuBean of common
 * apps plus grouped apps, either for the user or, with a section_id header, for a disease section.
 * One GET fetches a named user's info, and two PUTs send a caller-built request body to the
 * common-apps endpoints.
 */
package com.alleno.ntsy_hospital.module.function.api;

import com.alleno.ntsy_hospital.module.function.model.FuncInforBean;
import com.alleno.ntsy_hospital.module.function.model.FuncMenuBean;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface FunctionApi {

//    获取用户应用信息
    @GET("app")
    ApiCall<HttpResultNew<FuncMenuBean>> fetchFunctionMenu();

//    获取用户疾病应用信息
    @GET("disease/app")
    ApiCall<HttpResultNew<FuncMenuBean>> fetchDiseaseFunctionMenu(@Header("section_id") String sectionId);

//    获取指定用户的应用信息
    @GET("app/username/{username}")
    ApiCall<HttpResultNew<FuncInforBean>> fetchUserFunctionInfo(@Path("username") String username);

//    更新菜单数据
    @PUT("app/common")
    ApiCall<HttpResultNew> updateCommonApps(@Body RequestBody body);

    /**
     * Takes the same kind of body as updateCommonApps, but is scoped by the section_id header,
     * matching fetchDiseaseFunctionMenu.
     */
    @PUT("disease/app/common")
    ApiCall<HttpResultNew> updateDiseaseCommonApps(@Body RequestBody body,@Header("section_id") String sectionId);

}
