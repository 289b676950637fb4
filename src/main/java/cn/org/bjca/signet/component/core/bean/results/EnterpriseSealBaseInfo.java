/*
 * Result with an enterpriseName and a raw List. Because the list has no element type, callers must
 * know what the items are and cast them.
 */
package cn.org.bjca.signet.component.core.bean.results;

import java.util.List;

/**
 * 企业印章列表结果
 */
public class EnterpriseSealBaseInfo extends SignetBaseResult {
    private String enterpriseName;
    private List list;

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }
}
