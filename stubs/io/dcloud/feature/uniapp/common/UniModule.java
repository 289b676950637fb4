// Stand-in for DCloud uni-app io.dcloud.feature.uniapp.common.UniModule: base of native modules a mini program calls;
// mUniSDKInstance is the mini program instance that called it.
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

import io.dcloud.feature.uniapp.AbsSDKInstance;

public abstract class UniModule {
    public AbsSDKInstance mUniSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
