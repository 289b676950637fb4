/*
 * Callback for a QR scan request: getBundle carries only the REQ_QR_SCAN request code, and
 * onSignetResult hands the factory-built scan result to onQrScanResult without touching any
 * dialog.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.os.Bundle;

import cn.org.bjca.signet.component.core.bean.results.QrScanResult;
import cn.org.bjca.signet.component.core.factory.QrScanResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;

public abstract class QrScanCallBack extends SignetBaseCallBack {

    private int requestCode = CoreConstsInterface.RequestCodeConsts.REQ_QR_SCAN;

    public QrScanCallBack(Context context) {
        super(context);
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_REQ_CODE", requestCode);
        return bundle;
    }

    @Override
    public void onSignetResult() {
        onQrScanResult(QrScanResultFactory.getInstance().createQrScanResult());
    }

    public abstract void onQrScanResult(QrScanResult qrScanResult);
}
