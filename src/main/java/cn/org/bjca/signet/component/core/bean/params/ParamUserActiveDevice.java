/*
 * Read-only holder for name, idCardNumber and type. Unlike ParamEnterActiveDevice it has a type
 * string instead of ORG, and it has no setters.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * 个人激活页面提交的参数
 */
public class ParamUserActiveDevice {
    private String name;
    private String idCardNumber;
    private String type;

    public String getName() {
        return name;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getType() {
        return type;
    }
}
