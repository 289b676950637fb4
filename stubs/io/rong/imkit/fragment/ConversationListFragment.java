// Stand-in for RongCloud IMKit 2.x io.rong.imkit.fragment.ConversationListFragment: the current account's
// conversations of the types named in its uri (rong://<package>/conversationlist?<type>=<aggregated>).
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private ConversationListAdapter adapter;
    private Uri uri;

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        if (adapter == null) adapter = new ConversationListAdapter(context);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        List<Conversation.ConversationType> types = new ArrayList<>();
        if (uri != null) {
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                // Only the parameter's presence counts; its aggregated value is ignored, so no
                // type is folded into one row as IMKit does for "true".
                if (uri.getQueryParameter(t.getName()) != null) types.add(t);
            }
        }
        adapter.clear();
        for (Conversation c : RongIMClient.getInstance().getConversationList(types.toArray(new Conversation.ConversationType[0]))) {
            adapter.add(UIConversation.obtain(c));
        }
        adapter.notifyDataSetChanged();
    }
}
