/*
 * Runs SignetSDKInstance2 flows under Robolectric against one MsspServer shared by the whole
 * class. Each SDK call only starts SignetCoreApiActivity through the caller, so startCore builds
 * that activity from the captured intent. Results come back as broadcasts on cn.org.bjca.signet,
 * collect in results, and await takes them in arrival order. A typical flow is: register, where
 * the PIN is set through the activation WebView's JavaScript bridge; then a sign job; then the PIN
 * typed on the secure keyboard popup held in DialogUtil.keyBoardWindow. The device list and
 * removal call SignetCoreApi directly, with a callback that builds the typed result from the
 * matching factory.
 */
package cn.org.bjca.signet.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.org.bjca.signet.component.core.activity.SignetCoreApi;
import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.adapter.SignetWebReqAdapter;
import cn.org.bjca.signet.component.core.bean.params.EnterpriseSeal;
import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import cn.org.bjca.signet.component.core.bean.results.BindDeviceListResult;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.callback.SignetBaseCallBack;
import cn.org.bjca.signet.component.core.factory.DeleteDeviceFactory;
import cn.org.bjca.signet.component.core.factory.DeviceListFactory;
import cn.org.bjca.signet.component.core.utils.DialogUtil;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.ByteArrayInputStream;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import standin.keystore.AndroidKeyStoreProvider;
import standin.signet.MsspServer;

/** The e-seal SDK registers a user at the MSSP server stand-in and signs data with the issued certificate. */
@RunWith(RobolectricTestRunner.class)
public class SignetSDKInstance2Test {

