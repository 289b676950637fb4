/*
 * Declares the single factory method that builds a QrScanResult.
 */
package cn.org.bjca.signet.component.core.interfaces;

import cn.org.bjca.signet.component.core.bean.results.QrScanResult;

/**
 * 扫码结果对象构造接口
 */

public interface QrScanResultInterface {

    QrScanResult createQrScanResult();
}
