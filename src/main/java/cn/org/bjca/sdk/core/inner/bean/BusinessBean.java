/*
 * Read-only holder for the stamp type from stored business info.
 */
package cn.org.bjca.sdk.core.inner.bean;

/**
 * 旧版本保存的业务信息
 */
public class BusinessBean {

    private String stampType;

    public String getStampType() {
        return stampType;
    }
}
