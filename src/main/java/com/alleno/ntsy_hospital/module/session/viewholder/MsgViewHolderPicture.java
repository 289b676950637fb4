/*
 * Shows an image message as a thumbnail and picks a viewer on tap. A history-image attachment with
 * a picture URL opens a one-item preview dialog. Every other case opens the standard message
 * picture screen with the message itself.
 */
package com.alleno.ntsy_hospital.module.session.viewholder;

import android.text.TextUtils;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.widget.PicturePreviewDialog;
import com.netease.nim.uikit.HistoryImageAttachment;
import com.netease.nim.uikit.business.session.activity.WatchMessagePictureActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.ArrayList;

public class MsgViewHolderPicture extends MsgViewHolderThumbBase {

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected void onItemClick() {

        MsgAttachment attachment = message.getAttachment();
        // Only HistoryImageAttachment carries a direct URL; an empty URL falls back to the
        // message-based viewer, the same as other attachment types.
        if (attachment instanceof HistoryImageAttachment) {
            String pictureUrl = ((HistoryImageAttachment) attachment).getPictureUrl();
            if (!TextUtils.isEmpty(pictureUrl)) {
                ArrayList<String> list = new ArrayList<String>();
                list.add(pictureUrl);
                // The list holds exactly one URL, so index 0 opens it as the first and only page.
                new PicturePreviewDialog(context, list, 0).show();
            }else {
                WatchMessagePictureActivity.start(context, message);
            }
        }else {
            WatchMessagePictureActivity.start(context, message);
        }
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        return path;
    }
}
