// Stand-in for DCloud UniMP io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView: the splash a mini program shows while it starts.
package io.dcloud.feature.sdk.Interface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IDCUniMPAppSplashView {
    View getSplashView(Context context, String appid, String title, String logo);

    void onCloseSplash(ViewGroup splashContainer);
}
