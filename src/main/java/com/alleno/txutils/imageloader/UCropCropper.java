/*
 * Plugs uCrop into Boxing's crop interface: onStartCrop launches a uCrop screen from the fragment
 * with the given request code, and onCropFinish later reads the cropped image's Uri from the
 * returned intent. The crop options take maximum size and aspect ratio from the Boxing crop
 * config, and results are saved as PNG.
 */
package com.alleno.txutils.imageloader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.yalantis.ucrop.UCrop;

public class UCropCropper implements IBoxingCrop {

    @Override
    public void onStartCrop(Context context, Fragment fragment, BoxingCropOption cropConfig, final String path, final int requestCode) {
        Uri uri = new Uri.Builder()
                .scheme("file")
                .appendPath(path)
                .build();
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.withMaxResultSize(cropConfig.getMaxWidth(), cropConfig.getMaxHeight());
        options.withAspectRatio(cropConfig.getAspectRatioX(), cropConfig.getAspectRatioY());
        UCrop.of(uri, cropConfig.getDestination())
                .withOptions(options)
                .start(context, fragment, requestCode);
    }

    @Override
    public Uri onCropFinish(int resultCode, Intent result) {
        // A null intent and an intent carrying a crop error both yield null; resultCode is not
        // checked.
        if (result != null) {
            final Throwable cropError = UCrop.getError(result);
            if (cropError == null) {
                return UCrop.getOutput(result);
            }
        }
        return null;
    }
}
