package com.alleno.ntsy_hospital.common.contract;

/**
 * 页面基础契约
 * <p>
 */
public interface ViewInitializer {

    /**
     * 初始化页面布局
     */
    int getViewByXml();

    /**
     * 初始化 View
     */
    void initView();

    /**
     * 初始化数据
     */
    void initData();
}
