// Stand-in for RongCloud IMKit 2.x io.rong.imkit.utilities.OptionsPopupDialog: a list of options; a tap reports its index.
package io.rong.imkit.utilities;

import android.app.AlertDialog;
import android.content.Context;

public class OptionsPopupDialog extends AlertDialog {
    public interface OnOptionsItemClickedListener {
        void onOptionsItemClicked(int which);
    }

    private OnOptionsItemClickedListener listener;

    private OptionsPopupDialog(Context context) {
        super(context);
    }

    public static OptionsPopupDialog newInstance(Context context, String[] options) {
        final OptionsPopupDialog dialog = new OptionsPopupDialog(context);
        android.widget.ListView list = new android.widget.ListView(context);
        list.setAdapter(new android.widget.ArrayAdapter<>(context, android.R.layout.simple_list_item_1, options));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (dialog.listener != null) dialog.listener.onOptionsItemClicked(position);
            dialog.dismiss();
        });
        dialog.setView(list);
        return dialog;
    }

    public OptionsPopupDialog setOptionsPopupDialogListener(OnOptionsItemClickedListener listener) {
        this.listener = listener;
        return this;
    }
}
