package com.alleno.ntsy_hospital.module.mdt.model;

/**
 * Holds a title with a chainable setter, plus a package-visible color field.
 */
public class BarTitle {
    String title;

    public String getTitle() {
        return title;
    }

    public BarTitle setTitle(String title) {
        this.title = title;
        return this;
    }

    String color;
}
