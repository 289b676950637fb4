/*
 * Read-only reply with a single result string added to the inherited error fields.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/precheck 响应
 */
public class PrecheckResponse extends MsspResponseBase {
    private String result;

    public String getResult() {
        return result;
    }
}
