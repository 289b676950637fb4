/*
 * Read-only reply giving a name and a list of EnterpriseSeal entries. Each entry holds a seal name
 * and an imageID of the same name as the field EnterPriseSealImageRequest sets.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.EnterpriseSeal;
import java.util.List;

/**
 * m2/getenterpriseseal 响应
 */
public class EnterPriseSealResponse extends MsspResponseBase {
    private String name;
    private List<EnterpriseSeal> enterpriseSeal;

    public String getName() {
        return name;
    }

    public List<EnterpriseSeal> getEnterpriseSeal() {
        return enterpriseSeal;
    }
}
