/*
 * Extends the Rong IM conversation screen so that the RongExtension input area is hidden once the
 * parent view is built, and so that messages are rendered by the app's MessageListAdapter instead
 * of the library default.
 */
package com.alleno.ntsy_hospital.module.message.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.message.adapter.MessageListAdapter;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;

public class PublicConversationFragment extends ConversationFragment {

    private RongExtension extension;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Relies on the parent's layout containing R.id.rc_extension, because the lookup result is
        // used without a null check.
        extension = view.findViewById(R.id.rc_extension);
        extension.setVisibility(View.GONE);
        return view;
    }



    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }
}
