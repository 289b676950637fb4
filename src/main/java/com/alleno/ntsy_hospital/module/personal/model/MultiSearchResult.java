/*
 * Immutable pair. object is untyped, so callers have to check its class to tell a session, group,
 * department or doctor apart.
 */
package com.alleno.ntsy_hospital.module.personal.model;

/**
 * 综合搜索的一条结果：会话、群组、科室或医生，indexTag 为分组标题（组内第一条才有）
 */
public class MultiSearchResult {
    private Object object;
    private String indexTag;

    public MultiSearchResult(Object object, String indexTag) {
        this.object = object;
        this.indexTag = indexTag;
    }

    public Object getObject() {
        return object;
    }

    public String getIndexTag() {
        return indexTag;
    }
}
