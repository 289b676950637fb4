/*
 * Shows a tip message whose text comes from a CustomTipAttachment. MoonUtil turns emoji and link
 * tags in the text into spans, and a link movement method makes those spans tappable. The holder
 * marks itself as a middle item.
 */
package com.alleno.ntsy_hospital.module.session.viewholder;

import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.extension.CustomTipAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderCusTip extends MsgViewHolderBase {

    // the view shows to user
    protected TextView notificationTextView;

    private CustomTipAttachment mTipAttachment;

    public MsgViewHolderCusTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {
        // Without an attachment the label keeps its earlier text.
        if (message.getAttachment() == null) {
            return;
        }

        mTipAttachment = (CustomTipAttachment) message.getAttachment();
        handleTextNotification(mTipAttachment.getText());
    }

    private void handleTextNotification(String text) {
        MoonUtil.identifyFaceExpressionAndATags(context, notificationTextView, text, ImageSpan.ALIGN_BOTTOM);
        // Clickable spans react to taps only while the TextView has a link movement method.
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected boolean isMiddleItem() {
        // Reports the item as a middle item rather than a sent or received bubble.
        return true;
    }

}
