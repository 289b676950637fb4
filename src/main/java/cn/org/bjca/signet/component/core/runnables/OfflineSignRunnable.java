/*
 * Signs data locally with a stored offline certificate, checks the signature against that
 * certificate's public key, and writes a JSON record of it to external storage. run reads the
 * algorithm, data type, data and certificate type from the bundle, picks a database property for
 * that algorithm and certificate type, parses the certificate with the MSSP provider, and derives
 * a Base64 digest. CertUtil.genOfflineSign produces the signature, which is verified with SM2 or
 * with raw RSA. The record is then saved, and the certificate and signature are placed in
 * SignetResultFactory.resultMap. Every failure becomes a SignetApiException passed to
 * AndroidUtil.handleException.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import cn.org.bjca.mssp.clientalg.util.ByteArrayUtil;
import cn.org.bjca.mssp.clientalg.util.CipherUtil;
import cn.org.bjca.mssp.clientalg.util.EncodeUtil;
import cn.org.bjca.mssp.clientalg.util.SEMSM2Util;
import cn.org.bjca.mssp.msspjce.jcajce.provider.asymmetric.util.SM2Util;
import cn.org.bjca.mssp.msspjce.jce.provider.MSSPProvider;
import cn.org.bjca.signet.component.core.bean.params.OfflineSignStoreBean;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.CertUtil;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;
import cn.org.bjca.signet.component.core.utils.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;

public class OfflineSignRunnable implements CoreConstsInterface.BundleConsts,CoreConstsInterface.CertPolicyConst,Runnable
{
    private Context context;
    private Handler mainHandler;
    private Bundle bundle;
    private String userPin;

    static {
        // Registers the MSSP provider once per class load;
        // CertificateFactory.getInstance("X509","MSSP") below depends on it being registered.
        Security.addProvider(new MSSPProvider());
    }


    private OfflineSignRunnable() {
    }

    public OfflineSignRunnable(Context context, Handler mainHandler,Bundle bundle, String userPin) {
        super();
        this.context = context;
        this.mainHandler = mainHandler;
        this.bundle=bundle;
        this.userPin=userPin;
        // The progress dialog is shown at construction, before run starts.
        DialogUtil.showProcessDialog(this.context);
    }

    @Override
    public void run() {

        try
        {
            String algoPolicy=bundle.getString("BUNDLE_KEY_ADD_SIGN_ALGO");
            String signDataType=bundle.getString("BUNDLE_KEY_ADD_SIGN_DATATYPE");
            String signData=bundle.getString("BUNDLE_KEY_OFFLINE_SIGN_TEXT");
            String signCertType=bundle.getString("BUNDLE_KEY_ADD_SIGN_TYPE");

            String propertyName="";
            String msspID=ShareStoreUtil.getInfo(this.context,"CURRENT_MSSP_ID");
            // algoPolicy is matched by substring, so a policy such as "SM3withSM2" selects SM2.
            // Any certificate type other than a case-insensitive "AUTH" selects the SIGN
            // certificate. A policy containing neither RSA nor SM2 leaves propertyName empty, and
            // the lookup uses that empty name.
            if(algoPolicy.contains("RSA"))
            {
                if(signCertType.equalsIgnoreCase("AUTH"))
                    propertyName="_RSA_OFFLINE_AUTH_CERT";
                else
                    propertyName="_RSA_OFFLINE_SIGN_CERT";
            }
            else if(algoPolicy.contains("SM2"))
            {
                if(signCertType.equalsIgnoreCase("AUTH"))
                    propertyName="_SM2_OFFLINE_AUTH_CERT";
                else
                    propertyName="_SM2_OFFLINE_SIGN_CERT";
            }
            String certStr=CoreDataBaseDao.getDaoInstance(this.context).getInfo(msspID, propertyName);
            // With no stored certificate, the operation ends with error code 0x14300001 before any
            // signing takes place.
            if(StringUtil.isEmpty(certStr))
                throw new SignetApiException("0x14300001","\u672c\u5730\u65e0\u8bc1\u4e66");

            Certificate cert=null;
            try
            {
                // The stored certificate is Base64 text and is decoded to bytes before parsing;
                // parse errors keep only their message.
                cert=CertificateFactory.getInstance("X509","MSSP").generateCertificate(new ByteArrayInputStream(StringUtil.base64Decode(certStr)));
            }
            catch (Exception e)
            {
                throw new SignetApiException(e.getMessage());
            }
            String digestStr="";
            // Data type "HASH" means signData already holds the Base64 digest and is used as is;
            // any other type hashes the UTF-8 bytes of signData.
            if(signDataType.equalsIgnoreCase("HASH"))
                digestStr=signData;
            else
            {
                try
                {
                    if(algoPolicy.contains("SM3"))
                    {
                        // For SM3 the digest is computed by SM2Util.SM3ForSignature over the data
                        // together with the certificate's public key point, so it matches the
                        // input SM2 verification expects.
                        byte[] sm3InByte=SM2Util.SM3ForSignature(signData.getBytes("utf-8"),SEMSM2Util.getPoint(cert.getPublicKey()));
                        digestStr=StringUtil.base64Encode(sm3InByte);
                    }
                    else
                        digestStr=StringUtil.base64Encode(CipherUtil.hash(algoPolicy.split("with")[0],signData.getBytes("utf-8")));
                }
                catch (Exception e)
                {
                    throw new SignetApiException(e.getMessage());
                }
            }
            String signature=null;
            try
            {
                // The random-key property name is derived from the certificate one, so
                // "_RSA_OFFLINE_SIGN_CERT" becomes "_RSA_OFFLINE_SIGN_RANDOM". Its algorithm tag
                // also picks the verification branch below.
                String randomKey=propertyName.replace("_CERT", "_RANDOM");
                signature = CertUtil.genOfflineSign(this.context,signData, algoPolicy, signCertType, userPin, msspID,randomKey);
                if(randomKey.contains("SM2"))
                {
                    // The SM2 signature is verified against the digest computed above, not against
                    // the raw data.
                    if(!SEMSM2Util.verify(cert.getPublicKey(), StringUtil.base64Decode(signature), StringUtil.base64Decode(digestStr)))
                        throw new SignetApiException("offlineSign SM2 verify signature error");
                }
                else if(randomKey.contains("RSA"))
                {
                    // The RSA check is done by hand. The signature integer is raised to 65537
                    // modulo the modulus and written as a byte array of the modulus length; a
                    // 2048-bit key gives (2048+7)/8 = 256 bytes. That array is compared with the
                    // PKCS#1 signature padding of the DigestInfo for the digest. The exponent is
                    // fixed at 65537 and is not read from the key.
                    BigInteger publicModulus=((RSAPublicKey)cert.getPublicKey()).getModulus();
                    if(!ByteArrayUtil.equalValue(EncodeUtil.bigInteger2ByteArray(EncodeUtil.byteArray2BigInteger(StringUtil.base64Decode(signature)).modPow(BigInteger.valueOf(65537L), publicModulus),(publicModulus.bitLength()+7)/8),
                            CertUtil.pkcs1EncodingForSign(CertUtil.packDigestInfo(algoPolicy.split("with")[0], StringUtil.base64Decode(digestStr)), publicModulus.bitLength())))
                        throw new SignetApiException("offlineSign RSA verify signature error");
                }
            }
            catch (Exception e)
            {
                throw new SignetApiException(e.getMessage());
            }

            // The record holds the algorithm, digest, signature, certificate and signing time in
            // milliseconds; the same time value names the file.
            OfflineSignStoreBean offlineSignData=new OfflineSignStoreBean();
            offlineSignData.setAlgoPolicy(algoPolicy);
            offlineSignData.setHash(digestStr);
            offlineSignData.setSignatrue(signature);
            offlineSignData.setSignCert(certStr);
            offlineSignData.setSignDate(new Date().getTime());

            String appid=ShareStoreUtil.getInfo(this.context, "APP_ID");
            String jsonStr= JsonUtil.object2Json(offlineSignData);

            // The path is the external storage root, then OFFLINE_SIGN_CACHE_FOLDER, the app ID,
            // the first nine characters of msspID, and the timestamp with ".txt". The folders must
            // already exist, because createNewFile does not create them; an IOException there
            // becomes a SignetApiException.
            File offlineFile=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+CoreConstsInterface.ServInterfaceConst.OFFLINE_SIGN_CACHE_FOLDER+"/"+appid+"/"+msspID.substring(0, 9)+"/"+offlineSignData.getSignDate()+".txt");
            FileOutputStream outputSteam = null;
            try
            {

                offlineFile.createNewFile();
                outputSteam = new FileOutputStream(offlineFile);
                outputSteam.write(jsonStr.getBytes("utf-8"));
            }
            catch (Exception e)
            {
                throw new SignetApiException(e.getMessage());
            }
            finally
            {
                // The stream is closed in finally whether or not the write succeeded; a close
                // failure is also reported as a SignetApiException.
                if(outputSteam != null)
                {
                    try {
                        outputSteam.close();
                    }
                    catch (Exception e)
                    {
                        throw new SignetApiException(e.getMessage());
                    }
                }
            }
            // Results are written to the shared map before the finish message is sent, so the
            // handler processing MSG_ACTIVITY_FINISH finds the certificate and signature.
            SignetResultFactory.putSuccessInfo();
            SignetResultFactory.resultMap.put("OFFLINE_CERT",certStr);
            SignetResultFactory.resultMap.put("OFFLINE_SIGNATURE", signature);
            AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_ACTIVITY_FINISH,null,this.mainHandler);

        }
        catch (SignetApiException e)
        {
            // Only SignetApiException is caught here; each inner step wraps its own exceptions so
            // that they reach this handler.
            AndroidUtil.handleException(e,this.mainHandler);
        }
    }
}
