/*
 * Drives the signing SDK end to end under Robolectric against a BjcaServer listening on the
 * loopback address. Most tests first download a certificate through the SDK's own download screen
 * and PIN keypad. They then sign jobs queued on the server and check the JSON answer handed to the
 * listener. Answers land in the one-slot result array, which await polls while draining the main
 * looper. The slot is reset to null after each consumed answer so the next await cannot return a
 * stale one. setUp gives every test a fresh server, a cleared PrefsStore context and a new host
 * Activity.
 */
package cn.org.bjca.sdk.core.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import cn.org.bjca.sdk.core.bean.FingerSignState;
import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.v3.activity.CertDownActivity;
import cn.org.bjca.sdk.core.v3.flow.PrefsStore;
import cn.org.bjca.sdk.core.values.EnvType;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import standin.bjca.BjcaServer;

@RunWith(RobolectricTestRunner.class)
public class BJCASDKTest {

    private static final String APP_ID = "YOUR_BJCA_CLIENT_ID";
    private static final String PHONE = "13800000001";

    private BjcaServer server;
    private Activity activity;
    /**
     * One slot the lambda listener can write into. Null means no answer has arrived yet, and await
     * returns null if none comes.
     */
    private final String[] result = new String[1];
    /**
     * Each answer overwrites the previous one, so a test must read it before the next SDK call
     * answers.
     */
    private final YWXListener listener = s -> result[0] = s;

    @Before
    public void setUp() throws Exception {
        server = new BjcaServer();
        // The address is built from the port that start(0) returns, so the SDK reaches the server
        // started for this test.
        System.setProperty("app.server", "http://127.0.0.1:" + server.start(0));
        // PrefsStore keeps its context in a static field, so it is cleared by reflection and this
        // test's Application is used instead of an earlier test's.
        Field appContext = PrefsStore.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BJCASDK.getInstance().setServerUrl(EnvType.INTEGRATE);
    }

    @After
    public void tearDown() {
        // Stopping the server and clearing the property keeps the next test from reaching a
        // stopped server.
        server.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void downloadedCertificateSignsTheHospitalsJobs() throws Exception {
        server.addSignJob("rx-1", "处方 1");
        server.addSignJob("rx-2", "处方 2");
        download("123456");

        // rx-9 was never queued on the server, so it is the one id expected back in the fail list
        // while the overall status stays "0".
        BJCASDK.getInstance().sign(activity, APP_ID, Arrays.asList("rx-1", "rx-2", "rx-9"), listener);
        enterPin("123456");
        ResultBean bean = new Gson().fromJson(await(), ResultBean.class);

        assertEquals("0", bean.getStatus());
        assertEquals(Collections.singletonList("rx-9"), bean.getFailUniqueIds());
        // The downloaded certificate is stored encrypted as Base64 DER, so it is decrypted,
        // decoded and parsed to get the public key.
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(Base64.decode(PrefsStore.getDecrypted("cert"), Base64.DEFAULT)));
        for (String id : Arrays.asList("rx-1", "rx-2")) {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(cert);
            // The signed text is rebuilt from the id: "rx-1".substring(3) is "1", giving "处方 1",
            // which is the same text queued for that job.
            verifier.update(("处方 " + id.substring(3)).getBytes(StandardCharsets.UTF_8));
            assertTrue(verifier.verify(Base64.decode(server.signatureOf(id), Base64.DEFAULT)));
        }
    }

    @Test
    public void wrongPinIsRefused() throws Exception {
        server.addSignJob("rx-1", "处方 1");
        download("123456");

        BJCASDK.getInstance().sign(activity, APP_ID, Collections.singletonList("rx-1"), listener);
        enterPin("654321");

        assertEquals("1010", new Gson().fromJson(await(), ResultBean.class).getStatus());
        // A null signature shows that nothing was uploaded for the job after the wrong PIN.
        assertNull(server.signatureOf("rx-1"));
    }

    @Test
    public void withoutCertificateSigningReportsNoCertificate() throws Exception {
        download("123456");
        // clearCert returns a non-empty string, and existsCert must then report no certificate
        // before signing is tried.
        assertFalse(BJCASDK.getInstance().clearCert(activity).isEmpty());
        assertFalse(BJCASDK.getInstance().existsCert(activity));

        BJCASDK.getInstance().sign(activity, APP_ID, Collections.singletonList("rx-1"), listener);

        assertEquals("1001", new Gson().fromJson(await(), ResultBean.class).getStatus());
    }

    @Test
    public void fingerprintDialogClosedWithBackCancelsSigning() throws Exception {
        server.addSignJob("rx-1", "处方 1");
        download("123456");
        // Turning fingerprint signing on also asks for the PIN, and its own "0" answer is consumed
        // before the sign call.
        BJCASDK.getInstance().alterFingerSignState(activity, FingerSignState.on, listener);
        enterPin("123456");
        assertEquals("0", new Gson().fromJson(await(), ResultBean.class).getStatus());
        result[0] = null;
        // The shadow sensor reports hardware and one enrolled fingerprint, so the sign call opens
        // the dialog that Back then closes.
        ShadowFingerprintManager sensor = Shadow.extract(activity.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);

        BJCASDK.getInstance().sign(activity, APP_ID, Collections.singletonList("rx-1"), listener);
        ShadowDialog.getLatestDialog().onBackPressed();

        assertEquals("3000", new Gson().fromJson(await(), ResultBean.class).getStatus());
        // the sensor's session ended with the dialog
        assertThrows(IllegalStateException.class, sensor::authenticationSucceeds);
        assertNull(server.signatureOf("rx-1"));
    }

    @Test
    public void certificateOfTheOlderComponentIsRefusedForAutoSigning() throws Exception {
        // PrefsStore is filled directly with a msspId, without any download through certDown.
        PrefsStore.init(activity);
        PrefsStore.putValue("msspId", "mssp-1");

        BJCASDK.getInstance().signForSignAuto(activity, APP_ID, "scene-1", listener);

        String answer = await();
        // The whole answer is the failure message, so an unexpected reply shows up in the test
        // report.
        assertTrue(answer, answer.contains("1014") && answer.contains(ErrorHint.CERT_NOT_SERVER));
    }

    /**
     * Runs the SDK's full download path and leaves the slot empty. certDown only asks for
     * CertDownActivity, so the test builds that screen from the captured intent, clicks its
     * download button and enters the PIN. It then requires status "0" and a stored certificate.
     */
    private void download(String pin) throws Exception {
        BJCASDK.getInstance().certDown(activity, APP_ID, PHONE, listener);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        CertDownActivity page = Robolectric.buildActivity(CertDownActivity.class, intent).setup().get();
        page.findViewById(id("mo_ywx_module_id_btn_down")).performClick();
        enterPin(pin);
        assertEquals("0", new Gson().fromJson(await(), ResultBean.class).getStatus());
        assertTrue(BJCASDK.getInstance().existsCert(activity));
        result[0] = null;
    }

    private void enterPin(String pin) {
        // The keypad is the newest popup window on the Application, and each digit is pressed
        // through its view named ywx_id_pin_<digit>.
        View keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (char digit : pin.toCharArray()) {
            keypad.findViewById(id("ywx_id_pin_" + digit)).performClick();
        }
        // idleFor moves the main looper's clock 400 ms ahead, running tasks posted with delays up
        // to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private String await() throws InterruptedException {
        // Runs at most 500 rounds of draining the main looper and sleeping 20 ms, about 10 seconds
        // of real time, so answers posted from other threads can arrive.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result[0];
    }

    private static int id(String name) {
        Application app = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 when the name is not a resource id in the app's package.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }
}
