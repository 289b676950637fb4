/*
 * Starts one of five signing flows, chosen by the constructor: QR-code signing, signing a job by
 * id, signing a document with an image, offline signing of given text, or adding a job with caller
 * data and signing it. Each constructor sets only its own fields plus a request code. getBundle
 * writes every field under fixed keys, with null for those not set. When the flow ends,
 * onSignetResult closes the dialog and passes the SignDataResultFactory result to
 * onSignDataResult.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.os.Bundle;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import cn.org.bjca.signet.component.core.bean.results.SignDataResult;
import cn.org.bjca.signet.component.core.enums.AlgoPolicy;
import cn.org.bjca.signet.component.core.enums.DataType;
import cn.org.bjca.signet.component.core.enums.SignType;
import cn.org.bjca.signet.component.core.factory.SignDataResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 签名回调类，构造参数决定请求类型
 */
public abstract class SignDataCallBack extends SignetBaseCallBack {

    /**
     * Set last in every constructor; it is the only thing that tells the component which of the
     * five flows to run.
     */
    private int requestCode;
    private String msspID;
    /**
     * Holds a job id, a document id or the caller's job id, depending on the constructor.
     */
    private String signId;
    private String docuImage;
    private AlgoPolicy algoPolicy;
    private DataType dataType;
    private SignType signType;
    private String offlineText;
    private List<SignDataInfos> signDataInfos;

    /**
     * 扫码签名
     */
    public SignDataCallBack(Context context, String msspID) {
        super(context);
        this.msspID = msspID;
        this.requestCode = CoreConstsInterface.RequestCodeConsts.REQ_QR_SIGN_DATA;
    }

    /**
     * 按签名任务ID签名(DOCU_开头为文档)
     */
    public SignDataCallBack(Context context, String msspID, String signId) {
        super(context);
        this.msspID = msspID;
        this.signId = signId;
        this.requestCode = CoreConstsInterface.RequestCodeConsts.REQ_SIGN_DATA;
    }

    /**
     * 带签名图片签署文档
     */
    public SignDataCallBack(Context context, String msspID, String docuId, String docuImage) {
        super(context);
        this.msspID = msspID;
        // The document id goes into signId, so it is sent like any job id.
        this.signId = docuId;
        this.docuImage = docuImage;
        this.requestCode = CoreConstsInterface.RequestCodeConsts.REQ_SIGN_DOCU_IMAGE;
    }

    /**
     * 离线签名
     */
    public SignDataCallBack(Context context, String msspID, AlgoPolicy algoPolicy, DataType dataType, SignType signType, String offlineText) {
        super(context);
        this.msspID = msspID;
        this.algoPolicy = algoPolicy;
        this.dataType = dataType;
        this.signType = signType;
        this.offlineText = offlineText;
        // The offline constructor leaves signDataInfos null, so SIGN_DATA_LIST is left out, while
        // algoPolicy makes the three ADD_SIGN keys appear.
        this.requestCode = CoreConstsInterface.RequestCodeConsts.RESQ_REQ_OFFLINE_SINGLESIGN;
    }

    /**
     * 客户端添加签名任务并签名
     */
    public SignDataCallBack(Context context, String msspID, AlgoPolicy algoPolicy, DataType dataType, SignType signType, String signDataJobID, List<SignDataInfos> signDataInfos) {
        super(context);
        this.msspID = msspID;
        this.algoPolicy = algoPolicy;
        this.dataType = dataType;
        this.signType = signType;
        this.signId = signDataJobID;
        this.signDataInfos = signDataInfos;
        // The caller's job id and list are both kept. The list is copied only when getBundle runs.
        this.requestCode = CoreConstsInterface.RequestCodeConsts.REQ_ADD_SIGN;
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_REQ_CODE", requestCode);
        bundle.putString("BUNDLE_KEY_MSSP_ID", msspID);
        bundle.putString("BUNDLE_KEY_SIGN_ID", signId);
        // The same signId is written again, so both keys always match. For example, docuId "D1"
        // gives SIGN_ID=D1 and DOCU_ID=D1.
        bundle.putString("BUNDLE_KEY_DOCU_ID", signId);
        bundle.putString("BUNDLE_KEY_DOCU_IMAGE", docuImage);
        bundle.putString("BUNDLE_KEY_OFFLINE_SIGN_TEXT", offlineText);
        // algoPolicy is non-null only after the offline or add-and-sign constructors, which also
        // set dataType and signType. If either of those is passed as null with a non-null
        // algoPolicy, this block throws NullPointerException.
        if (algoPolicy != null) {
            bundle.putString("BUNDLE_KEY_ADD_SIGN_ALGO", algoPolicy.toString());
            bundle.putString("BUNDLE_KEY_ADD_SIGN_DATATYPE", dataType.toString());
            bundle.putString("BUNDLE_KEY_ADD_SIGN_TYPE", signType.toString());
        }
        if (signDataInfos != null) {
            // The list is copied into an ArrayList because putSerializable needs a Serializable
            // value, which the List type does not promise. The copy also keeps later adds or
            // removes on the caller's list out of the bundle. An empty list is still sent, as an
            // empty ArrayList.
            bundle.putSerializable("SIGN_DATA_LIST", new ArrayList<SignDataInfos>(signDataInfos));
        }
        return bundle;
    }

    @Override
    public void onSignetResult() {
        DialogUtil.closeProcessDialog();
        onSignDataResult(SignDataResultFactory.getInstance().createSigndataResult());
    }

    public abstract void onSignDataResult(SignDataResult signDataResult);
}
