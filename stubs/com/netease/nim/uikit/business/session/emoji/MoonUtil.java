// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): emoji / @-tag text rendering (no emoji art here: plain text).
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.widget.TextView;

public class MoonUtil {
    public static void identifyFaceExpressionAndATags(Context context, TextView textView, String value, int align) {
        textView.setText(value);
    }
}
