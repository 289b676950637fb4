/*
 * Starts certificate registration. The constructor chosen sets the request code: QR-code
 * registration, activation code, anonymous registration by ID number and name, offline certificate
 * request, or coordinate registration with PIN. getBundle writes all five fields, with null for
 * any not set. For the offline request it also adds a one-item signing list. onSignetResult closes
 * the dialog and passes the RegResultFactory result to onRegisterResult.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.os.Bundle;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import cn.org.bjca.signet.component.core.bean.results.RegisterResult;
import cn.org.bjca.signet.component.core.enums.AlgoPolicy;
import cn.org.bjca.signet.component.core.enums.DataType;
import cn.org.bjca.signet.component.core.enums.RegisterType;
import cn.org.bjca.signet.component.core.enums.SignType;
import cn.org.bjca.signet.component.core.factory.RegResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.StringUtil;

import java.util.ArrayList;

/**
 * 注册(下载证书)回调类，构造参数决定请求类型
 */
public abstract class RegisterCallBack extends SignetBaseCallBack {

    /**
     * Compared in getBundle to decide whether the offline-certificate signing data is added.
     */
    private int requestCode;
    private String activeCode;
    private String msspID;
    private String idCardNumber;
    private String name;

    /**
     * 扫码注册
     */
    public RegisterCallBack(Context context) {
        super(context);
        this.requestCode = CoreConstsInterface.RequestCodeConsts.REQ_QR_REG;
    }

    /**
     * 激活码注册，activeCode 为业务系统下发的激活码内容
     */
    public RegisterCallBack(Context context, String activeCode) {
        super(context);
        this.activeCode = activeCode;
        // The activation code is sent as given under BUNDLE_KEY_ACTIVE_CODE, with no format check
        // here.
        this.requestCode = CoreConstsInterface.RequestCodeConsts.REQ_REG;
    }

    /**
     * 匿名用户注册
     */
    public RegisterCallBack(Context context, String idCardNumber, String name) {
        super(context);
        this.idCardNumber = idCardNumber;
        this.name = name;
        // Both values go out under the same USER_CARDNUMBER and USER_NAME keys that
        // FindBackUserCallBack uses.
        this.requestCode = CoreConstsInterface.RequestCodeConsts.REQ_ANONYMOUS_REG;
    }

    /**
     * 申请离线证书
     */
    public RegisterCallBack(String msspID, Context context) {
        // The parameter order (String, Context) is the reverse of the activation-code constructor.
        // That order alone tells the two single-string overloads apart, so swapping the arguments
        // silently selects the other flow.
        super(context);
        this.msspID = msspID;
        this.requestCode = CoreConstsInterface.RequestCodeConsts.RESQ_REQ_OFFLINE_CERT;
    }

    /**
     * 协同证书注册(带PIN)
     */
    public RegisterCallBack(Context context, String activeCode, RegisterType registerType) {
        super(context);
        this.activeCode = activeCode;
        // This overload differs from the activation-code one only by its third parameter, and it
        // uses its own request code.
        this.requestCode = CoreConstsInterface.RequestCodeConsts.REQ_REG_CORDINATE_WITHPIN;
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_REQ_CODE", requestCode);
        bundle.putString("BUNDLE_KEY_ACTIVE_CODE", activeCode);
        bundle.putString("BUNDLE_KEY_MSSP_ID", msspID);
        bundle.putString("BUNDLE_KEY_USER_CARDNUMBER", idCardNumber);
        bundle.putString("BUNDLE_KEY_USER_NAME", name);
        // Only the msspID constructor sets this code, so other registrations never carry
        // SIGN_DATA_LIST.
        if (requestCode == CoreConstsInterface.RequestCodeConsts.RESQ_REQ_OFFLINE_CERT) {
            // 申请离线证书前先以在线签名证书签署一条授权数据，作为申请凭据
            SignDataInfos authData = new SignDataInfos();
            // The plain text is "reqlocalcert:" followed by msspID, e.g. "reqlocalcert:u1" for
            // msspID "u1". Its bytes are then base64-encoded. A null msspID becomes the text
            // "reqlocalcert:null".
            authData.setData(StringUtil.base64Encode(("reqlocalcert:" + msspID).getBytes()));
            ArrayList<SignDataInfos> list = new ArrayList<SignDataInfos>();
            list.add(authData);
            bundle.putSerializable("SIGN_DATA_LIST", list);
            // The algorithm, type and data type are fixed, not taken from the caller. CLEAR_DATA
            // matches the data above, which is the encoded original text and not a digest.
            bundle.putString("BUNDLE_KEY_ADD_SIGN_ALGO", AlgoPolicy.SM3withSM2.toString());
            bundle.putString("BUNDLE_KEY_ADD_SIGN_TYPE", SignType.SIGN.toString());
            bundle.putString("BUNDLE_KEY_ADD_SIGN_DATATYPE", DataType.CLEAR_DATA.toString());
            bundle.putString("BUNDLE_KEY_ADD_MEMO", "reqlocalcert");
        }
        return bundle;
    }

    @Override
    public void onSignetResult() {
        DialogUtil.closeProcessDialog();
        onRegisterResult(RegResultFactory.getInstance().createRegResult());
    }

    public abstract void onRegisterResult(RegisterResult registerResult);
}
