/*
 * The two service environments; EnvCheck maps INTEGRATE to the integration URL and any other value
 * to the public one.
 */
package cn.org.bjca.sdk.core.values;

/**
 * 服务环境：集成测试环境 / 正式环境
 */
public enum EnvType {
    INTEGRATE,
    PUBLIC
}
