/*
 * Loads images into ImageView widgets through Glide, with plain, circular, rounded-corner and
 * fallback variants offered as static helpers that mostly forward to one lazily created instance.
 * Plain loads go through loadImageWithError, circular ones through loadCircleImageWithError with a
 * CircleTransform, and rounded ones through RoundedCornersTransformation sized in dp. The two
 * fallback paths first run a probe request into a SimpleTarget and discard its drawable. They then
 * start the real request for the view: with the original source on success and the default source
 * on failure. The instance holds the shared placeholder and error resource ids and the per-view
 * probe map used to ignore stale callbacks.
 */
package com.alleno.ntsy_hospital.utils.ImageView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alleno.ntsy_hospital.R;

/**
 * 图片加载工具类
 */
public class ImageLoader {
    /**
     * Created on the first getInstance call and reused afterwards; nothing in this class resets
     * it.
     */
    private static ImageLoader instance;
    private int errorRes = 0;//加载失败使用的图片
    private int defaultImageRes = R.drawable.rc_image_default;
    private int placeholderRes = 0;//占位
    private int fallbackRes = 0;
    private int defaultRadiusDp = 3;
    private int defaultColorRes = R.color.colorPrimary;
    /**
     * Maps each view to the token of its most recent fallback load. Weak keys let a view that is
     * no longer referenced elsewhere leave the map without an explicit removal.
     */
    private final Map<ImageView, Object> fallbackProbes = new WeakHashMap<ImageView, Object>();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 加载常规图片
     */
    public static void loadImage(Context context, ImageView iv, Object url) {
        // errorRes and placeholderRes start at 0 and nothing in this class assigns them, so every
        // plain load uses those initial values.
        getInstance().loadImageWithError(context, iv, url, getInstance().errorRes);
    }

    /**
     * Glide 无需初始化
     */
    public static void init() {
    }

    public static void initLoader() {
    }

    public static void load(Context context, ImageView iv, Object url) {
        loadImage(context, iv, url);
    }

    public static void display(Context context, ImageView iv, Object url) {
        loadImage(context, iv, url);
    }

    public static void displayImage(Context context, ImageView iv, Object url) {
        loadImage(context, iv, url);
    }

    /**
     * 圆形头像
     */
    public static void displayAvatar(Context context, ImageView iv, Object url) {
        getInstance().loadCircleImage(context, iv, url);
    }

    public static void loadAvatar(Context context, ImageView iv, Object url) {
        getInstance().loadCircleImage(context, iv, url);
    }

    /**
     * 圆形头像，加载失败时用默认头像
     */
    public static void loadAvatar(Context context, ImageView iv, Object url, Object defaultUrl) {
        getInstance().loadImageWithFallback(context, iv, url, defaultUrl);
    }

    public static void loadWithDefault(Context context, ImageView iv, Object url, Object defaultUrl) {
        getInstance().loadImageWithFallback(context, iv, url, defaultUrl);
    }

    /**
     * 加载图片，加载中与失败时显示给定图片
     */
    public static void loadWithPlaceholder(Context context, ImageView iv, Object url, int placeholderRes) {
        // The same resource fills the view while loading and replaces it after a failure.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes)).into(iv);
    }

    public static void loadResource(Context context, ImageView iv, int resId) {
        loadImage(context, iv, resId);
    }

    /**
     * 加载常规图片
     */
    public void loadImageWithError(Context context, ImageView iv, Object url, int errorRes) {
        // Glide.with rejects an Activity that is already destroyed, so the load is dropped
        // instead. isDestroyed exists only from API 17, so older devices skip the check and always
        // load.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed())
            return;
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(errorRes))
                .into(iv);
    }

    /**
     * 加载圆形图片
     */
    public void loadCircleImage(Context context, ImageView iv, Object url) {
        // A failed circular load shows defaultImageRes.
        loadCircleImageWithError(context, iv, url, defaultImageRes);
    }

    /**
     * 可设置错误图片的圆形图片
     */
    public void loadCircleImageWithError(Context context, ImageView iv, Object url, int errorRes) {
        Glide.with(context).load(url).apply(new RequestOptions().transform(new CircleTransform()).error(errorRes)).into(iv);

    }



    /**
     * 加载失败回退
     */
    public void loadImageWithFallback(final Context context, final ImageView iv, final Object url, final Object defaultUrl) {
        // Each call makes a fresh token, and a later call for the same view overwrites it in
        // fallbackProbes. Callbacks from the earlier request then find a different token and
        // return. Example: loading A and then B into one view leaves only B's callbacks acting on
        // it.
        final Object probe = new Object();
        fallbackProbes.put(iv, probe);
        // This request only decides which source to use. Its drawable is discarded, and a second
        // request through loadCircleImage puts the image into the view.
        Glide.with(context).load(url).apply(new RequestOptions().transform(new CircleTransform())).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (fallbackProbes.get(iv) != probe) return;
                loadCircleImage(context, iv, url);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (fallbackProbes.get(iv) != probe) return;
                // The default source gets the same circle transform and uses defaultImageRes as
                // its own error image.
                loadCircleImage(context, iv, defaultUrl);
            }
        });
    }

    public static void loadRoundedImage(Context context, ImageView iv, Object url, int radiusDp, int placeholderResId) {
        // placeholder(0) leaves nothing shown while loading; placeholderResId appears only after a
        // failure.
        RequestOptions rcOp = new RequestOptions().error(placeholderResId).placeholder(0).transform(new RoundedCornersTransformation(radiusDp));
        Glide.with(context).load(url).apply(rcOp).into(iv);

    }

    public static void loadDefaultRoundedImage(Context context, ImageView iv, Object url) {
        loadRoundedImage(context, iv, url, 4, 0);
    }

    public static void loadImageWithRoundedFallback(final Context context, final ImageView iv, final Object url, final Object defaultUrl) {
        // No per-view token is kept here, so every finished probe starts its own rounded load into
        // the view, using a 4dp radius and no error image.
        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                loadDefaultRoundedImage(context, iv, url);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                loadDefaultRoundedImage(context, iv, defaultUrl);
            }
        });
    }
}
