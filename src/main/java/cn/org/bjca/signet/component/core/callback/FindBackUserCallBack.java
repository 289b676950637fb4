/*
 * Starts the recovery of a user or enterprise certificate. The constructor chosen decides what is
 * sent: the first takes an msspID and an enum card type, the second a name and a string card type,
 * and the third only a find-back type for entry inside the component. The first two share one
 * request code and the third has its own. getBundle writes all fields under fixed keys, including
 * the unset ones as null. onSignetResult closes the dialog and passes the FindBackUserFactory
 * result to onFindBackResult.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.os.Bundle;

import cn.org.bjca.signet.component.core.bean.results.FindBackUserResult;
import cn.org.bjca.signet.component.core.enums.FindBackType;
import cn.org.bjca.signet.component.core.enums.IdCardType;
import cn.org.bjca.signet.component.core.factory.FindBackUserFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.DialogUtil;

/**
 * 找回用户(重新下载证书)回调类
 */
public abstract class FindBackUserCallBack extends SignetBaseCallBack {

    /**
     * Not initialised at declaration; each constructor sets it as its last step.
     */
    private int requestCode;
    private String msspID;
    private String name;
    private String idCard;
    private String idCardType;
    private String findBackType;

    /**
     * 按用户标识与证件找回个人用户
     */
    public FindBackUserCallBack(Context context, String msspID, String idCard, IdCardType idCardType) {
        super(context);
        this.msspID = msspID;
        this.idCard = idCard;
        // toString gives the enum constant's name, e.g. IdCardType.SF becomes "SF". A null
        // idCardType throws NullPointerException here.
        this.idCardType = idCardType.toString();
        this.requestCode = CoreConstsInterface.RequestCodeConsts.REQ_FINDBACK_CERT;
    }

    /**
     * 按名称与证件找回企业
     */
    public FindBackUserCallBack(Context context, String name, String idCard, String idCardType) {
        super(context);
        this.name = name;
        this.idCard = idCard;
        // The string is stored as given, with no check that it matches an IdCardType name.
        this.idCardType = idCardType;
        this.requestCode = CoreConstsInterface.RequestCodeConsts.REQ_FINDBACK_CERT;
    }

    /**
     * 在组件页面中输入信息找回
     */
    public FindBackUserCallBack(Context context, FindBackType findBackType) {
        super(context);
        // A null findBackType throws NullPointerException here. The result is "FINDBACK_USER" or
        // "FINDBACK_ENTERPRISE".
        this.findBackType = findBackType.toString();
        this.requestCode = CoreConstsInterface.RequestCodeConsts.REQ_FINDBAK_BY_SIGNET;
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_REQ_CODE", requestCode);
        bundle.putString("BUNDLE_KEY_MSSP_ID", msspID);
        // name is non-null only after the name-and-card constructor, so USER_NAME and ENTER_ORG
        // then carry the same value.
        bundle.putString("BUNDLE_KEY_USER_NAME", name);
        bundle.putString("BUNDLE_KEY_USER_CARDNUMBER", idCard);
        bundle.putString("BUNDLE_KEY_CARD_TYPE", idCardType);
        // 企业找回时以企业名称作为组织机构
        if (name != null) {
            bundle.putString("BUNDLE_KEY_ENTER_ORG", name);
        }
        // Null for the first two constructors. The name, msspID and card fields are null for the
        // third, but are still written.
        bundle.putString("BUNDLE_KEY_FINDBACK_BY_SIGNET", findBackType);
        return bundle;
    }

    @Override
    public void onSignetResult() {
        DialogUtil.closeProcessDialog();
        onFindBackResult(FindBackUserFactory.getInstance().createFindBackUserResult());
    }

    public abstract void onFindBackResult(FindBackUserResult findBackResult);
}
