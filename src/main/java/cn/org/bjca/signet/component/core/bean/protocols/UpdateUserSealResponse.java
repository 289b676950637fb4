package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m/updatepersonalseal 响应
 */
public class UpdateUserSealResponse extends MsspResponseBase {
}
