/*
 * Requests a document's information from the signing component. The caller subclasses it and
 * passes msspID and docuID. getBundle packs those two values with a fixed request code. When the
 * flow ends, onSignetResult closes the progress dialog and hands the DocuInfoResult built by
 * DocuInfoFactory to onGetDocuInfo.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.os.Bundle;

import cn.org.bjca.signet.component.core.bean.results.DocuInfoResult;
import cn.org.bjca.signet.component.core.factory.DocuInfoFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.DialogUtil;

/**
 * 获取文档信息回调类
 */
public abstract class DocuInfoCallBack extends SignetBaseCallBack {

    /**
     * Set once at field initialisation and never changed, so every instance sends the same code
     * under BUNDLE_KEY_REQ_CODE.
     */
    private int requestCode = CoreConstsInterface.RequestCodeConsts.RESQ_GET_DOCU_INFO;
    private String msspID;
    private String docuID;

    public DocuInfoCallBack(Context context, String msspID, String docuID) {
        super(context);
        this.msspID = msspID;
        this.docuID = docuID;
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_REQ_CODE", requestCode);
        bundle.putString("BUNDLE_KEY_MSSP_ID", msspID);
        bundle.putString("BUNDLE_KEY_DOCU_ID", docuID);
        return bundle;
    }

    @Override
    public void onSignetResult() {
        DialogUtil.closeProcessDialog();
        // The dialog is closed first, so the subclass callback always runs with the progress
        // dialog already gone, even if it throws.
        onGetDocuInfo(DocuInfoFactory.getInstance().createDocuInfoResult());
    }

    public abstract void onGetDocuInfo(DocuInfoResult result);
}
