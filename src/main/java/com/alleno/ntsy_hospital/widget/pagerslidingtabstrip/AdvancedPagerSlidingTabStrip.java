/*
 * Builds a horizontal row of equal-width tabs, one per page of a ViewPager, each an icon above a
 * title, and highlights the selected tab. setViewPager stores the pager and calls
 * notifyDataSetChanged, which rebuilds every tab from the pager's adapter. updateTabs then
 * recolours the titles and swaps the icons according to selectedPosition. Icons and per-tab
 * padding are used only when the adapter implements TabIconProvider. A tab click either switches
 * the pager or is reported to the OnTabClickListener. Page swipes are not observed here, so other
 * code must call setSelectItem to keep the highlight in step.
 */
package com.alleno.ntsy_hospital.widget.pagerslidingtabstrip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 底部带图标的页签条：每页一个页签（图标在上，标题在下），选中页显示选中图标和颜色。
 * 图标由 ViewPager 的适配器通过 TabIconProvider 提供（资源 id）
 */
public class AdvancedPagerSlidingTabStrip extends LinearLayout {

    /**
     * Icons are returned as Object: only a non-zero Integer is used as a drawable resource id, and
     * any other value hides the icon. getTabPadding may return null to keep the default padding.
     */
    public interface TabIconProvider {
        Object getIcon(int position);

        Object getSelectedIcon(int position);

        Rect getTabPadding(int position);
    }

    public interface OnTabClickListener {
        void onClick(int position);

        /**
         * @return true 时点击不切换页面
         */
        boolean shouldIntercept(int position);
    }

    private ViewPager pager;
    private OnTabClickListener tabClickListener;
    /**
     * Index of the highlighted tab. A value outside 0..childCount-1 leaves every tab unselected.
     */
    private int selectedPosition;
    private int textColor = Color.parseColor("#666666");
    private int selectedTextColor = Color.parseColor("#1E88E5");

    public AdvancedPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Must be called before notifyDataSetChanged, because that method dereferences pager without a
     * null check.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        notifyDataSetChanged();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * Works before a pager is set: updateTabs tolerates a null pager, and with no tabs it has
     * nothing to recolour.
     */
    public void setTextColor(int textColor, int selectedTextColor) {
        this.textColor = textColor;
        this.selectedTextColor = selectedTextColor;
        updateTabs();
    }

    /**
     * Rebuilds from scratch rather than diffing. For an adapter count of 3, three tabs are added,
     * each with width 0 and weight 1, so they share the strip's width equally. A null adapter
     * gives an empty strip.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addView(createTab(adapter, i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The selection is taken from the pager's current item, so the highlight matches the
        // visible page after a rebuild.
        selectedPosition = pager.getCurrentItem();
        updateTabs();
    }

    private View createTab(PagerAdapter adapter, final int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        if (adapter instanceof TabIconProvider) {
            Rect padding = ((TabIconProvider) adapter).getTabPadding(position);
            if (padding != null) {
                tab.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            }
        }
        ImageView icon = new ImageView(getContext());
        // 24dp converted to pixels for the current screen; at density 2.0 this is 48px square.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        // The icon must stay child 0 and the title child 1, because updateTabs finds them by index
        // and casts them.
        tab.addView(icon, new LayoutParams(size, size));
        CharSequence title = adapter.getPageTitle(position);
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        text.setGravity(Gravity.CENTER);
        tab.addView(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击当前页签（或被拦截）只回调 onClick；点击其他页签则切换页面，由页面切换回调通知
                boolean intercept = tabClickListener != null && tabClickListener.shouldIntercept(position);
                // Example: with no listener, clicking the tab that is already current does
                // nothing. Clicking tab 2 while page 0 is shown switches to page 2. A listener
                // returning true from shouldIntercept gets onClick, and the page stays put.
                if (intercept || position == pager.getCurrentItem()) {
                    if (tabClickListener != null) {
                        tabClickListener.onClick(position);
                    }
                } else {
                    // false turns off the smooth scroll. The highlight is updated here directly
                    // instead of waiting for a page-change notification.
                    pager.setCurrentItem(position, false);
                    setSelectItem(position);
                }
            }
        });
        return tab;
    }

    /**
     * Only records the index and repaints the tabs; it does not move the pager.
     */
    public void setSelectItem(int position) {
        selectedPosition = position;
        updateTabs();
    }

    private void updateTabs() {
        // The adapter may be null when this runs from setTextColor before a pager is set. In that
        // case only text colours and selected state change, and icons keep whatever they showed.
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean selected = i == selectedPosition;
            ImageView icon = (ImageView) tab.getChildAt(0);
            TextView text = (TextView) tab.getChildAt(1);
            text.setTextColor(selected ? selectedTextColor : textColor);
            tab.setSelected(selected);
            if (adapter instanceof TabIconProvider) {
                Object res = selected ? ((TabIconProvider) adapter).getSelectedIcon(i) : ((TabIconProvider) adapter).getIcon(i);
                // A 0 or non-Integer value hides the icon with GONE, so the title sits centred on
                // its own.
                if (res instanceof Integer && (Integer) res != 0) {
                    icon.setImageResource((Integer) res);
                    icon.setVisibility(VISIBLE);
                } else {
                    icon.setVisibility(GONE);
                }
            }
        }
    }
}
