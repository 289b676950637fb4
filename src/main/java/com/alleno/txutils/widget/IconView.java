/*
 * A TextView that draws its text with the font loaded from the asset font/iconfont.ttf, so the
 * characters set as text render as that font's glyphs. The font is loaded again each time the
 * constructor runs.
 */
package com.alleno.txutils.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * @title 封装了自定义字体图标扩展类
 */

public class IconView extends AppCompatTextView {

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/iconfont.ttf");
        setTypeface(typeface);
    }
}
