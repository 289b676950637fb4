/*
 * Builds a small dropdown menu from the popupwindow_add layout and toggles it under an anchor
 * view. The constructor inflates the layout, sizes the window to its content, lets outside taps
 * close it, and wires the three rows. Only the group-creation row does any work: it opens the
 * department contact list unless contacts are still loading. Every row closes the menu once it is
 * tapped.
 */
package com.alleno.ntsy_hospital.module.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.activity.ContactDeptListActivity;
import com.alleno.ntsy_hospital.utils.SharePrefUtils;
import com.alleno.txutils.util.ToastUtils;

public class AddPopupWindow extends PopupWindow
{

    public AddPopupWindow(Activity activity) {
        super();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindow_add, null);
        this.setContentView(view);
        //设置宽度和高度
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable plus outside-touchable lets a tap outside the window, or the back key, close
        // it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();

        // The background is fully transparent, so only the inflated layout's own styling is
        // visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        RelativeLayout createGroupLayout = (RelativeLayout) view.findViewById(R.id.re_create_group);
        RelativeLayout chatroomLayout = (RelativeLayout) view.findViewById(R.id.re_chatroom);
        RelativeLayout addFriendLayout = (RelativeLayout) view.findViewById(R.id.re_add_friend);

        createGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // While contact data is still loading, a toast asks the user to wait instead of
                // opening the list; otherwise the list screen is started with true as its second
                // argument.
                if (SharePrefUtils.isLoading(activity))
                {
                    ToastUtils.showShortGlobal("通讯录尚未加载完成，请稍后");
                } else
                {
                    ContactDeptListActivity.start(activity, true);
                }
                // Runs after both branches, so the menu always closes after a tap.
                dismiss();
            }
        });
        chatroomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dismiss();
            }
        });
        addFriendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dismiss();
            }
        });
    }


    /**
     * Works as a toggle: if the window is hidden it shows below the anchor with no offset, and if
     * it is showing it is dismissed.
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



}
