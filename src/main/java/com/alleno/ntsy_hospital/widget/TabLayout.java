/*
 * Horizontal row of equal-width text tabs with thin grey dividers drawn between them. Tabs are
 * TextViews with weight 1, added through addTab, addTabs or addTabList. tabViews keeps them in
 * order, so setItemClickListener can attach a handler to each that reports its text, view and
 * index. onDraw places dividers using tabCount, which addTabList sets to its list size and addTab
 * leaves unchanged.
 */
package com.alleno.ntsy_hospital.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.utils.DensityUtils;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    private float tabTextSize;
    private ArrayList<TextView> tabViews = new ArrayList<>();
    private int tabTextColor;
    private Paint dividerPaint;
    private int tabCount;
    private ItemClickListener itemClickListener;
    private Context context;

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; this lets the dividers be drawn.
        setWillNotDraw(false);
        this.context = context;
        readAttributes(context, attrs);
        initPaint();
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(Color.parseColor("#dadada"));
        dividerPaint.setStyle(Paint.Style.FILL);
        // This text size is never used for drawing text; onDraw reads it to set the divider's
        // vertical inset.
        dividerPaint.setTextSize(tabTextSize);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TabLayout);
        // Index into the TabLayout styleable. The default of 18 is in pixels, matching the
        // COMPLEX_UNIT_PX used for each tab.
        tabTextSize = array.getDimension(27, 18);
        tabTextColor = array.getColor(26, Color.BLACK);
        array.recycle();
    }

    public void addTab(CharSequence text) {
        TextView tab = new TextView(context);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        tab.setText(text);
        tab.setTextColor(tabTextColor);
        tab.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 splits the row width equally among tabs.
        addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        tabViews.add(tab);
    }

    public void addTabs(String[] texts) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            list.add(texts[i]);
        }
        addTabList(list);
    }

    public void addTabList(ArrayList<String> list) {
        // Replaces any earlier count with this list's size.
        tabCount = list.size();
        for (int i = 0; i < list.size(); i++) {
            TextView tab = new TextView(context);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tab.setText(list.get(i));
            tab.setTextColor(tabTextColor);
            tab.setGravity(Gravity.CENTER);
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            tabViews.add(tab);
        }
        invalidate();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // Only tabs already added get a handler, so call this after adding tabs.
        for (int i = 0; i < tabViews.size(); i++) {
            final TextView tab = tabViews.get(i);
            final int finalI = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the listener field at click time, so a later setItemClickListener call
                    // replaces it for every tab.
                    TabLayout.this.itemClickListener.onItemClick(tab.getText().toString(), tab, finalI);
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Runs after super.onMeasure has measured the children. The desired height is 20sp in
        // pixels plus vertical padding.
        int desired = DensityUtils.sp2px(context, 20) + getPaddingTop() + getPaddingBottom();
        // Any AT_MOST dimension gives the desired height; otherwise the spec sizes are used as-is.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, desired);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, desired);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, desired);
        } else {
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Divider inset is a third of (height minus text size). For example, height 60 and size 18
        // give 14 px above and below, inside the padding.
        int paddingV = (int) ((getHeight() - dividerPaint.getTextSize()) / 3f);
        int i = 0;
        // Dividers are 2 px wide at width*k/tabCount for k = 1..tabCount. For example, width 900
        // with 3 tabs gives x = 300, 600 and 900; the pre-increment skips x=0.
        while (i < tabCount) {
            canvas.drawRect(new Rect(getWidth() * (++i) / tabCount,
                    getPaddingTop() + paddingV, getWidth() * i / tabCount + 2,
                    getHeight() - getPaddingBottom() - paddingV), dividerPaint);
        }
    }

    public interface ItemClickListener {

        void onItemClick(String text, View view, int posistion);
    }
}
