/*
 * Lets the user pick one album image or take a photo, adapting each library callback to the same
 * PickCallback so callers handle both sources alike. Results arrive as a File or as a
 * cancellation.
 */
package com.alleno.txutils.util;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

/**
 * 选一张图片（相册）或拍照（PictureSelector），在当前 Activity 上打开
 */
public class ImagePicker {

    /**
     * 取消时回调 onCancel 和 onCancelled（同一事件的两个名字，按需覆盖）
     */
    public abstract static class PickCallback {
        /**
         * Receives null when the result list is empty, otherwise the first selected or captured
         * file.
         */
        public abstract void onPicked(File file);

        public void onCancel() {
        }

        public void onCancelled() {
        }
    }

    public static void pick(final PickCallback callback) {
        // Requests a single image, with the third argument, the one ImageSelector passes as
        // displayCamera, set to true.
        AlbumPicker.pick(1, new AlbumPicker.AlbumCallback() {
            @Override
            public void onSuccess(java.util.List<? extends File> images) {
                callback.onPicked(images.isEmpty() ? null : images.get(0));
            }

            @Override
            public void onCancel() {
                // Both cancel hooks fire in this order for one cancellation, so a subclass
                // overriding both sees it twice.
                callback.onCancel();
                callback.onCancelled();
            }
        }, true);
    }

    public static void takePhoto(final PickCallback callback) {
        // The camera opens on whatever Activity AppManager reports as current, so a current
        // Activity must exist.
        PictureSelector.create(AppManager.getInstance().currentActivity())
                .openCamera(SelectMimeType.ofImage())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // The File is built from LocalMedia.getRealPath of the first result.
                        callback.onPicked(result.isEmpty() ? null : new File(result.get(0).getRealPath()));
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                        callback.onCancelled();
                    }
                });
    }
}
