/*
 * Parses QR text as JSON into a QrContentBean and reports through IQrDecode. Exactly one of
 * success or fail is called, synchronously, on the caller's thread.
 */
package cn.org.bjca.sdk.core.v3.util;

import android.text.TextUtils;

import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.v3.bean.QrContentBean;

import com.google.gson.Gson;

/**
 * 解析二维码内容（JSON，须带 scene）
 */
public final class QrDecodeUtil {

    /**
     * Receives the decode outcome; fail gets a NetBean with code 2002 and the QRCODE_FORMAT hint.
     */
    public interface IQrDecode {
        void success(QrContentBean qrContentBean);

        void fail(NetBean netBean);
    }

    public static void decode(String qrContent, IQrDecode listener) {
        QrContentBean bean = null;
        try {
            // Gson returns null for empty or null input, and a parse exception also leaves bean
            // null, so both cases end in fail.
            bean = new Gson().fromJson(qrContent, QrContentBean.class);
        } catch (Exception e) {
            // 非 JSON 内容
        }
        // Valid JSON without a scene value, such as {"a":1}, is rejected the same way as non-JSON
        // text.
        if (bean == null || TextUtils.isEmpty(bean.getScene())) {
            listener.fail(new NetBean("2002", ErrorHint.QRCODE_FORMAT));
        } else {
            listener.success(bean);
        }
    }
}
