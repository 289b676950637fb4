/*
 * Builds an EnterpriseSealImg from the inherited resultMap, holding the error fields and the
 * enterprise seal image value. Then it calls clearData.
 */
package cn.org.bjca.signet.component.core.factory;

import cn.org.bjca.signet.component.core.bean.results.EnterpriseSealImg;
import cn.org.bjca.signet.component.core.interfaces.EnterPriseSealImgInterface;

/**
 * 描述:签章图片返回结果
 */
public class EnterpriseSealImgFactory extends SignetResultFactory implements EnterPriseSealImgInterface {
    private static EnterpriseSealImgFactory instance;

    private EnterpriseSealImgFactory(){}

    public static synchronized EnterpriseSealImgFactory getInstance(){
        if (instance==null) instance=new EnterpriseSealImgFactory();
        return instance;
    }

    @Override
    public EnterpriseSealImg createEnterpriseSealImgResult() {
        EnterpriseSealImg baseResult=new EnterpriseSealImg();
        baseResult.setErrCode(String.valueOf(resultMap.get("ERR_CODE")));
        baseResult.setErrMsg(String.valueOf(resultMap.get("ERR_MSG")));
        // An absent image key becomes the text "null" rather than an empty value.
        baseResult.setEnterpriseImage(String.valueOf(resultMap.get("ENTERPRISE_SEAL_IMAGE")));
        clearData();
        return baseResult;
    }
}
