package com.alleno.ntsy_hospital.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alleno.ntsy_hospital.R;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.hospital.HospitalServer;

/** Settings of the signed-in account: the security menu, changing the password, revoking the privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    @Before
    public void login() throws Exception {
        HospitalServer.start();
        Screens.routeFromThisApplication();
        PreferenceStore.put(RuntimeEnvironment.getApplication(), "sp1", true);
        StaffSession.login("1250_doctor", "Doctor@123", true);
    }

    @After
    public void stopServer() {
        HospitalServer.stop();
    }

    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().visible().get();
    }

    private static <T extends Activity> T open(Intent intent, Class<T> cls) {
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /** A tap; butterknife's click debouncing lets the next one through once the main looper has run. */
    private static Intent tap(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void theSecurityMenuLeadsToPasswordDevicesAndGestureLock() {
        SettingActivity setting = open(SettingActivity.class);
        AccountDeviceSafeActivity safe = open(tap(setting, R.id.ll_account_safe), AccountDeviceSafeActivity.class);
        assertEquals(ModifyPasswdActivity.class.getName(), tap(safe, R.id.ll_modify_passwd).getComponent().getClassName());
        assertEquals(DeviceListActivity.class.getName(), tap(safe, R.id.ll_device_list).getComponent().getClassName());
        assertEquals(LockActivity.class.getName(), tap(safe, R.id.ll_lock_view).getComponent().getClassName());
    }

    @Test
    public void aChangedPasswordIsKeptByTheServerAndLogsOut() throws Exception {
        ModifyPasswdActivity modify = open(ModifyPasswdActivity.class);
        ((EditText) modify.findViewById(R.id.et_oldPasswd)).setText("Doctor@123");
        ((EditText) modify.findViewById(R.id.et_newPasswd)).setText("Changed@456");
        ((EditText) modify.findViewById(R.id.et_newPasswd2)).setText("Changed@456");
        modify.findViewById(R.id.tv_right).performClick();
        Screens.await(() -> !TxManager.isLoggedIn() && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        assertFalse(TxManager.isLoggedIn());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Md5Util.md5Hex("Changed@456"),
                HospitalServer.store().find("users", "username", "1250_doctor").get("password").getAsString());
    }

    @Test
    public void revokingTheStatementLogsOutAndShowsTheStatementAgain() throws Exception {
        PrivateActivity privacy = open(PrivateActivity.class);
        StatementInfoActivity info = open(tap(privacy, R.id.ll_private_statement), StatementInfoActivity.class);
        info.findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_dialog_confirm).performClick();
        Screens.await(() -> !TxManager.isLoggedIn());

        assertFalse(TxManager.isLoggedIn());
        assertEquals(false, PreferenceStore.get(info, "sp1", true));
        assertEquals(StatementActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }
}
