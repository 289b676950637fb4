/*
 * Serializable summary pairing a company name with a list of EnterPriseImage entries. Both fields
 * can only be written, through setters.
 */
package cn.org.bjca.signet.component.core.bean.params;

import java.io.Serializable;
import java.util.List;

/**
 * 企业印章汇总
 */
public class EnterpriseResultInfo implements Serializable {
    private String gongsiname;
    private List<EnterPriseImage> value;

    public void setGongsiname(String gongsiname) {
        this.gongsiname = gongsiname;
    }

    /**
     * Keeps the caller's list reference as given rather than a copy, and accepts null.
     */
    public void setValue(List<EnterPriseImage> value) {
        this.value = value;
    }
}
