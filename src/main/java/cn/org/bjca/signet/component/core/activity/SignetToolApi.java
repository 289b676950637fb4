/*
 * Synchronous helpers that read or change locally stored certificates and user data and return
 * result objects instead of throwing. Each method fills a result and marks it through success or
 * fail, so callers check the error code; a SignetApiException from the database layer supplies its
 * own code and message. CERT_FIELDS links each online CertType name to its stored field and is
 * shared by clearCert and getUserCert.
 */
package cn.org.bjca.signet.component.core.activity;

import android.content.Context;

import cn.org.bjca.mssp.msspjce.jce.provider.MSSPProvider;
import cn.org.bjca.signet.component.core.bean.results.AnalyzeCertResult;
import cn.org.bjca.signet.component.core.bean.results.GetCertResult;
import cn.org.bjca.signet.component.core.bean.results.GetDeviceIdResult;
import cn.org.bjca.signet.component.core.bean.results.GetUserListResult;
import cn.org.bjca.signet.component.core.bean.results.SignImageResult;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.enums.CertType;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.StringUtil;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * 同步工具接口：证书解析、清除证书、本地用户与证书、设备标识、签名图片
 */
public class SignetToolApi {

    /**
     * Pairs of a CertType constant name and its stored field key. Every first entry must name an
     * existing enum constant, or CertType.valueOf throws.
     */
    private static final String[][] CERT_FIELDS = {
            {"RSA_SIGN_CERT", "_RSA_SIGN_CERT"}, {"RSA_AUTH_CERT", "_RSA_AUTH_CERT"},
            {"SM2_SIGN_CERT", "_SM2_SIGN_CERT"}, {"SM2_AUTH_CERT", "_SM2_AUTH_CERT"}};
    /**
     * Fields blanked when all offline certificates are cleared: the four offline certificates and
     * their matching random values.
     */
    private static final String[] OFFLINE_FIELDS = {"_RSA_OFFLINE_SIGN_CERT", "_RSA_OFFLINE_AUTH_CERT", "_SM2_OFFLINE_SIGN_CERT",
            "_SM2_OFFLINE_AUTH_CERT", "_RSA_OFFLINE_SIGN_RANDOM", "_RSA_OFFLINE_AUTH_RANDOM", "_SM2_OFFLINE_SIGN_RANDOM", "_SM2_OFFLINE_AUTH_RANDOM"};

    /**
     * Sets the shared success code and message and returns the same object, so callers can return
     * in one expression.
     */
    private static <T extends SignetBaseResult> T success(T result) {
        result.setErrCode("0x00000000");
        result.setErrMsg("成功");
        return result;
    }

    private static <T extends SignetBaseResult> T fail(T result, String code, String msg) {
        result.setErrCode(code);
        result.setErrMsg(msg);
        return result;
    }

    /**
     * Decodes base64 DER and parses it with the MSSP provider. Any failure, including bad base64,
     * gives code 0x12100000 with the exception message appended.
     */
    public static AnalyzeCertResult analyzeCert(String base64Cert) {
        AnalyzeCertResult result = new AnalyzeCertResult();
        try {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509", new MSSPProvider())
                    .generateCertificate(new ByteArrayInputStream(StringUtil.base64Decode(base64Cert)));
            // Dates are formatted in the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            HashMap<String, String> info = new HashMap<String, String>();
            info.put("subject", cert.getSubjectX500Principal().getName());
            info.put("issuer", cert.getIssuerX500Principal().getName());
            // The serial number is written as lowercase hex, so 255 becomes ff.
            info.put("serialNumber", cert.getSerialNumber().toString(16));
            info.put("notBefore", format.format(cert.getNotBefore()));
            info.put("notAfter", format.format(cert.getNotAfter()));
            info.put("sigAlgName", cert.getSigAlgName());
            // Each subject part is also stored under its attribute name, so CN=user,O=org adds CN
            // and O keys next to subject. A repeated attribute, such as two OU parts, keeps the
            // last value.
            for (String part : cert.getSubjectX500Principal().getName().split(",")) {
                String[] kv = part.split("=", 2);
                // Parts without '=' are skipped, and the limit of 2 keeps any further '=' inside
                // the value.
                if (kv.length == 2) {
                    info.put(kv[0].trim(), kv[1].trim());
                }
            }
            result.setInfoMap(info);
            return success(result);
        } catch (Exception e) {
            return fail(result, "0x12100000", "参数异常 : " + e.getMessage());
        }
    }

