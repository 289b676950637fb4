/*
 * Shows a list of icon-and-text menu rows in a drop-down window under a given view. The
 * constructor inflates the window layout and fills its RecyclerView through MenuAdapter with the
 * caller's MenuItem2 list. It then wires row taps so each tap is passed to the caller's
 * ItemClickListener with the row position, and the window then closes. showPopupWindow toggles:
 * one call opens the window under the anchor, and the next call closes it.
 */
package com.alleno.txutils.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.txutils.R;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.QuickViewHolder;

import java.util.List;

public class CustomMenuPopup extends PopupWindow {

    private Context context;
    /**
     * Held as given and handed to the adapter, so rows follow this list's order and callback
     * positions index into it.
     */
    private List<MenuItem2> items;
    private MenuAdapter adapter;
    private RecyclerView recyclerView;
    private ItemClickListener itemClickListener;

    /**
     * itemClickListener must not be null, because the row tap handler calls it without a check.
     */
    public CustomMenuPopup(Activity context, List<MenuItem2> items, ItemClickListener itemClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow_view = mLayoutInflater.inflate(R.layout.popup_window_menu, null);
        setContentView(popupWindow_view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Colour value 0 is fully transparent, so only the inflated layout's own background shows.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        // initView must run before setupItemClick, since it creates the adapter that the click
        // handler is attached to.
        initView(popupWindow_view);
        setupItemClick();
    }

    private void initView(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rcv_menu);
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new MenuAdapter(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    private void setupItemClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                itemClickListener.onClick(view, position);
                dismiss();
            }
        });
    }

    /**
     * If the window is already open, the call closes it instead of showing it again; otherwise the
     * window opens against the anchor's bottom-left corner with no offset.
     */
    public void showPopupWindow(final View anchor) {
        if (!isShowing()) {
            showAsDropDown(anchor, 0, 0);
        } else {
            dismiss();
        }
    }

    public interface ItemClickListener {
        void onClick(View view, int position);
    }

    class MenuAdapter extends BaseQuickAdapter<MenuItem2> {

        public MenuAdapter(List items) {
            super(R.layout.item_pop_menu, items);
        }

        @Override
        protected void convert(QuickViewHolder helper, CustomMenuPopup.MenuItem2 item) {
            helper.setImageResource(R.id.iv_icon_left, item.iconRes)
                    .setText(R.id.tv_text, item.text);
        }
    }

    public static class MenuItem2 {
        int iconRes;
        String text;

        public MenuItem2(int iconRes, String text) {
            this.iconRes = iconRes;
            this.text = text;
        }
    }
}
