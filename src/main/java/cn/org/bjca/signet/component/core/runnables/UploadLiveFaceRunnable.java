/*
 * Uploads the best live-face frame for the current user and reports the result to the UI handler.
 * run takes the image path stored in SignetResultFactory.tmpResult, scales and rotates it,
 * compresses it to JPEG and Base64-encodes it. It sends the image with the current account's
 * access token to "m2/uploadliveimage". A reply with errCode "0" sends MSG_LIVE_CHECK_SUCCESS to
 * mainHandler. A SignetApiException goes to AndroidUtil.handleException, which records the error
 * and sends the finish message instead.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.protocols.MsspResponseBase;
import cn.org.bjca.signet.component.core.bean.protocols.UploadLiveImgRequest;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpUtil;
import cn.org.bjca.signet.component.core.utils.ImgUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;
import cn.org.bjca.signet.component.core.utils.StringUtil;

public class UploadLiveFaceRunnable implements Runnable ,
        CoreConstsInterface.MsgWhatConsts ,
        CoreConstsInterface.ServInterfaceConst {

    private Context context ;

    /**
     * Quality argument for Bitmap.compress on its 0 to 100 scale, where lower values give smaller
     * files.
     */
    private final int JPG_QUALITY = 70 ;

    private Handler mainHandler ;

    private UploadLiveFaceRunnable(){}

    /**
     * The progress dialog is shown when the runnable is built, before its thread runs.
     */
    public UploadLiveFaceRunnable(Context context , Handler mainHandler){
        this.context = context ;
        this.mainHandler = mainHandler ;

        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void run() {
        // 将bestface 上传到服务器
        try {
            // 取得缓存中图片路径
            String faceImgPath = SignetResultFactory.tmpResult.get("TEMP_BESTFACE_PATH") ;

            // Decoded through ImgUtil.zoomPic with 1600 by 1600 bounds and RGB_565 pixels (2 bytes
            // per pixel, no alpha channel).
            Bitmap faceImgBitmap = ImgUtil.zoomPic(
                    faceImgPath ,
                    1600 ,
                    1600 ,
                    Bitmap.Config.RGB_565) ;

            // Rotates by the angle ImgUtil.readPictureDegree reads from the same file.
            faceImgBitmap = ImgUtil.rotaingImageView(
                    ImgUtil.readPictureDegree(faceImgPath) ,
                    faceImgBitmap) ;

            byte[] imgBytes = ImgUtil.bitmapToByte(
                    faceImgBitmap ,
                    Bitmap.CompressFormat.JPEG ,
                    JPG_QUALITY) ;

            String faceImgBase64 = StringUtil.base64Encode(imgBytes) ;

            // The token is found in two steps: first the current account ID from the shared store,
            // then that account's "_TOKEN" entry in the core database.
            String msspId = ShareStoreUtil.getInfo(this.context , "CURRENT_MSSP_ID");

            String tokenStr = CoreDataBaseDao.getDaoInstance(this.context).
                    getInfo(msspId , "_TOKEN");

            UploadLiveImgRequest request = new UploadLiveImgRequest() ;

            request.setImage(faceImgBase64);

            request.setAccessToken(tokenStr);

            MsspResponseBase uploadImgResp = HttpUtil.postRequest(
                    context ,
                    "m2/uploadliveimage" ,
                    request ,
                    MsspResponseBase.class
            );

            // Success means errCode equals "0", ignoring case; only then does control reach the
            // success message below.
            if(uploadImgResp.getErrCode().equalsIgnoreCase("0")){
                // 什么都不做
            } else {
                throw new SignetApiException(uploadImgResp.getErrMsg()) ;
            }

            // 发送起用户界面的消息 并触发“认证方式选择”
            AndroidUtil.sendMessage(
                    MSG_LIVE_CHECK_SUCCESS ,
                    null ,
                    mainHandler
            );
        } catch (SignetApiException e){
            // Only SignetApiException is caught here, and it ends the flow through the finish
            // message instead of the success message.
            AndroidUtil.handleException(e , this.mainHandler);
        }
    }
}
