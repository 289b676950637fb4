// Stand-in for RongCloud IMKit 2.x io.rong.imkit.fragment.ConversationFragment: one conversation's messages above its
// input bar (RongExtension, view id "rc_extension" of the app). The conversation comes from the activity's data uri,
// rong://<package>/conversation/<type>?targetId=<id>.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationFragment extends Fragment {
    private MessageListAdapter adapter;

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        RongExtension extension = new RongExtension(context);
        extension.setId(context.getResources().getIdentifier("rc_extension", "id", context.getPackageName()));
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        adapter = onResolveAdapter(context);
        Uri uri = getActivity() == null || getActivity().getIntent() == null ? null : getActivity().getIntent().getData();
        if (uri != null && uri.getLastPathSegment() != null && uri.getQueryParameter("targetId") != null) {
            Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                if (t.getName().equalsIgnoreCase(uri.getLastPathSegment())) type = t;
            }
            String targetId = uri.getQueryParameter("targetId");
            extension.setConversation(type, targetId);
            // Fetched once, as at most 100 of the latest messages, when the view is made; messages
            // sent or received later are not added, unlike IMKit, which keeps the list current.
            for (Message m : RongIMClient.getInstance().getLatestMessages(type, targetId, 100)) {
                adapter.add(UIMessage.obtain(m));
            }
        }
        list.setAdapter(adapter);
        return root;
    }
}
