/*
 * Connects each bound view field of HybridWebFragment to its view in the layout and disconnects
 * them again on unbind. The constructor looks up each id in source and stores the view in the
 * fragment's fields, checking the type where one is given. unbind clears the same fields and can
 * run only once.
 */
package com.alleno.ntsy_hospital.module.mdt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

import wendu.dsbridge.DWebView;

public class HybridWebFragment_ViewBinding implements Unbinder {
    private HybridWebFragment target;

    public HybridWebFragment_ViewBinding(HybridWebFragment target, View source) {
        this.target = target;

        // findRequiredView fails at once with the quoted field name when the layout lacks the id,
        // so a missing view is reported here and not later as a null field.
        target.webView = Utils.findRequiredViewAsType(source, R.id.bridge_view, "field 'webView'", DWebView.class);
        target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.ivClose = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
        target.errorView = Utils.findRequiredView(source, R.id.rl_error, "field 'errorView'");
        target.toastView = Utils.findRequiredView(source, R.id.view_toast, "field 'toastView'");
        target.console = Utils.findRequiredView(source, R.id.ll_console, "field 'console'");
        target.tvConsole = Utils.findRequiredViewAsType(source, R.id.tv_console, "field 'tvConsole'", TextView.class);
        target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    }

    @Override
    public void unbind() {
        HybridWebFragment target = this.target;
        // target is cleared before the fields are reset, so a second unbind always throws instead
        // of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.loadingView = null;
        target.ivClose = null;
        target.errorView = null;
        target.toastView = null;
        target.console = null;
        target.tvConsole = null;
        target.tvClear = null;
        target.tvClose = null;
        target.tvCopy = null;
        target.ivLoading = null;
    }
}
