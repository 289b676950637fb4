/*
 * Fetches the privacy agreement descriptor and page on a worker thread and tells the main handler
 * which message to act on. A JSON descriptor is read first: its URL gives the page body, and its
 * version is stored under PRIVACY_UPDATE_TIME. Certificate-request intents always get the page.
 * Sign-data intents compare the stored version with the server version, and check the per-user
 * read flag, to choose between showing the agreement, showing an updated one, or carrying on as
 * usual. Any failure is wrapped in SignetApiException and routed through
 * AndroidUtil.handleException.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.protocols.GetPrivacyResponse;
import cn.org.bjca.signet.component.core.config.SignetCoreApiConfig;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.HttpUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;
import cn.org.bjca.signet.component.core.utils.StringUtil;

public class GetPrivacyRunnable implements Runnable
{
    /**
     * Request code of the calling intent; whether it is in genCertReqSet or signDataReqSet picks
     * the branch in run, and a code in neither set sends no message at all.
     */
    private int intentRequest;
    private String msspID;
    private Handler mainHandler;
    private Context context;

    private GetPrivacyRunnable()
    {
    }

    public GetPrivacyRunnable(Context context, Handler mainHandler,
                              int intentRequest, String msspID)
    {
        this.context=context;
        this.mainHandler=mainHandler;
        this.intentRequest=intentRequest;
        this.msspID=msspID;
    }

    @Override
    public void run()
    {
        try
        {
            String agreementUrl= HttpUtil.getRequest("https://agreement-server.example/MSSPFileServer/agreement.json");
            GetPrivacyResponse serverResponse= JsonUtil.json2Object(agreementUrl,GetPrivacyResponse.class);
            // The page body is downloaded before the branch is chosen, so it is fetched even when
            // the result is MSG_EXEC_AS_USUAL and the body is discarded.
            StringBuffer htmlBuffer=HttpUtil.readFileFromRemote(serverResponse.getUrl());
            if(SignetCoreApiConfig.genCertReqSet.contains(intentRequest))
            {
                if(serverResponse!=null)
                    ShareStoreUtil.setInfo(this.context,"PRIVACY_UPDATE_TIME",serverResponse.getVersion());
                AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_GET_PRIVACY,htmlBuffer,this.mainHandler);
            }
            else if(SignetCoreApiConfig.signDataReqSet.contains(intentRequest))
            {
                // The stored version is read before the next line overwrites it, so the comparison
                // below sees the value from the previous run rather than the one just fetched.
                String localVersion=ShareStoreUtil.getInfo(this.context,"PRIVACY_UPDATE_TIME");
                ShareStoreUtil.setInfo(this.context,"PRIVACY_UPDATE_TIME",serverResponse.getVersion());
                // An empty stored version shows the page. Otherwise both versions are compared as
                // decimal numbers: for example, stored "1.2" against server "1.10" compares 1.2
                // with 1.1, which is not lower, so control goes on to the read-status check. A
                // version that does not parse throws NumberFormatException, which the catch below
                // reports.
                if(StringUtil.isEmpty(localVersion))
                    AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_GET_PRIVACY,htmlBuffer,this.mainHandler);
                else if(Double.parseDouble(localVersion)<Double.parseDouble(serverResponse.getVersion()))
                    AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_GET_NEW_PRIVACY,htmlBuffer,this.mainHandler);
                else
                {
                    // Read status is kept per msspID in the database; any value other than a
                    // case-insensitive "true", including a missing one, shows the agreement again.
                    String isRead=CoreDataBaseDao.getDaoInstance(this.context).getInfo(this.msspID,"_PRIVACY_READ_STATUS");
                    if(StringUtil.isEmpty(isRead)||!isRead.equalsIgnoreCase("true"))
                        AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_GET_PRIVACY,htmlBuffer,this.mainHandler);
                    else
                        AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_EXEC_AS_USUAL,null,this.mainHandler);
                }
            }
        }
        catch(Exception e)
        {
            AndroidUtil.handleException(new SignetApiException(e.getMessage()),mainHandler);
        }
    }

}
