/*
 * Maps a menu response whose data list holds groups, each with a middle list of entries carrying
 * an id, a name and an intro; only the innermost entries expose getters.
 */
package com.alleno.ntsy_hospital.module.main.model;

import java.util.List;

/**
 * 功能菜单
 */
public class FunctionMenuModel {
    private List<DataBean> data;

    public static class DataBean {
        private List<MiddleBean> middle;

        public static class MiddleBean {
            private int id;
            private String name;
            private String intro;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIntro() {
                return intro;
            }
        }
    }
}
