/*
 * Runs a batch signing flow that has a server-side submit step. signData asks the sign-id endpoint
 * for a business group id and a submit mode. SignetSignHelper signs that group with a remembered
 * or entered PIN, and onSignComplete posts the result back. Every outcome goes to the listener as
 * ResultBean JSON. Context, listener, ids, client id and mode live in static fields that the
 * asynchronous callbacks read, so a second signData call before the first finishes replaces them
 * for both flows. The mode chooses the submit format: "signId" sends only the job id as a form,
 * and any other value sends a per-id signature list.
 */
package cn.org.bjca.sdk.core.inner.manage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.inner.bean.DataBean;
import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.bean.SignP1Bean;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.listener.ISignGetId;
import cn.org.bjca.sdk.core.inner.listener.ISignetSign;
import cn.org.bjca.sdk.core.inner.model.ApiUrls;
import cn.org.bjca.sdk.core.inner.model.AppUserInfo;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.utils.DeviceUtil;
import cn.org.bjca.sdk.core.utils.network.NetManage;
import cn.org.bjca.sdk.core.v3.flow.StampCache;
import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import cn.org.bjca.signet.component.core.bean.results.SignDataPinResult;
import cn.org.bjca.signet.component.core.bean.results.SignDataResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签名流程
 */
public class SignFlowManage {

    /**
     * Held weakly so the flow does not keep the caller's Context alive; get() may return null once
     * the Context has been collected.
     */
    private static WeakReference<Context> contextRef;

    /**
     * Receives every outcome of the flow as a JSON string, either directly or through
     * ResultHandler.
     */
    private static YWXListener callback;

    /**
     * Ids the caller asked to sign; their count is compared with the number of returned signatures
     * to build failUniqueIds, and they are echoed in the success result.
     */
    private static List<String> uniqueIds;

    /**
     * Submit-result type from the sign-id response, stored before signing so that onSignComplete
     * can choose the submit endpoint later.
     */
    private static String signMode;

    /**
     * Created when the class loads; onSignComplete calls handleMessage directly instead of sending
     * the message, so the listener runs on the thread that delivers the network response.
     */
    private static ResultHandler resultHandler = new ResultHandler();

    /**
     * Kept because postSignedData sends the client id again with the signatures.
     */
    private static String clientId;

    /**
     * Ids that got no signature back; only rebuilt when fewer signatures than ids return,
     * otherwise left as it was after the clear in signData.
     */
    private static List<String> failUniqueIds;

    /**
     * Entry point: stores the call's state, then fetchSignIds, signing and onSignComplete run as a
     * chain of callbacks.
     */
    public static void signData(Context context, String clientId, String orderFirmId,
                                final List<String> uniqueIds, YWXListener listener) {
        contextRef = new WeakReference<>(context);
        SignFlowManage.uniqueIds = uniqueIds;
        callback = listener;
        SignFlowManage.clientId = clientId;
        // Clearing keeps an empty list from an earlier run, so a fully signed batch reports an
        // empty list after a partial one, or null if none was ever built.
        if (failUniqueIds!=null)
            failUniqueIds.clear();

        fetchSignIds(clientId, orderFirmId, uniqueIds, new ISignGetId() {
            @Override
            public void signIdGetSuccess(String signIds, String mode) {
                // Saved here because the signing callbacks no longer have the mode when
                // onSignComplete needs it.
                signMode = mode;
                SignetSignHelper.signWithRememberedPin(contextRef.get(), signIds, new ISignetSign() {
                    @Override
                    public void signDataWithPinCallBack(SignDataPinResult signDataPinResult) {
                        // Only code 0x00000000 leads on to submission; any other code and its
                        // message go straight to the listener.
                        if (TextUtils.equals(signDataPinResult.getErrCode(), "0x00000000")) {
                            int totalCount = signDataPinResult.getSignDataInfos().size();
                            signDataPinResult.getPin();
                            // Example: ids [A, B, C] with signatures returned for A and C gives
                            // totalCount 2 < 3, so the copy [A, B, C] loses A and C and
                            // failUniqueIds becomes [B].
                            if (SignFlowManage.uniqueIds.size()>totalCount){
                                failUniqueIds = new ArrayList<>();
                                failUniqueIds.addAll(SignFlowManage.uniqueIds);
                                for (int i =0; i<totalCount; i++){
                                    failUniqueIds.remove(signDataPinResult.getSignDataInfos().get(i).getBusinessId());
                                }
                            }
                            onSignComplete(signDataPinResult);
                        } else {
                            ResultBean br = new ResultBean(signDataPinResult.getErrCode(), signDataPinResult.getErrMsg());
                            callback.callback(br.toJson());
                        }
                    }

                    // Reached after the user types a PIN, whereas signDataWithPinCallBack follows
                    // a remembered PIN; both results are handled the same way.
                    @Override
                    public void signDataPinResult(SignDataPinResult signDataPinResult) {
                        if (TextUtils.equals(signDataPinResult.getErrCode(), "0x00000000")) {
                            int totalCount = signDataPinResult.getSignDataInfos().size();
                            if (SignFlowManage.uniqueIds.size()>totalCount){
                                failUniqueIds = new ArrayList<>();
                                failUniqueIds.addAll(SignFlowManage.uniqueIds);
                                for (int i =0; i<totalCount; i++){
                                    failUniqueIds.remove(signDataPinResult.getSignDataInfos().get(i).getBusinessId());
                                }
                            }
                            onSignComplete(signDataPinResult);
                        } else {
                            ResultBean br = new ResultBean(signDataPinResult.getErrCode(), signDataPinResult.getErrMsg());
                            callback.callback(br.toJson());
                        }
                    }
                });

            }

            @Override
            public void signIdGetFailure(String status, String message) {
                ResultBean br = new ResultBean(status, message);
                if (callback != null) {
                    callback.callback(br.toJson());
                }
            }
        });
    }

