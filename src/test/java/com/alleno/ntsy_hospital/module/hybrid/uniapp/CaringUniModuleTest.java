package com.alleno.ntsy_hospital.module.hybrid.uniapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.alleno.ntsy_hospital.R;

import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A mini program calling the app's native module gets its answer through the callback it passed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaringUniModuleTest {

    @Test
    public void getAppInfoAnswersThroughCallback() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        UniNavHelper2.registerUniModule(page);
        final Object[] answer = new Object[1];

        new AbsSDKInstance(page).callModuleMethod("CaringUniModule", "getAppInfo", new JSONObject(), new UniJSCallback() {
            @Override
            public void invoke(Object data) {
                answer[0] = data;
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answer[0] = data;
            }
        });

        JSONObject info = (JSONObject) answer[0];
        assertEquals(page.getString(R.string.app_name), info.getString("app_name"));
        assertTrue(info.getString("system").startsWith("Android "));
    }
}
