// Stand-in for DCloud UniMP's mini program screen (io.dcloud.feature.unimp.DCUniMPActivity): shows the app's splash
// (the configured IDCUniMPAppSplashView) until the page is up, then the mini program's name and page, and its capsule
// menu; its AbsSDKInstance is the page through which module methods are called.
package io.dcloud.feature.unimp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;
import io.dcloud.feature.sdk.MenuActionSheetItem;
import io.dcloud.feature.uniapp.AbsSDKInstance;

public class DCUniMPActivity extends Activity {
    public static final String EXTRA_APPID = "appid";
    public static final String EXTRA_REDIRECT_PATH = "redirectPath";
    public static final String EXTRA_DATA = "extraData";
    public static final String EXTRA_SPLASH = "splashClass";

    private String appid;
    private AbsSDKInstance instance;

    public AbsSDKInstance getUniSDKInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DCUniMPSDK sdk = DCUniMPSDK.getInstance();
        appid = getIntent().getStringExtra(EXTRA_APPID);
        instance = new AbsSDKInstance(this);
        String name = sdk.getAppName(appid);
        String page = getIntent().getStringExtra(EXTRA_REDIRECT_PATH);

        FrameLayout root = new FrameLayout(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        DCSDKInitConfig config = sdk.getConfig();
        if (config != null && config.capsule) {
            for (final MenuActionSheetItem item : config.menuActionSheetItems) {
                TextView menu = new TextView(this);
                menu.setText(item.title);
                menu.setOnClickListener(v -> DCUniMPSDK.getInstance().onMenuItemClick(appid, item.id));
                content.addView(menu);
            }
        }
        TextView title = new TextView(this);
        title.setText((name == null ? appid : name) + (page == null ? "" : "\n" + page));
        content.addView(title);
        root.addView(content);

        final FrameLayout splashContainer = new FrameLayout(this);
        root.addView(splashContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        String splashClass = getIntent().getStringExtra(EXTRA_SPLASH);
        if (splashClass != null) {
            try {
                final IDCUniMPAppSplashView splash = (IDCUniMPAppSplashView) Class.forName(splashClass).getConstructor().newInstance();
                splashContainer.addView(splash.getSplashView(this, appid, name, null));
                // The splash is closed on the first posted frame, because this stub runs no mini
                // program page; the real SDK closes it only once the app has loaded. EXTRA_DATA is
                // never read here either.
                root.post(() -> splash.onCloseSplash(splashContainer));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("splash " + splashClass, e);
            }
        }
        sdk.onOpened(appid, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        instance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        DCUniMPSDK.getInstance().onClosed(appid, this);
        super.onDestroy();
    }
}
