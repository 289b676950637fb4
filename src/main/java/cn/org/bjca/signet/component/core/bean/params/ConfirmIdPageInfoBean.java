/*
 * Read-only holder for the name, card number and validity period from the ID confirmation page.
 * With no setters, the fields stay null unless filled reflectively.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * 证件信息确认页提交的内容
 */
public class ConfirmIdPageInfoBean {
    private String name;
    private String cardNum;
    private String period;

    public String getName() {
        return name;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getPeriod() {
        return period;
    }
}
