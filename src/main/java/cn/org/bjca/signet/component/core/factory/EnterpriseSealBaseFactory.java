/*
 * Builds an EnterpriseSealBaseInfo from the inherited resultMap: error fields, enterprise name and
 * seal list. Then it calls clearData.
 */
package cn.org.bjca.signet.component.core.factory;

import cn.org.bjca.signet.component.core.bean.results.EnterpriseSealBaseInfo;
import cn.org.bjca.signet.component.core.interfaces.EnterpriseSealBaseInterface;

import java.util.List;

/**
 * 描述:签章列表返回结果
 */
public class EnterpriseSealBaseFactory extends SignetResultFactory implements EnterpriseSealBaseInterface {
    private static EnterpriseSealBaseFactory instance;

    private EnterpriseSealBaseFactory(){}

    public static synchronized EnterpriseSealBaseFactory getInstance(){
        if (instance==null) instance=new EnterpriseSealBaseFactory();
        return instance;
    }

    @Override
    public EnterpriseSealBaseInfo createEnterpriseSealBaseResult() {
        EnterpriseSealBaseInfo baseInfo=new EnterpriseSealBaseInfo();
        baseInfo.setErrCode(String.valueOf(resultMap.get("ERR_CODE")));
        baseInfo.setErrMsg(String.valueOf(resultMap.get("ERR_MSG")));
        baseInfo.setEnterpriseName(String.valueOf(resultMap.get("ENTERPRISE_NAME")));
        // Raw List cast with no check on the element type; an absent key stores null.
        baseInfo.setList((List) resultMap.get("ENTERPRISE_SEAL_LIST"));
        clearData();
        return baseInfo;
    }
}
