/*
 * Checks the user's PIN with the server and stores a second copy of the PIN, encrypted with an
 * Android Keystore AES key, under the _FINGER_ properties. run encrypts the PIN with SymKeyUtil
 * for the request and makes sure a key exists via CalculateUtil.generateKey. It then encrypts the
 * PIN with AES/CBC, saves the IV and ciphertext under msspID, and posts to m2/checkpin with the
 * stored access token. A non-zero error code clears the saved IV and ciphertext; success sends
 * MSG_SET_FINGER_SUCCESS.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Handler;

import cn.org.bjca.mssp.clientalg.util.SymKeyUtil;
import cn.org.bjca.signet.component.core.bean.protocols.PinVerifyRequest;
import cn.org.bjca.signet.component.core.bean.protocols.PinVerifyResponse;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.CalculateUtil;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.StringUtil;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public class PinVerifyRunnable implements Runnable,CoreConstsInterface.ServInterfaceConst
{
    private Context context;
    private String pin;
    private String msspID;
    private Handler mainHandler;


    private PinVerifyRunnable()
    {
    }

    public PinVerifyRunnable(Context context, Handler mainHandler,String msspID,String pin)
    {
        super();
        this.context=context;
        this.mainHandler=mainHandler;
        this.msspID=msspID;
        this.pin=pin;
        DialogUtil.showProcessDialog(this.context);
    }


    @Override
    public void run()
    {
        try
        {
            // pinCipher is the only form of the PIN sent to the server; the keystore ciphertext
            // stays in the local database.
            String pinCipher=SymKeyUtil.encPin(this.pin);

            CalculateUtil.generateKey(mainHandler,msspID);
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // The key is looked up first under the per-user alias, then under the alias without
            // msspID.
            SecretKey key=(SecretKey)keyStore.getKey("mytestkey"+this.msspID, null);
            if(key==null)
            {
                key=(SecretKey)keyStore.getKey("mytestkey", null);
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // No IV is supplied, so the cipher generates one; it has to be stored because
            // decrypting the result needs the same IV.
            cipher.init(Cipher.ENCRYPT_MODE,key);
            byte[] iv=cipher.getIV();
            CoreDataBaseDao.getDaoInstance(this.context).updateInfo(msspID, "_FINGER_IV", StringUtil.base64Encode(iv));
            // pin.getBytes() uses the platform default charset, so decryption must decode with the
            // same charset.
            byte[] encryResult = cipher.doFinal(pin.getBytes());
            String finalResult=StringUtil.base64Encode(encryResult);
            CoreDataBaseDao.getDaoInstance(this.context).updateInfo(msspID,"_FINGER_ENC_RESULT",finalResult);

            PinVerifyRequest request=new PinVerifyRequest();
            request.setPin(pinCipher);
            String token=CoreDataBaseDao.getDaoInstance(this.context).getInfo(msspID,"_TOKEN");
            request.setAccessToken(token);
            request.setVersion("1.0");

            PinVerifyResponse response=HttpUtil.postRequest(this.context,"m2/checkpin",JsonUtil.object2Json(request), PinVerifyResponse.class);
            // Any errCode other than "0" blanks both stored values, so a rejected PIN leaves no
            // ciphertext behind, and the server's message is raised.
            if(!response.getErrCode().equalsIgnoreCase("0"))
            {
                CoreDataBaseDao.getDaoInstance(this.context).updateInfo(msspID,"_FINGER_ENC_RESULT","");
                CoreDataBaseDao.getDaoInstance(this.context).updateInfo(msspID,"_FINGER_IV","");
                throw new SignetApiException(response.getErrMsg());
            }

            AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_SET_FINGER_SUCCESS, null,this.mainHandler);
        }
        catch(Exception e)
        {
            // Every exception, including keystore and cipher failures, is reduced to its message
            // inside a new SignetApiException.
            AndroidUtil.handleException(new SignetApiException(e.getMessage()), this.mainHandler);
        }
    }

}
