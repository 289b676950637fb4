package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/signdocufinish 响应
 */
public class UserSignDocuFinishResponse extends MsspResponseBase {
}
