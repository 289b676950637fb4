/*
 * Serves only as a namespace for MenusBean, an immutable name and router pair built through its
 * constructor.
 */
package com.alleno.txutils.network.model;

/**
 * 弹出菜单
 */
public class PopupMenuBean {

    public static class MenusBean {
        private String name;
        private String router;

        /**
         * Both values are fixed here, since the class has no setters.
         */
        public MenusBean(String name, String router) {
            this.name = name;
            this.router = router;
        }

        public String getName() {
            return name;
        }

        public String getRouter() {
            return router;
        }
    }
}
