package com.alleno.ntsy_hospital.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.main.fragment.PersonalFragment;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.personal.activity.MyQRcodeActivity;
import com.alleno.ntsy_hospital.module.personal.activity.PersonalInfoActivity;
import com.alleno.ntsy_hospital.module.personal.activity.PrivateActivity;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.module.setting.activity.StatementInfoActivity;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.util.JsonUtils;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.model.SectionBean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;

import standin.hospital.HospitalServer;

/** The "me" tab, the profile with its avatar and QR card, and the privacy switch, against the hospital stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalCenterTest {

    @BeforeClass
    public static void start() {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Before
    public void clicksAnswer() throws Exception {
        // butterknife enables clicks again from a main-looper task; one an earlier test left queued went with its looper
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    private static JsonObject serverUser() {
        return HospitalServer.store().find("users", "username", "1250_doctor");
    }

    @Test
    public void meTabShowsDoctorAndSwitchesConsultState() throws Exception {
        StaffSession.login("1250_doctor", "Doctor@123", true);
        SectionBean internet = JsonUtils.fromJson("{\"id\":\"2\",\"alias\":\"hlwyy\",\"biz_type\":\"internet\"}", SectionBean.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PersonalFragment.newInstance(internet)).commitNow();
        Screens.await(() -> Screens.text(host).contains("咨询在线"));
        String shown = Screens.text(host);
        assertTrue(shown, shown.contains("张明") && shown.contains("工号：D1001") && shown.contains("咨询在线"));

        host.findViewById(R.id.rl_avatar).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.await(() -> Screens.text(host).contains("咨询离线"));
        assertEquals(0, serverUser().get("treat_state").getAsInt());

        host.findViewById(R.id.ll_personal_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PersonalInfoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileUploadsNewAvatarAndOpensQrCard() throws Exception {
        StaffSession.login("1250_doctor", "Doctor@123", true);
        PersonalInfoActivity profile = Screens.open(PersonalInfoActivity.class, new Intent(), "D1001");
        String shown = Screens.text(profile);
        assertTrue(shown, shown.contains("主治医师") && shown.contains("心血管内科"));

        // the crop screen hands back the edited picture's file
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).callOnActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("fileName", picture.getPath()));
        Screens.await(() -> String.valueOf(SessionManager.fetchSysUsers(User.class).getAvatar()).startsWith("http"));
        String avatar = SessionManager.fetchSysUsers(User.class).getAvatar();
        assertEquals(avatar, serverUser().get("avatar").getAsString());
        assertTrue(avatar, avatar.startsWith(HospitalServer.baseUrl() + "files/"));

        profile.findViewById(R.id.ll_personal_qrcode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent card = shadowOf(profile).getNextStartedActivity();
        assertEquals(MyQRcodeActivity.class.getName(), card.getComponent().getClassName());
        String qr = Screens.text(Screens.open(MyQRcodeActivity.class, card, "张明"));
        assertTrue(qr, qr.contains("心血管内科") && qr.contains("主治医师"));
    }

    @Test
    public void privacyHidesPhoneOnServerAndOpensStatement() throws Exception {
        StaffSession.login("1250_doctor", "Doctor@123", true);
        PrivateActivity screen = Screens.open(PrivateActivity.class, new Intent(), null);
        SwitchCompat phone = screen.findViewById(R.id.sc_phone);
        assertFalse(phone.isChecked());

        screen.findViewById(R.id.ll_private).performClick();
        Screens.await(phone::isChecked);
        assertTrue(phone.isChecked());
        assertEquals(1, serverUser().get("is_hide").getAsInt());
        assertEquals(1, SessionManager.fetchSysUsers(User.class).getIs_hide());

        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.ll_private_statement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent statement = shadowOf(screen).getNextStartedActivity();
        assertEquals(StatementInfoActivity.class.getName(), statement.getComponent().getClassName());
        assertTrue(((HybridActivityParams) statement.getSerializableExtra("activity_params")).getUrl().endsWith("newsDetail?id=77262"));
    }
}
