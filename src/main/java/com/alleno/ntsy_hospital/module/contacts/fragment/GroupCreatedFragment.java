/*
 * Shows an untitled dialog with a text field for a group name. The field is optionally prefilled
 * from the "name" argument, and a non-blank name is handed to an OnGroupNameSubmitListener. That
 * listener comes from setOnGroupNameSubmitListener or, failing that, from the host activity in
 * onCreate, so a setter call made before the dialog is created wins. Cancel dismisses the dialog,
 * while Submit does not call dismiss.
 */
package com.alleno.ntsy_hospital.module.contacts.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;

public class GroupCreatedFragment extends DialogFragment {
    private String groupName;
    private OnGroupNameSubmitListener submitListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog_MinWidth);
        // The host activity is used only when no listener was set earlier; with neither, Submit
        // does nothing.
        if (submitListener == null && getActivity() instanceof OnGroupNameSubmitListener) {
            submitListener = (OnGroupNameSubmitListener) getActivity();
        }
        if (getArguments() != null) {
            groupName = getArguments().getString("name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout params are not applied from a
        // container.
        View view = inflater.inflate(R.layout.dialog_create_group, null);
        final EditText etGroupName = (EditText) view.findViewById(R.id.et_group_name);
        if (!TextUtils.isEmpty(groupName)) {
            etGroupName.setText(groupName);
        }
        TextView btnSubmit = (TextView) view.findViewById(R.id.btn_submit);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is ignored: "  " passes the first isEmpty check but trims to empty,
                // while "ab " is sent untrimmed as "ab ".
                if (!TextUtils.isEmpty(etGroupName.getText()) && !TextUtils.isEmpty(etGroupName.getText().toString().trim()) && submitListener != null) {
                    submitListener.onSubmit(etGroupName.getText().toString());
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }


    public void setOnGroupNameSubmitListener(OnGroupNameSubmitListener listener) {
        submitListener = listener;
    }

    public interface OnGroupNameSubmitListener {
        public void onSubmit(String groupName);
    }
}
