/*
 * Tests device binding for an account that already has two bound devices. Before each test the
 * server is started, two old devices are appended to the doctor's stored list, the phone's
 * ANDROID_ID is set to a new value and the doctor logs in on the real login screen until it starts
 * the next activity. The devices field keeps the stored JsonArray itself, so the tests read the
 * server's changes from it without another request.
 */
package com.alleno.ntsy_hospital.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.alleno.ntsy_hospital.module.contacts.StaffSession.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.login.LoginActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.setting.activity.DeviceBindActivity;
import com.alleno.ntsy_hospital.module.setting.activity.DeviceDetailInfoActivity;
import com.alleno.ntsy_hospital.module.setting.activity.DeviceListActivity;
import com.alleno.ntsy_hospital.widget.MultiChooseDialog;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.hospital.HospitalServer;

/** The account's devices: binding a new one over the limit (the user unbinds an old one), unbinding one from the list. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBindActivityTest {

    /**
     * The same array the server holds for the doctor, so additions and removals made by the server
     * show up here.
     */
    private JsonArray devices;

    @Before
    public void setUp() throws Exception {
        HospitalServer.start();
        Screens.routeFromThisApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        // Seeds old-phone and old-pad as the account's current devices for both tests.
        devices = HospitalServer.store().find("users", "username", "1250_doctor").getAsJsonArray("devices");
        devices.add(device("old-phone"));
        devices.add(device("old-pad"));
        // this phone is new to the account: the password login answers 30401 and keeps the session
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "this-phone");
        // The account and password are typed into the fields found by their hints, then 登录 is
        // tapped.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) Screens.shown(login.getWindow().getDecorView(), "请输入账号")).setText("1250_doctor");
        ((EditText) Screens.shown(login.getWindow().getDecorView(), "请输入密码")).setText("Doctor@123");
        Screens.tap(login.getWindow().getDecorView(), "登录");
        // Waits for the login to start whatever screen follows it.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    @After
    public void tearDown() {
        HospitalServer.stop();
    }

    /**
     * Builds a device entry whose name equals its id.
     */
    static JsonObject device(String id) {
        JsonObject d = new JsonObject();
        d.addProperty("device_id", id);
        d.addProperty("device_name", id);
        return d;
    }

    @Test
    public void overTheLimitTheChosenOldDeviceIsUnboundAndThisOneBound() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceBindActivity.class)
                .putExtra("selfNewDevice", false).putExtra("needVerifySMS2Bind", false);
        DeviceBindActivity bind = Robolectric.buildActivity(DeviceBindActivity.class, intent).setup().get();
        Screens.tap(bind.getWindow().getDecorView(), "申请绑定新设备");
        // Binding over the limit shows a MultiChooseDialog asynchronously.
        await(() -> ShadowDialog.getLatestDialog() instanceof MultiChooseDialog);

        Dialog choose = ShadowDialog.getLatestDialog();
        // The dialog must list exactly the two old devices to choose from.
        assertEquals(2, ((RecyclerView) choose.findViewById(R.id.rcv_choose)).getAdapter().getItemCount());
        // Rows show the device name followed by " ( -- )".
        Screens.tap(choose.getWindow().getDecorView(), "old-phone ( -- )");
        Screens.tap(choose.getWindow().getDecorView(), "确定");
        // The wait ends once the list is back to two entries without old-phone: one device was
        // removed and this phone added.
        await(() -> devices.size() == 2 && !devices.toString().contains("old-phone"));

        assertFalse(devices.toString().contains("old-phone"));
        assertTrue(devices.toString().contains("old-pad"));
        assertEquals(2, devices.size());
    }

    @Test
    public void aDeviceChosenInTheListIsUnboundOnItsDetailScreen() throws Exception {
        DeviceListActivity list = Screens.open(DeviceListActivity.class, new Intent(), "old-pad");
        Screens.tap(list.getWindow().getDecorView(), "old-pad");
        DeviceDetailInfoActivity info = Screens.open(DeviceDetailInfoActivity.class, shadowOf(list).getNextStartedActivity(), "old-pad");
        // 解绑 opens a confirm dialog whose 确定 sends the unbind, after which the detail screen
        // finishes.
        Screens.tap(info.getWindow().getDecorView(), "解绑");
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Screens.await(info::isFinishing);

        // Only old-phone is left after old-pad is unbound, so this test added nothing to the list.
        assertEquals(1, devices.size());
        assertEquals("old-phone", devices.get(0).getAsJsonObject().get("device_id").getAsString());
    }
}

