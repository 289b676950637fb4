/*
 * Builds a FindBackUserResult from the inherited resultMap, adding the user's MSSP ID only when
 * the call succeeded. Then it calls clearData.
 */
package cn.org.bjca.signet.component.core.factory;

import cn.org.bjca.signet.component.core.bean.results.FindBackUserResult;
import cn.org.bjca.signet.component.core.interfaces.FindBackUserResultInterface;

/**
 * 描述:用户找回返回结果工厂类
 */
public class FindBackUserFactory extends SignetResultFactory implements FindBackUserResultInterface {
    private static FindBackUserFactory instance;
    private FindBackUserFactory(){}

    public static synchronized FindBackUserFactory getInstance() {
        if (instance==null) instance=new FindBackUserFactory();
        return instance;
    }

    @Override
    public FindBackUserResult createFindBackUserResult() {
        FindBackUserResult findBackUserResult=new FindBackUserResult();
        findBackUserResult.setErrCode(String.valueOf(resultMap.get("ERR_CODE")));
        findBackUserResult.setErrMsg(String.valueOf(resultMap.get("ERR_MSG")));
        // Success is the exact code "0x00000000". ERR_CODE must be present here, since equals is
        // called on the raw map value; on any other code the ID stays unset.
        if(resultMap.get("ERR_CODE").equals("0x00000000")){
            findBackUserResult.setMsspID(String.valueOf(resultMap.get("USER_MSSPID")));
        }

        clearData();
        return findBackUserResult;
    }
}
