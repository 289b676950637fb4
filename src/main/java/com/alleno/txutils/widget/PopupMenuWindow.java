/*
 * Shows PopupMenuBean entries in a pop-up placed on one side of an anchor view and shifted to stay
 * inside the visible screen area. Callers get the window from getInstance, load entries with
 * setMenus, set a MenuClickListener and then call showAt. showAt relies on the sizes that setMenus
 * measured. Placement uses computeLocation to find the anchor and visible frame, then
 * adjustToVisibleFrame to centre and clamp the menu rectangle, and then picks the side. A tap on
 * an entry reports its position and closes the window.
 */
package com.alleno.txutils.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.txutils.R;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.network.model.PopupMenuBean;

import java.util.List;

/**
 * A single shared instance, rebuilt whenever getInstance is passed a different Activity so it
 * always uses the current Activity as its context.
 */
public class PopupMenuWindow extends PopupWindow {

    private Context context;
    private final View menuView;
    private static PopupMenuWindow instance;
    private MenuClickListener menuClickListener;

    public static PopupMenuWindow getInstance(Activity activity) {
        // Later calls with the same activity return the existing window.
        if (instance == null || instance.context != activity) {
            instance = new PopupMenuWindow(activity);
        }
        return instance;
    }

    interface MenuClickListener {
        void OnMenuClick(int position);
    }

    /**
     * Must be set before any entry is tapped, because the item handler calls it without a null
     * check.
     */
    void setMenuClickListener(MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    private PopupMenuWindow(Activity context) {
        this.context = context;

        menuView = View.inflate(context, R.layout.popup_cus_menus, null);
        // With clipping off, the window may extend past the screen edges.
        setClippingEnabled(false);
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
    }

    public void setMenus(List<PopupMenuBean.MenusBean> menus) {
        RecyclerView rcvMenu = (RecyclerView) menuView.findViewById(R.id.rcvMenu);
        rcvMenu.setLayoutManager(new LinearLayoutManager(context));
        com.alleno.txutils.widget.adapter.PopupMenuAdapter adapter = new com.alleno.txutils.widget.adapter.PopupMenuAdapter(menus);
        rcvMenu.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                menuClickListener.OnMenuClick(position);
                dismiss();
            }
        });
        // Measuring with 0, an unspecified spec, gives the content its natural size, which
        // showWithOffset reads before the window has been laid out.
        getContentView().measure(0, 0);
    }

    /**
     * position follows showWithOffset: 0 above, 1 left, 2 right, anything else below. A second
     * call while the window is open closes it.
     */
    void showAt(View anchor,  int position) {
        if (!isShowing()) {
            showWithOffset(anchor, null, null,  position);
        } else {
            dismiss();
        }
    }

    /**
     * @param activity 附着的控件
     * @param r        可见区域
     * @param offset   偏移位置
     * @param postion  0上，1左，2右，其他下
     */
    private void showWithOffset(View activity, Rect r, Point offset, int postion) {
        // A negative offset marks it as unset, and computeLocation then replaces it with the
        // anchor's centre; an empty Rect likewise makes computeLocation load the visible display
        // frame.
        if (offset == null) {
            offset = new Point(-1, -1);
        }
        if (r == null) {
            r = new Rect();
        }
        final int[] displayPos = computeLocation(activity, r, offset);

        final int systemX = displayPos[0];
        final int systemY = displayPos[1];
        final int width = activity.getWidth();
        final int height = activity.getHeight();
        final int menusW = getContentView().getMeasuredWidth();
        final int menusH = getContentView().getMeasuredHeight();

        Rect anchorRect = new Rect(systemX,
                systemY + height,
                systemX + menusW,
                systemY + menusH + height);

        // Example: an anchor at (100, 200) sized 80×40 with a menu of 120×60 gives anchorRect
        // (100, 240, 220, 300) and target (140, 220). Centring moves the rectangle by (-20, -50),
        // so when it fits the result is (-20, -50), which lines the menu's centre up with the
        // anchor's centre.
        final Point displayPoint = adjustToVisibleFrame(r, anchorRect,
                systemX + offset.x,
                systemY + offset.y);

        switch (postion) {
            case 0: //上 往中间偏移
                // Each side is shown only when the menu fits between the anchor and that edge of
                // the visible frame; otherwise nothing is shown at all.
                if (systemY - menusH > r.top) {
                    // showAsDropDown measures from the anchor's bottom edge, so a y offset of
                    // -(height + menusH) puts the menu's bottom on the anchor's top.
                    showAsDropDown(activity, displayPoint.x, -(height + menusH));
                }
                break;
            case 1://左 往中间偏移
                if (systemX - menusW > r.left) {
                    showAsDropDown(activity, -menusW, displayPoint.y);
                }
                break;
            case 2://右 往中间偏移
                if (systemX + width + menusW < r.right) {
                    showAsDropDown(activity, width, displayPoint.y);
                }
                break;
            default: //下 往中间偏移
                if (systemY + (height + menusH) < r.bottom) {
                    showAsDropDown(activity, displayPoint.x, 0);
                }
                break;
        }

    }

    private int[] computeLocation(View anchor, Rect r, Point offset) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        if (offset.x < 0 || offset.y < 0) {
            offset.set(anchor.getWidth() >> 1, anchor.getHeight() >> 1);
        }
        // The frame is reloaded only when it is empty or does not contain the anchor's reference
        // point, so a passed-in frame that already covers the point is kept.
        if (r.isEmpty() || !r.contains(offset.x + location[0], offset.y + location[1])) {
            anchor.getWindowVisibleDisplayFrame(r);
        }
        return location;
    }

    private Point adjustToVisibleFrame(Rect visibleRect, Rect anchorRect, int targetX, int targetY) {
        Rect outRect = new Rect(anchorRect);
        outRect.offset(targetX - outRect.centerX(), targetY - outRect.centerY());

        if (!visibleRect.contains(outRect)) {
            int dy = 0;
            // When the rectangle overflows both ends of an axis, the top or left correction is
            // applied last and wins, keeping the top-left edge visible.
            if (outRect.bottom > visibleRect.bottom) {
                dy = visibleRect.bottom - outRect.bottom;
            }
            if (outRect.top < visibleRect.top) {
                dy = visibleRect.top - outRect.top;
            }
            int dx = 0;
            if (outRect.right > visibleRect.right) {
                dx = visibleRect.right - outRect.right;
            }
            if (outRect.left < visibleRect.left) {
                dx = visibleRect.left - outRect.left;
            }
            outRect.offset(dx, dy);
        }
        return new Point(outRect.left - anchorRect.left, outRect.top - anchorRect.top);
    }

}
