/*
 * Holds the user's stamp image as base64 PNG text in memory, backed by the "stampPic" value in
 * PrefsStore. init loads it once, refresh always reloads it, and saveStampPic and clear update
 * both copies. draw renders a new image from the stored holder name, uploads it, and caches it
 * only after the server accepts it.
 */
package cn.org.bjca.sdk.core.v3.flow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Base64;

import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.model.ApiUrls;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.utils.network.NetManage;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 签章图片（base64 PNG）缓存，保存在 PrefsStore 的 stampPic
 */
public final class StampCache {

    private static final StampCache INSTANCE = new StampCache();

    /**
     * null means not loaded yet. clear sets "" instead, so a later init does not reload the value
     * from storage.
     */
    private String stampPic;

    public static StampCache getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        PrefsStore.init(context);
        if (stampPic == null) {
            refresh(context);
        }
    }

    public void bind(Context context) {
        init(context);
    }

    public void refresh(Context context) {
        PrefsStore.init(context);
        stampPic = PrefsStore.getDecrypted("stampPic");
    }

    public String getStampPic() {
        return stampPic == null ? "" : stampPic;
    }

    public void saveStampPic(String pic) {
        stampPic = pic;
        // An empty pic replaces the memory copy but leaves the stored value as it was, so refresh
        // can bring the old image back.
        if (!TextUtils.isEmpty(pic)) {
            PrefsStore.putValue("stampPic", pic);
        }
    }

    public void clear() {
        stampPic = "";
        PrefsStore.remove("stampPic");
    }

    /**
     * 以证书持有人姓名生成签章图片并上传保存，成功结果带 stampPic
     */
    public void draw(Context context, final YWXListener listener) {
        // The image is built once before the request, so the uploaded picture and the cached
        // picture are the same text.
        final String pic = render(PrefsStore.getDecrypted("name"));
        Map<String, Object> map = new HashMap<>();
        map.put("stampPic", pic);
        NetManage.post(ApiUrls.getInstance().getStampUrl(), map, new INet() {
            @Override
            public void callback(NetBean netBean) {
                ResultBean result = new ResultBean(netBean.getStatus(), netBean.getMessage());
                if (netBean.check()) {
                    saveStampPic(pic);
                    result.setMessage(ErrorHint.SUCCESS);
                    result.setStampPic(pic);
                }
                listener.callback(result.toJson());
            }
        });
    }

    private static String render(String name) {
        // 240×120 canvas: a red 6 px frame inset by 6 px, with the name in 48 px text centred at x
        // 120 and its baseline at y 78. A long name is not scaled to fit.
        Bitmap bitmap = Bitmap.createBitmap(240, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        canvas.drawRect(6, 6, 234, 114, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(TextUtils.isEmpty(name) ? "" : name, 120, 78, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
