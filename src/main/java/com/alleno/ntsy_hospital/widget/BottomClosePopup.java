/*
 * Shows a full-width popup at the bottom of the screen that offers one of two actions, chosen by
 * the mode passed in. Mode 1 shows the leave-words button and its hint; any other mode shows the
 * give-times button and its hint. The buttons' own click handlers forward to listener fields that
 * the setters fill, so listeners may be set at any time after construction. A click with no
 * listener set does nothing. toggleShow opens the popup over the host Activity's content, or
 * closes it if it is already open.
 */
package com.alleno.ntsy_hospital.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;

public class BottomClosePopup extends PopupWindow {


    private Activity activity;
    private String title;

    private Button leaveWordsButton;
    private Button giveTimesButton;

    private View.OnClickListener leaveWordsListener;
    private View.OnClickListener giveTimesListener;
    private int mode;
    private TextView hintView;

    /**
     * Replaces any earlier listener; passing null makes the button do nothing on click.
     */
    public void setOnLeaveWordsClick(View.OnClickListener listener) {
        this.leaveWordsListener = listener;
    }

    public void setOnGiveTimesClick(View.OnClickListener listener) {
        this.giveTimesListener = listener;
    }

    public BottomClosePopup(Context context,int mode) {
        super(context);
        // The cast requires an Activity; toggleShow uses it to find the content view and to check
        // whether it is finishing.
        this.activity = (Activity) context;
        title = title;
        this.mode = mode;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = inflater.inflate(R.layout.popup_bottom_close, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with the background drawable set below, lets a
        // tap outside or the back key dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        //刷新状态
        update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 点back键和其他地方使其消失
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.AnimBottom);

        leaveWordsButton = contentView.findViewById(R.id.btn_patient_bye_words);
        giveTimesButton = contentView.findViewById(R.id.btn_give_patient);

        hintView =contentView.findViewById(R.id.tv_text_hint);

        // Only the value 1 selects leave-words; 0, 2 or any other int selects give-times.
        if(mode ==1){
            leaveWordsButton.setVisibility(View.VISIBLE);
            giveTimesButton.setVisibility(View.GONE);
            hintView.setText("本次咨询已结束，您可以给患者留言");
        }else{
            giveTimesButton.setVisibility(View.VISIBLE);
            leaveWordsButton.setVisibility(View.GONE);
            hintView.setText("患者次数已用尽，您可以赠送患者咨询次数");
        }

        leaveWordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after construction still
                // takes effect.
                if (leaveWordsListener != null) leaveWordsListener.onClick(v);
            }
        });
        giveTimesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giveTimesListener != null) giveTimesListener.onClick(v);
            }
        });

    }

    public void toggleShow() {
        // Returns without showing anything when there is no Activity or it is finishing.
        if(activity == null)return;
        if(activity.isFinishing())return;
        if (!this.isShowing()) {
            // Anchors to the first child of android.R.id.content. Gravity BOTTOM|CENTER_HORIZONTAL
            // with 0,0 offsets puts the popup flush against the bottom edge.
            this.showAtLocation(
                    ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            this.dismiss();
        }
    }
}
