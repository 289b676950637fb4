/*
 * Turns the two card-side images and identity fields held in SignetResultFactory.ocrInfoMap into
 * server records, then hands off to a precheck. run decodes each side from Base64, writes it to a
 * JPEG in the app's files directory, and compresses it in place. It then uploads each file to
 * "m2/uploadfile" and keeps the returned file IDs. It also posts the head image, name and card
 * number to "m2/uploadidcardimage". On success it stores the file IDs in
 * SignetResultFactory.tmpResult and starts a PrecheckRunnable on a new thread; any exception is
 * routed to AndroidUtil.handleException, which records the error and tells mainHandler to finish.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.protocols.MsspResponseBase;
import cn.org.bjca.signet.component.core.bean.protocols.UploadIDPicResponse;
import cn.org.bjca.signet.component.core.bean.protocols.UploadIdCardInfoRequest;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.FileUtil;
import cn.org.bjca.signet.component.core.utils.HttpUtil;
import cn.org.bjca.signet.component.core.utils.ImgUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;
import cn.org.bjca.signet.component.core.utils.StringUtil;

public class UploadIDPicRunnable implements Runnable ,
        CoreConstsInterface.BundleConsts ,
        CoreConstsInterface.IdTypeConst ,
        CoreConstsInterface.MsgWhatConsts ,
        CoreConstsInterface.ServInterfaceConst {
    private Context context ;
    private Handler mainHandler ;

    private UploadIDPicRunnable(){}

    public UploadIDPicRunnable(Context context , Handler mainHandler){
        this.context = context ;
        this.mainHandler = mainHandler ;

        DialogUtil.showProcessDialog(context);
    }


    @Override
    public void run() {

        // Gives this worker thread its own message queue, which a Handler created on this thread
        // without an explicit Looper needs; a second prepare on the same thread throws, so each
        // instance must run on a fresh thread.
        Looper.prepare();
        try {
            // Both paths are fixed, so each run overwrites the files left by the previous one
            // rather than adding new ones.
            String infoSidePhotoFilePath = context.getFilesDir().getPath()
                    + "/TEMP_USER_IDCARD_INFOSIDE.jpg";

            String flagSidePhotoFilePath = context.getFilesDir().getPath()
                    + "/TEMP_USER_IDCARD_FLAGSIDE.jpg";

            // Each side arrives as a Base64 string in ocrInfoMap, filled before this runnable
            // starts; the decoded bytes are the JPEG written to disk below.
            byte[] infoSideJpgBytes = StringUtil.base64Decode(
                    SignetResultFactory.ocrInfoMap.get("USER_ID_CARD_INFOSIDE_IMGBASE64")
            );

            byte[] flagSideJpgBytes = StringUtil.base64Decode(
                    SignetResultFactory.ocrInfoMap.get("USER_ID_CARD_FLAGSIDE_IMGBASE64")
            );

            // The files must exist before compressAndSave, which works on a path, and before
            // uploadImageFile, which sends the file at that path.
            FileUtil.writeByteArrayToFile(infoSideJpgBytes , infoSidePhotoFilePath);

            FileUtil.writeByteArrayToFile(flagSideJpgBytes , flagSidePhotoFilePath);

            // 将它们压缩并保存
            ImgUtil.compressAndSave(infoSidePhotoFilePath) ;
            ImgUtil.compressAndSave(flagSidePhotoFilePath) ;

            // 上传正面照片
            String infoSideFileId = null ;
            // The info side goes up first and the flag side second, and each waits for the one
            // before it, so a failed first upload stops the flow before the second request is
            // sent.
            String uploadInfoJsonStr = HttpUtil.uploadImageFile(
                    context ,
                    "m2/uploadfile" ,
                    infoSidePhotoFilePath ) ;


            UploadIDPicResponse uploadInfoResp = JsonUtil.json2Object(
                    uploadInfoJsonStr ,
                    UploadIDPicResponse.class
            ) ;

            // Success means errCode equals "0", ignoring case; any other code becomes a
            // SignetApiException carrying the server's errMsg and jumps to the shared catch.
            if(uploadInfoResp == null ||
                    !uploadInfoResp.getErrCode().equalsIgnoreCase("0")){
                throw new SignetApiException(
                        uploadInfoResp.getErrMsg()
                ) ;
            }

            // This ID, not the image, is what is kept in tmpResult and passed to the precheck as
            // the positive-side field.
            infoSideFileId = uploadInfoResp.getFileId() ;

            // 上传反面照片
            String flagSideFileId = null ;
            String uploadFlagJsonStr = HttpUtil.uploadImageFile(
                    context ,
                    "m2/uploadfile" ,
                    flagSidePhotoFilePath ) ;

            // Checked with the same errCode "0" rule as the first upload.
            UploadIDPicResponse uploadFlagResp = JsonUtil.json2Object(
                    uploadFlagJsonStr ,
                    UploadIDPicResponse.class
            ) ;

            if(uploadFlagResp == null ||
                    !uploadFlagResp.getErrCode().equalsIgnoreCase("0")){
                throw new SignetApiException(
                        uploadFlagResp.getErrMsg()
                ) ;
            }

            flagSideFileId = uploadFlagResp.getFileId() ;

            // 上传ocr 中的头像保存到后台
            UploadIdCardInfoRequest request = new UploadIdCardInfoRequest() ;
            // The app ID is read from the shared store under "APP_ID"; the other fields come
            // straight from the OCR results.
            request.setAppId(ShareStoreUtil.getInfo(context , "APP_ID" ));
            request.setIdCard(SignetResultFactory.ocrInfoMap.get("USER_ID_CARD_NUMBER"));
            // The same type literal is put in the bundle below, so the precheck and this request
            // report the same card type.
            request.setIdCardType("SF");
            request.setImage(SignetResultFactory.ocrInfoMap.get("USER_ID_CARD_HEAD_IMGBASE64"));
            request.setName(SignetResultFactory.ocrInfoMap.get("USER_NAME"));

            MsspResponseBase actBindResp = HttpUtil.postRequest(
                    context ,
                    "m2/uploadidcardimage" ,
                    JsonUtil.object2Json(request) ,
                    MsspResponseBase.class
            );

            // Same "0" success rule as the file uploads; the file IDs are stored in tmpResult only
            // after this request passes.
            if(!actBindResp.getErrCode().equalsIgnoreCase("0")){
                throw new SignetApiException(
                        actBindResp.getErrMsg()
                ) ;
            }

            // 把上传获得的文件ID放入全局缓存
            SignetResultFactory.tmpResult.put("TEMP_ID_POSPIC_FIELD" , infoSideFileId );
            SignetResultFactory.tmpResult.put("TEMP_ID_NEGPIC_FIELD" , flagSideFileId );

            // 将信息封装ocrinfo 中以触发预检操作
            Bundle ocrInfoBundle = new Bundle() ;
            // The bundle keys carry the name, card number, card type and both file IDs to
            // PrecheckRunnable, which receives it through its constructor.
            ocrInfoBundle.putString("BUNDLE_KEY_USER_NAME" ,
                    SignetResultFactory.ocrInfoMap.get("USER_NAME")
            );
            ocrInfoBundle.putString("BUNDLE_KEY_USER_CARDNUMBER" ,
                    SignetResultFactory.ocrInfoMap.get("USER_ID_CARD_NUMBER")
            );
            ocrInfoBundle.putString("BUNDLE_KEY_CARD_TYPE" , "SF") ;
            ocrInfoBundle.putString("BUNDLE_KEY_IDCARD_POSPIC_FIELD" , infoSideFileId);
            ocrInfoBundle.putString("BUNDLE_KEY_IDCARD_NEGPIC_FIELD" , flagSideFileId);

            // 触发预检流程
            SignetCoreApiActivity.signetReqThread = new Thread(new PrecheckRunnable(
                    this.context , this.mainHandler , ocrInfoBundle
            )) ;

            // The new thread is kept in a static field of SignetCoreApiActivity, so a later
            // assignment there replaces this reference.
            SignetCoreApiActivity.signetReqThread.start();
        } catch (Exception e){

            // 上传失败 转入错误统一出口
            AndroidUtil.handleException(new SignetApiException(e.getMessage()) , this.mainHandler);

        }

        // Blocks here running the queue prepared above, on success and on failure alike; it
        // returns only if this thread's Looper is quit.
        Looper.loop();
    }
}
