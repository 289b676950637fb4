/*
 * Shows up to 100 messages of one session that are older than an anchor message, fetched once with
 * MsgService.queryMessageListEx when the activity is created. The arguments supply the session id,
 * its type and an optional anchor; without an anchor, an empty message built with time 0 is the
 * starting point. The result replaces the list, minus anything filterMessage rejects, and refresh
 * redraws the adapter. Subclasses override filterMessage to hide messages.
 */
package com.alleno.ntsy_hospital.module.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史消息（只读）：从锚点消息往前加载本会话的消息，filterMessage 返回 true 的不显示
 */
public class HistoryMessageFragment extends TFragment {

    /**
     * Upper bound for the single query; nothing here loads further pages, so older messages beyond
     * this count are not shown.
     */
    private static final int LOAD_MESSAGE_COUNT = 100;

    protected String sessionId;

    protected SessionTypeEnum sessionType;

    /**
     * Shared with the adapter, so it is refilled in place and the reference never changes.
     */
    private final List<IMMessage> items = new ArrayList<>();
    private RecyclerView messageListView;
    private BaseMultiItemFetchLoadAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.nim_history_message_fragment, container, false);
        messageListView = root.findViewById(R.id.messageListView);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // Requires arguments under the keys router_param, type and the optional anchor, which must
        // match the keys the opener used.
        sessionId = arguments.getString("router_param");
        sessionType = (SessionTypeEnum) arguments.getSerializable("type");
        IMMessage anchor = (IMMessage) arguments.getSerializable("anchor");

        messageListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseMultiItemFetchLoadAdapter(messageListView, items);
        messageListView.setAdapter(adapter);

        if (anchor == null) {
            anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        }
        // QUERY_OLD walks back in time from the anchor, and the final true asks for the results in
        // ascending order.
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // Only a null result stops here; otherwise the list is replaced whatever
                        // the result code is.
                        if (result == null) {
                            return;
                        }
                        // Clearing first means a repeated callback replaces the list instead of
                        // appending to it.
                        items.clear();
                        for (IMMessage message : result) {
                            if (!filterMessage(message)) {
                                items.add(message);
                            }
                        }
                        refresh();
                    }
                });
    }

    /**
     * 返回 true 的消息不显示
     */
    public boolean filterMessage(IMMessage message) {
        return false;
    }

    public void refresh() {
        // The adapter is null before onActivityCreated, so calling refresh early does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 只读页面没有要先收起的面板，返回键交给 activity
     */
    public boolean handleBackPressed() {
        return false;
    }
}
