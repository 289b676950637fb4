/*
 * Result storing one scanCode string, which can only be set, on top of SignetBaseResult.
 */
package cn.org.bjca.signet.component.core.bean.results;

/**
 * 扫码结果
 */
public class QrScanResult extends SignetBaseResult {
    private String scanCode;

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }
}
