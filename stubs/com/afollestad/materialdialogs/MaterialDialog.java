// Stand-in for material-dialogs 0.9.x (com.afollestad.materialdialogs.MaterialDialog): the served 0.9.6.0 is built on
// the old support library, which no registry here serves. A Dialog with a title, content, a determinate or
// indeterminate progress bar and positive/neutral/negative buttons, built with the Builder calls the app makes.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final Builder builder;
    private ProgressBar progressBar;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        int pad = (int) (16 * builder.context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        if (builder.title != null) {
            // drawn in the content, as material-dialogs does: the window's own title is off in the app's dialog theme
            TextView title = new TextView(builder.context);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(0, 0, 0, pad / 2);
            root.addView(title);
        }
        if (builder.content != null) {
            TextView content = new TextView(builder.context);
            content.setText(builder.content);
            root.addView(content);
        }
        if (builder.progressMax >= 0) {
            progressBar = new ProgressBar(builder.context, null,
                    builder.progressIndeterminate ? android.R.attr.progressBarStyle : android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(builder.progressIndeterminate);
            progressBar.setMax(builder.progressMax);
            root.addView(progressBar);
        }
        LinearLayout buttons = new LinearLayout(builder.context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        addButton(buttons, builder.neutralText, DialogAction.NEUTRAL, builder.onNeutral);
        addButton(buttons, builder.negativeText, DialogAction.NEGATIVE, builder.onNegative);
        addButton(buttons, builder.positiveText, DialogAction.POSITIVE, builder.onPositive);
        root.addView(buttons);
        setContentView(root);
    }

    private void addButton(LinearLayout parent, CharSequence text, DialogAction action, SingleButtonCallback callback) {
        if (text == null) {
            return;
        }
        Button button = new Button(builder.context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, action);
                }
                if (builder.autoDismiss) {
                    dismiss();
                }
            }
        });
        parent.addView(button);
    }

    public final void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected CharSequence neutralText;
        protected SingleButtonCallback onPositive;
        protected SingleButtonCallback onNegative;
        protected SingleButtonCallback onNeutral;
        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = true;
        protected boolean autoDismiss = true;
        protected boolean progressIndeterminate;
        protected int progressMax = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder neutralText(CharSequence text) {
            this.neutralText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            this.onNeutral = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            this.progressIndeterminate = indeterminate;
            this.progressMax = max;
            return this;
        }

        public Builder progressIndeterminateStyle(boolean horizontal) {
            // The argument is ignored in this stub, so an indeterminate bar always gets the
            // platform's round progressBarStyle; in material-dialogs, true asks for a horizontal
            // indeterminate bar instead.
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
