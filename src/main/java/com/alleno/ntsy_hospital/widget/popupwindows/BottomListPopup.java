/*
 * Shows a full-width list of text choices at the bottom of an Activity, with an optional title and
 * a cancel button. The caller fills the list with setItems and may call setTitle and setItemClick
 * before calling show(). Each call to show() builds the content view again from the current
 * fields, so changes take effect on the next show. Showing dims the activity window to alpha 0.7,
 * and the dismiss listener sets it back to 1. Picking a row passes its text to the listener and
 * closes the popup.
 */
package com.alleno.ntsy_hospital.widget.popupwindows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.utils.WindowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc  : 底部弹窗
 * </pre>
 */

public class BottomListPopup {

    /**
     * setItems clears and refills this same list, and the row click handler reads the clicked text
     * from it by position.
     */
    private List<CharSequence> items = new ArrayList<>();

    private String title;

    private PopupWindow popupWindow;//主要的弹窗

    private BottomItemClickListener itemClickListener;

    /**
     * Read only once, when the PopupWindow is created in the constructor.
     */
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;//弹窗默认高度

    private Activity activity;

    public BottomListPopup(Activity activity) {
        this.activity = activity;
        // The window is created here, but its content view is set only in show().
        initPopupWindow();
    }

    /*初始化*/
    private void initPopupWindow() {
        popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, height);
        popupWindow.setOutsideTouchable(false);
        // Focusable, so the popup takes key input and the back key can dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Runs on every dismissal (row pick, cancel or back key), so the dimming applied in show()
        // is always undone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setBackgroundAlpha(activity, 1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimBottom);
    }

    /*加载内容*/
    private View createContentView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.bottom_list_popupwindows,null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_bottom_pop_title);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_bottom_list_pop);
        TextView cancelTv = (TextView) view.findViewById(R.id.tvCancel);

        //设置标题
        if(TextUtils.isEmpty(title)){
            tv_title.setVisibility(View.GONE);

        }
        tv_title.setText(title);

        //列表
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        BottomListAdaper pop_adapter = new BottomListAdaper(R.layout.item_list_bottom_list,items);
        recyclerView.setAdapter(pop_adapter);
        pop_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if(itemClickListener!=null){
                    // Passes the clicked row view and the text at that position in items.
                    itemClickListener.onClick(view,items.get(i));
                }
                // Closes the popup even when no listener has been set.
                popupWindow.dismiss();
            }
        });

        //取消
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        return view;
    }

    public void show(){
        // The content is built again on every show, so the latest items and title are used.
        popupWindow.setContentView(createContentView());
        WindowUtils.setBackgroundAlpha(activity,0.7f);
        // The first child of the content frame only supplies the window token; BOTTOM gravity with
        // zero offsets places the popup at the bottom edge of the screen.
        View parent = ((ViewGroup) (activity.findViewById(android.R.id.content))).getChildAt(0);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
    }

    /**
     * Both overloads replace the whole list; the new items appear on the next show().
     */
    public void setItems(CharSequence[] string){
        items.clear();
        for(int i = 0 ; i < string.length ; i++){
            items.add(string[i]);
        }
    }

    public void setItems(List<String> string){
        items.clear();
        for(int i = 0 ; i < string.size() ; i++){
            items.add(string.get(i));
        }
    }

    public void setItemClick(BottomItemClickListener listener){
        this.itemClickListener = listener;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public interface BottomItemClickListener{
        void onClick(View v,CharSequence title);
    }


}
