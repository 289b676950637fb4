/*
 * Shows a caller-supplied list of menu entries in a RecyclerView inside a dropdown window and
 * reports taps by position. The constructor inflates popupwindow_im_conversation and sets up a
 * content-sized, focusable window that outside taps can close. It binds the entries through
 * MenuAdapter. The caller registers an OnMenuClickListener through setMenuClickListener, and the
 * index of each tapped row is passed to it.
 */
package com.alleno.ntsy_hospital.module.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.mdt.model.RightMenuBean;
import com.alleno.ntsy_hospital.module.message.adapter.MenuAdapter;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;

import java.util.List;

public class MenuPopupWindow extends PopupWindow
{

    Context context;

    /**
     * Read only when a row is tapped, so it must be set before the menu is shown.
     */
    OnMenuClickListener listener;


    public void setMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public MenuPopupWindow(Activity activity, List<RightMenuBean.MenusBean> menusBeans)
    {
        super();
        this.context = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindow_im_conversation, null);
        setContentView(view);

        //设置宽度和高度
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        update();

        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        RecyclerView rcvMenu = (RecyclerView) view.findViewById(R.id.rcvMenu);
        rcvMenu.setLayoutManager(new LinearLayoutManager(context));
        MenuAdapter menuAdapter = new MenuAdapter(menusBeans);
        rcvMenu.setAdapter(menuAdapter);
        // The position is the adapter index, so it matches an index into the menusBeans list given
        // to the constructor. The window stays open after a tap unless the listener or an outside
        // touch closes it.
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                listener.OnMenuClick(position);
            }
        });

    }



    /**
     * Same toggle as the other popup: shows below the anchor if hidden, otherwise dismisses.
     */
    public void showPopupWindow (View view){
        if (!isShowing())
        {
            showAsDropDown(view, 0, 0);
        } else
        {
            dismiss();
        }
    }


    public interface OnMenuClickListener {
        void OnMenuClick(int position);
    }

}
