/*
 * Response shape for the function menu: a flat list of common apps plus app groups, each group
 * being a name with its own FuncItem list. Both menu GETs in FunctionApi return it. Lists are
 * stored and returned as given, and stay null until set.
 */
package com.alleno.ntsy_hospital.module.function.model;

import java.util.List;

public class FuncMenuBean {
    List<FuncItem> common_apps;
    List<FuncMenu> app_groups;

    public List<FuncItem> getCommon_apps() {
        return common_apps;
    }

    public FuncMenuBean setCommon_apps(List<FuncItem> common_apps) {
        this.common_apps = common_apps;
        return this;
    }

    public List<FuncMenu> getApp_groups() {
        return app_groups;
    }

    public FuncMenuBean setApp_groups(List<FuncMenu> app_groups) {
        this.app_groups = app_groups;
        return this;
    }

    /**
     * One named group of apps; setters return this for chaining.
     */
    public static class FuncMenu {
        String group_name;
        List<FuncItem> apps;

        public String getGroup_name() {
            return group_name;
        }

        public FuncMenu setGroup_name(String group_name) {
            this.group_name = group_name;
            return this;
        }

        public List<FuncItem> getApps() {
            return apps;
        }

        public FuncMenu setApps(List<FuncItem> apps) {
            this.apps = apps;
            return this;
        }
    }

}
