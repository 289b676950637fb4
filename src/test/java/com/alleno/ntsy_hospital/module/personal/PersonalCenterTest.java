package com.alleno.ntsy_hospital.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.main.fragment.PersonalFragment;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.personal.activity.EditPhotoAcitvity;
import com.alleno.ntsy_hospital.module.personal.activity.MyQRcodeActivity;
import com.alleno.ntsy_hospital.module.personal.activity.PersonalInfoActivity;
import com.alleno.ntsy_hospital.module.personal.activity.PrivateActivity;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.module.setting.activity.StatementInfoActivity;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.util.JsonUtils;
import com.blankj.utilcode.util.Utils;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.hospital.HospitalServer;

/** The "me" tab, the profile with its avatar and QR card, and the privacy switch, against the hospital stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    @BeforeClass
    public static void start() {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    /**
     * Runs before every test, since Robolectric gives each test a new Application.
     */
    @Before
    public void thisApplication() throws Exception {
        // ARouter and utilcode keep the first Application of the JVM; each test has its own
        Screens.routeFromThisApplication();
        // Repointed for the same reason as ARouter.
        Utils.init(RuntimeEnvironment.getApplication());
        StaffSession.login("1250_doctor", "Doctor@123", true);
    }

    private static JsonObject serverUser() {
        return HospitalServer.store().find("users", "username", "1250_doctor");
    }

    @Test
    public void meTabShowsDoctorAndSwitchesConsultState() throws Exception {
        // An internet-hospital section; the tab is expected to show the doctor's consultation
        // state for it.
        SectionBean internet = JsonUtils.fromJson("{\"id\":\"2\",\"alias\":\"hlwyy\",\"biz_type\":\"internet\"}", SectionBean.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PersonalFragment.newInstance(internet)).commitNow();
        Screens.await(() -> Screens.text(host).contains("咨询在线"));
        String shown = Screens.text(host);
        assertTrue(shown, shown.contains("张明") && shown.contains("工号：D1001") && shown.contains("咨询在线"));

        // Tapping the state opens a dialog. Choosing offline must update both the label and the
        // server's `treat_state`.
        Screens.tap(host.getWindow().getDecorView(), "咨询在线");
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "咨询离线");
        Screens.await(() -> Screens.text(host).contains("咨询离线"));
        assertEquals(0, serverUser().get("treat_state").getAsInt());

        Screens.tap(host.getWindow().getDecorView(), "个人信息");
        // Pops the intent the tap started, so the next tap's intent is read fresh.
        assertEquals(PersonalInfoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Screens.tap(host.getWindow().getDecorView(), "聊天记录");
        // The chat history opens as a hybrid page, recognised by its URL fragment.
        HybridActivityParams page = (HybridActivityParams) shadowOf(host).getNextStartedActivity().getSerializableExtra("activity_params");
        assertTrue(page.getUrl(), page.getUrl().endsWith("#/treatRecord"));
    }

    @Test
    public void profileUploadsNewAvatarAndOpensQrCard() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The job number appearing shows the profile has loaded from the server.
        PersonalInfoActivity profile = Screens.open(PersonalInfoActivity.class, new Intent(), "D1001");
        String shown = Screens.text(profile);
        assertTrue(shown, shown.contains("主治医师") && shown.contains("心血管内科"));

        Screens.tap(profile.getWindow().getDecorView(), "修改头像");
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The sheet's own root view is searched, because a popup is not in the activity's window.
        Screens.tap(sheet.getContentView().getRootView(), "编辑头像");
        assertEquals(EditPhotoAcitvity.class.getName(), shadowOf(profile).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // the crop screen hands back the edited picture's file
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Stands in for the crop screen: request code 102 with a `fileName` extra pointing at a
        // 64×64 blue PNG.
        shadowOf(profile).callOnActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("fileName", picture.getPath()));
        // The avatar only becomes an http URL once the upload has answered and the session user
        // has been updated.
        Screens.await(() -> String.valueOf(SessionManager.fetchSysUsers(User.class).getAvatar()).startsWith("http"));
        String avatar = SessionManager.fetchSysUsers(User.class).getAvatar();
        assertEquals(avatar, serverUser().get("avatar").getAsString());
        assertTrue(avatar, avatar.startsWith(HospitalServer.baseUrl() + "files/"));

        Screens.tap(profile.getWindow().getDecorView(), "我的名片");
        Intent card = shadowOf(profile).getNextStartedActivity();
        assertEquals(MyQRcodeActivity.class.getName(), card.getComponent().getClassName());
        // Opened with the very intent the profile started, so any extras it carries reach the card
        // screen.
        String qr = Screens.text(Screens.open(MyQRcodeActivity.class, card, "张明"));
        assertTrue(qr, qr.contains("心血管内科") && qr.contains("主治医师"));
    }

    @Test
    public void galleryAnswerWithoutPictureKeepsProfileOpen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PersonalInfoActivity profile = Screens.open(PersonalInfoActivity.class, new Intent(), "D1001");
        Screens.tap(profile.getWindow().getDecorView(), "修改头像");
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.tap(sheet.getContentView().getRootView(), "相册");
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the gallery app answers OK but with no picture's address
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertNull(shadowOf(profile).getNextStartedActivity());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void privacyHidesPhoneOnServerAndOpensStatement() throws Exception {
        PrivateActivity screen = Screens.open(PrivateActivity.class, new Intent(), null);
        SwitchCompat phone = screen.findViewById(R.id.sc_phone);
        // The switch starts off, so a checked state afterwards can only come from the tap.
        assertFalse(phone.isChecked());

        // Tapping the label's centre reaches the switch through normal touch dispatch.
        Screens.tap(screen.getWindow().getDecorView(), "隐藏手机号");
        Screens.await(phone::isChecked);
        assertTrue(phone.isChecked());
        // The server record and the cached session user must both show the phone as hidden.
        assertEquals(1, serverUser().get("is_hide").getAsInt());
        assertEquals(1, SessionManager.fetchSysUsers(User.class).getIs_hide());

        Screens.tap(screen.getWindow().getDecorView(), "隐私条款");
        Intent statement = shadowOf(screen).getNextStartedActivity();
        assertEquals(StatementInfoActivity.class.getName(), statement.getComponent().getClassName());
        // The privacy terms open as a hybrid page whose URL ends with the statement's query.
        assertTrue(((HybridActivityParams) statement.getSerializableExtra("activity_params")).getUrl().endsWith("newsDetail?id=77262"));
    }
}
