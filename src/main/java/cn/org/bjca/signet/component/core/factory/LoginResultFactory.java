/*
 * Builds a LoginResult from the inherited resultMap: error fields, user certificate, sign-data
 * list and sign-data job ID. Then it calls clearData.
 */
package cn.org.bjca.signet.component.core.factory;

import cn.org.bjca.signet.component.core.bean.results.LoginResult;
import cn.org.bjca.signet.component.core.interfaces.LoginResultInterface;

import java.util.List;

/**
 * 描述:登录返回结果工厂类
 */
public class LoginResultFactory extends SignetResultFactory implements LoginResultInterface {
    private  static LoginResultFactory instance;
    private LoginResultFactory() {
    }
    public synchronized static LoginResultFactory getInstance() {
        if (instance == null) {
            instance = new LoginResultFactory();
        }
        return instance;
    }
    @Override
    public LoginResult createLoginResult() {
        LoginResult loginResult=new LoginResult();
        loginResult.setErrCode(String.valueOf(resultMap.get("ERR_CODE")));
        loginResult.setErrMsg(String.valueOf(resultMap.get("ERR_MSG")));
        loginResult.setCert(String.valueOf(resultMap.get("USER_CERT")));
        // Raw List cast; a missing list is stored as null, while the string fields around it
        // become "null".
        loginResult.setSignDataInfos((List)resultMap.get("SIGN_DATA_LIST"));
        loginResult.setSignDataJobId(String.valueOf(resultMap.get("SIGN_DATA_JOB_ID")));
        clearData();
        return loginResult;
    }
}
