/*
 * Shows a rounded dialog that lists BindDeviceBean items with check marks and reports the checked
 * ones when confirm is pressed. The constructor inflates the layout and gives the caller's list to
 * a MultiChoiceAdapter. onConfirm later reads each item's isChecked flag, so check state lives in
 * the items themselves. Title and content lines become visible only through their setters, and the
 * buttons act only after setConfirmButton and setCancelButton. When a listener is present, a click
 * leaves the dialog open and closing it is up to the listener.
 */
package com.alleno.ntsy_hospital.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.widget.choice.MultiChoiceAdapter;
import com.alleno.txutils.network.model.BindDeviceBean;
import com.alleno.txutils.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiChooseDialog extends Dialog {
    private View rootView;
    private Context context;

    TextView cancelView;
    TextView confirmView;
    TextView titleView;
    TextView contentView;

    private String title;
    private String content;
    RecyclerView listView;
    private MultiChoiceAdapter adapter;

    List<BindDeviceBean> items = new ArrayList<>();

    /**
     * Reused across confirms: it is cleared and refilled each time, so a listener that keeps this
     * reference sees it change on the next confirm.
     */
    List<BindDeviceBean> checkedItems = new ArrayList<>();


    public MultiChooseDialog(Context context, List<BindDeviceBean> items) {
        super(context, R.style.CornerDialog);
        this.context = context;
        // Kept by reference, so changes the caller makes to the list later show up in onConfirm's
        // scan.
        this.items = items;
        rootView = initViews();
        initList();
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    private void initList() {
        listView.setLayoutManager(new LinearLayoutManager(this.context));
        // The adapter gets the same list instance that onConfirm scans.
        adapter = new MultiChoiceAdapter(items);
        listView.setAdapter(adapter);
    }

    public void showDialog(boolean cancelable) {
        setContentView(rootView);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        // show is skipped only when context is null.
        if (context != null) show();
    }

    public void showDialog() {
        showDialog(true);
    }

    private View initViews() {

        View view = LayoutInflater.from(context).inflate(R.layout.custom_multi_choose_dialog_layout, null);
        titleView = view.findViewById(R.id.tv_custom_dialog_title);
        contentView = view.findViewById(R.id.tv_custom_dialog_content);
        // Adds 16 dp of left and right padding, converted to pixels; at density 3 that is 48 px
        // per side.
        contentView.setPadding(DensityUtil.dp2px(context,16),0,DensityUtil.dp2px(context,16),0);
        confirmView = view.findViewById(R.id.tv_custom_dialog_confirm);
        cancelView = view.findViewById(R.id.tv_custom_dialog_cancel);
        listView = view.findViewById(R.id.rcv_choose);
        return view;
    }

    public MultiChooseDialog setTitle(String title) {
        this.title = title;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public MultiChooseDialog setContent(String content) {
        this.content = content;
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(content);
        return this;
    }

    /**
     * A second listener, checked after the per-button one on both buttons. A button dismisses the
     * dialog by itself only when both listeners are null.
     */
    private OnItemsChosenListener choiceListener;

    public MultiChooseDialog setConfirmButton(String text, OnItemsChosenListener listener) {
        confirmView.setText(text);
        confirmView.setOnClickListener((view) -> {
            onConfirm(listener, view);
        });
        return this;
    }

    private void onConfirm(OnItemsChosenListener listener, View view) {
        // Rebuilt on each press, in list order: with items A (checked), B and C (checked), the
        // listener gets [A, C].
        checkedItems.clear();
        for (BindDeviceBean item : items) {
            if (item.isChecked()) {
                checkedItems.add(item);
            }
        }

        // Dismisses only when nobody listens. Otherwise both listeners run if set, the button's
        // own first, and the dialog stays open.
        if (listener == null && choiceListener == null) {
            dismiss();
        } else {
            if (listener != null) listener.onClick(this, confirmView, checkedItems);
            if (choiceListener != null) choiceListener.onClick(this, confirmView, checkedItems);

        }
    }

    public MultiChooseDialog setCancelButton(String text, OnItemsChosenListener cancelListener) {
        cancelView.setText(text);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener == null && choiceListener == null) {
                    dismiss();
                } else {
                    // Cancel passes null instead of a list, so listeners must check for null
                    // before reading checkedItems.
                    if (cancelListener != null) cancelListener.onClick(MultiChooseDialog.this, cancelView, null);
                    if (choiceListener != null) choiceListener.onClick(MultiChooseDialog.this, cancelView, null);
                }
            }
        });
        return this;
    }


    public interface OnItemsChosenListener {
        void onClick(MultiChooseDialog dialog, View which, List<BindDeviceBean> checkedItems);
    }

}
