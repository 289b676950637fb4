/*
 * Builds an EnterpriseSealTotalInfo from the inherited resultMap, holding the error fields and the
 * EnterpriseResultInfo object stored under ENTERPRISE_SEAL_TOTAL. Then it calls clearData.
 */
package cn.org.bjca.signet.component.core.factory;

import cn.org.bjca.signet.component.core.bean.params.EnterpriseResultInfo;
import cn.org.bjca.signet.component.core.bean.results.EnterpriseSealTotalInfo;
import cn.org.bjca.signet.component.core.interfaces.EnterpriseSealTotalInterface;

/**
 * 描述:签章总数返回结果
 */
public class EnterpriseSealTotalFactory extends SignetResultFactory implements EnterpriseSealTotalInterface {
    private static EnterpriseSealTotalFactory instance;

    private EnterpriseSealTotalFactory(){}

    public static synchronized EnterpriseSealTotalFactory getInstance(){
        if (instance==null) instance=new EnterpriseSealTotalFactory();
        return instance;
    }

    @Override
    public EnterpriseSealTotalInfo createEnterpriseTotalInfo() {
        EnterpriseSealTotalInfo baseResult=new EnterpriseSealTotalInfo();
        baseResult.setErrCode(String.valueOf(resultMap.get("ERR_CODE")));
        baseResult.setErrMsg(String.valueOf(resultMap.get("ERR_MSG")));
        // The stored value must be an EnterpriseResultInfo, or the cast throws ClassCastException;
        // an absent key passes null through.
        baseResult.setEnterPriseResultInfo((EnterpriseResultInfo)resultMap.get("ENTERPRISE_SEAL_TOTAL"));
        clearData();
        return baseResult;
    }
}
