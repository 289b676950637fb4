/*
 * Wraps calls on a NurseApi service in static helpers. Each helper builds its request, starts it
 * asynchronously with the caller's callback and returns the call object. The service is fetched
 * once from ServiceFactory when the class loads and is shared by every helper. Three helpers send
 * their arguments as a small JSON object posted as application/json; the other two pass them
 * straight to the service method.
 */
package com.alleno.ntsy_hospital.widget;

import com.alleno.ntsy_hospital.module.session.model.GiveMsgPatientBean;
import com.alleno.ntsy_hospital.module.session.model.WorkOrderBean;
import com.alleno.ntsy_hospital.module.main.api.NurseApi;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientApi {
    /**
     * Resolved once when the class loads and shared by all helpers.
     */
    static NurseApi api = ServiceFactory.getService(NurseApi.class);

    public static ApiCall getPatientList(BaseNetworkCallback<HttpResultNew<List<GiveMsgPatientBean>>> callback) {
        ApiCall<HttpResultNew<List<GiveMsgPatientBean>>> apiCall = api.getPresents();
        // enqueue starts the request without blocking; results arrive through the callback, and
        // the returned call gives the caller a handle to it.
        apiCall.enqueue(callback);
        return apiCall;
    }


    public static ApiCall updateConversationConfig(String conversationId, String configId, BaseNetworkCallback<HttpResultNew> www) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null, so a null
            // conversationId leaves "conversation_id" out of the body.
            jsonObject.put("conversation_id", conversationId);
            jsonObject.put("config_id", configId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no charset in the media type, OkHttp encodes the string as UTF-8, for example
        // {"conversation_id":"a1","config_id":"7"}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        ApiCall<HttpResultNew> apiCall = api.updatePresent(body);
        apiCall.enqueue(www);
        return apiCall;
    }

    public static ApiCall reportLocation(String longitude,String latitude, BaseNetworkCallback<HttpResultNew> www) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The coordinates are sent as strings exactly as given, such as "120.86", and are not
            // converted to numbers.
            jsonObject.put("longitude",longitude);
            jsonObject.put("latitude",latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        ApiCall<HttpResultNew> apiCall = api.addNurseAddress(body);
        apiCall.enqueue(www);
        return apiCall;
    }


    public static ApiCall getWorkOrder(String workOrderId,BaseNetworkCallback<HttpResultNew<WorkOrderBean>> www) {
        // The ID is passed as a method argument rather than in a JSON body.
        ApiCall<HttpResultNew<WorkOrderBean>> apiCall = api.getReserveDetail(workOrderId);
        apiCall.enqueue(www);
        return apiCall;
    }
    public static ApiCall getOrderByNoAndDate(String orderNo,String orderDate,BaseNetworkCallback<HttpResultNew> www) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_no",orderNo);
            jsonObject.put("order_date",orderDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // The order number and date go out through editReserveTime under the keys order_no and
        // order_date.
        ApiCall<HttpResultNew> apiCall = api.editReserveTime(body);
        apiCall.enqueue(www);
        return apiCall;
    }
}
