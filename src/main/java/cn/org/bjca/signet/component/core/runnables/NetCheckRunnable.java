/*
 * Checks on a worker thread whether the configured service host is reachable and reports the
 * outcome to the main handler. The constructor shows the progress dialog before the thread runs.
 * run either sends MSG_NETCHECK_SUCCESS or records an error code and message in
 * SignetResultFactory.resultMap and sends MSG_THREAD_REQ_FAIL.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Handler;

import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;

public class NetCheckRunnable implements Runnable,CoreConstsInterface.ErrCodeConsts,CoreConstsInterface.ErrMsgConsts
{
    private Handler mainHandler;
    private Context context;

    private NetCheckRunnable()	{}

    public NetCheckRunnable(Context context,Handler mainHandler)
    {
        super();
        this.context=context;
        this.mainHandler=mainHandler;
        // The dialog is shown at construction, on the thread that creates the runnable, not inside
        // run.
        DialogUtil.showProcessDialog(this.context);
    }

    @Override
    public void run()
    {
        try
        {
            if(!HttpUtil.netWorkAvaliable(this.context,ShareStoreUtil.getInfo(this.context,"SERV_URL").replace("/MSSPServer/", "")))
            {
                // The result map is filled before the message is sent, so the handler can read
                // ERR_CODE and ERR_MSG when it processes MSG_THREAD_REQ_FAIL.
                SignetResultFactory.resultMap.put("ERR_CODE","0x18000002");
                SignetResultFactory.resultMap.put("ERR_MSG","\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
                AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_THREAD_REQ_FAIL, null,this.mainHandler);
            }
            else
                AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_NETCHECK_SUCCESS, null,this.mainHandler);
        }
        catch(Exception e)
        {
            AndroidUtil.handleException(new SignetApiException("0x18000002", e.getMessage()), this.mainHandler);
        }
    }
}
