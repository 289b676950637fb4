/*
 * Builds a SignImageResult from the inherited resultMap, holding the error fields and the user's
 * sign image value. Then it calls clearData.
 */
package cn.org.bjca.signet.component.core.factory;

import cn.org.bjca.signet.component.core.bean.results.SignImageResult;
import cn.org.bjca.signet.component.core.interfaces.SetSignImageInterface;

/**
 * 描述:设置签名图片返回结果工厂类
 */
public class SetSignImageFactory extends SignetResultFactory implements SetSignImageInterface {
    private static SetSignImageFactory instance;
    private SetSignImageFactory(){}

    public static synchronized SetSignImageFactory getInstance() {
        if (instance==null) instance=new SetSignImageFactory();
        return instance;
    }

    @Override
    public SignImageResult createSetSignImageResult() {
        SignImageResult signImageResult =new SignImageResult();
        signImageResult.setErrCode(String.valueOf(resultMap.get("ERR_CODE")));
        signImageResult.setErrMsg(String.valueOf(resultMap.get("ERR_MSG")));
        // An absent image key is stored as the text "null".
        signImageResult.setSignImageSrc(String.valueOf(resultMap.get("USER_SIGN_IMAGE")));
        clearData();
        return signImageResult;
    }
}
