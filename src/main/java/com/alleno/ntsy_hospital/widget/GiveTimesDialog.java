/*
 * Shows a dialog where the user picks one gift option from a list fetched over the network, and
 * reports the chosen id to a listener. The constructor inflates the layout and starts the request
 * at once. A response with code 0 fills the list and wires the buttons through bindPatients; any
 * other code shows the server message as a toast. Item clicks keep at most one bean checked and
 * mirror it in selectedId. Confirm will not close while nothing is selected, and both buttons
 * notify the listener, if one is set, before dismissing.
 */
package com.alleno.ntsy_hospital.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.session.model.GiveMsgPatientBean;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.utils.KeyboardUtils;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description  赠送次数
 */
public class GiveTimesDialog extends Dialog {

    private Context context;
    private OnDialogClickListener listener;
    private View contentView;
    private TextView confirmView;
    private TextView cancelView;
    private TextView titleView;
    private RecyclerView recyclerView;
    private GiveTimesAdapter adapter;

    private List<GiveMsgPatientBean> patients = new ArrayList<>();

    /**
     * Holds the id of the checked bean, or -1 when none is checked; confirm treats -1 as "nothing
     * chosen".
     */
    private int selectedId = -1;


    public GiveTimesDialog(Context context) {
        super(context, R.style.CornerDialog);
        this.context = context;
        // The view is built, and the request started, before the dialog is shown; setContentView
        // is called later, in showDialog.
        contentView = createView();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    /**
     * 弹出Dialog
     */
    public void showDialog(boolean cancelAble) {
        // The cast requires the dialog to have been created with an Activity context; any other
        // Context throws ClassCastException here.
        KeyboardUtils.hideKeyboard((Activity) context);
        setContentView(contentView);
        setCancelable(cancelAble);
        setCanceledOnTouchOutside(cancelAble);
        show();
    }

    /**
     * 弹出Dialog 默认点击区域外可消失
     */
    public void showDefault() {
        showDialog(true);
    }

    private View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_give_patient, null);
        titleView = view.findViewById(R.id.tv_custom_dialog_title);
        recyclerView = view.findViewById(R.id.rcv);
        confirmView = view.findViewById(R.id.tv_custom_dialog_confirm);
        cancelView = view.findViewById(R.id.tv_custom_dialog_cancel);
        titleView.setText("赠送次数");
        loadPatients();
        return view;
    }

    private void loadPatients() {
        // The buttons get their click listeners only inside bindPatients, so they respond only
        // after a successful load.
        PatientApi.getPatientList(new BaseNetworkCallback() {
            @Override
            public void onSuccess(Object response) {
                // The raw response is cast on the assumption that it carries a list of
                // GiveMsgPatientBean.
                handleResult((HttpResultNew<List<GiveMsgPatientBean>>) response);
            }

            public void handleResult(HttpResultNew<List<GiveMsgPatientBean>> sdr) {
                if (sdr.getCode() == 0) {
                    bindPatients(sdr.getData());
                } else {
                    // A non-zero code is routed through onError, so it surfaces the same way as a
                    // network failure, as a short toast.
                    onError(new TxException(sdr.getMessage()));
                }
            }

            @Override
            public void onError(TxException txException) {
                ToastUtils.showShortGlobal(txException.getDetailMessage());
            }
        });
    }

    private void bindPatients(List<GiveMsgPatientBean> data) {
        titleView.setText("赠送次数");

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickCancel(GiveTimesDialog.this, cancelView);
                }
                dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (-1 == selectedId) {
                    ToastUtils.showShortGlobal("请选择");
                    return;
                }
                if (listener != null) {
                    listener.onClickConfirm(GiveTimesDialog.this, confirmView, selectedId);
                }
                dismiss();
            }
        });

        // The dialog and the adapter share this one list, so flags toggled in the click handler
        // are exactly what convert draws.
        patients = data;
        adapter = new GiveTimesAdapter(patients);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GiveMsgPatientBean item = patients.get(position);

                // With items A, B and C where A is checked, tapping B checks B and clears A and C,
                // so selectedId becomes B's id. Tapping B again unchecks it and resets selectedId
                // to -1.
                for (int i = 0; i < patients.size(); i++) {
                    GiveMsgPatientBean clickBean = patients.get(i);
                    if (i == position) {
                        clickBean.setChecked(!clickBean.isChecked());
                    } else {
                        clickBean.setChecked(false);
                    }
                }

                if (item.isChecked()) {
                    selectedId = item.getId();
                } else {
                    selectedId = -1;
                }
                // A full refresh is used because a single tap can change up to two rows: the new
                // pick and the old one.
                adapter.notifyDataSetChanged();
            }
        });

    }

    public void setDialogListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnDialogClickListener {
        void onClickCancel(GiveTimesDialog dialog, View view);

        void onClickConfirm(GiveTimesDialog dialog, View view, int selectedId);
    }
}
