/*
 * Builds a DocuInfoResult from the inherited resultMap: error fields, document status and URL,
 * seal location and seal image. Then it calls clearData.
 */
package cn.org.bjca.signet.component.core.factory;

import cn.org.bjca.signet.component.core.bean.results.DocuInfoResult;
import cn.org.bjca.signet.component.core.interfaces.DocuInfoInterface;

/**
 * 描述:文档信息返回结果工厂类
 */
public class DocuInfoFactory extends SignetResultFactory implements DocuInfoInterface {
    private static  DocuInfoFactory instance;
    private DocuInfoFactory(){}

    public static synchronized DocuInfoFactory getInstance() {
        if (instance==null) instance=new DocuInfoFactory();
        return instance;
    }

    @Override
    public DocuInfoResult createDocuInfoResult() {
        DocuInfoResult baseResult=new DocuInfoResult();
        baseResult.setErrCode(String.valueOf(resultMap.get("ERR_CODE")));
        baseResult.setErrMsg(String.valueOf(resultMap.get("ERR_MSG")));
        // Every field here goes through String.valueOf, so an absent key yields the text "null".
        baseResult.setDocuStatus(String.valueOf(resultMap.get("DOCU_STATUS")));
        baseResult.setDocuURL(String.valueOf(resultMap.get("DOCU_URL")));
        // Reads the key "SEAL_LOCATIONA" exactly as the map's producer must store it.
        baseResult.setLocation(String.valueOf(resultMap.get("SEAL_LOCATIONA")));
        baseResult.setPersionSingImage(String.valueOf(resultMap.get("DOCU_SEAL_IMAGE")));
        clearData();
        return baseResult;
    }
}
