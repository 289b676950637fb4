/*
 * Checks the scanner's result mode without a camera. It takes the QR bitmap drawn by the card
 * screen and whitens its transparent cells, as a screenshot would. It then saves it as a PNG,
 * returns it as the album's pick, and expects the scanner to finish with the decoded text. The
 * caller is a plain activity, and each intent is passed on by hand because Robolectric does not
 * route between activities.
 */
package com.alleno.ntsy_hospital.module.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.personal.activity.MyQRcodeActivity;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import standin.hospital.HospitalServer;

/**
 * The scanner in result mode decodes a picture chosen from the album (here a screenshot of the QR card screen)
 * and hands the text back. The camera path cannot run here: there is no camera to give frames.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

    @BeforeClass
    public static void start() {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Test
    public void albumPictureOfQrCardIsDecodedAndHandedBack() throws Exception {
        StaffSession.login("1250_doctor", "Doctor@123", true);
        // The card screen draws the doctor's QR code into this ImageView once its data is loaded.
        MyQRcodeActivity card = Screens.open(MyQRcodeActivity.class, new Intent(), "张明");
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_zxing_image)).getDrawable()).getBitmap();
        // a screenshot of the card: the code's light cells are transparent, the screen behind them white
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Reads every pixel row by row, using the bitmap width as the stride.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // Only fully transparent pixels become white; dark cells keep their colour, so the
            // code keeps its contrast.
            pixels[i] = Color.alpha(pixels[i]) == 0 ? Color.WHITE : pixels[i];
        }
        Bitmap shot = Bitmap.createBitmap(pixels, qr.getWidth(), qr.getHeight(), Bitmap.Config.ARGB_8888);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // A bare activity is enough to start the scanner for a result.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ScannerActivity.startForResult(caller, 19196);
        // Built from the intent the caller actually started, so the result-mode extras reach the
        // scanner.
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        // The title bar's right-hand button opens the album picker for a result.
        scanner.findViewById(R.id.tv_right).performClick();
        ShadowActivity.IntentForResult album = shadowOf(scanner).getNextStartedActivityForResult();
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new ImageMedia("1", picture.getPath()));
        // The album's answer is a list under `Boxing.EXTRA_RESULT`, sent with the request code the
        // scanner used.
        shadowOf(scanner).callOnActivityResult(album.requestCode, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, picked));

        // Decoding may finish after this call returns, so the test waits until the scanner closes
        // itself.
        Screens.await(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        String text = shadowOf(scanner).getResultIntent().getStringExtra(ScannerActivity.CLASS_NAME);
        // The handed-back text is URL-safe Base64 of the card's JSON payload, here `{"id":1}`.
        assertEquals("{\"id\":1}", new String(Base64.decode(text, Base64.URL_SAFE), StandardCharsets.UTF_8));
    }
}
