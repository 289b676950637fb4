/*
 * Runs LoginActivity, ResetPwdActivity, ResetNewPwdActivity and VerifyCodeActivity against
 * HospitalServer, which is started before and stopped after every test. SMS steps go through
 * answerCaptcha, which takes both the captcha and the code sent from the server for that phone.
 * next waits for and pops whatever screen an activity started. A new account reaches the
 * set-password screen either by SMS login or by its initial password plus a phone check, and
 * setFirstPasswordThenLogIn finishes both paths the same way.
 */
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
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.security_verify.VerifyCodeActivity;
import com.alleno.txutils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.hospital.HospitalServer;

/** Login with password (right and wrong) and with an SMS code, first password of a new account, against the hospital server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void startServer() throws Exception {
        HospitalServer.start();
        Screens.routeFromThisApplication();
    }

    @After
    public void stopServer() {
        HospitalServer.stop();
    }

    /**
     * Sets the field text directly; no key events are sent.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Answers the captcha dialog that an SMS request shows and returns the code then sent to the phone. */
    private static String answerCaptcha(String phone) throws Exception {
        // Waiting until the server holds a captcha for this phone means the request has gone out,
        // so the latest dialog is the captcha dialog; it is filled with that same value.
        await(() -> HospitalServer.captcha(phone) != null);
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.et_verify_code)).setText(HospitalServer.captcha(phone));
        Screens.tap(captcha.getWindow().getDecorView(), "确定");
        // The SMS code is read only after the dialog closes, since it is sent once the captcha is
        // accepted.
        await(() -> !captcha.isShowing());
        return HospitalServer.smsCode(phone);
    }

    private static Intent next(Activity a) throws Exception {
        // Starts happen after asynchronous server calls, so this waits until one is recorded and
        // then pops it.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void passwordLogin(LoginActivity login, String account, String password) {
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        Screens.tap(login.getWindow().getDecorView(), "登录");
    }

    @Test
    public void rightPasswordReachesHomeAndStoresTheSession() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        passwordLogin(login, "1250_doctor", "Doctor@123");

        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(SessionManager.isLoggedIn());
        assertEquals("1250_doctor", SessionManager.getCurrentUser().getUsername());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        passwordLogin(login, "1250_doctor", "wrong-password");
        // The refusal toast appears only after the server answers, so the test waits for any toast
        // before comparing its text.
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(SessionManager.isLoggedIn());
        // A null next started activity proves the refused login left the login screen in place.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** The SMS-code login: the phone, the code sent after the captcha, 登录. */
    private static LoginActivity smsLogin(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.tap(login.getWindow().getDecorView(), "验证码登录");
        type(login, R.id.et_account, phone);
        Screens.tap(login.getWindow().getDecorView(), "获取验证码");
        type(login, R.id.et_code, answerCaptcha(phone));
        Screens.tap(login.getWindow().getDecorView(), "登录");
        return login;
    }

    @Test
    public void smsCodeLoginAfterTheCaptchaReachesHome() throws Exception {
        // The asserted username shows that phone 13800000003 belongs to 1250_wang.
        LoginActivity login = smsLogin("13800000003");

        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("1250_wang", SessionManager.getCurrentUser().getUsername());
    }

    @Test
    public void passwordResetBySmsCodeLetsTheNewPasswordLogIn() throws Exception {
        String phone = "13800000003";
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        type(reset, R.id.et_phone, phone);
        Screens.tap(reset.getWindow().getDecorView(), "获取验证码");
        type(reset, R.id.edit_code, answerCaptcha(phone));
        type(reset, R.id.edit_pwd, "Newpass@2024");
        type(reset, R.id.edit_re_pwd, "Newpass@2024");
        Screens.tap(reset.getWindow().getDecorView(), "完成");
        // Finishing the screen marks a completed reset; the await ends as soon as isFinishing
        // turns true.
        await(reset::isFinishing);
        assertTrue(reset.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        passwordLogin(login, "1250_wang", "Newpass@2024");
        // The started screen is popped only to wait until the login has completed, before the
        // current user is read.
        next(login);
        assertEquals("1250_wang", SessionManager.getCurrentUser().getUsername());
    }

    /** The set-password screen that a login answered 30020 leads to: the first password is set, then logs in. */
    private static void setFirstPasswordThenLogIn(Intent intent) throws Exception {
        // Both new-account paths must end on ResetNewPwdActivity; the same intent is then used to
        // build it.
        assertEquals(ResetNewPwdActivity.class.getName(), intent.getComponent().getClassName());
        ResetNewPwdActivity set = Robolectric.buildActivity(ResetNewPwdActivity.class, intent).setup().get();
        type(set, R.id.edit_pwd, "Firstpass@2024");
        type(set, R.id.edit_pwdconfirm, "Firstpass@2024");
        Screens.tap(set.getWindow().getDecorView(), "完成");
        await(set::isFinishing);
        assertEquals("密码设置成功，请重新登录", ShadowToast.getTextOfLatestToast());

        // logged out: the login screen opens again
        Intent login = next(set);
        // Setting the first password logs the user out and starts the login screen, which is
        // rebuilt from that intent.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        passwordLogin(again, "1250_new", "Firstpass@2024");
        assertEquals(HomeActivity.class.getName(), next(again).getComponent().getClassName());
        assertEquals("1250_new", SessionManager.getCurrentUser().getUsername());
    }

    @Test
    public void smsLoginOfANewAccountSetsItsFirstPasswordThenLogsInWithIt() throws Exception {
        // Phone 13800000004 is the phone of 1250_new, whose first password is then set.
        setFirstPasswordThenLogIn(next(smsLogin("13800000004")));
    }

    @Test
    public void initialPasswordLoginChecksThePhoneThenSetsTheFirstPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Logging in with the initial password leads to VerifyCodeActivity instead of home.
        passwordLogin(login, "1250_new", "Init@123");
        Intent verify = next(login);
        assertEquals(VerifyCodeActivity.class.getName(), verify.getComponent().getClassName());
        VerifyCodeActivity code = Robolectric.buildActivity(VerifyCodeActivity.class, verify).setup().get();
        // The phone check sends its code to 13800000004, the phone of 1250_new.
        type(code, R.id.edit_code, answerCaptcha("13800000004"));
        Screens.tap(code.getWindow().getDecorView(), "下一步");
        setFirstPasswordThenLogIn(next(code));
    }
}
