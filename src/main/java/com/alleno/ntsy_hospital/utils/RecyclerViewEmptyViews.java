/*
 * Builds placeholder views for a RecyclerView and sets them as a BaseQuickAdapter's empty view,
 * which the adapter shows when it has no items. Views are inflated against the RecyclerView's
 * parent only to get layout parameters, so they are not attached to it. Each bind method exits
 * early on a null RecyclerView, otherwise sets the view and then calls notifyDataSetChanged so the
 * list redraws with it.
 */
package com.alleno.ntsy_hospital.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alleno.ntsy_hospital.R;

public class RecyclerViewEmptyViews {

    public static void bindDefaultEmptyView(Context app, RecyclerView recyclerView,
                                            BaseQuickAdapter mAdapter){
        // The default view is built before bindEmptyView checks the RecyclerView.
        bindEmptyView(app, recyclerView, mAdapter, createEmptyView(app, recyclerView));
    }

    public static void bindEmptyView(Context app, RecyclerView recyclerView,
                                     BaseQuickAdapter mAdapter, View view) {
        if (recyclerView == null) return;
        if (view == null){
            // With no view given, the default empty layout is used.
            view = createEmptyView(app, recyclerView);
        }

        mAdapter.setEmptyView(view);
        // Without this refresh an already drawn list would not show the new empty view.
        mAdapter.notifyDataSetChanged();
    }

    public static void bindErrorView(Context app, RecyclerView recyclerView,
                                     BaseQuickAdapter mAdapter, String message){
        bindViewWithClickListener(app, recyclerView,
                mAdapter, createErrorView(app, recyclerView, message), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
    }

    public static void bindViewWithClickListener(Context app, RecyclerView recyclerView,
                                                 BaseQuickAdapter mAdapter, View view,
                                                 View.OnClickListener onClickListener) {
        if (recyclerView == null) return;
        if (view == null){
            // A null view gets the error layout with the listener and no message set; a given view
            // only gets the listener.
            view = createClickableErrorView(app, recyclerView, onClickListener);
        } else{
            view.setOnClickListener(onClickListener);
        }

       mAdapter.setEmptyView(view);
       mAdapter.notifyDataSetChanged();
    }

    public static View createEmptyView(Context app, RecyclerView recyclerView) {

        RecyclerView parent = recyclerView;
        // The RecyclerView must already sit in a ViewGroup parent, because its parent is cast to
        // ViewGroup here.
        return LayoutInflater.from(app).inflate(R.layout.tx_empty_view,
                (ViewGroup)parent.getParent(), false);
    }

    public static View createErrorView(Context app, RecyclerView recyclerView, String message) {
        RecyclerView parent = recyclerView;
        View view = LayoutInflater.from(app).inflate(R.layout.tx_error_view,
                (ViewGroup)parent.getParent(), false);

        // The error layout must contain tv_error, which receives the message text.
        TextView tv_err_msg = view.findViewById(R.id.tv_error);
        tv_err_msg.setText(message);
        return view;
    }

    public static View createClickableErrorView(Context app,
                                                RecyclerView recyclerView,
                                                View.OnClickListener clickListener) {
        RecyclerView parent = recyclerView;
        View mRootView = LayoutInflater.from(app).inflate(R.layout.tx_error_view,
                (ViewGroup)parent.getParent(), false);
        // The whole root view takes clicks, and the layout's own error text is left unchanged.
        mRootView.setOnClickListener(clickListener);

        return mRootView;
    }

    //输出一个全颜色的布局
    public static View createColoredLayout(Context context, int color, int height) {
        // Width matches the parent and height is in pixels; with no children, the layout shows
        // only the background color.
        ViewGroup.LayoutParams layoutParams= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setBackgroundColor(color);
        return linearLayout;
    }

}
