// Stand-in for Umeng's common SDK set-up (com.umeng.commonsdk.UMConfigure): the served common 9.4.4 jar fails
// bytecode verification in this host (Robolectric). Pre-initialisation only records the key and channel.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static void preInit(Context context, String appkey, String channel) {
        Log.d("UMConfigure", "preInit " + appkey + " " + channel);
    }
}
