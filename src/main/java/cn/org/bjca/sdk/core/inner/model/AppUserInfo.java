/*
 * Static access to user and certificate identifiers saved in PrefsStore, plus two lookups that
 * send the saved userId to the server. init passes the context to PrefsStore, and every getter
 * here reads from that store.
 */
package cn.org.bjca.sdk.core.inner.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.utils.network.NetManage;
import cn.org.bjca.sdk.core.v3.flow.PrefsStore;
import cn.org.bjca.sdk.core.v3.util.OpenIdUtil;
import cn.org.bjca.sdk.core.values.DoctorUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地保存的用户与证书信息
 */
public final class AppUserInfo {

    public static void init(Context context) {
        PrefsStore.init(context);
    }

    public static String getUserId() {
        return PrefsStore.getDecrypted("userId");
    }

    public static String getOpenId() {
        String openId = PrefsStore.getDecrypted("openId");
        // When no openId is stored, it is derived from the userId through OpenIdUtil, so an empty
        // stored value and a missing one behave the same.
        return TextUtils.isEmpty(openId) ? OpenIdUtil.getOpenId(getUserId()) : openId;
    }

    public static String getMsspId() {
        return PrefsStore.getDecrypted("msspId");
    }

    public static String getAppId() {
        return PrefsStore.getDecrypted("appId");
    }

    public static String getCertSn() {
        return PrefsStore.getDecrypted("certSn");
    }

    /**
     * 旧版（协同签名组件）证书：以 msspId 是否保存为准
     */
    public static boolean hasCert() {
        // A certificate is judged present only by a non-empty stored msspId; existsCert gives the
        // same answer.
        return !TextUtils.isEmpty(getMsspId());
    }

    public static boolean existsCert() {
        return hasCert();
    }

    public static void clearLocalCert() {
        PrefsStore.clear2();
    }

    public static void queryCertDetail(Activity activity, String clientId, INet net) {
        NetManage.get(ApiUrls.getInstance().getCertDetailUrl(), userParams(clientId), net);
    }

    public static void queryUserInfo(Context context, String clientId, INet net) {
        NetManage.get(DoctorUrl.getInstance(context).getUserInfo(), userParams(clientId), net);
    }

    /**
     * Both queries send clientId together with the currently saved userId.
     */
    private static Map<String, Object> userParams(String clientId) {
        Map<String, Object> map = new HashMap<>();
        map.put("clientId", clientId);
        map.put("userId", getUserId());
        return map;
    }
}
