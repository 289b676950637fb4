/*
 * Builds a QrScanResult from the inherited resultMap, holding the error fields and the scanned
 * code. Then it calls clearData.
 */
package cn.org.bjca.signet.component.core.factory;

import cn.org.bjca.signet.component.core.bean.results.QrScanResult;
import cn.org.bjca.signet.component.core.interfaces.QrScanResultInterface;

/**
 * 描述:二维码扫码返回结果工厂类
 */
public class QrScanResultFactory extends SignetResultFactory implements QrScanResultInterface {
    private static QrScanResultFactory instance;

    private QrScanResultFactory() {
    }

    public synchronized static QrScanResultFactory getInstance() {
        if (instance == null) {
            instance = new QrScanResultFactory();
        }
        return instance;
    }

    @Override
    public QrScanResult createQrScanResult() {
        QrScanResult qrScanResult = new QrScanResult();
        qrScanResult.setErrCode(String.valueOf(resultMap.get("ERR_CODE")));
        qrScanResult.setErrMsg(String.valueOf(resultMap.get("ERR_MSG")));
        // An absent scan code is stored as the text "null".
        qrScanResult.setScanCode(String.valueOf(resultMap.get("QR_SCAN_CODE")));
        clearData();
        return qrScanResult;
    }
}
