// Stand-in for DCloud UniMP io.dcloud.feature.sdk.DCSDKInitConfig: the runtime's settings (capsule button and its
// menu); the menu's font and running in the background are the runtime's own here.
package io.dcloud.feature.sdk;

import java.util.ArrayList;
import java.util.List;

public class DCSDKInitConfig {
    public boolean capsule = true;
    public List<MenuActionSheetItem> menuActionSheetItems = new ArrayList<>();

    public static class Builder {
        private final DCSDKInitConfig config = new DCSDKInitConfig();

        public Builder setCapsule(boolean capsule) {
            config.capsule = capsule;
            return this;
        }

        public Builder setMenuDefFontSize(String size) {
            return this;
        }

        public Builder setMenuDefFontColor(String color) {
            return this;
        }

        public Builder setMenuDefFontWeight(String weight) {
            return this;
        }

        public Builder setMenuActionSheetItems(List<MenuActionSheetItem> items) {
            config.menuActionSheetItems = items;
            return this;
        }

        public Builder setEnableBackground(boolean enable) {
            return this;
        }

        public DCSDKInitConfig build() {
            return config;
        }
    }
}
