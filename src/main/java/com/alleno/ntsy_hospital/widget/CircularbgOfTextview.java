/*
 * Builds a compound view from a layout: a number inside a colored circle, with a small white
 * marker circle. Colors are changed by tinting the GradientDrawable backgrounds of the inflated
 * views, so the layout must give both the parent frame and the marker that kind of background for
 * the casts to hold. After construction, callers set the number, hide the marker, resize the
 * square or recolor it.
 */
package com.alleno.ntsy_hospital.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.utils.ViewUtils;

/*
 *  Comments:  圆形背景的textview
 */
public class CircularbgOfTextview extends FrameLayout{
    private FrameLayout parentLayout;
    private TextView numberView;
    private View smallCircle;
    public CircularbgOfTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflating with this as the root attaches the layout's views under this FrameLayout, so the
     * lookups below find them as children. The marker and default circle colors can only be
     * applied after that.
     */
    public void initView(Context context) {

        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.circularbg_of_textview, this);
        parentLayout = (FrameLayout) rootView.findViewById(R.id.fl_parent);
        numberView = (TextView) rootView.findViewById(R.id.tv_num);
        smallCircle=rootView.findViewById(R.id.small_circle);
        GradientDrawable drawable=(GradientDrawable)smallCircle.getBackground();
        drawable.setColor(Color.WHITE);//小圆是白色的
        setCircleBgColor(Color.parseColor("#6baef4"));//默认是天蓝色
    }
    /**
     * 设置圆的背景
     * @param color
     */
    public void setCircleBgColor(@ColorInt int color){
        GradientDrawable drawable=(GradientDrawable)parentLayout.getBackground();
        drawable.setColor(color);
    }

    /**
     * 设置显示的数字
     *
     * @param number
     */
    public void setNumber(String number) {
        // Null or empty input keeps the current text and size. The size shrinks as the text grows:
        // one character 32, two 30, three 26, in the TextView's default unit. Four or more
        // characters keep whatever size was set last.
        if(TextUtils.isEmpty(number)){
            return ;
        }
        if(number.length()==1){
            numberView.setTextSize(32);
        }else if(number.length()==2){
            numberView.setTextSize(30);
        }else if(number.length()==3){
            numberView.setTextSize(26);
        }
        numberView.setText(number);
    }

    /**
     * 隐藏掉右上角的小圆
     */
    public void hideSmallCircle(){
        smallCircle.setVisibility(GONE);
    }

    /**
     * 设置正方形的大小
     * @param length
     */
    public void setSquareLayout(int length){
        ViewUtils.setSquareSize(parentLayout,length);
    }
    /**
     * 设置圆的颜色
     * @param color
     */
    public void setCircleBackground(int color){
        // This replaces the frame's background with a flat color instead of tinting the existing
        // drawable. A later setCircleBgColor call casts that background to GradientDrawable.
        parentLayout.setBackgroundColor(color);
    }
}
