// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): the recent-conversation list of the
// logged-in account, loaded again once a login has synced and kept current from
// MsgServiceObserve.observeRecentContact. Titles and digests come
// from the RecentContactsCallback; a tap opens the conversation through it.
package com.netease.nim.uikit.business.recent;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class RecentContactsFragment extends Fragment {
    private final List<RecentContact> items = new ArrayList<>();
    private RecentContactsCallback callback;
    private ListView listView;
    private Adapter adapter;
    private boolean loaded;

    public static RecentContactsFragment newInstance(SectionBean section) {
        RecentContactsFragment fragment = new RecentContactsFragment();
        Bundle args = new Bundle();
        args.putSerializable("section", section);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        adapter = new Adapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (callback != null) {
                callback.onItemClick(items.get(position));
            }
        });
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(loginObserver, true);
        load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(loginObserver, false);
    }

    private final Observer<StatusCode> loginObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code == StatusCode.LOGINED) {
                load();
            }
        }
    };

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            // Every change event reloads the whole list with a blocking query, where the kit
            // merges just the changed contacts into its list.
            load();
        }
    };

    private void load() {
        items.clear();
        // This runs on the calling thread; the kit queries recent contacts asynchronously through
        // a callback.
        items.addAll(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
        notifyDataSetChanged();
        if (callback != null) {
            if (!loaded) {
                loaded = true;
                callback.onRecentContactsLoaded();
            }
            int unread = 0;
            for (RecentContact r : items) {
                unread += r.getUnreadCount();
            }
            callback.onUnreadCountChange(unread);
        }
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private String title(RecentContact r) {
        String title = callback == null ? null : callback.getContentTitle(r);
        return title != null ? title : UserInfoHelper.getUserTitleName(r.getContactId(), r.getSessionType());
    }

    private String digest(RecentContact r) {
        String digest = null;
        if (callback != null) {
            if (r.getMsgType() == MsgTypeEnum.tip) {
                digest = callback.getDigestOfTipMsg(r);
            } else if (r.getAttachment() != null) {
                digest = callback.getDigestOfAttachment(r, r.getAttachment());
            }
        }
        return digest != null ? digest : r.getContent();
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = ScreenUtil.dip2px(12);
            row.setPadding(pad, pad, pad, pad);
            RecentContact r = items.get(position);
            TextView title = new TextView(parent.getContext());
            title.setTextSize(16);
            title.setTextColor(Color.parseColor("#222222"));
            int unread = r.getUnreadCount();
            title.setText(unread > 0 ? title(r) + "  (" + unread + ")" : title(r));
            TextView digest = new TextView(parent.getContext());
            digest.setTextColor(Color.parseColor("#777777"));
            String text = digest(r);
            digest.setText(TextUtils.isEmpty(text) ? "" : text);
            row.addView(title);
            row.addView(digest);
            return row;
        }
    }
}
