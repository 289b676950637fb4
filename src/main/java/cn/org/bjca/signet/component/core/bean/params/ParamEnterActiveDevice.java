/*
 * Read-only holder for a name, an idCard value and ORG. Nothing in the class assigns them, so
 * unset fields read as null.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * 企业激活页面提交的参数
 */
public class ParamEnterActiveDevice {
    private String name;
    private String idCard;
    private String ORG;

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getORG() {
        return ORG;
    }
}
