/*
 * Builds a tip dialog from a layout looked up by name. Its content text and close-icon visibility
 * are set through chained setters, and its confirm button runs a registered positive listener and
 * then closes the dialog. Views are bound in the constructor, so the setters may be called right
 * after construction, before the dialog is shown.
 */
package cn.org.bjca.sdk.core.v3.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.org.bjca.sdk.core.utils.ResUtil;

public class CustomDialog extends Dialog implements View.OnClickListener {
    private OnPositiveClickListener positiveListener;
    private OnCloseClickListener closeListener;
    private TextView tvTitle;//提示标题
    private TextView tvContent;//提示内容
    private TextView tvSure;//确认按钮
    private ImageView ivClose;//关闭按钮

    /**
     * Sets the content view and binds the views here rather than in onCreate, so setContent and
     * setCloseVisibility work before show.
     */
    public CustomDialog(Context context) {
        super(context);
        this.setContentView(ResUtil.getLayoutId(getContext(), "mo_ywx_module_dialog_tip"));
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initViews() {
        tvTitle = findViewById(ResUtil.getId(getContext(), "ywx_id_dialog_tv_title"));
        tvContent = findViewById(ResUtil.getId(getContext(), "ywx_id_dialog_tv_content"));
        tvSure = findViewById(ResUtil.getId(getContext(), "ywx_id_dialog_tv_sure"));
        ivClose = findViewById(ResUtil.getId(getContext(), "ywx_id_dialog_iv_close"));
        tvSure.setOnClickListener(this);
        // Together with the next line, this means neither an outside touch nor the back key closes
        // the dialog; it closes only from onClick.
        setCanceledOnTouchOutside(false);
        setCancelable(false);//屏蔽系统返回键
    }

    public CustomDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public CustomDialog setCloseVisibility(int visibility) {
        ivClose.setVisibility(visibility);
        return this;
    }

    public CustomDialog setOnPositiveClickListener(OnPositiveClickListener positiveClickListener) {
        this.positiveListener = positiveClickListener;
        return this;
    }

    /**
     * initViews registers this dialog as the click listener of the confirm button.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == tvSure.getId()) {
            // With no positive listener registered, a tap on the confirm button does nothing and
            // the dialog stays open.
            if (positiveListener != null) {
                positiveListener.onClick();
                this.dismiss();
            }
        } else if (v.getId() == ivClose.getId()) {
            if (positiveListener != null) {
                closeListener.onClick();
                this.dismiss();
            }
        }
    }

    public interface OnNegativeClickListener {
        void onClick();
    }

    public interface OnCloseClickListener {
        void onClick();
    }

    public interface OnPositiveClickListener {
        void onClick();
    }
}
