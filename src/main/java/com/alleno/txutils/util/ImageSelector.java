/*
 * Lets the user select images through AlbumPicker and relays success or cancellation to an
 * OnSelectListener, passing the list on unchanged.
 */
package com.alleno.txutils.util;

import java.io.File;
import java.util.List;

/**
 * 图片多选（同 AlbumPicker）
 */
public class ImageSelector {

    public interface OnSelectListener {
        void onSuccess(List<? extends File> files);

        void onCancel();
    }

    /**
     * count and displayCamera become AlbumPicker's first and third arguments.
     */
    public static void select(int count, final OnSelectListener listener, boolean displayCamera) {
        AlbumPicker.pick(count, new AlbumPicker.AlbumCallback() {
            @Override
            public void onSuccess(List<? extends File> images) {
                listener.onSuccess(images);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        }, displayCamera);
    }
}
