// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): base of image-like message items; shows the
// image (local file or its url) in the content's MsgThumbImageView.
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

import java.io.File;

public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {
    protected MsgThumbImageView thumbnail;

    public MsgViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    protected abstract String thumbFromSourceFile(String path);

    @Override
    protected void inflateContentView() {
        thumbnail = find(view);
    }

    private static MsgThumbImageView find(View v) {
        if (v instanceof MsgThumbImageView) {
            return (MsgThumbImageView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                MsgThumbImageView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void bindContentView() {
        if (thumbnail == null || !(message.getAttachment() instanceof FileAttachment)) {
            return;
        }
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String path = attachment.getPath();
        // Only the source path is tried before the url; the kit first uses the attachment's
        // thumbnail file and otherwise downloads the attachment.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            Glide.with(context).load(new File(thumbFromSourceFile(path))).into(thumbnail);
        } else if (!TextUtils.isEmpty(attachment.getUrl())) {
            Glide.with(context).load(attachment.getUrl()).into(thumbnail);
        }
    }
}
