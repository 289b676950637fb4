package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/checkpin 响应
 */
public class PinVerifyResponse extends MsspResponseBase {
}
