/*
 * Each of these callbacks takes at most one String from the page and returns nothing, so any
 * result has to reach the page or the UI by another route.
 */
package cn.org.bjca.signet.component.core.interfaces;

/**
 * 内置网页(assets/MsspClient)通过JS调用的本地方法
 */
public interface SignetWebReqInterface {

    void signSettingBack();

    void activeUser(String params);

    void enterpriseActiveDevice(String activeDevice);

    void reactive();

    void showToast(String showValue);

    void alertWarnig(String errorMsg);

    void inputNumber(String intputValue);

    void onSubmitIDInfo(String stringIDObj);

    void userActiveDevice(String activeDevice);

    void messgeErrorBack();
}
