/*
 * Opens the PictureSelector image gallery on AppManager's current activity and turns the chosen
 * LocalMedia into File objects for AlbumCallback. GlideEngine supplies the picker's thumbnail and
 * preview loading through Glide.
 */
package com.alleno.txutils.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册多选（PictureSelector），在当前 Activity 上打开
 */
public class AlbumPicker {

    /**
     * Receives either the selected files, in the order the picker returns them, or a cancel
     * notice.
     */
    public interface AlbumCallback {
        void onSuccess(List<? extends File> images);

        void onCancel();
    }

    /**
     * @param count         最多选择张数
     * @param displayCamera 列表中是否显示拍照入口
     */
    public static void pick(int count, final AlbumCallback callback, boolean displayCamera) {
        // Needs an activity that AppManager already tracks; the picker attaches to whichever
        // activity is on top at call time.
        PictureSelector.create(AppManager.getInstance().currentActivity())
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.INSTANCE)
                .setMaxSelectNum(count)
                .isDisplayCamera(displayCamera)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Conversion happens inside the picker's result callback, so callback must
                        // be non-null or this line throws.
                        callback.onSuccess(toFiles(result));
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }
                });
    }

    /**
     * Builds one File per item from getRealPath and keeps the result's order; an empty result
     * gives an empty list, and a null list throws.
     */
    static List<File> toFiles(List<LocalMedia> result) {
        List<File> files = new ArrayList<>();
        for (LocalMedia media : result) {
            files.add(new File(media.getRealPath()));
        }
        return files;
    }

    /**
     * PictureSelector 的图片加载（Glide）
     */
    static class GlideEngine implements ImageEngine {

        /**
         * One stateless shared engine; every method simply forwards to Glide with the given
         * context.
         */
        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            // override makes Glide size the request to maxWidth by maxHeight instead of waiting
            // for the view's measured size.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            // Album covers and grid cells both use centerCrop, so thumbnails fill their views and
            // the overflow is cropped.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void pauseRequests(Context context) {
            // Pause and resume act on the Glide request manager for this context, stopping or
            // restarting its pending loads.
            Glide.with(context).pauseRequests();
        }

        @Override
        public void resumeRequests(Context context) {
            Glide.with(context).resumeRequests();
        }
    }
}
