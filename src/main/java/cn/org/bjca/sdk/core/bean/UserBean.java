/*
 * Flattens a NetBean response into the user info result that callers receive as JSON.
 */
package cn.org.bjca.sdk.core.bean;

import cn.org.bjca.sdk.core.inner.bean.DataBean;
import cn.org.bjca.sdk.core.inner.bean.NetBean;

import com.google.gson.Gson;

/**
 * 用户信息结果
 */
public class UserBean {

    private String status;
    private String message;
    private String name;
    private String phone;
    private String openId;
    private String certSn;
    private String startTime;
    private String endTime;
    private String stampPic;

    /**
     * Status and message are always copied. The user fields are read from the data part only when
     * check() passes; otherwise they keep their current values, which are null on a fresh bean.
     */
    public void setValues(NetBean netBean) {
        status = netBean.getStatus();
        message = netBean.getMessage();
        if (netBean.check()) {
            DataBean data = netBean.getDataBean();
            name = data.getName();
            phone = data.getPhoneNum();
            openId = data.getOpenId();
            certSn = data.getCertSn();
            startTime = data.getStartTime();
            endTime = data.getEndTime();
            stampPic = data.getStampPic();
        }
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