    /**
     * Static because the server lives for the whole class; each test adds its own users, so tests
     * do not share accounts.
     */
    private static MsspServer server;
    /**
     * Filled by the broadcast receiver and drained from the front by await().
     */
    private final List<ResultEntity> results = new ArrayList<>();
    private Activity caller;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MsspServer();
        // Set once before any test, so every SDK request in the class goes to this address.
        System.setProperty("app.server", "http://127.0.0.1:" + server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Installed before each test, ahead of the caller activity and any SDK call.
        AndroidKeyStoreProvider.install();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered on the application context so it outlives every core activity;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        caller.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add((ResultEntity) intent.getSerializableExtra("resultEntity"));
            }
        }, new IntentFilter("cn.org.bjca.signet"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Test
    public void registerThenSignDataGivesVerifiableSignature() throws Exception {
        // addUser returns the activation code that register consumes, and the msspID comes from
        // the registration result.
        String msspID = register(server.addUser("张三", "110101199003071234", "13800138000"), "135790");

        byte[] data = "处方 20261214-001".getBytes("UTF-8");
        ResultEntity signed = signData(msspID, data, "135790");

        assertEquals("0000", signed.getStatus());
        assertEquals("RX-001", signed.getSignDatas().get(0).getBusinessId());
        // Two checks follow: the issued certificate must verify against the server's CA key, and
        // the signature must verify against the certificate's key over the original bytes.
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509", new BouncyCastleProvider())
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(signed.getCert())));
        cert.verify(CertificateFactory.getInstance("X.509", new BouncyCastleProvider())
                .generateCertificate(new ByteArrayInputStream(server.caCertificate())).getPublicKey(), new BouncyCastleProvider());
        Signature verifier = Signature.getInstance("SM3withSM2", new BouncyCastleProvider());
        verifier.initVerify(cert.getPublicKey());
        verifier.update(data);
        assertTrue(verifier.verify(Base64.getDecoder().decode(signed.getSignDatas().get(0).getSignature())));
    }

    @Test
    public void wrongActivationCodeIsRefused() throws Exception {
        server.addUser("李四", "110101198805061111", "13900139000");
        // register gets a raw JSON request whose authCode is not one that addUser returned.
        SignetSDKInstance2.getInstance("APP_NTSY_HOSPITAL").register(caller, "{\"operType\":\"ActiveUser\",\"authCode\":\"000000WRONG\"}");
        startCore();
        ResultEntity result = await();

        assertEquals("E0004", result.getStatus());
        assertEquals("激活码错误或已失效", result.getMsg());
    }

    @Test
    public void wrongPinIsRefused() throws Exception {
        String msspID = register(server.addUser("王五", "110101199208082222", "13700137000"), "135790");

        // The PIN differs from the one set at registration.
        ResultEntity result = signData(msspID, "处方 20261214-002".getBytes("UTF-8"), "246800");

        assertEquals("E0001", result.getStatus());
        assertEquals("PIN码错误", result.getMsg());
        assertNull(result.getSignDatas().get(0).getSignature());
    }

    @Test
    public void fingerprintSignOnSignsWithoutThePinUntilTurnedOff() throws Exception {
        String msspID = register(server.addUser("孙七", "110101199112124444", "13500135000"), "135790");
        ((ShadowFingerprintManager) Shadow.extract(caller.getSystemService(FingerprintManager.class))).setDefaultFingerprints(1);
        SignetSDKInstance2.getInstance("APP_NTSY_HOSPITAL").enableFingerSign(caller, msspID);
        startCore();
        // Enabling fingerprint sign-on still asks once for the PIN on the secure keyboard.
        await(() -> DialogUtil.keyBoardWindow != null && DialogUtil.keyBoardWindow.isShowing());
        typePin(DialogUtil.keyBoardWindow.getContentView(), "135790");
        assertEquals("0000", await().getStatus());

        startSignJob(msspID, "处方 20261214-003".getBytes("UTF-8"));
        // With fingerprint sign-on on, the sign job waits on a BiometricPrompt instead of the
        // keyboard, and the shadow approves that prompt.
        await(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        ResultEntity signed = await();
        assertEquals("0000", signed.getStatus());
        assertNotNull(signed.getSignDatas().get(0).getSignature());

        // After disabling, the status comes straight back, and the next job takes the PIN on the
        // keyboard again.
        SignetSDKInstance2.getInstance("APP_NTSY_HOSPITAL").disableFingerSign(caller, msspID);
        startCore();
        assertEquals("0000", await().getStatus());
        assertEquals("0000", signData(msspID, "处方 20261214-004".getBytes("UTF-8"), "135790").getStatus());
    }

    @Test
    public void userSignsTheirDocumentAndAnotherUserIsRefused() throws Exception {
        String msspID = register(server.addUser("周八", "110101199305055555", "13400134000"), "135790");
        // addDocument stores the bytes under this msspID and returns the document id used by
        // signDocu and getDocuInfo.
        String docuID = server.addDocument(msspID, "知情同意书 20261214-005".getBytes("UTF-8"));

        SignetSDKInstance2.getInstance("APP_NTSY_HOSPITAL").signDocu(caller, msspID, docuID);
        startCore();
        assertEquals("0000", confirmPin("135790").getStatus());
        SignetSDKInstance2.getInstance("APP_NTSY_HOSPITAL").getDocuInfo(caller, msspID, docuID);
        startCore();
        // getDocuInfo's result arrives as a DocInfoResultEntity, and its status is expected to be
        // "1" after the signing above.
        assertEquals("1", ((DocInfoResultEntity) await()).getDocuStatus());

        String other = register(server.addUser("吴九", "110101199406066666", "13300133000"), "135790");
        // The second user asks to sign the first user's document; the refusal comes back without a
        // PIN prompt, so await reads it directly.
        SignetSDKInstance2.getInstance("APP_NTSY_HOSPITAL").signDocu(caller, other, docuID);
        startCore();
        assertEquals("文档不存在或不属于该用户", await().getMsg());
    }

    @Test
    public void enterpriseUserGetsItsSealAndImageWhileAPersonalUserIsRefused() throws Exception {
        String msspID = register(server.addEnterpriseUser("示例医院", "郑十", "110101198707077777", "13200132000"), "135790");

        SignetSDKInstance2.getInstance("APP_NTSY_HOSPITAL").getEnterpriseSeal(caller, msspID);
        startCore();
        // The seal list's first entry is cast to EnterpriseSeal, and its image id feeds the image
        // request below.
        EnterpriseSeal seal = (EnterpriseSeal) await().getEnterpriseSeal().get(0);
        assertEquals("示例医院公章", seal.getName());
        SignetSDKInstance2.getInstance("APP_NTSY_HOSPITAL").getEnterpriseSealImage(caller, msspID, seal.getImageID());
        startCore();
        // The image is expected back as a PNG data URL string, not as raw bytes.
        assertTrue(await().getEnterpriseImage().startsWith("data:image/png;base64,iVBORw0KGgo"));

        String personal = register(server.addUser("钱一", "110101199508088888", "13100131000"), "135790");
        SignetSDKInstance2.getInstance("APP_NTSY_HOSPITAL").getEnterpriseSeal(caller, personal);
        startCore();
        assertEquals("非企业用户，无企业印章", await().getMsg());
    }

    /** The device list and device removal have no SignetSDKInstance2 call; they run through SignetCoreApi, as its calls do. */
    @Test
    public void deviceListShowsTheDeviceAndRemovingTakesItOff() throws Exception {
        String msspID = register(server.addUser("赵六", "110101198511113333", "13600136000"), "135790");

        // Request code 1065 is paired here with DeviceListFactory and 1066 with
        // DeleteDeviceFactory; the bundle carries the code and the msspID.
        BindDeviceListResult devices = (BindDeviceListResult) useCore(deviceBundle(1065, msspID), () -> DeviceListFactory.getInstance().createDeviceListResult());
        assertEquals("0x00000000", devices.getErrCode());
        assertEquals(1, devices.getList().size());
        assertEquals(Build.MODEL, devices.getList().get(0).getDeviceName());
        assertEquals("136****6000", devices.getMobile());

        Bundle remove = deviceBundle(1066, msspID);
        remove.putString("BUNDLE_KEY_DEVICE_ID", devices.getList().get(0).getId());
        assertEquals("0x00000000", useCore(remove, () -> DeleteDeviceFactory.getInstance().createDeleteDevice()).getErrCode());

        SignetBaseResult again = useCore(deviceBundle(1065, msspID), () -> DeviceListFactory.getInstance().createDeviceListResult());
        // After the only device is removed, listing again gives an error message instead of an
        // empty list.
        assertEquals("用户设备证书已注销", again.getErrMsg());
    }

    private Bundle deviceBundle(int reqCode, String msspID) {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_REQ_CODE", reqCode);
        bundle.putString("BUNDLE_KEY_MSSP_ID", msspID);
        return bundle;
    }

    /**
     * Runs one core call: the callback hands SignetCoreApi the bundle, and onSignetResult asks the
     * factory for the typed result. coreResults is local, so each call waits for its own result
     * only.
     */
    private SignetBaseResult useCore(Bundle bundle, Supplier<SignetBaseResult> factory) throws InterruptedException {
        List<SignetBaseResult> coreResults = new ArrayList<>();
        SignetCoreApi.useCoreFunc(new SignetBaseCallBack(caller) {
            @Override
            public Bundle getBundle() {
                return bundle;
            }

            @Override
            public void onSignetResult() {
                coreResults.add(factory.get());
            }
        });
        // useCoreFunc, like the SDK calls, only starts the core activity, so the activity is built
        // here.
        startCore();
        await(() -> !coreResults.isEmpty());
        return coreResults.get(0);
    }

    /** Signs the data in a new sign job, typing the PIN on the secure keyboard. */
    private ResultEntity signData(String msspID, byte[] data, String pin) throws Exception {
        startSignJob(msspID, data);
        return confirmPin(pin);
    }

    private ResultEntity confirmPin(String pin) throws Exception {
        // The keyboard popup appears asynchronously, so typing before it is showing would find no
        // window.
        await(() -> DialogUtil.keyBoardWindow != null && DialogUtil.keyBoardWindow.isShowing());
        typePin(DialogUtil.keyBoardWindow.getContentView(), pin);
        return await();
    }

    private void startSignJob(String msspID, byte[] data) {
        SignDataInfos info = new SignDataInfos();
        // The data is sent Base64-encoded under the fixed business id RX-001, which the sign
        // result echoes back.
        info.setData(Base64.getEncoder().encodeToString(data));
        info.setBusinessId("RX-001");
        List<SignDataInfos> infos = new ArrayList<>();
        infos.add(info);
        SignetSDKInstance2.getInstance("APP_NTSY_HOSPITAL").addsigndatajob(caller, msspID, "SM3withSM2", "CLEAR_DATA", "SIGN", "", infos);
        startCore();
    }

    /** Registers with the activation code; the user sets the PIN on the activation page. Returns the user id. */
    private String register(String activationCode, String pin) throws Exception {
        SignetSDKInstance2.getInstance("APP_NTSY_HOSPITAL").register(caller, activationCode);
        Activity core = startCore();
        // The WebView is the first child of the first child of the content frame.
        WebView page = (WebView) ((ViewGroup) ((ViewGroup) core.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Waits until the PIN-setting page has loaded, then calls the page's SignetWebReq bridge
        // object directly with the PIN, as the page's script would.
        await(() -> "file:///android_asset/MsspClient/active_pin.html".equals(shadowOf(page).getLastLoadedUrl()));
        ((SignetWebReqAdapter) shadowOf(page).getJavascriptInterface("SignetWebReq")).activeUser("{\"pinOne\":\"" + pin + "\",\"otp\":\"\"}");
        ResultEntity registered = await();
        assertEquals("0000", registered.getStatus());
        return registered.getMsspID();
    }

    private Activity startCore() {
        // Consumes the started intent, so each SDK call needs exactly one startCore.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(SignetCoreApiActivity.class, intent).setup().get();
    }

    /** Types on the secure keyboard's digit keys (ids follow KeyBoardConsts) and confirms. */
    private void typePin(View keyboard, String pin) {
        for (char c : pin.toCharArray()) {
            // Digit keys have consecutive ids starting at 805371905, in the order '1' to '9' and
            // then '0'. For example, '1' adds 0, '9' adds 8 and '0' adds 9.
            View key = keyboard.findViewById(805371905 + (c == '0' ? 9 : c - '1'));
            key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        keyboard.findViewById(805306373).performClick();
    }

    private ResultEntity await() throws InterruptedException {
        await(() -> !results.isEmpty());
        // Removing from the front means several results from one flow are read in the order they
        // arrived.
        return results.remove(0);
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        // Uses a 60 s deadline. Each round idles the main looper so posted work and broadcasts are
        // delivered, then sleeps 20 ms to let background threads move on.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
