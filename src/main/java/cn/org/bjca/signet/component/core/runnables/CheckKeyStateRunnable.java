/*
 * Checks, on a worker thread, whether the signing key for the MSSP id in the bundle is usable. It
 * requires a local record for that id, reads the record's stored token, and asks
 * m2/getuserkeystate for the key state. A nonzero error code or a PIN_LOCKED state ends in
 * AndroidUtil.handleException. Otherwise success is recorded in SignetResultFactory and
 * MSG_ACTIVITY_FINISH is sent to the handler.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.protocols.GetKeyStateRequest;
import cn.org.bjca.signet.component.core.bean.protocols.GetKeyStateResponse;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.HttpUtil;

/**
 * Background task that checks the server-side key state for one MSSP id and posts message 2110 to
 * the handler when the key is usable, or the failure otherwise.
 */
public class CheckKeyStateRunnable implements Runnable {

    private Context context;
    private Handler mainHandler;
    private Bundle bundle;

    /**
     * Hidden no-argument constructor, so every instance carries its context, bundle and handler.
     */
    private CheckKeyStateRunnable() {

    }

    public CheckKeyStateRunnable(Context context, Bundle bundle, Handler mainHandler) {
        this.context = context;
        this.bundle = bundle;
        this.mainHandler = mainHandler;
    }

    @Override
    public void run() {
        try {
            // The id comes from the caller's bundle, not from the CURRENT_MSSP_ID preference that
            // the sibling tasks read, so this check can target any locally stored account.
            String mspId = this.bundle.getString("BUNDLE_KEY_MSSP_ID");
            // Fails early with a fixed code when there is no local record, before any token lookup
            // or network call.
            if (!CoreDataBaseDao.getDaoInstance(context).localHasRecord(mspId))
                throw new SignetApiException("0x14300001",
                        "本地无证书");
            String token = CoreDataBaseDao.getDaoInstance(this.context).getInfo(mspId, "_TOKEN");
            GetKeyStateRequest request = new GetKeyStateRequest();
            request.setAccessToken(token);
            // This request carries only the token. Unlike the sibling tasks, it sends the request
            // object itself rather than its JSON and sets no version.
            GetKeyStateResponse response = HttpUtil.postRequest(this.context, "m2/getuserkeystate", request, GetKeyStateResponse.class);
            // The error code is compared case-insensitively against "0"; any other value turns the
            // server's message into the exception.
            if (!response.getErrCode().equalsIgnoreCase("0"))
                throw new SignetApiException(response.getErrMsg());
            // A locked key counts as a failure even when errCode is "0". The message embeds the
            // lock time as formatted by AndroidUtil.showLockTime.
            if (response.getState().equalsIgnoreCase("PIN_LOCKED"))
                throw new SignetApiException("密钥已冻结,请 " + AndroidUtil.showLockTime(response.getLockTime()) + "后重试");
            SignetResultFactory.putSuccessInfo();
            AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_ACTIVITY_FINISH, null, mainHandler);
        } catch (SignetApiException e) {
            AndroidUtil.handleException(e, mainHandler);
        }
    }
}
