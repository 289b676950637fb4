/*
 * Static wrappers over SectionService that list the user's sections, list all sections and save a
 * modified section list. The service is created once, when the class loads, against a fixed base
 * URL. Each method enqueues its call asynchronously, delivers the result to the given callback,
 * and returns the call to the caller.
 */
package com.alleno.ntsy_hospital.module.main.section;

import com.alleno.ntsy_hospital.module.main.api.SectionService;
import com.alleno.ntsy_hospital.module.main.model.ModifySectionParams;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.JsonUtils;
import com.netease.nim.uikit.business.model.SectionBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SectionApi {
    static String baseUrl = "https://hospital.example:18081/api/ehospital/";
    static SectionService sectionService =
            ServiceFactory.getServiceForUrl(
                    SectionService.class, baseUrl);


    public static ApiCall fetchSections(BaseNetworkCallback<HttpResultNew<List<SectionBean>>> baseNetworkCallback) {
        ApiCall<HttpResultNew<List<SectionBean>>> apiCall = sectionService.getSections();
        apiCall.enqueue(baseNetworkCallback);
        return apiCall;
    }

    /**
     * Same flow as fetchSections, but it requests getAllSections; the callback receives the same
     * list type.
     */
    public static ApiCall fetchAllSections(BaseNetworkCallback<HttpResultNew<List<SectionBean>>> baseNetworkCallback) {
        ApiCall<HttpResultNew<List<SectionBean>>> apiCall = sectionService.getAllSections();
        apiCall.enqueue(baseNetworkCallback);
        return apiCall;
    }


    public static ApiCall updateSections(List<ModifySectionParams> sections, BaseNetworkCallback<HttpResultNew> baseNetworkCallback) {
        // Serialises the whole list with JsonUtils into one request body labelled
        // application/json.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtils.toJson(sections));
        ApiCall<HttpResultNew> apiCall = sectionService.updateSection(body);
        apiCall.enqueue(baseNetworkCallback);
        return apiCall;
    }
}
