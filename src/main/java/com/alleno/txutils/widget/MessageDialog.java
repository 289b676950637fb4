/*
 * Builds a two-button message dialog whose title, message, button texts, colours and handlers are
 * set through chained setters that each return the dialog. The constructor inflates the layout
 * once and keeps its four text views. Setters write straight into those views, so they may be
 * called before or after showing. showDialog attaches the inflated view, applies the cancel policy
 * and shows the dialog only while the host Activity is not finishing. A button tap dismisses the
 * dialog by itself only when no handler is set.
 */
package com.alleno.txutils.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alleno.txutils.R;
import com.alleno.txutils.util.DensityUtil;

/**
 * 消息对话框
 */
public class MessageDialog extends Dialog {

    private View rootView;
    private Context context;
    TextView titleView;
    TextView contentView;
    TextView confirmView;
    TextView cancelView;
    String confirmColor;
    String cancelColor;
    private String titleText;
    private String contentText;
    private ButtonClickListener buttonListener;

    /**
     * The context must be an Activity, because showDialog casts it to one.
     */
    public MessageDialog(Context context) {
        super(context, R.style.CornerDialog);
        this.context = context;
        rootView = createView();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 展示对话框
     */
    public void showDialog(boolean canceled) {
        setContentView(rootView);
        // canceled controls both the back key and taps outside the dialog; showDialog() passes
        // true.
        setCancelable(canceled);
        setCanceledOnTouchOutside(canceled);
        // When the Activity is finishing, the call does nothing and the dialog stays hidden.
        if (context != null && !((Activity) context).isFinishing()) {
            show();
        }
    }

    /**
     * 展示对话框
     */
    public void showDialog() {
        showDialog(true);
    }

    /**
     * 初始化View
     */
    private View createView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.custom_dialog_layout, null);
        titleView = (TextView) inflate.findViewById(R.id.tv_custom_dialog_title);
        contentView = (TextView) inflate.findViewById(R.id.tv_custom_dialog_content);
        // Only horizontal padding of 16 dp is applied, converted to pixels for the screen density;
        // vertical padding is set to 0.
        contentView.setPadding(DensityUtil.dp2px(context, 16), 0, DensityUtil.dp2px(context, 16), 0);
        confirmView = (TextView) inflate.findViewById(R.id.tv_custom_dialog_confirm);
        cancelView = (TextView) inflate.findViewById(R.id.tv_custom_dialog_cancel);
        return inflate;
    }

    /**
     * 设置对话框标题
     */
    public MessageDialog setTitleText(String titleText) {
        this.titleText = titleText;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titleText);
        return this;
    }

    /**
     * 需要展示的提示消息
     */
    public MessageDialog setContentText(String contentText) {
        this.contentText = contentText;
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(contentText);
        return this;
    }

    /**
     * 消息对齐方式
     */
    public MessageDialog setContentGravity(String gravity) {
        // null is treated as centre, and any other unmatched value, such as "top", also falls
        // through to horizontal centring.
        if (gravity == null) {
            gravity = "center";
        }
        switch (gravity) {
            case "left":
                contentView.setGravity(Gravity.LEFT);
                break;
            case "right":
                contentView.setGravity(Gravity.RIGHT);
                break;
            default:
                contentView.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
        }
        return this;
    }

    /**
     * 确认按钮
     */
    public MessageDialog setConfirmButton(String confirmText, final ButtonClickListener listener) {
        confirmView.setText(confirmText);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither handler present, the tap just closes the dialog. Otherwise the
                // listener passed here runs before buttonListener, and neither path dismisses, so
                // a handler must call dismiss itself to close the dialog.
                if (listener == null && buttonListener == null) {
                    dismiss();
                    return;
                }
                if (listener != null) {
                    listener.onClick(MessageDialog.this, confirmView);
                }
                if (buttonListener != null) {
                    buttonListener.onClick(MessageDialog.this, confirmView);
                }
            }
        });
        return this;
    }

    public MessageDialog setCancelColor(String color) {
        // Null or empty input leaves the current colour untouched.
        if (TextUtils.isEmpty(color) || color.length() < 1) {
            return this;
        }
        cancelColor = color;
        // Color.parseColor accepts forms such as "#FF0000" or "#80FF0000". A string it rejects is
        // ignored and the button keeps its colour, though cancelColor still records the rejected
        // text.
        try {
            cancelView.setTextColor(Color.parseColor(cancelColor));
        } catch (IllegalArgumentException e) {
            // ignore
        }
        return this;
    }

    public MessageDialog setConfirmColor(String color) {
        if (TextUtils.isEmpty(color) || color.length() < 1) {
            return this;
        }
        confirmColor = color;
        // Same rule as setCancelColor: an unparseable string keeps the old colour but is still
        // stored in confirmColor.
        try {
            confirmView.setTextColor(Color.parseColor(confirmColor));
        } catch (IllegalArgumentException e) {
            // ignore
        }
        return this;
    }

    /**
     * 取消按钮
     */
    public MessageDialog setCancelButton(String cancelText, final ButtonClickListener listener) {
        cancelView.setText(cancelText);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap handling mirrors the confirm button and passes cancelView as the clicked
                // view.
                if (listener == null && buttonListener == null) {
                    dismiss();
                    return;
                }
                if (listener != null) {
                    listener.onClick(MessageDialog.this, cancelView);
                }
                if (buttonListener != null) {
                    buttonListener.onClick(MessageDialog.this, cancelView);
                }
            }
        });
        return this;
    }

    /**
     * 取消按钮的可见
     */
    public MessageDialog setCancelVisibility(int visibility) {
        // Expects a View visibility constant; View.GONE, for example, makes the cancel button take
        // no space in the layout.
        cancelView.setVisibility(visibility);
        return this;
    }

    public interface ButtonClickListener {
        void onClick(MessageDialog dialog, View view);
    }
}
