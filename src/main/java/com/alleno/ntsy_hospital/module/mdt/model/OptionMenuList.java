/*
 * Wraps the list of OptionMenu entries that a page supplies; it is null when absent.
 */
package com.alleno.ntsy_hospital.module.mdt.model;

import java.util.List;

public class OptionMenuList {
    private List<OptionMenu> optionMenuList;

    public List<OptionMenu> getOptionMenuList() {
        return optionMenuList;
    }
}
