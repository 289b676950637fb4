/*
 * Renders a share card from a ShareAttachment's title, description and image URL, and opens the
 * attachment's link in the hybrid web screen on tap. The attachment is stored at bind time and
 * read again by onItemClick.
 */
package com.alleno.ntsy_hospital.module.session.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.mdt.MDTWebActivity;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;
import com.alleno.txutils.log.Logger;
import com.netease.nim.uikit.business.session.extension.ShareAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderShare extends MsgViewHolderBase {

    private TextView tvTitle;
    private TextView tvDes;
    private ImageView ivImg;

    /**
     * Set only in bindContentView. onItemClick dereferences it without a null check, so a tap
     * needs an earlier bind with a non-null attachment.
     */
    private ShareAttachment attachment;

    public MsgViewHolderShare(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_share_card;
    }

    @Override
    protected void inflateContentView() {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvDes = (TextView) view.findViewById(R.id.tv_des);
        ivImg = (ImageView) view.findViewById(R.id.iv_img);
    }



    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }
        // The cast assumes this holder is only bound to messages with a ShareAttachment.
        attachment = (ShareAttachment) message.getAttachment();
        tvTitle.setText(attachment.getTitle());
        tvDes.setText(attachment.getDesc());
        tvDes.setText(attachment.getDesc());
        String headImageUrl = attachment.getImgUrl();
        // With no image URL, ivImg keeps whatever it showed before.
        if (!TextUtils.isEmpty(headImageUrl)) {
            ImageLoader.getInstance().load(context, ivImg, headImageUrl);
        }
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        Logger.debug(message.toString());
        // An empty link means the tap only logs the message and runs the base handling.
        String url = attachment.getLink();
        if (!TextUtils.isEmpty(url)) {
            MDTWebActivity.start(view.getContext(), new HybridActivityParams().setUrl(url));
        }
    }
}
