// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): the kit's state behind NimUIKit (context,
// account, providers, observables, view holders registered per attachment class, session customizations
// and the activities that show P2P and team sessions).
package com.netease.nim.uikit.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObservable;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.team.TeamChangedObservable;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.api.model.user.UserInfoObservable;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NimUIKitImpl {
    private static Context context;
    private static String account;
    private static final IUserInfoProvider userInfoProvider = new IUserInfoProvider();
    private static final TeamProvider teamProvider = new TeamProvider();
    private static final UserInfoObservable userInfoObservable = new UserInfoObservable();
    private static final ContactChangedObservable contactChangedObservable = new ContactChangedObservable();
    private static final OnlineStateChangeObservable onlineStateChangeObservable = new OnlineStateChangeObservable();
    private static final TeamChangedObservable teamChangedObservable = new TeamChangedObservable();
    /**
     * No setter exists here, so this stays null and enableOnlineState is always false; the UIKit
     * sets it through setOnlineStateContentProvider.
     */
    private static OnlineStateContentProvider onlineStateContentProvider;
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new LinkedHashMap<>();
    private static SessionCustomization commonP2PSessionCustomization;
    private static SessionCustomization commonTeamSessionCustomization;
    private static Class<? extends Activity> p2pActivity;
    private static Class<? extends Activity> teamActivity;

    /**
     * Only keeps the application context; the UIKit's init also sets up its default providers and
     * caches.
     */
    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String a) {
        account = a;
    }

    public static IUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return contactChangedObservable;
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return onlineStateChangeObservable;
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return teamChangedObservable;
    }

    /** 在线状态功能仅在设置了内容提供者时开启 */
    public static boolean enableOnlineState() {
        return onlineStateContentProvider != null;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    /** The holder registered for the attachment's class or its nearest registered superclass. */
    public static Class<? extends MsgViewHolderBase> getViewHolder(Class<?> attach) {
        for (Class<?> c = attach; c != null; c = c.getSuperclass()) {
            Class<? extends MsgViewHolderBase> holder = viewHolders.get(c);
            if (holder != null) {
                return holder;
            }
        }
        return null;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        commonTeamSessionCustomization = customization;
    }

    /** The app's activities that show a P2P and a team session (they read "account" and "customization"). */
    public static void setSessionActivities(Class<? extends Activity> p2p, Class<? extends Activity> team) {
        p2pActivity = p2p;
        teamActivity = team;
    }

    /**
     * The UIKit starts its own session activities; here the app must name them through
     * setSessionActivities before any session starts, since startSession builds its Intent from
     * that class.
     */
    public static void startP2PSession(Context context, String account) {
        startSession(context, p2pActivity, account, commonP2PSessionCustomization);
    }

    public static void startTeamSession(Context context, String tid) {
        startSession(context, teamActivity, tid, commonTeamSessionCustomization);
    }

    private static void startSession(Context context, Class<? extends Activity> activity, String id, SessionCustomization customization) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("account", id);
        intent.putExtra("customization", customization);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
