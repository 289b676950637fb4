/*
 * Combines the seal-list and seal-image calls into one pass. It fetches the enterprise name and
 * seal list from m2/getenterpriseseal, then requests each seal's image from
 * m2/getenterprisesealimage with the same token. Each seal's name and image become an
 * EnterPriseImage inside one EnterpriseResultInfo. That object is stored under
 * ENTERPRISE_SEAL_TOTAL after the success info, and MSG_ACTIVITY_FINISH follows. A failing call
 * aborts the run through AndroidUtil.handleException, so this task writes nothing to the result
 * map in that case.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.params.EnterPriseImage;
import cn.org.bjca.signet.component.core.bean.params.EnterpriseResultInfo;
import cn.org.bjca.signet.component.core.bean.params.EnterpriseSeal;
import cn.org.bjca.signet.component.core.bean.protocols.EnterPriseSealImageRequest;
import cn.org.bjca.signet.component.core.bean.protocols.EnterPriseSealImageResponse;
import cn.org.bjca.signet.component.core.bean.protocols.EnterPriseSealRequest;
import cn.org.bjca.signet.component.core.bean.protocols.EnterPriseSealResponse;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseTotalRunnable implements CoreConstsInterface.BundleConsts, CoreConstsInterface.ErrCodeConsts,
        CoreConstsInterface.ErrMsgConsts, CoreConstsInterface.MsgWhatConsts, CoreConstsInterface.ServInterfaceConst,
        Runnable {


    private Context context;
    private Handler mainHandler;
    private Bundle bundle;

    /**
     * Hidden no-argument constructor; instances need the context, handler and bundle.
     */
    private EnterpriseTotalRunnable() {

    }

    public EnterpriseTotalRunnable(Context context, Handler mainHandler, Bundle bundle) {
        this.context = context;
        this.mainHandler = mainHandler;
        this.bundle = bundle;
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void run() {
        try {
            String mspId = ShareStoreUtil.getInfo(context, "CURRENT_MSSP_ID");
            EnterPriseSealRequest request = new EnterPriseSealRequest();
            // The token is kept in a local so the same value is reused for the list request and
            // for every image request.
            String accessToken = CoreDataBaseDao.getDaoInstance(this.context).getInfo(mspId, "_TOKEN");
            request.setAccessToken(accessToken);
            request.setVersion("2.0");
            // The result objects are built before the first call, but they are published only
            // after every request has succeeded.
            EnterpriseResultInfo info = new EnterpriseResultInfo();
            List<EnterPriseImage> list = new ArrayList<>();
            EnterPriseSealResponse response = HttpUtil.postRequest(this.context, "m2/getenterpriseseal", JsonUtil.object2Json(request), EnterPriseSealResponse.class);
            if (!response.getErrCode().equalsIgnoreCase("0"))
                throw new SignetApiException(response.getErrMsg());
            info.setGongsiname(response.getName());
            List<EnterpriseSeal> enterpriseSeal = response.getEnterpriseSeal();
            // One image request is made per seal, in list order. For example, three seals cost
            // four POSTs in total. An empty seal list gives an info object whose value list is
            // empty.
            for (EnterpriseSeal enterpriseSeal1 : enterpriseSeal) {
                EnterPriseSealImageRequest imageRequest = new EnterPriseSealImageRequest();
                imageRequest.setAccessToken(accessToken);
                imageRequest.setImageID(enterpriseSeal1.getImageID());
                imageRequest.setVersion("2.0");
                EnterPriseSealImageResponse imageResponse = HttpUtil.postRequest(this.context, "m2/getenterprisesealimage", JsonUtil.object2Json(imageRequest),
                        EnterPriseSealImageResponse.class);
                // A failure on any one image discards the images already fetched, because list and
                // info are then never stored.
                if (!imageResponse.getErrCode().equalsIgnoreCase("0"))
                    throw new SignetApiException(imageResponse.getErrMsg());
                EnterPriseImage enterPriseImage = new EnterPriseImage();
                enterPriseImage.setName(enterpriseSeal1.getName());
                // Each entry pairs the seal's name from the list reply with the image from that
                // seal's own reply.
                enterPriseImage.setImgurl(imageResponse.getImage());
                list.add(enterPriseImage);
            }
            info.setValue(list);
            SignetResultFactory.putSuccessInfo();
            SignetResultFactory.resultMap.put("ENTERPRISE_SEAL_TOTAL", info);
            AndroidUtil.sendMessage(MSG_ACTIVITY_FINISH, null, mainHandler);
        } catch (SignetApiException e) {
            AndroidUtil.handleException(e, mainHandler);
        }
    }
}
