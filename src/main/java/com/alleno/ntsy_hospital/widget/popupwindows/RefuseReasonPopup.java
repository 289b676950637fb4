/*
 * A centred popup, two thirds of the screen wide, where the user types a reason and confirms it.
 * Unlike the list popups, the window and its content are built once in the constructor, so typed
 * text stays between shows of the same instance. Confirm passes the EditText and its text to the
 * listener from setConfirmClick and then dismisses; the close icon only dismisses. Dismissal sets
 * the window opacity back to 1.
 */
package com.alleno.ntsy_hospital.widget.popupwindows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.utils.WindowUtils;

/**
 * <pre>
 *     desc  : 拒绝理由弹窗
 * </pre>
 */

public class RefuseReasonPopup {

    private PopupWindow popupWindow;

    private RefuseConfirmListener confirmListener;

    private Activity activity;

    private int width = 0;


    public RefuseReasonPopup(Activity activity) {
        this.activity = activity;
        // Division happens before multiplication: a 1080 px screen gives 1080/3 = 360, then 360*2
        // = 720 px.
        width = WindowUtils.getScreenWidth(activity)/3*2;
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow(width , WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowUtils.setBackgroundAlpha(activity,0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setBackgroundAlpha(activity, 1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.popwindow_middle_anim_style);
        // Content is attached only once, so the EditText and its contents persist across show()
        // calls.
        popupWindow.setContentView(createContentView());
    }

    private View createContentView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.refuse_popupwindows,null);
        TextView conformTv = (TextView) view.findViewById(R.id.et_refuse_dialog_confirm);
        EditText reasonEt = (EditText) view.findViewById(R.id.et_refuse_dialog_reason);
        ImageView closeIv = (ImageView) view.findViewById(R.id.iv_refuse_close);

        conformTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called with no null check, so setConfirmClick must be called
                // before confirm can be tapped. The text is read at the moment of the tap.
                confirmListener.onClick(reasonEt,reasonEt.getText().toString());
                popupWindow.dismiss();
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        return view;
    }

    public void show(){
        // The first child of the content frame supplies the window token; CENTER gravity with zero
        // offsets centres the popup on the screen.
        View parent = ((ViewGroup) (activity.findViewById(android.R.id.content))).getChildAt(0);
        popupWindow.showAtLocation(parent,Gravity.CENTER, 0,0);
    }


    public void setConfirmClick(RefuseConfirmListener listener){
        this.confirmListener = listener;
    }


    public interface RefuseConfirmListener{
        void onClick(EditText editText,String text);
    }

}
