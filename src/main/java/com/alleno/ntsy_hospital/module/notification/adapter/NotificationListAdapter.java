/*
 * Colors each message row with a fixed blue card background and a #00a1e9 accent view. The
 * MessageModel passed in is not read, so every row looks the same.
 */
package com.alleno.ntsy_hospital.module.notification.adapter;

import android.graphics.Color;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.notification.model.MessageModel;
import com.alleno.ntsy_hospital.utils.ViewBackgroundHelper;

import java.util.List;

public class NotificationListAdapter extends BaseQuickAdapter {

    public NotificationListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every item must be a MessageModel, or the cast throws.
        bindMessage(baseViewHolder, (MessageModel) o);
    }

    protected void bindMessage(BaseViewHolder baseViewHolder, MessageModel messageModel) {
        ((CardView) baseViewHolder.getView(R.id.cv_item_list_notification))
                .setCardBackgroundColor(Color.parseColor("#009cff"));
        // The colors are applied again on every bind, so a recycled row always shows the same
        // styling.
        new ViewBackgroundHelper().apply(baseViewHolder.getView(R.id.view_item_notification), Color.parseColor("#00a1e9"));
    }
}
