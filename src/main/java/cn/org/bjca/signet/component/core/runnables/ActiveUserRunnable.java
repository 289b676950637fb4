/*
 * Activates the user and obtains certificates through two server calls, m2/useractive and then
 * m2/reqcert, and then stores the results locally. It reads the MSSP ID, app policy and token that
 * device activation left in shared storage and the database. The PIN comes either from the stored
 * generated PIN or from the JSON parameters. CalculateUtil runs over each COORDINATION cert policy
 * twice: first to build the activation parameters, then to build the P10 map from the activation
 * result. Returned certificates are written to the database under the MSSP ID and MSG_CERT_FINISH
 * goes to mainHandler; any exception ends in AndroidUtil.handleException.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Handler;

import cn.org.bjca.mssp.clientalg.util.SymKeyUtil;
import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.params.AppPolicy;
import cn.org.bjca.signet.component.core.bean.params.CertPolicy;
import cn.org.bjca.signet.component.core.bean.params.ParamActiveUser;
import cn.org.bjca.signet.component.core.bean.protocols.ActiveUserRequest;
import cn.org.bjca.signet.component.core.bean.protocols.ActiveUserResponse;
import cn.org.bjca.signet.component.core.bean.protocols.UserReqCertRequest;
import cn.org.bjca.signet.component.core.bean.protocols.UserReqCertResponse;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.CalculateUtil;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;
import cn.org.bjca.signet.component.core.utils.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Title: ActiveUserRunnable</p>
 * <p>Description: 用户激活</p>
 */
