/*
 * Builds the message tab titled "消息" around an embedded Rong ConversationListFragment that uses
 * the app's ConversationListAdapter. initView configures the title buttons, then builds a
 * conversationlist URI for the app's package and places the list fragment into R.id.container.
 * onResume asks the adapter to redraw so the list reflects changes made while the tab was hidden.
 * loadData has no work to do.
 */
package com.alleno.ntsy_hospital.module.message.fragment;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleFragment;
import com.alleno.ntsy_hospital.module.message.AddPopupWindow;
import com.alleno.ntsy_hospital.module.message.adapter.ConversationListAdapter;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

/**
 * 我的会话列表
 */

public class ZdConversationListFragment extends BaseTitleFragment {
    /**
     * Created anew on each initView, and it replaces whatever occupies R.id.container.
     */
    private ConversationListFragment conversationListFragment = null;
    /**
     * Kept as a field so that onResume can refresh the same adapter the list fragment uses.
     */
    private ConversationListAdapter conversationAdapter;
    private Conversation.ConversationType[] conversationTypes = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conversation_list;
    }

    @Override
    protected void setTitleName(TextView tv_title) {
        tv_title.setText("消息");
    }

    @Override
    public void initView() {

        ivLeft.setVisibility(View.GONE);
        // The tag records the drawable resource currently shown on the button.
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setTag(R.mipmap.ic_contact_more);
        ivRight.setImageResource(R.mipmap.ic_contact_more);

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPopupWindow addpop = new AddPopupWindow(getActivity());
                addpop.showPopupWindow(ivRight);
            }
        });

        conversationListFragment = new ConversationListFragment();
        // The adapter is built with Rong's global context, not with this fragment's activity.
        conversationAdapter = new ConversationListAdapter(RongContext.getInstance());
        conversationListFragment.setAdapter(conversationAdapter);
        // Each of the five conversation types (private, group, public service, app public service
        // and system) is appended as a query parameter named by getName(), all with the value
        // "false".
        Uri uri = Uri.parse("rong://" + getActivity().getPackageName()).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();
        conversationListFragment.setUri(uri);
        // Goes through the activity's fragment manager, so the host activity must support that
        // manager. commitAllowingStateLoss lets the commit run even after state has been saved, at
        // the cost that the change may not survive a restore.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, conversationListFragment).commitAllowingStateLoss();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until initView has run.
        if (conversationAdapter != null) {
            conversationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData() {

    }
}
