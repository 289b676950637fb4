package com.alleno.ntsy_hospital.common.contract;

/**
 * Page lifecycle for fragments: getLayoutId returning 0 means no view is inflated.
 */
public interface PageContract {

    /**
     * 布局 ID
     */
    int getLayoutId();

    /**
     * 初始化 View
     */
    void initView();

    /**
     * 加载数据
     */
    void loadData();
}
