/*
 * Immutable holder for a group title, set once in the constructor.
 */
package com.alleno.ntsy_hospital.module.function.model;

/**
 * 功能菜单的分组标题
 */
public class Category {
    private String name;

    public Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
