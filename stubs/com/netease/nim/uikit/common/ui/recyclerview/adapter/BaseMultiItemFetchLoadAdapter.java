// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): the message list adapter. Each message is
// shown by the view holder registered for its attachment class (NimUIKit.registerMsgItemViewHolder);
// text and unregistered messages by a plain text item.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.Holder> {
    private final List<IMMessage> data;
    private final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();

    /**
     * The recyclerView argument is ignored, and none of the UIKit adapter's fetch-more or
     * load-more paging exists here.
     */
    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<IMMessage> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage m = data.get(position);
        Class<? extends MsgViewHolderBase> holder = m.getAttachment() == null || m.getMsgType() == MsgTypeEnum.text
                ? null : NimUIKitImpl.getViewHolder(m.getAttachment().getClass());
        if (holder == null) {
            // Unregistered attachments show their content as plain text here, where the UIKit uses
            // its unknown-message holder.
            holder = TextHolder.class;
        }
        int type = types.indexOf(holder);
        if (type < 0) {
            types.add(holder);
            type = types.size() - 1;
        }
        return type;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MsgViewHolderBase base;
        try {
            base = types.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + types.get(viewType), e);
        }
        return new Holder(base, base.createItemView(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.base.bind(data.get(position));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final MsgViewHolderBase base;

        Holder(MsgViewHolderBase base, android.view.View itemView) {
            super(itemView);
            this.base = base;
        }
    }

    /** 文本消息及未注册附件的消息 */
    public static class TextHolder extends MsgViewHolderBase {
        private TextView text;

        public TextHolder(BaseMultiItemFetchLoadAdapter adapter) {
            super(adapter);
        }

        @Override
        protected int getContentResId() {
            return 0;
        }

        @Override
        protected android.view.View createContentView(ViewGroup parent) {
            text = new TextView(parent.getContext());
            int pad = ScreenUtil.dip2px(8);
            text.setPadding(pad, pad, pad, pad);
            text.setTextColor(0xFF333333);
            return text;
        }

        @Override
        protected void inflateContentView() {
        }

        @Override
        protected void bindContentView() {
            text.setText(message.getContent());
        }
    }
}
