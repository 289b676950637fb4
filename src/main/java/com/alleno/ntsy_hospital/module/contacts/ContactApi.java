/*
 * Retrofit declarations for three contact GET requests, each returning an ApiCall that wraps an
 * HttpResultNew holding a list: departments since a last update time, team doctors for a section,
 * and online statuses for a platform.
 */
package com.alleno.ntsy_hospital.module.contacts;

import com.alleno.ntsy_hospital.module.contacts.model.ContactDept;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.ntsy_hospital.module.contacts.model.OnlineStateBean;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ContactApi {
    @GET("user/list")
    ApiCall<HttpResultNew<List<ContactDept>>> getDeptList(@Query("last_update_time") String last_update_time);

    /**
     * The section id is sent as an HTTP header, not as a query parameter.
     */
    @GET("ehospital/team/doctor")
    ApiCall<HttpResultNew<List<ContactDoctor>>> getTeamDoctors(@Header("section_id") String startSectionId);

    @GET("user/online_status")
    ApiCall<HttpResultNew<List<OnlineStateBean>>> getOnlineStatus(@Query("platform") String platform);
}
