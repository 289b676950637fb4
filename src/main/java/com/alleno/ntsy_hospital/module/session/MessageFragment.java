/*
 * Runs one chat session. Its arguments give the session id, the session type and the panel
 * actions. The list holds recent messages from a local query, plus incoming messages for this
 * session and messages sent from here. The adapter shares the items list, so every change is
 * followed by refreshMessageList. The fragment also acts as the ModuleProxy that panel actions use
 * to send, and it routes activity results back to them by index.
 */
package com.alleno.ntsy_hospital.module.session;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面：消息列表（按附件类型注册的 view holder 显示）、文字输入与发送、"+" 动作面板
 */
public class MessageFragment extends TFragment implements ModuleProxy {

    /**
     * Upper bound on the history loaded once at start. There is no further paging here, so
     * messages older than these 100 are not shown.
     */
    private static final int LOAD_MESSAGE_COUNT = 100;

    protected String sessionId;

    protected SessionTypeEnum sessionType;

    /**
     * Shared with the adapter by reference. Add to this list and then call refreshMessageList;
     * never replace the list itself.
     */
    private final List<IMMessage> items = new ArrayList<>();
    /**
     * Kept in panel order, so an action's position equals the index encoded in its request codes.
     */
    private final List<BaseAction> actions = new ArrayList<>();
    private RecyclerView messageListView;
    private BaseMultiItemFetchLoadAdapter adapter;
    private EditText messageEditText;
    private View sendMessageButton;
    private View moreFunctionButton;
    private ViewGroup actionsLayout;
    private boolean btnMessageFit = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.nim_message_fragment, container, false);
        messageListView = root.findViewById(R.id.messageListView);
        messageEditText = root.findViewById(R.id.editTextMessage);
        sendMessageButton = root.findViewById(R.id.buttonSendMessage);
        moreFunctionButton = root.findViewById(R.id.buttonMoreFuntionInText);
        actionsLayout = root.findViewById(R.id.actionsLayout);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // Requires arguments holding account, type and customization, which the host activity puts
        // there.
        sessionId = arguments.getString("account");
        sessionType = (SessionTypeEnum) arguments.getSerializable("type");
        SessionCustomization customization = (SessionCustomization) arguments.getSerializable("customization");

        messageListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseMultiItemFetchLoadAdapter(messageListView, items);
        messageListView.setAdapter(adapter);

        initInput();
        initActions(customization == null ? null : customization.actions);
        // Runs after initInput so the views are wired. This first call sets the button visibility
        // for the empty input.
        setBtnMessageFit(true);

        // Registered here and removed in onDestroy, using the same observer instance both times.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        loadMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this session as the one being viewed, both for the SDK and for the helper caches.
        // onPause resets the SDK side to none.
        DemoCache.setSession(sessionId, sessionType);
        MessageDataEx.currentSessionId = sessionId;
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
    }

    private void loadMessages() {
        // An empty message with time 0 serves as the query anchor. The final true asks for
        // ascending order, so the newest message ends up last, which is where scrollToBottom
        // moves.
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // A null result leaves the current list unchanged. Otherwise the list is
                        // replaced as a whole, not merged.
                        if (result != null) {
                            items.clear();
                            items.addAll(result);
                            refreshMessageList();
                            scrollToBottom();
                        }
                    }
                });
    }

    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            boolean added = false;
            for (IMMessage m : messages) {
                // A batch can hold messages for any session, so both the type and the id must
                // match. The list is refreshed only if at least one message was added.
                if (m.getSessionType() == sessionType && TextUtils.equals(m.getSessionId(), sessionId)) {
                    items.add(m);
                    added = true;
                }
            }
            if (added) {
                refreshMessageList();
                scrollToBottom();
            }
        }
    };

    public void refreshMessageList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void scrollToBottom() {
        // Guards the empty list, where size minus one would be -1.
        if (!items.isEmpty()) {
            messageListView.scrollToPosition(items.size() - 1);
        }
    }

    private void initInput() {
        sendMessageButton.setOnClickListener(v -> {
            String text = messageEditText.getText().toString();
            // Input that is only whitespace is ignored, but other text is sent untrimmed.
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            // The input is cleared only when sendMessage accepts the message, so a refused message
            // stays in the box for editing.
            if (sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text))) {
                messageEditText.setText("");
            }
        });
        moreFunctionButton.setOnClickListener(v ->
                actionsLayout.setVisibility(actionsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSendButton();
            }
        });
    }

    private void initActions(List<BaseAction> list) {
        // Both the list and the panel views are cleared, so a repeat call does not duplicate
        // items. A null list leaves the panel empty.
        actions.clear();
        actionsLayout.removeAllViews();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final BaseAction action = list.get(i);
            // The index and container are reset each time actions are bound, because the cached
            // customizations that hold these action objects are shared between sessions.
            action.setIndex(i);
            // The container passes this fragment as the ModuleProxy, which lets the action send
            // through sendMessage.
            action.setContainer(new Container(getActivity(), sessionId, sessionType, this));
            actions.add(action);
            TextView item = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.nim_actions_item_session, actionsLayout, false);
            item.setText(action.getTitleId());
            item.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            item.setOnClickListener(v -> action.onClick());
            actionsLayout.addView(item);
        }
    }

    /**
     * fit 为 true 时：输入框为空显示 "+"，有文字显示发送；否则两者都显示
     */
    public void setBtnMessageFit(boolean fit) {
        btnMessageFit = fit;
        checkSendButton();
    }

    private void checkSendButton() {
        // Trimmed so that whitespace counts as empty, matching the send button's own check.
        boolean hasText = !TextUtils.isEmpty(messageEditText.getText().toString().trim());
        sendMessageButton.setVisibility(!btnMessageFit || hasText ? View.VISIBLE : View.GONE);
        moreFunctionButton.setVisibility(!btnMessageFit || !hasText ? View.VISIBLE : View.GONE);
    }

    /**
     * Hook for subclasses to refuse a message; this base version allows every message.
     */
    public boolean isAllowSendMessage(final IMMessage message) {
        return true;
    }

    @Override
    public boolean sendMessage(final IMMessage message) {
        if (!isAllowSendMessage(message)) {
            return false;
        }
        // The callbacks run later and only mark failures and redraw. The message is shown right
        // away, below, before any result arrives.
        NIMClient.getService(MsgService.class).sendMessage(MessageDataEx.addExData(message), false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                refreshMessageList();
            }

            @Override
            public void onFailed(int code) {
                message.setStatus(MsgStatusEnum.fail);
                ToastHelper.showToast(getActivity(), "发送失败: " + code);
                refreshMessageList();
            }

            @Override
            public void onException(Throwable exception) {
                message.setStatus(MsgStatusEnum.fail);
                ToastHelper.showToast(getActivity(), "发送失败");
                refreshMessageList();
            }
        });
        // Added at once so the message appears immediately. Returning true means the send was
        // started, not that it was delivered.
        items.add(message);
        refreshMessageList();
        scrollToBottom();
        return true;
    }

    /**
     * 动作的 requestCode 高位为动作序号（BaseAction.makeRequestCode），按它把结果交给对应动作
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The high bits hold the index plus one and the low 8 bits hold the action's own code. For
        // example, requestCode 0x205 (517) gives index 1 and code 5. Codes below 256 give index -1
        // and are ignored.
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    /**
     * 返回键先收起 "+" 面板
     */
    public boolean onBackPressed() {
        if (actionsLayout != null && actionsLayout.getVisibility() == View.VISIBLE) {
            actionsLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
