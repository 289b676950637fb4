/*
 * Result wrapping one EnterpriseResultInfo, which itself holds a company name and an
 * EnterPriseImage list. The wrapped object is stored by reference and is null until set.
 */
package cn.org.bjca.signet.component.core.bean.results;

import cn.org.bjca.signet.component.core.bean.params.EnterpriseResultInfo;

/**
 * 企业印章汇总结果
 */
public class EnterpriseSealTotalInfo extends SignetBaseResult {
    private EnterpriseResultInfo enterPriseResultInfo;

    public EnterpriseResultInfo getEnterPriseResultInfo() {
        return enterPriseResultInfo;
    }

    public void setEnterPriseResultInfo(EnterpriseResultInfo enterPriseResultInfo) {
        this.enterPriseResultInfo = enterPriseResultInfo;
    }
}
