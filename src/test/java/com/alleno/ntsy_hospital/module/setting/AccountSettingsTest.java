/*
 * Drives account settings screens as the logged-in doctor against HospitalServer: the security
 * menu's links, a password change and withdrawing the privacy statement. Before each test the
 * server is started, utils are initialised, the sp1 preference is set to true and the doctor logs
 * in; the server is stopped after each test. The helpers open activities visible so their text can
 * be tapped, return the intent a tap starts, and type only into fields after checking that they
 * mask input.
 */
package com.alleno.ntsy_hospital.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.login.LoginActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.personal.activity.ModifyPasswdActivity;
import com.alleno.ntsy_hospital.module.personal.activity.PrivateActivity;
import com.alleno.ntsy_hospital.module.security_verify.LockActivity;
import com.alleno.ntsy_hospital.module.setting.activity.AccountDeviceSafeActivity;
import com.alleno.ntsy_hospital.module.setting.activity.DeviceListActivity;
import com.alleno.ntsy_hospital.module.setting.activity.SettingActivity;
import com.alleno.ntsy_hospital.module.setting.activity.StatementActivity;
import com.alleno.ntsy_hospital.module.setting.activity.StatementInfoActivity;
import com.alleno.txutils.TxManager;
import com.alleno.txutils.util.Md5Util;
import com.alleno.txutils.util.PreferenceStore;
import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.hospital.HospitalServer;

/** Settings of the signed-in account: the security menu, changing the password, revoking the privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    @Before
    public void login() throws Exception {
        HospitalServer.start();
        Screens.routeFromThisApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        // sp1 starts as true so the revoke test can see it turn false.
        PreferenceStore.put(RuntimeEnvironment.getApplication(), "sp1", true);
        StaffSession.login("1250_doctor", "Doctor@123", true);
    }

    @After
    public void stopServer() {
        HospitalServer.stop();
    }

    /**
     * Runs the full lifecycle and makes the activity visible so its views can be found and tapped
     * by their text.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().visible().get();
    }

    /**
     * Same as above, for an activity started by an intent taken from a tap.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> cls) {
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /** Taps the word on the screen and returns the activity that the tap started. */
    private static Intent tap(Activity a, String word) {
        Screens.tap(a.getWindow().getDecorView(), word);
        // getNextStartedActivity removes the intent from the shadow's queue and returns null when
        // the tap started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Types into the field that shows the hint; a password field hides what is typed. */
    private static void type(Activity a, String hint, String text) {
        EditText field = (EditText) Screens.shown(a.getWindow().getDecorView(), hint);
        // Every field typed into here must be a password field; otherwise the assertion fails,
        // naming the hint.
        assertTrue(hint, field.getTransformationMethod() instanceof PasswordTransformationMethod);
        field.setText(text);
    }

    @Test
    public void theSecurityMenuLeadsToPasswordDevicesAndGestureLock() {
        SettingActivity setting = open(SettingActivity.class);
        // Each tap consumes its started intent, so each check below sees only the activity its own
        // word started.
        AccountDeviceSafeActivity safe = open(tap(setting, "账号与设备安全"), AccountDeviceSafeActivity.class);
        assertEquals(ModifyPasswdActivity.class.getName(), tap(safe, "修改密码").getComponent().getClassName());
        assertEquals(DeviceListActivity.class.getName(), tap(safe, "设备列表").getComponent().getClassName());
        assertEquals(LockActivity.class.getName(), tap(safe, "手势密码").getComponent().getClassName());
    }

    @Test
    public void aChangedPasswordIsKeptByTheServerAndLogsOut() throws Exception {
        ModifyPasswdActivity modify = open(ModifyPasswdActivity.class);
        type(modify, "请输入原密码", "Doctor@123");
        type(modify, "请输入新密码", "Changed@456");
        type(modify, "请确认新密码", "Changed@456");
        // The new password is typed twice identically before 完成 submits the change.
        Screens.tap(modify.getWindow().getDecorView(), "完成");
        // Waits for both the logout and the started login screen, which may arrive in either
        // order.
        Screens.await(() -> !TxManager.isLoggedIn() && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        assertFalse(TxManager.isLoggedIn());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The server must keep the MD5 hex of the new password for the user.
        assertEquals(Md5Util.md5Hex("Changed@456"),
                HospitalServer.store().find("users", "username", "1250_doctor").get("password").getAsString());
    }

    @Test
    public void revokingTheStatementLogsOutAndShowsTheStatementAgain() throws Exception {
        PrivateActivity privacy = open(PrivateActivity.class);
        StatementInfoActivity info = open(tap(privacy, "隐私条款"), StatementInfoActivity.class);
        // The first 撤销 opens a confirm dialog; the second, tapped in that dialog, carries out the
        // withdrawal.
        Screens.tap(info.getWindow().getDecorView(), "撤销");
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "撤销");
        Screens.await(() -> !TxManager.isLoggedIn());

        assertFalse(TxManager.isLoggedIn());
        // Withdrawal must store false under sp1; the default true passed to get is what would come
        // back if the key were gone.
        assertEquals(false, PreferenceStore.get(info, "sp1", true));
        // The statement screen is started from the info screen itself.
        assertEquals(StatementActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }
}