public class ActiveUserRunnable implements CoreConstsInterface.CertPolicyConst, CoreConstsInterface.ServInterfaceConst,
        Runnable {

    private Handler mainHandler;
    private Context context;
    /**
     * JSON text parsed into ParamActiveUser; inside run() a local map with the same name shadows
     * it after that parse.
     */
    private String params;

    private ActiveUserRunnable() {
    }

    /**
     * Opens the progress dialog on the caller's thread; run() itself closes it only on the
     * 0x80001012 path.
     */
    public ActiveUserRunnable(Context c, Handler h, String params) {
        this.context = c;
        this.mainHandler = h;
        this.params = params;

        DialogUtil.showProcessDialog(c);
    }

    @Override
    public void run() {
        try {
            ParamActiveUser paramActiveUser = JsonUtil.json2Object(params, ParamActiveUser.class);

            int intReqCode = Integer.parseInt(String.valueOf(SignetResultFactory.resultMap.get("REQ_CODE")));

            String pin;

            // For the two WITHPIN request codes the PIN is the stored PIN_GEN_CERT value;
            // otherwise it is pinOne from the parameters. For example, REQ_FINDBACK_CERT_WITHPIN
            // ignores pinOne entirely.
            if (intReqCode == CoreConstsInterface.RequestCodeConsts.REQ_REG_CORDINATE_WITHPIN || intReqCode == CoreConstsInterface.RequestCodeConsts.REQ_FINDBACK_CERT_WITHPIN) {
                pin = ShareStoreUtil.getInfo(context, "PIN_GEN_CERT");
            } else {
                pin = paramActiveUser.getPinOne();
            }
            String otp = paramActiveUser.getOtp();

            // Both values come from device activation, which stores CURRENT_MSSP_ID and writes
            // _TOKEN under that ID.
            String msspID = ShareStoreUtil.getInfo(context, "CURRENT_MSSP_ID");
            String strToken = CoreDataBaseDao.getDaoInstance(context).getInfo(msspID, "_TOKEN");

            // An empty PIN is sent as an empty encPin4Back rather than encrypted.
            String encPin = StringUtil.isEmpty(pin) ? "" : SymKeyUtil.encPin(pin);
            ActiveUserRequest request = new ActiveUserRequest();
            request.setAccessToken(strToken);
            request.setEncPin4Back(encPin);

            // From here on, params names this local map, not the JSON field; genParamsWithPolicy
            // fills it.
            HashMap<String, String> params = new HashMap<String, String>();

            AppPolicy policy = JsonUtil.json2Object(ShareStoreUtil.getInfo(context, "APP_POLICY"), AppPolicy.class);
            List<CertPolicy> policies = policy.getCertPolicys();

            // Only policies whose cert gen type is COORDINATION, ignoring case, take part; the
            // other policies are skipped in all three loops.
            for (CertPolicy cert : policies) {
                if (cert.getCertGenType().equalsIgnoreCase("COORDINATION")) {
                    CalculateUtil.genParamsWithPolicy(context, otp, pin, msspID, params, cert);
                }
            }
            request.setCertParams(params);
            final ActiveUserResponse response = HttpUtil.postRequest(context, "m2/useractive", JsonUtil.object2Json(request), ActiveUserResponse.class);

            // 0x80001012 is the one failure shown as a tip on the UI thread, which needs context
            // to be a SignetCoreApiActivity; this path returns without sending MSG_CERT_FINISH.
            if (response.getErrCode().equalsIgnoreCase("0x80001012")) {
                DialogUtil.closeProcessDialog();

                ((SignetCoreApiActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 在此可更新UI
                        DialogUtil.showTipMsg(context, response.getErrMsg(), mainHandler, DialogUtil.TipDialogType.TYPE_TIP);
                    }
                });
                return;
            } else if (!response.getErrCode().equalsIgnoreCase("0")) {
                throw new SignetApiException(response.getErrMsg());
            }

            HashMap<String, String> p10Map = new HashMap<String, String>();

            // Uses the same filter as the first loop, now turning the activation result into
            // entries of p10Map through genP10withPolicy.
            for (CertPolicy cert : policies) {
                if (cert.getCertGenType().equalsIgnoreCase("COORDINATION")) {
                    CalculateUtil.genP10withPolicy(context, msspID, pin, response.getUserActiveResult(), cert, p10Map);
                }
            }

            UserReqCertRequest request2 = new UserReqCertRequest();
            request2.setVersion("2.0");
            // The token is read from the database again rather than reusing strToken.
            request2.setAccessToken(CoreDataBaseDao.getDaoInstance(context).getInfo(msspID, "_TOKEN"));
            request2.setP10Map(p10Map);

            UserReqCertResponse response2 = HttpUtil.postRequest(context, "m2/reqcert", JsonUtil.object2Json(request2), UserReqCertResponse.class);

            if (!response2.getErrCode().equalsIgnoreCase("0")) {
                throw new SignetApiException(response2.getErrMsg());
            }

            Map<String, String> certs = response2.getCerts();

            // the user name is taken from the subject CN of the first certificate only
            boolean write = false;
            for (CertPolicy cp : policies) {
                if (cp.getCertGenType().equalsIgnoreCase("COORDINATION")) {
                    String field;

                    // The field follows algorithm and use. RSA with SIGN gives _RSA_SIGN_CERT and
                    // RSA with any other type gives _RSA_AUTH_CERT. Any non-RSA algorithm falls to
                    // the SM2 fields, so an SM2 AUTH policy lands in _SM2_AUTH_CERT.
                    if (cp.getAlgoPolicy().equalsIgnoreCase("RSA")) {
                        if (cp.getSignType().equalsIgnoreCase("SIGN")) {
                            field = "_RSA_SIGN_CERT";
                        } else {
                            field = "_RSA_AUTH_CERT";
                        }
                    } else {
                        if (cp.getSignType().equalsIgnoreCase("SIGN")) {
                            field = "_SM2_SIGN_CERT";
                        } else {
                            field = "_SM2_AUTH_CERT";
                        }
                    }
                    // Applies only to IDs starting with ENA_; setting write stops later policies
                    // from replacing the name.
                    if (msspID.startsWith("ENA_") && !write) {
                        HashMap<String, String> resultMap = new HashMap<String, String>();

                        CertificateFactory factory = CertificateFactory.getInstance("X.509");

                        InputStream inStream = new ByteArrayInputStream(StringUtil.base64Decode(certs.get(cp.getId())));

                        X509Certificate cert = (X509Certificate) factory.generateCertificate(inStream);

                        String principalName = cert.getSubjectDN().getName();

                        // The DN is split on commas and each part on equals signs, keeping the
                        // first two pieces. For example, "CN=Test,O=Demo" gives CN to Test and O
                        // to Demo. A part without = maps to an empty string, and any space after a
                        // comma stays in the key.
                        String[] subPrinName = principalName.split(",");

                        for (int i = 0; i < subPrinName.length; i++) {

                            String[] subPrinNameDetail = subPrinName[i].split("=");

                            if (subPrinNameDetail.length == 1) {
                                resultMap.put(subPrinNameDetail[0], "");
                            } else {
                                resultMap.put(subPrinNameDetail[0], subPrinNameDetail[1]);
                            }
                        }
                        // If no part has the exact key CN, resultMap.get returns null, and that
                        // null is what is written.
                        CoreDataBaseDao.getDaoInstance(context).updateInfo(msspID, "_USER_NAME", resultMap.get("CN"));
                        write = true;
                    }
                    // Each stored certificate also resets the two fingerprint fields for this ID
                    // to empty strings.
                    CoreDataBaseDao.getDaoInstance(context).updateInfo(msspID, field, certs.get(cp.getId()));
                    CoreDataBaseDao.getDaoInstance(context).updateInfo(msspID, "_FINGER_ENC_RESULT", "");
                    CoreDataBaseDao.getDaoInstance(context).updateInfo(msspID, "_FINGER_IV", "");
                }
            }

            // For these request codes the PIN used here is handed on through resultMap as
            // USER_PIN.
            if (intReqCode == CoreConstsInterface.RequestCodeConsts.REQ_SIGN_DATA ||
                    intReqCode == CoreConstsInterface.RequestCodeConsts.REQ_QR_SIGN_DATA ||
                    intReqCode == CoreConstsInterface.RequestCodeConsts.REQ_LOGIN ||
                    intReqCode == CoreConstsInterface.RequestCodeConsts.REQ_QR_LOGIN ||
                    intReqCode == CoreConstsInterface.RequestCodeConsts.RESQ_SIGN_DATA_BACK_PIN ||
                    intReqCode == CoreConstsInterface.RequestCodeConsts.RESQ_SIGN_DATA_WITH_PIN ||
                    intReqCode == CoreConstsInterface.RequestCodeConsts.REQ_ENABLE_FINGER ||
                    intReqCode == CoreConstsInterface.RequestCodeConsts.REQ_ADD_SIGN) {
                SignetResultFactory.resultMap.put("USER_PIN", pin);
            }

            CoreDataBaseDao.getDaoInstance(context).updateInfo(msspID, "_PRIVACY_READ_STATUS", "true");

            AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_CERT_FINISH, null, mainHandler);
        } catch (Exception e) {
            SignetApiException ex = new SignetApiException(e.getMessage());
            AndroidUtil.handleException(ex, mainHandler);
        }

    }
}
