/*
 * Describes a two-level menu. Each MenuList entry has a name, a router target and optional
 * children. The children are leaf ChildBean items that carry only a name and a router.
 */
package com.alleno.txutils.network.model;

import java.util.List;

/**
 * IM系统应用信息：底部菜单
 */
public class IMSystemAppInfo {

    private List<MenuList> menu_list;

    public static class MenuList {
        private String name;
        private String router;
        private List<ChildBean> child;

        public String getName() {
            return name;
        }

        public String getRouter() {
            return router;
        }

        /**
         * May be null for entries without children, since nothing here initializes it.
         */
        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean {
            private String name;
            private String router;

            public String getName() {
                return name;
            }

            public String getRouter() {
                return router;
            }
        }
    }
}
