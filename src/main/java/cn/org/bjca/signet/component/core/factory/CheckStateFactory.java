/*
 * Builds a UserStateResult from the resultMap inherited from SignetResultFactory and calls
 * clearData before returning it. It copies the error code and message, and maps the raw user state
 * code through SignetCoreApiConfig.servClientErrCodeMap.
 */
package cn.org.bjca.signet.component.core.factory;

import cn.org.bjca.signet.component.core.bean.results.UserStateResult;
import cn.org.bjca.signet.component.core.config.SignetCoreApiConfig;
import cn.org.bjca.signet.component.core.interfaces.CheckStateInterface;

/**
 * 描述:用户状态返回结果的工厂类
 */
public class CheckStateFactory extends SignetResultFactory implements CheckStateInterface {
    private static CheckStateFactory instance;

    private CheckStateFactory() {
    }

    /**
     * synchronized, so that two threads making the first call together still end up sharing one
     * instance.
     */
    public synchronized static CheckStateFactory getInstance(){
        if (instance==null){
            instance=new CheckStateFactory();
        }
        return instance;
    }

    @Override
    public UserStateResult createStateResult() {
        UserStateResult userStateResult=new UserStateResult();
        // String.valueOf turns a missing key into the text "null", not a null reference.
        userStateResult.setErrCode(String.valueOf(resultMap.get("ERR_CODE")));
        userStateResult.setErrMsg(String.valueOf(resultMap.get("ERR_MSG")));

        // The raw state code is turned into a client code through servClientErrCodeMap; a code with
        // no entry there is kept as it is.
        String stateCode = String.valueOf(resultMap.get("USER_STATE_CODE"));
        String stateMsg = SignetCoreApiConfig.servClientErrCodeMap.get(stateCode);
        // Example: if USER_STATE_CODE is absent, stateCode is "null"; unless the map has a "null"
        // entry, the result's code is the text "null".
        userStateResult.setUserStateCode(stateMsg != null ? stateMsg : stateCode);
        clearData();
        return userStateResult;
    }
}