    /**
     * The user must appear in the local user list; otherwise the no-certificate code is returned
     * and nothing changes.
     */
    public static SignetBaseResult clearCert(Context context, String msspID, CertType certType) {
        SignetBaseResult result = new SignetBaseResult();
        try {
            CoreDataBaseDao dao = CoreDataBaseDao.getDaoInstance(context);
            if (!dao.getUserList(context).containsKey(msspID)) {
                return fail(result, "0x14300001", "本地无证书");
            }
            // ALL_OFFLINE_CERT blanks every offline field but keeps the user record.
            if (certType == CertType.ALL_OFFLINE_CERT) {
                for (String field : OFFLINE_FIELDS) {
                    dao.updateInfo(msspID, field, "");
                }
            } else {
                // A type listed in CERT_FIELDS blanks only that certificate; any other type, such
                // as ALL_CERT, deletes the whole user record.
                boolean single = false;
                for (String[] field : CERT_FIELDS) {
                    if (CertType.valueOf(field[0]) == certType) {
                        dao.updateInfo(msspID, field[1], "");
                        single = true;
                    }
                }
                if (!single) {
                    dao.delete(msspID);
                }
            }
            return success(result);
        } catch (SignetApiException e) {
            return fail(result, e.getSignetExceptionCode(), e.getMessage());
        }
    }

    public static GetUserListResult getUserList(Context context) {
        GetUserListResult result = new GetUserListResult();
        try {
            result.setUserListMap(CoreDataBaseDao.getDaoInstance(context).getUserList(context));
            return success(result);
        } catch (SignetApiException e) {
            return fail(result, e.getSignetExceptionCode(), e.getMessage());
        }
    }

    /**
     * ALL_CERT 返回全部在线证书，否则只返回指定类型
     */
    public static GetCertResult getUserCert(Context context, String msspID, CertType certType) {
        GetCertResult result = new GetCertResult();
        try {
            HashMap<CertType, String> certs = new HashMap<CertType, String>();
            for (String[] field : CERT_FIELDS) {
                CertType type = CertType.valueOf(field[0]);
                String cert = CoreDataBaseDao.getDaoInstance(context).getInfo(msspID, field[1]);
                // Empty stored values are skipped, so a user holding only SM2 certificates who
                // asks for ALL_CERT gets just the SM2 entries.
                if ((certType == CertType.ALL_CERT || certType == type) && !StringUtil.isEmpty(cert)) {
                    certs.put(type, cert);
                }
            }
            // No matching non-empty certificate yields the no-certificate code instead of an empty
            // map.
            if (certs.isEmpty()) {
                return fail(result, "0x14300001", "本地无证书");
            }
            result.setUserCertMap(certs);
            return success(result);
        } catch (SignetApiException e) {
            return fail(result, e.getSignetExceptionCode(), e.getMessage());
        }
    }

    public static GetDeviceIdResult getDeviceId(Context context) {
        GetDeviceIdResult result = new GetDeviceIdResult();
        // The device id is the imei of the device info, and the result is reported as success
        // whatever that value is.
        result.setDeviceId(AndroidUtil.getDeviceInfo(context).getImei());
        return success(result);
    }

    public static SignImageResult getSignImage(Context context, String msspID) {
        SignImageResult result = new SignImageResult();
        try {
            // The stored _HANDWRITE_IMG value is returned as is, and success is reported even when
            // it is empty.
            result.setSignImageSrc(CoreDataBaseDao.getDaoInstance(context).getInfo(msspID, "_HANDWRITE_IMG"));
            return success(result);
        } catch (SignetApiException e) {
            return fail(result, e.getSignetExceptionCode(), e.getMessage());
        }
    }
}
