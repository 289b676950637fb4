/*
 * Describes an action sheet: a title, a list of text and value options and an int init. Every
 * setter returns this, so a sheet can be built in one chained expression.
 */
package com.alleno.ntsy_hospital.module.mdt.model;

import java.util.List;

public class ActionSheet {
    String title;
    List<OptionValue> options;
    /**
     * 0 unless setInit is called.
     */
    int init;

    public String getTitle() {
        return title;
    }

    public ActionSheet setTitle(String title) {
        this.title = title;
        return this;
    }

    public List<OptionValue> getOptions() {
        return options;
    }

    public ActionSheet setOptions(List<OptionValue> options) {
        this.options = options;
        return this;
    }

    public int getInit() {
        return init;
    }

    public ActionSheet setInit(int init) {
        this.init = init;
        return this;
    }
    /**
     * One option pair; text and value are stored separately, and either may be null.
     */
    public static class OptionValue {
        String text;
        String value;

        public String getText() {
            return text;
        }

        public OptionValue setText(String text) {
            this.text = text;
            return this;
        }

        public String getValue() {
            return value;
        }

        public OptionValue setValue(String value) {
            this.value = value;
            return this;
        }
    }
}
