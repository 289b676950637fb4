/*
 * Holds a lab result's name, execution date and detail rows. It is Serializable so it can be put
 * in an Intent or Bundle.
 */
package com.alleno.ntsy_hospital.module.examine_check.model;

import java.util.List;
import java.util.Map;
import java.io.Serializable;

/**
 * 检验结果, detail 为各检验项目
 */
public class ExamineResult implements Serializable {
    private String name;
    private String execute_date;
    /**
     * Each map is one row with free-form keys. Values are typed only as Object, so readers must
     * cast them.
     */
    private List<Map<String, Object>> detail;

    public String getName() {
        return name;
    }

    public String getExecute_date() {
        return execute_date;
    }

    public List<Map<String, Object>> getDetail() {
        return detail;
    }
}
