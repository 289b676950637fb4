// Stand-in for DCloud UniMP io.dcloud.feature.sdk.DCUniMPCapsuleButtonStyle: colours of the capsule button.
package io.dcloud.feature.sdk;

public class DCUniMPCapsuleButtonStyle {
    String backgroundColor;
    String borderColor;
    String highlightColor;
    String textColor;

    public void setBackgroundColor(String color) {
        backgroundColor = color;
    }

    public void setBorderColor(String color) {
        borderColor = color;
    }

    public void setHighlightColor(String color) {
        highlightColor = color;
    }

    public void setTextColor(String color) {
        textColor = color;
    }
}
