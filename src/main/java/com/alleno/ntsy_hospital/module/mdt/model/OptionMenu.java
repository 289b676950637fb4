package com.alleno.ntsy_hospital.module.mdt.model;

/**
 * A menu item with an icon, title, type and color, set through chainable setters.
 */
public class OptionMenu {
    String icon;
    String title;
    String type;
    String color;


    /**
     * getText and setText read and write the title field.
     */
    public String getText() {
        return title;
    }

    public OptionMenu setText(String title) {
        this.title = title;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public OptionMenu setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getColor() {
        return color;
    }

    public OptionMenu setColor(String color) {
        this.color = color;
        return this;
    }
    public String getType() {
        return type;
    }

    public OptionMenu setType(String type) {
        this.type = type;
        return this;
    }

}
