/*
 * Requests the list of enterprise seals for one msspID. getBundle sends that id with a fixed
 * request code. When the flow ends, onSignetResult closes the progress dialog and passes the
 * EnterpriseSealBaseInfo built by EnterpriseSealBaseFactory to onGetEnterpriseSealBase.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.os.Bundle;

import cn.org.bjca.signet.component.core.bean.results.EnterpriseSealBaseInfo;
import cn.org.bjca.signet.component.core.factory.EnterpriseSealBaseFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.DialogUtil;

/**
 * 获取企业印章列表回调类
 */
public abstract class EnterpriseSealBaseCallBack extends SignetBaseCallBack {

    /**
     * Constant for all instances; only msspID varies between requests.
     */
    private int requestCode = CoreConstsInterface.RequestCodeConsts.RESQ_GET_ENTER_SEAL_BASEINFO;
    private String msspID;

    public EnterpriseSealBaseCallBack(Context context, String msspID) {
        super(context);
        this.msspID = msspID;
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_REQ_CODE", requestCode);
        bundle.putString("BUNDLE_KEY_MSSP_ID", msspID);
        return bundle;
    }

    @Override
    public void onSignetResult() {
        DialogUtil.closeProcessDialog();
        // The factory result is built only after the dialog is closed; the subclass receives it
        // directly, with no null check here.
        onGetEnterpriseSealBase(EnterpriseSealBaseFactory.getInstance().createEnterpriseSealBaseResult());
    }

    public abstract void onGetEnterpriseSealBase(EnterpriseSealBaseInfo result);
}
