/*
 * Builds a BindDeviceListResult from the inherited resultMap: the error fields, the device list,
 * and a masked mobile number taken from the first device, then calls clearData.
 */
package cn.org.bjca.signet.component.core.factory;

import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;
import cn.org.bjca.signet.component.core.bean.results.BindDeviceListResult;
import cn.org.bjca.signet.component.core.interfaces.GetDeviceListInterface;

import java.util.List;

/**
 * 描述:查看设备列表工厂类
 */
public class DeviceListFactory extends SignetResultFactory implements GetDeviceListInterface {
    private static DeviceListFactory instance;
    private DeviceListFactory(){}

    public static synchronized DeviceListFactory getInstance() {
        if (instance==null) instance=new DeviceListFactory();
        return instance;
    }

    @Override
    public BindDeviceListResult createDeviceListResult() {
        BindDeviceListResult listResult=new BindDeviceListResult();
        listResult.setErrCode(String.valueOf(resultMap.get("ERR_CODE")));
        listResult.setErrMsg(String.valueOf(resultMap.get("ERR_MSG")));

        // Unchecked cast; an absent key gives a null list, which is stored as is and skips the
        // masking.
        List<DeviceInfo> list = (List<DeviceInfo>) resultMap.get("DEVICE_LIST");
        listResult.setList(list);
        if(list != null && list.size() != 0){
            // Keeps the first three and last four characters around "****", e.g. "abcdefghijk"
            // becomes "abc****hijk". The first device's mobile must have at least four characters,
            // or substring throws.
            String mobile = list.get(0).getMobile().substring(0,3)+"****"+list.get(0).getMobile().substring(list.get(0).getMobile().length()-4);
            listResult.setMobile(mobile);
        }
        clearData();
        return listResult;
    }
}
