package com.alleno.ntsy_hospital.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.txutils.TxManager;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.hospital.HospitalServer;

/** Password login through AccountManager against the hospital server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountManagerLoginTest {

    @BeforeClass
    public static void start() {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
        System.clearProperty(HospitalServer.PROPERTY);
    }

    private static HttpResultNew<SessionResult> login(String password) throws InterruptedException {
        TxManager.getInstance().init(RuntimeEnvironment.getApplication());
        final Object[] got = new Object[1];
        AccountManager.loginWithPassword("doctor", "password", "1250_doctor", password, "test-device",
                new BaseNetworkCallback<HttpResultNew<SessionResult>>() {
                    @Override
                    public void onSuccess(HttpResultNew<SessionResult> result) {
                        got[0] = result;
                    }

                    @Override
                    public void onError(TxException e) {
                        got[0] = e;
                    }
                });
        for (int i = 0; i < 500 && got[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (HttpResultNew<SessionResult>) got[0];
    }

    @Test
    public void rightPasswordGivesTokenAndUser() throws Exception {
        HttpResultNew<SessionResult> hrn = login("Doctor@123");
        assertEquals(0, hrn.getCode());
        assertFalse(hrn.getData().getAccess_token().isEmpty());
        assertEquals("1250_doctor", hrn.getData().getUser().getUsername());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        HttpResultNew<SessionResult> hrn = login("wrong");
        assertEquals(TxException.WRONG_USERNAME, hrn.getCode());
        assertEquals("用户名或密码错误", new TxException(hrn).getDetailMessage());
    }
}
