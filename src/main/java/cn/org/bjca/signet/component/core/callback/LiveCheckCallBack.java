/*
 * Callback for a live-check-only request. getBundle tells the core which request this is and how
 * many liveness actions to ask for. When the core reports back, onSignetResult closes the progress
 * dialog and passes the factory-built result to the subclass.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.os.Bundle;

import cn.org.bjca.signet.component.core.bean.results.LiveCheckResult;
import cn.org.bjca.signet.component.core.factory.LiveCheckResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.DialogUtil;

public abstract class LiveCheckCallBack extends SignetBaseCallBack {

    private int requestCode = CoreConstsInterface.RequestCodeConsts.RESQ_LIVECHECK_ONLY;
    /**
     * Passed unchanged from the constructor into the Bundle under BUNDLE_KEY_LIVEACTION_NUMBER.
     */
    private int actionNumbers;

    public LiveCheckCallBack(Context context, int actionNumbers) {
        super(context);
        this.actionNumbers = actionNumbers;
    }

    @Override
    public final Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_REQ_CODE", requestCode);
        bundle.putInt("BUNDLE_KEY_LIVEACTION_NUMBER", actionNumbers);
        return bundle;
    }

    @Override
    public final void onSignetResult() {
        DialogUtil.closeProcessDialog();
        onLiveCheckResult(LiveCheckResultFactory.getInstance().createLiveCheckResult());
    }

    public abstract void onLiveCheckResult(LiveCheckResult liveCheckResult);

}
