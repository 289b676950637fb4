/*
 * Sets the user's signature image, either handwritten or from a picture. The type picks the
 * request code, and getBundle sends it with msspID. onSignetResult closes the dialog and passes
 * the SignImageResult from SetSignImageFactory to onSetSignImageResult.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.os.Bundle;

import cn.org.bjca.signet.component.core.bean.results.SignImageResult;
import cn.org.bjca.signet.component.core.enums.SetSignImgType;
import cn.org.bjca.signet.component.core.factory.SetSignImageFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.DialogUtil;

/**
 * 设置签名图片(手写或图片)回调类
 */
public abstract class SetSignImageCallBack extends SignetBaseCallBack {

    private int requestCode;
    private String msspID;

    public SetSignImageCallBack(Context context, String msspID, SetSignImgType signImgType) {
        super(context);
        this.msspID = msspID;
        // Only SET_HANDWRITING selects handwriting; PICTURE_HANDWRITING or null select the picture
        // code.
        this.requestCode = signImgType == SetSignImgType.SET_HANDWRITING ? CoreConstsInterface.RequestCodeConsts.REQ_SET_HANDWRITING : CoreConstsInterface.RequestCodeConsts.REQ_PICTURE_HANDWRITING;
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
        // The result carries signImageSrc along with the error fields.
        onSetSignImageResult(SetSignImageFactory.getInstance().createSetSignImageResult());
    }

    public abstract void onSetSignImageResult(SignImageResult signImageResult);
}
