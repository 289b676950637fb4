/*
 * A three-segment strength indicator inflated from a layout. setLevel colors the segments and
 * shows only the label that matches the level.
 */
package com.alleno.txutils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alleno.txutils.R;

/**
 * @title 密码强度条
 */

public class PasswordLevelBar extends LinearLayout {

    private View rootView;
    private View bar0, bar1, bar2;
    private View label0, label1, label2;

    public PasswordLevelBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout before initViews, whose findViewById
        // calls search this view's children.
        rootView = LayoutInflater.from(context).inflate(R.layout.password_level_bar, this);
        initViews();
    }

    public PasswordLevelBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = LayoutInflater.from(context).inflate(R.layout.password_level_bar, this);
        initViews();
    }

    private void initViews() {
        bar0 = findViewById(R.id.v_level_0);
        label0 = findViewById(R.id.tv_level_0);
        bar1 = findViewById(R.id.v_level_1);
        label1 = findViewById(R.id.tv_level_1);
        bar2 = findViewById(R.id.v_level_2);
        label2 = findViewById(R.id.tv_level_2);
    }

    /**
     * Levels fill segments cumulatively: 1 colors the first segment red, 2 colors the first two
     * yellow, and 3 colors all three green, with the rest gray. Each level shows only its own
     * label, from label0 for level 1 to label2 for level 3. Any other value, such as 0 or 4, turns
     * every segment gray and hides all labels.
     */
    public void setLevel(int level) {
        switch (level) {
            case 1:
                bar0.setBackgroundResource(R.drawable.bg_line_circle_red);
                bar1.setBackgroundResource(R.drawable.bg_line_circle_gray);
                bar2.setBackgroundResource(R.drawable.bg_line_circle_gray);

                label0.setVisibility(VISIBLE);
                label1.setVisibility(GONE);
                label2.setVisibility(GONE);
                break;
            case 2:
                bar0.setBackgroundResource(R.drawable.bg_line_circle_yellow);
                bar1.setBackgroundResource(R.drawable.bg_line_circle_yellow);
                bar2.setBackgroundResource(R.drawable.bg_line_circle_gray);

                label0.setVisibility(GONE);
                label1.setVisibility(VISIBLE);
                label2.setVisibility(GONE);
                break;
            case 3:
                bar0.setBackgroundResource(R.drawable.bg_line_circle_green);
                bar1.setBackgroundResource(R.drawable.bg_line_circle_green);
                bar2.setBackgroundResource(R.drawable.bg_line_circle_green);

                label0.setVisibility(GONE);
                label1.setVisibility(GONE);
                label2.setVisibility(VISIBLE);
                break;
            default:
                bar0.setBackgroundResource(R.drawable.bg_line_circle_gray);
                bar1.setBackgroundResource(R.drawable.bg_line_circle_gray);
                bar2.setBackgroundResource(R.drawable.bg_line_circle_gray);

                label0.setVisibility(GONE);
                label1.setVisibility(GONE);
                label2.setVisibility(GONE);
                break;
        }
    }
}
