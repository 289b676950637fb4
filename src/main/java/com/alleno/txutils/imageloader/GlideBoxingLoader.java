/*
 * Adapts Glide to the Boxing media loader interface, turning each absolute path into a file URL
 * and loading it into the given ImageView. displayThumbnail loads with a broken-image placeholder
 * and ignores width and height. displayRaw loads a bitmap and reports success or failure to the
 * optional callback through a request listener.
 */
package com.alleno.txutils.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.alleno.txutils.R;

public class GlideBoxingLoader implements IBoxingMediaLoader {

    @Override
    public void displayThumbnail(ImageView img, String absPath, int width, int height) {
        absPath = "file://" + absPath;
        // An IllegalArgumentException from Glide is swallowed, so the thumbnail simply stays
        // unloaded.
        try {
            Glide
                    .with(img.getContext())
                    .load(absPath)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_boxing_broken_image))
                    .into(img);
        } catch (IllegalArgumentException e) {

        }
    }

    @Override
    public void displayRaw(final ImageView img, String absPath, int width, int height, final IBoxingCallback boxingCallback) {
        absPath = "file://" + absPath;
        Glide
                .with(img.getContext())
                .asBitmap()
                .load(absPath)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return showBitmap(resource, model, target, dataSource, isFirstResource);
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning true tells Glide the failure is handled; false lets Glide
                        // apply its own failure handling to the target.
                        if (boxingCallback != null) {
                            boxingCallback.onFail(e);
                            return true;
                        }
                        return false;
                    }

                    public boolean showBitmap(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The bitmap is set here only when a callback exists; without one,
                        // returning false leaves Glide to put the resource into the target itself.
                        if (resource != null && boxingCallback != null) {
                            img.setImageBitmap(resource);
                            boxingCallback.onSuccess();
                            return true;
                        }
                        return false;
                    }
                })
                .into(img);
    }
}
