// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): string helpers.
package com.netease.nim.uikit.common.util.string;

import java.util.UUID;

public class StringUtil {
    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** 会话 id 去掉首尾空白，null 视为空串 */
    public static String convertSessionId(String sessionId) {
        return sessionId == null ? "" : sessionId.trim();
    }
}
