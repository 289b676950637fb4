/*
 * Supplies the splash screen that the mini-program SDK shows while a mini program starts. It fills
 * in the program's logo and name, and removes the same view when the SDK closes the splash.
 */
package com.alleno.ntsy_hospital.module.hybrid.uniapp;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ViewUtils;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.network.model.AboutTinyAppBatchBean;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

public class UniSplashProvider implements IDCUniMPAppSplashView {
    /**
     * Holds the last view built so that onCloseSplash can remove it; each call to getSplashView
     * replaces it.
     */
    View splashView;

    @Override
    public View getSplashView(Context context, String appid, String title, String logo) {
        splashView = ViewUtils.layoutId2View(R.layout.layout_uni_splash);
        ImageView logoView = splashView.findViewById(R.id.iv_mp_logo);
        TextView nameView = splashView.findViewById(R.id.tv_mp_name);
        if (!TextUtils.isEmpty(logo)) {
            ImageLoader.getInstance().load(context, logoView, logo);
        }
        // The name falls back in order: the given title, then app_name from the cached config,
        // then the host app's own name. The cache is read without fetching, so a config that is
        // not yet loaded falls through to the host app's name.
        if (!TextUtils.isEmpty(title)) {
            nameView.setText(title);
        } else {
            AboutTinyAppBatchBean appConfig = UniNavHelper2.findAppConfig(appid);
            String app_name = "";
            if (appConfig != null)
                app_name = appConfig.getApp_name();

            if (!TextUtils.isEmpty(app_name)) {
                nameView.setText(app_name);
            } else {
                nameView.setText(R.string.app_name);
            }
        }
        return splashView;
    }

    @Override
    public void onCloseSplash(ViewGroup splashContainer) {
        if (splashContainer != null) {
            splashContainer.removeView(splashView);
        }
    }
}
