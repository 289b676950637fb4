/*
 * Runs a fingerprint or face check that unlocks an AES value stored for one account, then reports
 * the outcome to the caller's Handler. There are two entry points. biometric uses the system
 * BiometricPrompt, and fingerprint uses FingerprintManager with the SDK's own check dialog. Both
 * read REQ_CODE from SignetResultFactory.resultMap. A disable request blanks the stored IV and
 * encrypted result, then posts MSG_SET_FINGER_SUCCESS. Any other request decrypts the stored
 * result after the user is verified and posts the text as MSG_USER_CONFIRM_SIGNDATA. The static
 * signal is shared by both paths, and lockout or no enrolled fingerprints falls back to the safe
 * keyboard dialog.
 */
package cn.org.bjca.signet.component.core.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.view.FingerCheckDialog;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * @Description: 指纹/face回调处理
 */
public class BiometricUtil {

    /**
     * Public so that other code can cancel a running check. Whichever method runs first creates
     * it, and the same instance is kept for later calls.
     */
    public static CancellationSignal signal ;

    public static void biometric(final Context context, final Handler mainHandler, final String msspID){

        // The prompt is built before the request code is read, so it is also built on the disable
        // path even though it is only shown on the decrypt path.
        BiometricPrompt bp = new BiometricPrompt.Builder(context).
                setTitle("验证指纹").
                setDescription("使用指纹来验证身份").
                setNegativeButton("取消", context.getMainExecutor(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping the negative button is reported to mainHandler the same way as
                        // any non-lockout authentication error.
                        AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_USER_CANCEL,null,mainHandler);
                    }
                }).build();

        if(signal == null){
            signal = new CancellationSignal();
        }

        // A missing REQ_CODE entry becomes the text "null", and parseInt then throws a
        // NumberFormatException. This line is outside the try, so that exception reaches the
        // caller rather than mainHandler.
        int reqCode = Integer.parseInt(String.valueOf (SignetResultFactory.resultMap.get("REQ_CODE")));

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore provider takes no input stream or password, so load(null) only
            // opens it.
            keyStore.load(null);
            // The alias specific to msspID is tried first, with the shared "mytestkey" alias as
            // fallback. If both are absent, key2 stays null and cipher.init below throws, which
            // the outer catch reports.
            final SecretKey key = (SecretKey) keyStore.getKey("mytestkey"+msspID, null);
            SecretKey key2 = key;
            if(key2 == null){
                key2 = (SecretKey) keyStore.getKey("mytestkey", null);
            }

            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // Initialising in encrypt mode needs a usable key, so a disable request without a key
            // fails here before any stored data is cleared.
            if(reqCode == CoreConstsInterface.RequestCodeConsts.REQ_DISABLE_FINGER){
                cipher.init(Cipher.ENCRYPT_MODE, key2);
                try{
                    // A database failure is reported through handleException, but execution still
                    // continues to the success message below.
                    CoreDataBaseDao.getDaoInstance(context).updateInfo(msspID,"_FINGER_IV","");
                    CoreDataBaseDao.getDaoInstance(context).updateInfo(msspID,"_FINGER_ENC_RESULT","");
                }catch(SignetApiException exp){
                    AndroidUtil.handleException(exp,mainHandler);
                }
                AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_SET_FINGER_SUCCESS,null,mainHandler);
            }else{
                // The IV is read back from the account's "_FINGER_IV" entry as Base64. An IV of
                // the wrong length for CBC makes cipher.init throw, and the outer catch handles
                // it.
                byte[] iv = StringUtil.base64Decode(CoreDataBaseDao.getDaoInstance(context).getInfo(msspID, "_FINGER_IV"));
                IvParameterSpec param = new IvParameterSpec(iv);
                cipher.init(Cipher.DECRYPT_MODE, key2,param);
                // The prompt authenticates this decrypt-mode cipher, and the same cipher is then
                // used in onAuthenticationSucceeded.
                BiometricPrompt.CryptoObject object = new BiometricPrompt.CryptoObject(cipher);
                FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                // With no enrolled fingerprints, the safe keyboard dialog is shown instead. A null
                // manager skips this check and goes straight to the prompt.
                if(fingerprintManager!=null && !fingerprintManager.hasEnrolledFingerprints()){
                    DialogUtil.showSafeKeyBoard(context,mainHandler);
                }else{
                    bp.authenticate(object,signal,context.getMainExecutor(),new BiometricPrompt.AuthenticationCallback(){
                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            // Only lockout switches to the keyboard. Every other error,
                            // cancellation included, is posted as MSG_USER_CANCEL.
                            if(errorCode == BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT){//指纹锁定
                                DialogUtil.showSafeKeyBoard(context,mainHandler);
                            }else{
                                AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_USER_CANCEL,null,mainHandler);
                            }
                        }

                        @Override
                        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                            Toast.makeText(context, helpString, Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                            byte[] fp_result = null;
                            try{
                                // The stored ciphertext is decrypted with the authenticated
                                // cipher. At the next message the resulting bytes become a String
                                // in the platform default charset.
                                fp_result = cipher.doFinal(StringUtil.base64Decode(CoreDataBaseDao.getDaoInstance(context).getInfo(msspID,"_FINGER_ENC_RESULT")));
                            }catch(Exception exp){
                                // Returning here ensures that no confirm message follows a failed
                                // decryption.
                                AndroidUtil.handleException(new SignetApiException(exp.getMessage()),mainHandler);
                                return;
                            }
                            AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_USER_CONFIRM_SIGNDATA,new String (fp_result),mainHandler);
                        }

                        // A single rejected attempt triggers nothing here, and the prompt keeps
                        // listening until it succeeds or errors.
                        @Override
                        public void onAuthenticationFailed() {

                        }

                    });
                }
            }

        } catch (Exception e) {
            // Keystore, cipher and database exceptions are all wrapped as SignetApiException
            // carrying only the original message.
            AndroidUtil.handleException(new SignetApiException(e.getMessage()),mainHandler);
        }

    }

    /**
     * Follows the same key lookup and request branching as biometric. The differences are that
     * FingerprintManager drives the check and a FingerCheckDialog plus a local Handler show
     * progress.
     */
    public static void fingerprint(final Context context,final Handler mainHandler, final String msspID){

        final FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if(signal == null){
            signal = new CancellationSignal();
        }

        int reqCode = Integer.parseInt(String.valueOf (SignetResultFactory.resultMap.get("REQ_CODE")));

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            final SecretKey key = (SecretKey) keyStore.getKey("mytestkey"+msspID, null);
            SecretKey key2 = key;
            if(key2 == null){
                key2 = (SecretKey) keyStore.getKey("mytestkey", null);
            }

            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");


            if(reqCode == CoreConstsInterface.RequestCodeConsts.REQ_DISABLE_FINGER){
                cipher.init(Cipher.ENCRYPT_MODE, key2);
                try{
                    CoreDataBaseDao.getDaoInstance(context).updateInfo(msspID,"_FINGER_IV","");
                    CoreDataBaseDao.getDaoInstance(context).updateInfo(msspID,"_FINGER_ENC_RESULT","");
                }catch(SignetApiException exp){
                    AndroidUtil.handleException(exp,mainHandler);
                }
                AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_SET_FINGER_SUCCESS,null,mainHandler);
            }else{
                byte[] iv = StringUtil.base64Decode(CoreDataBaseDao.getDaoInstance(context).getInfo(msspID,"_FINGER_IV"));
                IvParameterSpec param = new IvParameterSpec(iv);
                cipher.init(Cipher.DECRYPT_MODE, key2,param);

                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                if(reqCode == CoreConstsInterface.RequestCodeConsts.REQ_DISABLE_FINGER){
                    try{
                        CoreDataBaseDao.getDaoInstance(context).updateInfo(msspID,"_FINGER_IV","");
                        CoreDataBaseDao.getDaoInstance(context).updateInfo(msspID,"_FINGER_ENC_RESULT","");
                    }catch(SignetApiException exp){
                        AndroidUtil.handleException(exp,mainHandler);
                    }
                    AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_SET_FINGER_SUCCESS,null,mainHandler);
                }else if(!fingerprintManager.hasEnrolledFingerprints()){
                    DialogUtil.showSafeKeyBoard(context,mainHandler);
                }else{
                    final FingerCheckDialog.Builder builder=new FingerCheckDialog.Builder(context,mainHandler);
                    // fingerDialog is the instance that fingerHandler and the error callback
                    // dismiss.
                    FingerCheckDialog fingerDialog = builder.create();
                    DialogUtil.showFingerCheckDlg(context,builder);

                    // Created without an explicit Looper, this handler binds to the calling
                    // thread's looper, so this method needs a thread with one. Its codes are: -1
                    // for lockout, 0 for a single failed attempt, and 1 for success.
                    final Handler fingerHandler = new Handler(){

                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case -1: //锁定
                                    // isBackPress is cleared before each dismiss done by code on
                                    // this path, at lockout, success and error.
                                    FingerCheckDialog.isBackPress = false;
                                    fingerDialog.dismiss();
                                    DialogUtil.showSafeKeyBoard(context,mainHandler);
                                    break;
                                case 0: //单次错误
                                    // The check keeps running after a single mismatch, and only
                                    // the failure dialog is shown.
                                    DialogUtil.showFingerCheckFailDlg(context,builder);
                                    break;
                                case 1: //成功返回
                                    FingerCheckDialog.isBackPress = false;
                                    fingerDialog.dismiss();
                                    break;
                                default:
                                    break;

                            }
                        }
                    };

                    // Flags are 0. Passing fingerHandler makes the callbacks arrive on its looper,
                    // so they can touch the dialog directly.
                    fingerprintManager.authenticate(cryptoObject,
                            signal,0,new FingerprintManager.AuthenticationCallback(){
                                /**
                                 * Called when an unrecoverable error has been encountered and the operation is complete.
                                 * No further callbacks will be made on this object.
                                 * @param errorCode an integer identifying the error message
                                 * @param errString
                                 */
                                @Override
                                public void onAuthenticationError(int errorCode, CharSequence errString) {
                                    // Lockout is routed through fingerHandler as -1, so the dialog
                                    // is closed before the keyboard opens.
                                    if(errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT){//指纹锁定
                                        Message msg = new Message();
                                        msg.what=-1;
                                        fingerHandler.sendMessage(msg);
                                    }else{
                                        // Any other error closes the dialog at once and reports
                                        // MSG_USER_CANCEL.
                                        FingerCheckDialog.isBackPress = false;
                                        fingerDialog.dismiss();
                                        AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_USER_CANCEL,null,mainHandler);
                                    }
                                }

                                @Override
                                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                                    Toast.makeText(context, helpString, Toast.LENGTH_SHORT).show();
                                }
                                @Override
                                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult
                                                                              result) {
                                    // Message 1 is queued first so that the dialog closes whether
                                    // or not the decryption below succeeds.
                                    Message msg=new Message();
                                    msg.what = 1;
                                    fingerHandler.sendMessage(msg);
                                    byte[] fp_result = null;
                                    try{
                                        // This decrypts as biometric does. A failure is reported
                                        // and returns before MSG_USER_CONFIRM_SIGNDATA is posted.
                                        fp_result = cipher.doFinal(StringUtil.base64Decode(CoreDataBaseDao.getDaoInstance(context).getInfo(msspID, "_FINGER_ENC_RESULT")));
                                    }catch(Exception exp){
                                        AndroidUtil.handleException(new SignetApiException(exp.getMessage()),mainHandler);
                                        return;
                                    }
                                    AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_USER_CONFIRM_SIGNDATA,new String (fp_result),mainHandler);
                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    // A mismatched finger is not terminal. Message 0 shows the
                                    // failure dialog while authentication continues.
                                    Message msg=new Message();
                                    msg.what = 0;
                                    fingerHandler.sendMessage(msg);
                                }
                            },fingerHandler);
                }
            }

        } catch (Exception e) {
            // As in biometric, setup failures go to mainHandler as SignetApiException.
            AndroidUtil.handleException(new SignetApiException(e.getMessage()),mainHandler);
        }

    }

}
