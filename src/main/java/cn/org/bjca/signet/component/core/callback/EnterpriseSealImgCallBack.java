/*
 * Fetches one enterprise seal image, identified by msspID and imageID. getBundle writes both ids
 * with a fixed request code. When the flow ends, onSignetResult closes the progress dialog and
 * passes the EnterpriseSealImg from EnterpriseSealImgFactory to onGetEnterpriseSealImgResult.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.os.Bundle;

import cn.org.bjca.signet.component.core.bean.results.EnterpriseSealImg;
import cn.org.bjca.signet.component.core.factory.EnterpriseSealImgFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.DialogUtil;

/**
 * 获取企业印章图片回调类
 */
public abstract class EnterpriseSealImgCallBack extends SignetBaseCallBack {

    /**
     * Fixed request code shared by every instance of this callback.
     */
    private int requestCode = CoreConstsInterface.RequestCodeConsts.RESQ_GET_ENTER_SEl_IMAGECODE;
    private String msspID;
    private String imageID;

    public EnterpriseSealImgCallBack(Context context, String msspID, String imageID) {
        super(context);
        this.msspID = msspID;
        this.imageID = imageID;
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_REQ_CODE", requestCode);
        bundle.putString("BUNDLE_KEY_MSSP_ID", msspID);
        // Written even when imageID is null; Bundle stores the null value, and a reader then gets
        // null for this key.
        bundle.putString("BUNDLE_KEY_IMAGEID", imageID);
        return bundle;
    }

    @Override
    public void onSignetResult() {
        DialogUtil.closeProcessDialog();
        onGetEnterpriseSealImgResult(EnterpriseSealImgFactory.getInstance().createEnterpriseSealImgResult());
    }

    public abstract void onGetEnterpriseSealImgResult(EnterpriseSealImg result);
}
