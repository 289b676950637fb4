// Stand-in for RongCloud IMKit 2.x io.rong.imkit.widget.adapter.ConversationListAdapter: one row per conversation,
// its target and latest message summary.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;

public class ConversationListAdapter extends BaseAdapter<UIConversation> {
    public ConversationListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        TextView view = new TextView(context);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        CharSequence content = data.getConversationContent();
        ((TextView) v).setText(data.getConversationTargetId() + "\n" + (content == null ? "" : content));
    }
}
