/*
 * Binds Notification items into draggable list rows: a square picture, title, unread badge,
 * content and time. convert casts each item and hands it to bindNotification. dragEnabled is
 * private and never assigned here, so it stays false and the drag handle is hidden.
 */
package com.alleno.ntsy_hospital.module.notification.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.notification.model.Notification;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;
import com.alleno.ntsy_hospital.utils.ViewUtils;
import com.alleno.ntsy_hospital.widget.RedDotView;

public class NotificationAdapter extends BaseItemDraggableAdapter {

    private boolean dragEnabled;

    /**
     * The constructor is protected, so only subclasses or same-package code can create this
     * adapter, and it starts without a data list.
     */
    protected NotificationAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every item must be a Notification; any other type throws ClassCastException.
        bindNotification(baseViewHolder, (Notification) o);
    }

    protected void bindNotification(BaseViewHolder baseViewHolder, Notification notification) {
        ImageView imageView = ((ImageView) baseViewHolder.getView(R.id.iv_pic));
        View linearLayout = baseViewHolder.getView(R.id.linearLayout);
        // The row's text column is measured first, and the picture is then set to a square of that
        // height; for example, a 72px column gives a 72×72 image.
        int itemHeight = ViewUtils.measureHeight(linearLayout);
        ViewUtils.setSquareSize(imageView, itemHeight);
        ImageLoader.initLoader();

        ImageLoader.display(imageView.getContext(), imageView, notification.getPicId());
        baseViewHolder.setVisible(R.id.iv_drag, isDragEnabled());
        baseViewHolder.setText(R.id.tv_notice_title, notification.getTitle());
        // A count of zero or less hides the red dot.
        baseViewHolder.setVisible(R.id.tv_dot, notification.getNum() > 0);

        RedDotView rdv = (RedDotView) baseViewHolder.getView(R.id.tv_dot);

        // Counts above 99 show "..." instead of digits; for example 150 shows "...", while 42
        // shows "42".
        rdv.showBadge(10, notification.getNum() > 99 ? "..." : "" + notification.getNum());

        baseViewHolder.setText(R.id.avstv_detail, notification.getContent());
        baseViewHolder.setText(R.id.tv_time, notification.getTime());
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }
}
