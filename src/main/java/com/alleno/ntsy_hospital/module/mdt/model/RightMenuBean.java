/*
 * Holds the entries of the top-right menu; each entry has a title and an icon string, and nothing
 * here sets them.
 */
package com.alleno.ntsy_hospital.module.mdt.model;

import java.util.List;

/**
 * 页面右上角菜单
 */
public class RightMenuBean {
    private List<MenusBean> menus;

    public List<MenusBean> getMenus() {
        return menus;
    }

    public static class MenusBean {
        private String title;
        private String icon;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }
    }
}
