/*
 * Shows a popup list near the top right of the screen, just below an anchor view, and reports the
 * position of the clicked row. Callers set the items and a listener, then call show(anchor).
 * show() builds the content again from the current items, dims the window to alpha 0.7 and places
 * the popup using the anchor's on-screen location. The dismiss listener set at construction
 * restores opacity to 1.
 */
package com.alleno.ntsy_hospital.widget.popupwindows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.utils.WindowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc  : 顶部弹窗
 * </pre>
 */

public class TopListPopup {

    /**
     * Filled by setItems and read by the adapter built in createContentView.
     */
    private List<CharSequence> items = new ArrayList<>();

    private PopupWindow popupWindow;//主要的弹窗

    private TopItemClickListener itemClickListener;



    private Activity activity;

    public TopListPopup(Activity activity) {
        this.activity = activity;
        initPopupWindow();
    }

    /*初始化*/
    private void initPopupWindow() {
        // Wrap-content in both directions; createContentView caps the list height when there are
        // many rows.
        popupWindow = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setBackgroundAlpha(activity, 1f);
            }
        });

    }

    /*加载内容*/
    private View createContentView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.top_list_popupwindows,null);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_top_recyclerview);

        //列表
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        TopListAdaper pop_adapter = new TopListAdaper(R.layout.item_list_top_pop,items);
        recyclerView.setAdapter(pop_adapter);

        pop_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if(itemClickListener!=null){
                    // Reports the row position, not its text.
                    itemClickListener.onClick(view,i);
                }
                popupWindow.dismiss();
            }
        });
        // More than five rows caps the list at 235 dp so that it scrolls, while five or fewer rows
        // keep the layout's height. The cast requires the RecyclerView's parent in
        // top_list_popupwindows to be a FrameLayout.
        if(items.size()>5){
            FrameLayout.LayoutParams layoutParams=  (FrameLayout.LayoutParams)recyclerView.getLayoutParams();
            layoutParams.height = dpToPx(235);
            recyclerView.setLayoutParams(layoutParams);
        }

        return view;
    }


    /**
     * Rounds to the nearest pixel: 235 dp at density 2.0 gives 470 + 0.5 = 470.5, which truncates
     * to 470; at density 2.75 it gives 646.25 + 0.5, which becomes 646.
     */
    public int dpToPx(float dp) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density + 0.5f);
        return px;
    }

    public void show(View anchorView){
        int[] loc = new int[2];
        // Screen coordinates; loc[1] is the top edge of the anchor.
        anchorView.getLocationOnScreen(loc);
        popupWindow.setContentView(createContentView());
        WindowUtils.setBackgroundAlpha(activity,0.7f);
        // With TOP|RIGHT gravity, x sets the popup 20 px in from the right edge, and y places it
        // 20 px above the anchor's bottom: an anchor whose top is at 100 with height 60 gives y =
        // 140.
        popupWindow.showAtLocation(anchorView, Gravity.TOP|Gravity.RIGHT,20,loc[1]+anchorView.getHeight()-20);
    }

    /**
     * Copies the strings into items; the change shows on the next show().
     */
    public void setItems(ArrayList<String> string){
        items.clear();
        items.addAll(string);
    }

    public void setItemClick(TopItemClickListener listener){
        this.itemClickListener = listener;
    }


    public interface TopItemClickListener{
        void onClick(View v,int position);
    }


}
