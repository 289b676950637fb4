/*
 * Shared groundwork for the SDK's entry points. checkParamIsEmpty rejects missing arguments with a
 * 1002 result, the init overloads prepare the stores and models that later calls read, and
 * enableSignP1 allows an operation only when a local certificate exists, otherwise reporting 1001.
 */
package cn.org.bjca.sdk.core.v3.inner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.inner.model.ApiUrls;
import cn.org.bjca.sdk.core.inner.model.AppUserInfo;
import cn.org.bjca.sdk.core.inner.model.LogModel;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.inner.values.GlobalValue;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.utils.network.NetHeaderManager;
import cn.org.bjca.sdk.core.v3.flow.CertFacade;
import cn.org.bjca.sdk.core.v3.flow.PrefsStore;
import cn.org.bjca.sdk.core.v3.flow.StampCache;

/**
 * 接口公共部分：参数检查与初始化
 */
public abstract class SdkBase {

    /**
     * 任一参数为空（null 或空字符串）时返回 true，并以 1002 回调 listener（listener 可为空）
     */
    protected boolean checkParamIsEmpty(YWXListener listener, Object... params) {
        // Stops at the first missing argument and reports once. Only a String is checked for
        // emptiness, so an empty list counts as present; with no params at all it returns false.
        for (Object param : params) {
            if (param == null || (param instanceof String && TextUtils.isEmpty((String) param))) {
                if (listener != null) {
                    listener.callback(new ResultBean("1002", ErrorHint.PARAMS_NULL).toJson());
                }
                return true;
            }
        }
        return false;
    }

    protected void init(Context context) {
        PrefsStore.init(context);
        AppUserInfo.init(context);
        ApiUrls.getInstance().init(context);
        LogModel.getInstance().init(context);
        StampCache.getInstance().init(context);
    }

    protected void init(Context context, String clientId) {
        init(context);
        // HttpAsyncTask reads its shared headers from NetHeaderManager; before this call, requests
        // go out without them.
        NetHeaderManager.getStance().initHeaderCommon(context, clientId);
        GlobalValue.getInstance().initLocalData(context, clientId);
    }

    /**
     * 协同签名（P1）业务需要本地证书，没有证书时以 1001 回调
     */
    protected boolean enableSignP1(Activity activity, YWXListener listener) {
        // listener must not be null here, unlike in checkParamIsEmpty.
        if (!CertFacade.certExists(activity)) {
            listener.callback(new ResultBean("1001", ErrorHint.CERT_NOT_EXISTS).toJson());
            return false;
        }
        return true;
    }
}
