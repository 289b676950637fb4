// Stand-in for RongCloud IMKit 2.x io.rong.imkit.widget.adapter.MessageListAdapter: one row per message, drawn by
// the message template registered for its content type (plain text otherwise); a tap on a row goes to its template.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

public class MessageListAdapter extends BaseAdapter<UIMessage> {
    public MessageListAdapter(Context context) {
        super(context);
    }

    IContainerItemProvider.MessageProvider<?> providerOf(UIMessage message) {
        return message == null || RongContext.getInstance() == null ? null
                : RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return new FrameLayout(context);
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        FrameLayout frame = (FrameLayout) v;
        frame.removeAllViews();
        IContainerItemProvider.MessageProvider<?> provider = providerOf(data);
        View item;
        // Unlike IMKit, which places the template's view in a message row with portrait, nickname
        // and send time, this stub shows that view alone in a bare frame.
        if (provider != null) {
            item = provider.newView(mContext, frame);
            provider.bindView(item, position, data);
            frame.setOnClickListener(view -> ((IContainerItemProvider.MessageProvider) provider).onItemClick(view, position, data.getContent(), data));
        } else {
            TextView text = new TextView(mContext);
            text.setText(data.getTextMessageContent());
            item = text;
        }
        frame.addView(item);
    }
}
