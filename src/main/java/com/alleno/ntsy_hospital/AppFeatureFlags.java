package com.alleno.ntsy_hospital;

/**
 * 构建开关
 */
public class AppFeatureFlags {
    /** 测试环境：CA 使用集成环境 */
    public static Boolean isTestEnv = false;
    /** 网页使用默认缓存 */
    public static final boolean FLAG_DISABLED_ALIAS = true;
}
