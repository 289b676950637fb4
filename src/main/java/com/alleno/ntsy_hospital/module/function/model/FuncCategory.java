/*
 * Groups FuncItem entries under a title. Setters return this, so a category can be built in one
 * chained expression.
 */
package com.alleno.ntsy_hospital.module.function.model;

import java.util.List;

public class FuncCategory {

    String title;
    /**
     * Null until setFunction_list is called; the getter returns the stored list itself.
     */
    List<FuncItem> function_list;

    public String getTitle() {
        return title;
    }

    public FuncCategory setTitle(String title) {
        this.title = title;
        return this;
    }

    public List<FuncItem> getFunction_list() {
        return function_list;
    }

    public FuncCategory setFunction_list(List<FuncItem> function_list) {
        this.function_list = function_list;
        return this;
    }

}
