package com.alleno.ntsy_hospital.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.alleno.ntsy_hospital.module.contacts.StaffSession.await;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.main.activity.HomeActivity;
import com.alleno.txutils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.hospital.HospitalServer;

/** Login with password (right and wrong) and with an SMS code, against the hospital server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void startServer() {
        HospitalServer.start();
    }

    @After
    public void stopServer() {
        HospitalServer.stop();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void rightPasswordReachesHomeAndStoresTheSession() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, "1250_doctor");
        type(login, R.id.et_password, "Doctor@123");
        login.findViewById(R.id.tv_login).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SessionManager.isLoggedIn());
        assertEquals("1250_doctor", SessionManager.getCurrentUser().getUsername());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, "1250_doctor");
        type(login, R.id.et_password, "wrong-password");
        login.findViewById(R.id.tv_login).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(SessionManager.isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void smsCodeLoginAfterTheCaptchaReachesHome() throws Exception {
        String phone = "13800000003";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_mode).performClick();
        ShadowLooper.idleMainLooper();
        type(login, R.id.et_account, phone);
        login.findViewById(R.id.tv_get_code).performClick();
        await(() -> HospitalServer.captcha(phone) != null);
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.et_verify_code)).setText(HospitalServer.captcha(phone));
        captcha.findViewById(R.id.bt_ok).performClick();
        await(() -> !captcha.isShowing());

        type(login, R.id.et_code, HospitalServer.smsCode(phone));
        login.findViewById(R.id.tv_login).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1250_wang", SessionManager.getCurrentUser().getUsername());
    }

    @Test
    public void passwordResetBySmsCodeLetsTheNewPasswordLogIn() throws Exception {
        String phone = "13800000003";
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        type(reset, R.id.et_phone, phone);
        reset.findViewById(R.id.tv_resend).performClick();
        await(() -> HospitalServer.captcha(phone) != null);
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.et_verify_code)).setText(HospitalServer.captcha(phone));
        captcha.findViewById(R.id.bt_ok).performClick();
        await(() -> !captcha.isShowing());

        type(reset, R.id.edit_code, HospitalServer.smsCode(phone));
        type(reset, R.id.edit_pwd, "Newpass@2024");
        type(reset, R.id.edit_re_pwd, "Newpass@2024");
        reset.findViewById(R.id.tv_activity_done).performClick();
        await(reset::isFinishing);
        assertTrue(reset.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, "1250_wang");
        type(login, R.id.et_password, "Newpass@2024");
        login.findViewById(R.id.tv_login).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("1250_wang", SessionManager.getCurrentUser().getUsername());
    }
}
