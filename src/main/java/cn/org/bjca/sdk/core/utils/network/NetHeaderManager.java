/*
 * Builds the common HTTP header map for SDK requests: initHeaderCommon fills the fixed device and
 * client fields once, and getNetHeaderMap adds a fresh userId, timestamp and MD5 sign on each
 * call. initHeaderCommon must run first, because getClientId and getNetHeaderMap read a map that
 * is null until then.
 */
package cn.org.bjca.sdk.core.utils.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.inner.model.AppUserInfo;
import cn.org.bjca.sdk.core.utils.DeviceUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NetHeaderManager {

    private static NetHeaderManager stance;

    /**
     * Static and shared by every caller; getNetHeaderMap returns this same instance, so a later
     * call overwrites the userId, sign and timeStamp seen by earlier holders.
     */
    private static Map<String, String> netHeaderCommonMap;
    private static String mUserId;


    private NetHeaderManager() {
    }

    public static NetHeaderManager getStance() {
        if (stance == null) {
            synchronized (NetHeaderManager.class) {
                if (stance == null) {
                    stance = new NetHeaderManager();
                }
            }
        }
        return stance;
    }

    /**
     * 获取用户clientId
     */
    public String getClientId() {
        return netHeaderCommonMap.get("clientId");
    }


    /**
     * 初始化公共请求头
     **/
    public void initHeaderCommon(Context context, String _clientId) {
        netHeaderCommonMap = new HashMap<>();
        // 设备类型:01(Android)
        netHeaderCommonMap.put("deviceType", "01");
        // SDK版本
        netHeaderCommonMap.put("version", "3.6.6");
        // clientId
        netHeaderCommonMap.put("clientId", _clientId);
        // 用户设备ID
        String deviceId = DeviceUtil.getDeviceId(context);
        netHeaderCommonMap.put("deviceId", deviceId);
        // 手机型号
        String phoneModel = android.os.Build.MODEL;
        netHeaderCommonMap.put("phoneModel", phoneModel);
        // 手机系统版本号
        String phoneVersion = Build.VERSION.RELEASE;
        netHeaderCommonMap.put("phoneVersion", phoneVersion);
        // 手机品牌
        String phoneBrand = Build.BRAND;
        netHeaderCommonMap.put("phoneBrand", phoneBrand);
    }


    public void setUserId(String userId){
        mUserId = userId;
    }

    public Map<String, String> getNetHeaderMap() {

        long mTime = new Date().getTime();
        // The sign covers only the timestamp plus a fixed suffix, e.g. mTime 1000 hashes the
        // string timeStamp=1000#SIGN_SALT_PLACEHOLDER; the same mTime goes into timeStamp below,
        // keeping the two fields consistent.
        String cache = String.format("timeStamp=%s#SIGN_SALT_PLACEHOLDER", mTime + "");
        String mMd5 = DeviceUtil.getMd5Value(cache);


        String userId = mUserId;
        // A user id from setUserId wins; null or empty falls back to AppUserInfo.getUserId().
        if(TextUtils.isEmpty(userId)){
            userId = AppUserInfo.getUserId();
        }
        netHeaderCommonMap.put("userId", userId);
        // 签名
        netHeaderCommonMap.put("sign", mMd5);
        // 时间戳，由客户端生成
        netHeaderCommonMap.put("timeStamp", mTime+"");

        return netHeaderCommonMap;
    }

}
