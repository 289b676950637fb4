/*
 * Runs a simpler batch signing flow with the same fetch-sign-submit chain as the fuller flow. The
 * sign-id request adds an openId and takes no orderFirmId. The submit type returned by the server
 * is ignored, and submission always posts the job id and user id as a form. A loading dialog is
 * shown at the start and closed when each network response arrives. Results go to the listener
 * directly rather than through a Handler. As in the other flow, static fields carry the state
 * between callbacks, so overlapping calls share them.
 */
package cn.org.bjca.sdk.core.inner.manage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.inner.bean.DataBean;
import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.listener.ISignGetId;
import cn.org.bjca.sdk.core.inner.listener.ISignetSign;
import cn.org.bjca.sdk.core.inner.model.ApiUrls;
import cn.org.bjca.sdk.core.inner.model.AppUserInfo;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.utils.DeviceUtil;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.network.NetManage;
import cn.org.bjca.sdk.core.v3.flow.StampCache;
import cn.org.bjca.sdk.core.v3.util.OpenIdUtil;
import cn.org.bjca.signet.component.core.bean.results.SignDataPinResult;
import cn.org.bjca.signet.component.core.bean.results.SignDataResult;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignFlowSimpleManage {

    /**
     * 上下文
     */
    private static WeakReference<Context> contextRef;

    /**
     * 结果回调
     */
    private static YWXListener listener;

    /**
     * Reset to null on each call, so a fully signed batch reports null here; it is only built when
     * fewer signatures than ids come back.
     */
    private static List<String> failUniqueIds;
    private static List<String> uniqueIds;

    public static void signData(Context context, String clientId, List<String> uniqueIds,
                                YWXListener listener) {
        contextRef = new WeakReference<>(context);
        SignFlowSimpleManage.uniqueIds = uniqueIds;
        SignFlowSimpleManage.failUniqueIds = null;
        SignFlowSimpleManage.listener = listener;
        // Closed in fetchSignIds' callback on both outcomes; signing later shows and closes its
        // own dialog, and submission closes again on response.
        DialogUtils.showLoading(context);
        fetchSignIds(clientId, uniqueIds, new ISignGetId() {
            @Override
            public void signIdGetSuccess(String signIds, String submitSignResultType) {
                SignetSignHelper.signWithRememberedPin(contextRef.get(), signIds, new ISignetSign() {
                    @Override
                    public void signDataWithPinCallBack(SignDataPinResult signDataPinResult) {
                        if (TextUtils.equals(signDataPinResult.getErrCode(), "0x00000000")) {
                            int totalCount = signDataPinResult.getSignDataInfos().size();
                            signDataPinResult.getPin();
                            // Example: ids [X, Y] with one signature for Y gives totalCount 1 < 2,
                            // and failUniqueIds becomes [X].
                            if (SignFlowSimpleManage.uniqueIds.size()>totalCount){
                                failUniqueIds = new ArrayList<>();
                                failUniqueIds.addAll(SignFlowSimpleManage.uniqueIds);
                                for (int i =0; i<totalCount; i++){
                                    failUniqueIds.remove(signDataPinResult.getSignDataInfos().get(i).getBusinessId());
                                }
                            }
                            onSignComplete(signDataPinResult);
                        } else {
                            ResultBean br = new ResultBean(signDataPinResult.getErrCode(), signDataPinResult.getErrMsg());
                            SignFlowSimpleManage.listener.callback(br.toJson());
                        }
                    }

                    // PIN-entry path; handled exactly like the remembered-PIN callback above.
                    @Override
                    public void signDataPinResult(SignDataPinResult signDataPinResult) {
                        if (TextUtils.equals(signDataPinResult.getErrCode(), "0x00000000")) {
                            int totalCount = signDataPinResult.getSignDataInfos().size();
                            if (SignFlowSimpleManage.uniqueIds.size()>totalCount){
                                failUniqueIds = new ArrayList<>();
                                failUniqueIds.addAll(SignFlowSimpleManage.uniqueIds);
                                for (int i =0; i<totalCount; i++){
                                    failUniqueIds.remove(signDataPinResult.getSignDataInfos().get(i).getBusinessId());
                                }
                            }
                            onSignComplete(signDataPinResult);
                        } else {
                            ResultBean br = new ResultBean(signDataPinResult.getErrCode(), signDataPinResult.getErrMsg());
                            SignFlowSimpleManage.listener.callback(br.toJson());
                        }
                    }
                });

            }

            @Override
            public void signIdGetFailure(String status, String message) {
                ResultBean br = new ResultBean(status, message);
                if (SignFlowSimpleManage.listener != null) {
                    SignFlowSimpleManage.listener.callback(br.toJson());
                }
            }
        });
    }

    /**
     * Requests the business group id for the ids, identifying the user both by user id and by an
     * openId derived from it.
     */
    private static void fetchSignIds(String clientId, List<String> uniqueIds, final ISignGetId listener) {
        Map<String, Object> param = new HashMap<>();

        param.put("clientId", clientId);
        param.put("signDataIdList", uniqueIds);
        param.put("userId", AppUserInfo.getUserId());
        param.put("openId", OpenIdUtil.getOpenId(AppUserInfo.getUserId()));
        param.put("deviceId", DeviceUtil.getDeviceId(contextRef.get()));

        String url = ApiUrls.getInstance().getSignIdSimpleUrl();
        Log.e("url", "url = " + url);
        INet inet = new INet() {
            @Override
            public void callback(NetBean netBean) {
                DialogUtils.closeLoading();
                if (netBean.check()) {
                    DataBean dataBean;
                    // Round-trips getData() through Gson to turn whatever object the response
                    // holds into a DataBean.
                    Gson gson = new Gson();
                    String tokenJson = gson.toJson(netBean.getData());
                    dataBean = gson.fromJson(tokenJson, DataBean.class);

                    String signIds = dataBean.getBusinessGroupId();
                    listener.signIdGetSuccess(signIds, dataBean.getSubmitSignResultType());
                } else {
                    listener.signIdGetFailure(netBean.getStatus(), netBean.getMessage());
                }
            }
        };
        NetManage.post(url, param, inet);
    }

    /**
     * Success builds a fresh ResultBean with status "0", stamp picture and id lists; failure
     * passes the server's status and message on.
     */
    private static void onSignComplete(SignDataResult result) {
        INet inet = new INet() {
            @Override
            public void callback(NetBean netBean) {
                DialogUtils.closeLoading();
                if (netBean.check()) {
                    ResultBean br = new ResultBean();
                    br.setStatus("0");
                    br.setMessage(ErrorHint.SUCCESS);
                    br.setFailUniqueIds(failUniqueIds);
                    br.setStampPic(StampCache.getInstance().getStampPic());
                    br.setUniqueIds(uniqueIds);
                    SignFlowSimpleManage.listener.callback(br.toJson());
                } else {
                    ResultBean br = new ResultBean(netBean.getStatus(), netBean.getMessage());
                    SignFlowSimpleManage.listener.callback(br.toJson());
                }
            }
        };
        postSignedData(result, inet);
    }

    /**
     * Posts the signing job id plus user id as form fields to the simple submit endpoint.
     */
    private static void postSignedData(SignDataResult result, INet inet) {
        String url = ApiUrls.getInstance().getSimpleSignedDataFormUrl();
        Map<String, Object> param = new HashMap<>();
        param.put("businessGroupId", result.getSignDataJobId());
        param.put("userId", AppUserInfo.getUserId());
        NetManage.postForm(url, param, inet);
    }

}
