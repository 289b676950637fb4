// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): base of a message item in the message list.
// The item frame (avatar, bubble, left/right/middle placement) is built in code; the subclass supplies
// the content layout and binds it.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected Context context;
    /** The whole item view; content views are found in it. */
    protected View view;
    protected IMMessage message;

    private LinearLayout row;
    private ImageView head;
    private FrameLayout contentContainer;

    /**
     * The adapter is dropped here; the kit keeps it so the holder can reach the message list.
     */
    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected boolean onItemLongClick() {
        return false;
    }

    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    public boolean isShowPopBg() {
        return true;
    }

    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(getContentResId(), parent, false);
    }

    /** Builds the item view once. */
    public View createItemView(ViewGroup parent) {
        context = parent.getContext();
        row = new LinearLayout(context);
        int pad = ScreenUtil.dip2px(8);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The avatar here is a plain coloured circle; the kit loads the sender's avatar into the
        // HeadImageView.
        head = new HeadImageView(context);
        GradientDrawable avatar = new GradientDrawable();
        avatar.setShape(GradientDrawable.OVAL);
        avatar.setColor(Color.parseColor("#8FB8E8"));
        head.setImageDrawable(avatar);
        int size = ScreenUtil.dip2px(40);
        row.addView(head, new LinearLayout.LayoutParams(size, size));
        contentContainer = new FrameLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = lp.rightMargin = pad;
        row.addView(contentContainer, lp);
        contentContainer.addView(createContentView(contentContainer));
        view = row;
        inflateContentView();
        row.setOnClickListener(v -> onItemClick());
        row.setOnLongClickListener(v -> onItemLongClick());
        contentContainer.setOnClickListener(v -> onItemClick());
        contentContainer.setOnLongClickListener(v -> onItemLongClick());
        return row;
    }

    /**
     * No time, nickname, send status or read receipt is drawn here, though the kit's item shows
     * them.
     */
    public void bind(IMMessage message) {
        this.message = message;
        boolean middle = isMiddleItem();
        boolean received = isReceivedMessage();
        row.setGravity(middle ? Gravity.CENTER_HORIZONTAL : (received ? Gravity.START : Gravity.END));
        head.setVisibility(!middle && isShowHeadImage() ? View.VISIBLE : View.GONE);
        // 自己发的消息头像在右侧
        row.removeView(head);
        row.addView(head, received || middle ? 0 : 1);
        if (isShowPopBg() && !middle) {
            GradientDrawable bubble = new GradientDrawable();
            bubble.setCornerRadius(ScreenUtil.dip2px(6));
            bubble.setColor(received ? Color.WHITE : Color.parseColor("#CDE6FF"));
            bubble.setStroke(1, Color.parseColor("#DDDDDD"));
            contentContainer.setBackground(bubble);
        } else {
            contentContainer.setBackground(null);
        }
        bindContentView();
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected final void setGravity(View view, int gravity) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).gravity = gravity;
        } else if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = gravity;
        }
        if (lp != null) {
            view.setLayoutParams(lp);
        }
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }
}
