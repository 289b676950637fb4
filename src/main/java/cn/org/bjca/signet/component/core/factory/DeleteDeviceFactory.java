/*
 * Builds a SignetBaseResult from the inherited resultMap for the delete-device call, copying only
 * the error code and message, then calls clearData.
 */
package cn.org.bjca.signet.component.core.factory;

import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.interfaces.DeleteDeviceResultInterface;

/**
 * 描述:删除设备返回结果工厂类
 */
public class DeleteDeviceFactory extends SignetResultFactory implements DeleteDeviceResultInterface {

    private static DeleteDeviceFactory instance;
    private DeleteDeviceFactory(){}

    public static synchronized DeleteDeviceFactory getInstance() {
        if (instance==null) instance=new DeleteDeviceFactory();
        return instance;
    }

    @Override
    public SignetBaseResult createDeleteDevice() {
        SignetBaseResult signetBaseResult=new SignetBaseResult();
        // Absent keys become the text "null" through String.valueOf.
        signetBaseResult.setErrCode(String.valueOf(resultMap.get("ERR_CODE")));
        signetBaseResult.setErrMsg(String.valueOf(resultMap.get("ERR_MSG")));
        clearData();
        return signetBaseResult;
    }
}
