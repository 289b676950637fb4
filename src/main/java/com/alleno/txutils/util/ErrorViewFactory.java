/*
 * Builds a full-size error view: it inflates the error layout, styles its message as 16sp centered
 * text on a white background, and shows the given message.
 */
package com.alleno.txutils.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.txutils.R;

public class ErrorViewFactory {

    public static View createErrorView(Context context,String error){
        // Inflated without a parent, so the root gets no layout params from the XML; the
        // LinearLayout params set below supply width, height and gravity.
        View losingAreaView = LayoutInflater.from(context).inflate(R.layout.tx_error_view, null, false);
        TextView tvErrorView = losingAreaView.findViewById(R.id.tv_error);
        tvErrorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvErrorView.setBackgroundColor(Color.WHITE);
        tvErrorView.setGravity(Gravity.CENTER);
        tvErrorView.setText(error);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        losingAreaView.setLayoutParams(layoutParams);
        return losingAreaView;
    }
}