    /**
     * Builds the sign-id request; orderFirmId is left out when empty, and a passing response
     * yields the group id and submit type.
     */
    private static void fetchSignIds(String clientId, String orderFirmId, List<String> uniqueIds,
                                     final ISignGetId listener) {
        Map<String, Object> param = new HashMap<>();
        param.put("clientId", clientId);
        if (!TextUtils.isEmpty(orderFirmId))
            param.put("orderFirmId", orderFirmId);
        param.put("signDataIdList", uniqueIds);
        param.put("userId", AppUserInfo.getUserId());
        // Reads contextRef, so signData must assign it before this call, as it does.
        param.put("deviceId", DeviceUtil.getDeviceId(contextRef.get()));

        INet inet = new INet() {
            @Override
            public void callback(NetBean netBean) {
                if (netBean.check()) {
                    DataBean data = netBean.getDataBean();
                    // The business group id becomes the signing job id handed to SignetSignHelper.
                    listener.signIdGetSuccess(data.getBusinessGroupId(), data.getSubmitSignResultType());
                } else {
                    listener.signIdGetFailure(netBean.getStatus(), netBean.getMessage());
                }
            }
        };
        NetManage.post(ApiUrls.getInstance().getSignIdUrl(), param, inet);
    }


    /**
     * Submits the signed data. On a passing response it overwrites status with "0" and adds the
     * stamp picture and id lists; otherwise the server's status and message stand.
     */
    private static void onSignComplete(SignDataResult result) {
        INet inet = new INet() {
            @Override
            public void callback(NetBean netBean) {
                ResultBean br = new ResultBean(netBean.getStatus(), netBean.getMessage());
                if (netBean.check()) {
                    br.setStatus("0");
                    br.setMessage(ErrorHint.SUCCESS);
                    br.setFailUniqueIds(failUniqueIds);
                    br.setStampPic(StampCache.getInstance().getStampPic());
                    br.setUniqueIds(uniqueIds);
                }
                // The message is only an envelope: code 1002 is the single case ResultHandler
                // forwards.
                Message msg = resultHandler.obtainMessage();
                msg.what = 1002;
                msg.obj = br.toJson();
                resultHandler.handleMessage(msg);
            }
        };
        //签名类型
        if (TextUtils.equals(signMode, "signId")) {
            // Form submission sends just the job id, letting the server match it to the earlier
            // group.
            postSignedDataForm(result, inet);
        } else {
            postSignedData(result, inet);
        }
    }

    /**
     * Pairs each returned businessId with its signature in one SignP1Bean, so only ids that were
     * actually signed are sent.
     */
    private static void postSignedData(SignDataResult result, INet inet) {
        String url = ApiUrls.getInstance().getSignedDataUrl();
        Map<String, Object> param = new HashMap<>();
        param.put("clientId", clientId);
        List<SignDataInfos> signDataInfos = result.getSignDataInfos();
        List<SignP1Bean> signP1BeanList = new ArrayList<>();
        for (int i = 0; i < signDataInfos.size(); i++) {
            SignP1Bean bean = new SignP1Bean();
            bean.setUniqueId(signDataInfos.get(i).getBusinessId());
            bean.setSignP1Data(signDataInfos.get(i).getSignature());
            signP1BeanList.add(bean);
        }
        param.put("signedDataList", signP1BeanList);
        NetManage.post(url, param, inet);
    }

    /**
     * Sends the signing job id as form field businessGroupId, with no signatures or client id.
     */
    private static void postSignedDataForm(SignDataResult result, INet inet) {
        String url = ApiUrls.getInstance().getSignedDataFormUrl();
        Map<String, Object> param = new HashMap<>();
        param.put("businessGroupId", result.getSignDataJobId());
        NetManage.postForm(url, param, inet);
    }

    /**
     * Forwards only what 1002, turning obj into a string with String.valueOf; other messages are
     * ignored.
     */
    static class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1002) {
                if (callback != null)
                    callback.callback(String.valueOf(msg.obj));
            }
        }
    }
}
