package com.alleno.ntsy_hospital.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.mdt.MDTWebActivity;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.personal.activity.CompleteIntroActivity;
import com.alleno.ntsy_hospital.module.personal.activity.EditPhotoAcitvity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import standin.hospital.HospitalServer;

/** Completing the profile: the fields, the sex, a photo from the gallery cropped (the avatar then), saved and on to the job card. */
@RunWith(RobolectricTestRunner.class)
public class CompleteIntroActivityTest {

    /**
     * Each test gets a fresh server and a fresh login. Storage and camera permissions are granted
     * so the photo sheet goes straight to the picker.
     */
    @Before
    public void login() throws Exception {
        HospitalServer.start();
        StaffSession.login("1250_doctor", "Doctor@123", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void stopServer() {
        HospitalServer.stop();
    }

    /**
     * Idling afterwards runs what the click posted, such as showing a dialog or a popup.
     */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theCompletedProfileIsSavedAndTheJobCardOpens() throws Exception {
        CompleteIntroActivity intro = Robolectric.buildActivity(CompleteIntroActivity.class).setup().visible().get();
        ((EditText) intro.findViewById(R.id.et_id_card)).setText("320602198503120017");
        // Item 1, the second choice, is what the server later stores as gender 0.
        tap(intro, R.id.ll_pick_sex);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        // the photo: picked in the gallery (the system's screen answers with a file), then cropped
        tap(intro, R.id.ll_pick_face);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvPickFromGallery).performClick();
        // The pick result must be delivered against this same intent, so it is kept.
        Intent pick = shadowOf(intro).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(intro.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 120×160 PNG is enough for the crop screen to load and save.
            Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(intro).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // After the picked photo arrives, the intro screen starts the crop screen for a result.
        Intent edit = shadowOf(intro).getNextStartedActivityForResult().intent;
        EditPhotoAcitvity crop = Robolectric.buildActivity(EditPhotoAcitvity.class, edit).setup().visible().get();
        ImageView shown = crop.findViewById(com.edmodo.cropper.R.id.ImageView_image);
        // The picture loads asynchronously, and finishing before it is shown would leave nothing
        // to crop.
        Screens.await(() -> shown.getDrawable() != null);
        tap(crop, R.id.tv_edit_photo_finish);
        assertTrue(crop.isFinishing());
        // Robolectric does not route results between activities, so the crop screen's code and
        // data are handed to the intro screen here.
        shadowOf(intro).receiveResult(edit, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // Earlier started intents are cleared, so the wait below sees only what the submission
        // starts.
        shadowOf(intro).clearNextStartedActivities();
        Screens.tap(intro.getWindow().getDecorView(), "提交");
        Screens.await(() -> shadowOf(intro).peekNextStartedActivity() != null);
        Intent card = shadowOf(intro).getNextStartedActivity();
        assertEquals(MDTWebActivity.class.getName(), card.getComponent().getClassName());
        // The job card is a hybrid web page, identified by the fragment at the end of its URL.
        assertTrue(((HybridActivityParams) card.getSerializableExtra("activity_params")).getUrl().endsWith("#/jobCard"));
        JsonObject user = HospitalServer.store().find("users", "username", "1250_doctor");
        assertEquals("320602198503120017", user.get("id_card").getAsString());
        assertEquals(0, user.get("gender").getAsInt());
        // the photo is the avatar now, served as an image
        try (InputStream avatar = new URL(user.get("avatar").getAsString()).openStream()) {
            assertNotNull(BitmapFactory.decodeStream(avatar));
        }
    }
}
