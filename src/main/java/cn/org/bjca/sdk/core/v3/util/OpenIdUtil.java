/*
 * Converts between stored user identifiers and openIds: an openId is the DeviceUtil.getMd5Value
 * digest of the userId, and a legacy msspId#userId value is cut down to its userId.
 */
package cn.org.bjca.sdk.core.v3.util;

import android.text.TextUtils;

import cn.org.bjca.sdk.core.utils.DeviceUtil;

/**
 * 用户标识与 openId 的转换
 */
public final class OpenIdUtil {

    /**
     * 旧版证书没有服务端下发的 openId，由 userId 摘要得到
     */
    public static String getOpenId(String userId) {
        // A null or empty userId gives an empty string instead of a digest.
        return TextUtils.isEmpty(userId) ? "" : DeviceUtil.getMd5Value(userId);
    }

    /**
     * 旧版组件保存的值为 "msspId#userId"
     */
    public static String toUserId(String value) {
        // value must not be null. Only the text after the last '#' is kept, so a#b#c gives c; a
        // value without '#' is returned whole.
        int index = value.lastIndexOf('#');
        return index < 0 ? value : value.substring(index + 1);
    }
}
