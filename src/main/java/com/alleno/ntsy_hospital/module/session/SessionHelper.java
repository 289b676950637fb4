/*
 * Sets up chat once at app start and opens chat screens. init registers the custom attachment
 * parser so those messages decode, and maps each attachment class to the view holder that draws
 * it. It also installs the shared one-to-one and team customizations and names the two chat
 * activities. Both customizations are built lazily and then reused, so every session of a kind
 * shares the same action objects.
 */
package com.alleno.ntsy_hospital.module.session;

import android.content.Context;

import com.alleno.ntsy_hospital.module.session.action.BusinessCardAction;
import com.alleno.ntsy_hospital.module.session.action.CFAction;
import com.alleno.ntsy_hospital.module.session.action.CheckAction;
import com.alleno.ntsy_hospital.module.session.action.CusImageAction;
import com.alleno.ntsy_hospital.module.session.action.FeedbackAction;
import com.alleno.ntsy_hospital.module.session.action.MedicineAction;
import com.alleno.ntsy_hospital.module.session.action.MissionAction;
import com.alleno.ntsy_hospital.module.session.action.PatientAction;
import com.alleno.ntsy_hospital.module.session.action.PatientGuideAction;
import com.alleno.ntsy_hospital.module.session.action.PlusAction;
import com.alleno.ntsy_hospital.module.session.action.QuestionnaireAction;
import com.alleno.ntsy_hospital.module.session.action.SFAction;
import com.alleno.ntsy_hospital.module.session.activity.TeamMessageActivity;
import com.alleno.ntsy_hospital.module.session.viewholder.MsgViewHolderBusinessCard;
import com.alleno.ntsy_hospital.module.session.viewholder.MsgViewHolderCommonInfo;
import com.alleno.ntsy_hospital.module.session.viewholder.MsgViewHolderCusAVChat;
import com.alleno.ntsy_hospital.module.session.viewholder.MsgViewHolderCusTip;
import com.alleno.ntsy_hospital.module.session.viewholder.MsgViewHolderPatient;
import com.alleno.ntsy_hospital.module.session.viewholder.MsgViewHolderPicture;
import com.alleno.ntsy_hospital.module.session.viewholder.MsgViewHolderQuestionnaire;
import com.alleno.ntsy_hospital.module.session.viewholder.MsgViewHolderRegister;
import com.alleno.ntsy_hospital.module.session.viewholder.MsgViewHolderShare;
import com.alleno.ntsy_hospital.module.session.viewholder.MsgViewHolderSystemNotify;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.extension.BusinessCardAttachment;
import com.netease.nim.uikit.business.session.extension.CommonInfoAttachment;
import com.netease.nim.uikit.business.session.extension.CusAVAttachment;
import com.netease.nim.uikit.business.session.extension.CustomAttachParser;
import com.netease.nim.uikit.business.session.extension.CustomTipAttachment;
import com.netease.nim.uikit.business.session.extension.PatientAttachment;
import com.netease.nim.uikit.business.session.extension.QuestionNaireAttachment;
import com.netease.nim.uikit.business.session.extension.RegisterAttachment;
import com.netease.nim.uikit.business.session.extension.ShareAttachment;
import com.netease.nim.uikit.business.session.extension.SystemNotifyAttachment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

import java.util.ArrayList;

/**
 * 会话：自定义消息的解析与显示、"+" 面板动作、打开单聊/群聊
 */
public class SessionHelper {

    /**
     * Created on first use and kept for the life of the process. Every one-to-one session gets
     * this same instance.
     */
    private static SessionCustomization p2pCustomization;
    /**
     * The same kind of lazily built, shared instance, used for every team session.
     */
    private static SessionCustomization teamCustomization;

    /**
     * 在 Application.onCreate 中调用（NimUIKit.init 之后）
     */
    public static void init() {
        // The parser is registered first so that custom attachments become the classes the view
        // holders below are keyed on.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        registerViewHolders();
        // Goes through the getters, so this call builds the cached customizations. Later start
        // calls get the same objects.
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());
        NimUIKit.setCommonTeamSessionCustomization(getTeamCustomization());
        NimUIKitImpl.setSessionActivities(P2PMessageActivity.class, TeamMessageActivity.class);
    }

    /**
     * Opens a one-to-one chat with account as the session id. It uses the shared customization, so
     * the panel shows the three actions below.
     */
    public static void startP2PSession(Context context, String account) {
        // Passes no anchor message, so no anchor extra is added.
        P2PMessageActivity.start(context, account, getP2pCustomization(), null);
    }

    /**
     * Opens a team chat with the team id as the session id. TeamMessageActivity adds the Team
     * session type to the fragment arguments.
     */
    public static void startTeamSession(Context context, String tid) {
        TeamMessageActivity.start(context, tid, getTeamCustomization(), null);
    }

    private static void registerViewHolders() {
        // Each attachment class maps to one holder class. A new custom message type needs an entry
        // here to get its own holder.
        NimUIKit.registerMsgItemViewHolder(ImageAttachment.class, MsgViewHolderPicture.class);
        NimUIKit.registerMsgItemViewHolder(CustomTipAttachment.class, MsgViewHolderCusTip.class);
        NimUIKit.registerMsgItemViewHolder(SystemNotifyAttachment.class, MsgViewHolderSystemNotify.class);
        NimUIKit.registerMsgItemViewHolder(CommonInfoAttachment.class, MsgViewHolderCommonInfo.class);
        NimUIKit.registerMsgItemViewHolder(CusAVAttachment.class, MsgViewHolderCusAVChat.class);
        NimUIKit.registerMsgItemViewHolder(PatientAttachment.class, MsgViewHolderPatient.class);
        NimUIKit.registerMsgItemViewHolder(QuestionNaireAttachment.class, MsgViewHolderQuestionnaire.class);
        NimUIKit.registerMsgItemViewHolder(BusinessCardAttachment.class, MsgViewHolderBusinessCard.class);
        NimUIKit.registerMsgItemViewHolder(RegisterAttachment.class, MsgViewHolderRegister.class);
        NimUIKit.registerMsgItemViewHolder(ShareAttachment.class, MsgViewHolderShare.class);
    }

    private static SessionCustomization getP2pCustomization() {
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization();
            // List order is panel order and sets each action's index. MessageFragment encodes that
            // index plus one in the high bits of the request code, so BusinessCardAction at index
            // 2 gets 3 there, for example 0x301.
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new CusImageAction());
            actions.add(new PatientAction());
            actions.add(new BusinessCardAction());
            p2pCustomization.actions = actions;
        }
        return p2pCustomization;
    }

    private static SessionCustomization getTeamCustomization() {
        if (teamCustomization == null) {
            teamCustomization = new SessionCustomization();
            // Twelve actions in panel order. FeedbackAction, last at index 11, gets 12 in its
            // request code's high bits, and reordering the list shifts the index of every later
            // action.
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new CusImageAction());
            actions.add(new PatientAction());
            actions.add(new BusinessCardAction());
            actions.add(new QuestionnaireAction());
            actions.add(new PatientGuideAction());
            actions.add(new CFAction());
            actions.add(new PlusAction());
            actions.add(new CheckAction());
            actions.add(new MedicineAction());
            actions.add(new MissionAction());
            actions.add(new SFAction());
            actions.add(new FeedbackAction());
            teamCustomization.actions = actions;
        }
        return teamCustomization;
    }
}
