/*
 * Requests an enterprise's seal summary for one msspID. getBundle sends the id with a fixed
 * request code. When the flow ends, onSignetResult closes the progress dialog and delivers the
 * EnterpriseSealTotalInfo from EnterpriseSealTotalFactory to onEnterpriseSealTotal.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.os.Bundle;

import cn.org.bjca.signet.component.core.bean.results.EnterpriseSealTotalInfo;
import cn.org.bjca.signet.component.core.factory.EnterpriseSealTotalFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.DialogUtil;

/**
 * 获取企业印章汇总(名称及全部印章图片)回调类
 */
public abstract class EnterpriseSealTotalCallBack extends SignetBaseCallBack {

    /**
     * Same value for every instance; the request carries nothing else but msspID.
     */
    private int requestCode = CoreConstsInterface.RequestCodeConsts.RESQ_GET_ENTER_SEAL_TOTALINFO;
    private String msspID;

    public EnterpriseSealTotalCallBack(Context context, String msspID) {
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
        // Runs after the dialog is closed, so a slow subclass handler does not keep the progress
        // dialog on screen.
        onEnterpriseSealTotal(EnterpriseSealTotalFactory.getInstance().createEnterpriseTotalInfo());
    }

    public abstract void onEnterpriseSealTotal(EnterpriseSealTotalInfo result);
}
