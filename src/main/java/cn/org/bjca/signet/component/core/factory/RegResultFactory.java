/*
 * Builds a RegisterResult from the inherited resultMap; the user's MSSP ID, name and mobile are
 * copied only when registration succeeded. Then it calls clearData.
 */
package cn.org.bjca.signet.component.core.factory;

import cn.org.bjca.signet.component.core.bean.results.RegisterResult;
import cn.org.bjca.signet.component.core.interfaces.RegResultInterface;

/**
 * 描述:用户注册返回结果工厂类
 */
public class RegResultFactory extends SignetResultFactory implements RegResultInterface {

    private static RegResultFactory instance;

    private RegResultFactory() {
    }

    public synchronized static RegResultFactory getInstance() {
        if (instance == null) {
            instance = new RegResultFactory();
        }
        return instance;
    }

    @Override
    public RegisterResult createRegResult() {
        RegisterResult regResult = new RegisterResult();
        regResult.setErrCode(String.valueOf(resultMap.get("ERR_CODE")));
        regResult.setErrMsg(String.valueOf(resultMap.get("ERR_MSG")));
        // Success means ERR_CODE equals "0x00000000"; the key must be present, since equals is
        // called on the raw value. On failure the three user fields stay unset.
        if (resultMap.get("ERR_CODE").equals("0x00000000")) {

            regResult.setMsspID(String.valueOf(resultMap.get("USER_MSSPID")));
            regResult.setUserName(String.valueOf(resultMap.get("USER_NAME")));
            regResult.setUserMobile(String.valueOf(resultMap.get("USER_MOBILE")));

        }

        clearData();
        return regResult;
    }
}
