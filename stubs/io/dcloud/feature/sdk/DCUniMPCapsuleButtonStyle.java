// Stand-in for DCloud UniMP io.dcloud.feature.sdk.DCUniMPCapsuleButtonStyle: colours of the capsule button; the app
// hands the style to nothing, so it keeps none.
package io.dcloud.feature.sdk;

public class DCUniMPCapsuleButtonStyle {
    public void setBackgroundColor(String color) {
    }

    public void setBorderColor(String color) {
    }

    public void setHighlightColor(String color) {
    }

    public void setTextColor(String color) {
    }
}
