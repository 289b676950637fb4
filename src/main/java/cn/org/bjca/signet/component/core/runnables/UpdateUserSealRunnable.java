/*
 * Replaces the user's seal image. It sends the image and the current account's access token to
 * m/updatepersonalseal. On success it records a success result and the image in
 * SignetResultFactory, writes the image to the database under _HANDWRITE_IMG, and posts
 * MSG_ACTIVITY_FINISH to mainHandler. On failure the exception goes to
 * AndroidUtil.handleException.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.protocols.UpdateUserSealRequest;
import cn.org.bjca.signet.component.core.bean.protocols.UpdateUserSealResponse;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;

/*************************************************************************************************
 * 更新用户印章信息
 *
 */
public class UpdateUserSealRunnable implements CoreConstsInterface.ErrCodeConsts,
        CoreConstsInterface.ErrMsgConsts,
        CoreConstsInterface.MsgWhatConsts, CoreConstsInterface.ServInterfaceConst,
        Runnable {

    private Context context;
    private Handler mainHandler;
    /**
     * The image string that is sent to the server and, after success, stored in both resultMap and
     * the database.
     */
    private String imgSrc;

    public UpdateUserSealRunnable(Context context, Handler mainHandler, String imgSrc) {
        this.context = context;
        this.mainHandler = mainHandler;
        this.imgSrc = imgSrc;
        //设置进度对话框
        DialogUtil.showProcessDialog(this.context);
    }

    @Override
    public void run() {
        try {

            // Unlike the other runnables, the account ID is read when run starts, not at
            // construction.
            String msspID = ShareStoreUtil.getInfo(context, "CURRENT_MSSP_ID");
            //调用业务接口
            UpdateUserSealRequest request = new UpdateUserSealRequest();

            request.setAccessToken(CoreDataBaseDao.getDaoInstance(context).getInfo(msspID, "_TOKEN"));
            request.setImage(this.imgSrc);
            UpdateUserSealResponse usu;
            // The request is serialised to a JSON string first and that string is posted, where
            // the other runnables pass the request object.
            String s = JsonUtil.object2Json(request);
            usu = HttpUtil.postRequest(context,"m/updatepersonalseal",s,UpdateUserSealResponse.class);

            // The database is updated only after errCode "0", so a rejected upload leaves the
            // stored _HANDWRITE_IMG unchanged.
            if (!usu.getErrCode().equalsIgnoreCase("0")) {
                throw new SignetApiException(usu.getErrMsg());
            } else {
                //工厂存储结果信息
                SignetResultFactory.putSuccessInfo();
                SignetResultFactory.resultMap.put("USER_SIGN_IMAGE", this.imgSrc);
                //接口成功，将imgSrc更新到数据库中
                CoreDataBaseDao.getDaoInstance(context).updateInfo(msspID, "_HANDWRITE_IMG",
                        this.imgSrc);
                // MSG_ACTIVITY_FINISH is sent only after both the result map and the database hold
                // the new image.
                AndroidUtil.sendMessage(MSG_ACTIVITY_FINISH, null, mainHandler);
            }
        } catch (SignetApiException ex) {
            // The stack trace is printed before the error is passed to mainHandler.
            ex.printStackTrace();
            AndroidUtil.handleException(ex, mainHandler);
        }
    }
}
