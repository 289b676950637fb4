/*
 * Asks the server to send the activation SMS code again for the current user, then shows the
 * outcome as a toast. The MSSP id comes from shared preferences and the access token from that
 * id's database row, so an earlier activation step must have stored both. The network call runs on
 * whichever thread executes run(), and only the toast is posted back to the UI thread.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.org.bjca.signet.component.core.bean.protocols.MsspResponseBase;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.utils.HttpUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;

import java.util.HashMap;

/**
 * <p>Title: ReActiveRunnable</p>
 * <p>Description: 激活页面上重新获取短信验证码</p>
 */
public class ReActiveRunnable implements Runnable {

    private Context context;

    public ReActiveRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        String tip;
        try {
            String msspID = ShareStoreUtil.getInfo(context, "CURRENT_MSSP_ID");
            HashMap<String, String> request = new HashMap<String, String>();
            request.put("msspID", msspID);
            request.put("accessToken", CoreDataBaseDao.getDaoInstance(context).getInfo(msspID, "_TOKEN"));
            MsspResponseBase response = HttpUtil.postRequest(context, "m/reactive", JsonUtil.object2Json(request), MsspResponseBase.class);
            // An errCode of "0" means success; any other code shows the server's message instead.
            tip = response.getErrCode().equalsIgnoreCase("0") ? "验证码已发送" : response.getErrMsg();
        } catch (SignetApiException e) {
            tip = e.getMessage();
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final String message = tip;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
