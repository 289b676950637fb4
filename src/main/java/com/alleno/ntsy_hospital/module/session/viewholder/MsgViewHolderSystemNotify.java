/*
 * Renders a system notification card and handles taps on it. A card is actionable when its
 * attachment has a tpl URL. It is also actionable when its extra, once unescaped and stripped of
 * its outer quotes, parses to a SystemNotifyExtra whose messageType starts with "approval".
 * isShowDetail() applies this test for both binding and clicking. Approval notices open an
 * accept/reject dialog that posts the decision through ConsultManager.handleApply, while template
 * notices are marked read, saved with MsgService, and open the tpl URL in a web screen.
 */
package com.alleno.ntsy_hospital.module.session.viewholder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.mdt.MDTWebActivity;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.message.model.IMExtraBean;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;
import com.alleno.ntsy_hospital.utils.ToastUtils;
import com.alleno.ntsy_hospital.widget.BackNumberDialog;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.manager.ConsultManager;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.widget.MessageDialog;
import com.netease.nim.uikit.business.session.extension.SystemNotifyAttachment;
import com.netease.nim.uikit.business.session.module.bean.SystemNotifyExtra;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.HashMap;
import java.util.Map;

public class MsgViewHolderSystemNotify extends MsgViewHolderBase {
    /**
     * Key in the message's local extension that bindContentView reads; itemClick writes the same
     * literal "isRead", so the two must match.
     */
    private static final String READ_STATUS = "isRead";

    private TextView tvSentTime;
    private ImageView ivRead;
    private ImageView ivType;
    private LinearLayout mLlRoot;
    private View llShowDetail;
    private View vLine;
    private FrameLayout flMask;

    private SystemNotifyAttachment systemNotifyAttachment;

    private TextView tvImTitle;
    private TextView tvImContent;
    private View cvItemListNotification;


    /**
     * Set by itemClick according to whether a tpl exists, and gates the read-mark and web
     * navigation at its end. Unlike the isShowDetail() method, it does not count approval notices.
     */
    private boolean isShowDetail;

    public MsgViewHolderSystemNotify(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_system_notify;
    }

    /**
     * Keeps the head image slot shown for this card.
     */
    @Override
    protected boolean isShowHeadImage() {
        //显示头像位置
        return true;
    }

    /**
     * The card draws its own layout with no chat bubble background.
     */
    @Override
    public boolean isShowPopBg() {
        return false;
    }

    @Override
    protected void inflateContentView() {
        tvImTitle = view.findViewById(R.id.tv_imTitle);
        tvImContent = view.findViewById(R.id.tv_imContent);
        tvSentTime = view.findViewById(R.id.tv_Time);
        cvItemListNotification = view.findViewById(R.id.cv_item_list_notification);

        mLlRoot = view.findViewById(R.id.ll_root);
        ivRead = view.findViewById(R.id.iv_read);
        ivType = view.findViewById(R.id.view_item_notification);
        vLine = view.findViewById(R.id.v_line);
        llShowDetail = view.findViewById(R.id.ll_show_detail);
        flMask = view.findViewById(R.id.fl_mask);
    }


    @Override
    protected void bindContentView() {
        //装载数据
        if (message.getAttachment() == null) {
            return;
        }

        systemNotifyAttachment = (SystemNotifyAttachment) message.getAttachment();

        tvImTitle.setText(systemNotifyAttachment.getTitle());
        tvImContent.setText(systemNotifyAttachment.getIntro());
        String iconUrl = systemNotifyAttachment.getIcon();
        if (TextUtils.isEmpty(iconUrl)) {
            ivType.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().load(context, ivType, iconUrl);
            ivType.setVisibility(View.VISIBLE);
        }


        // Only actionable cards show the detail row and divider and enable the card view; the read
        // indicator is hidden either way.
        if (isShowDetail()) {
            vLine.setVisibility(View.VISIBLE);
            llShowDetail.setVisibility(View.VISIBLE);
            ivRead.setVisibility(View.GONE);
            cvItemListNotification.setEnabled(true);
        } else {
            vLine.setVisibility(View.GONE);
            llShowDetail.setVisibility(View.GONE);
            ivRead.setVisibility(View.GONE);
            cvItemListNotification.setEnabled(false);
        }

        Map<String, Object> localExtension = message.getLocalExtension();
        // The mask appears only when a stored isRead value is true; a missing extension or key
        // hides it. The cast assumes the stored value is a Boolean.
        if (localExtension != null && localExtension.get(READ_STATUS) != null) {
            Boolean isRead = (Boolean) localExtension.get(READ_STATUS);
            flMask.setVisibility(isRead ? View.VISIBLE : View.GONE);
        } else {
            flMask.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onItemClick() {
        // Taps on cards that are not actionable are ignored, and the base handling runs only after
        // the notice is handled.
        if (isShowDetail()) {
            itemClick(systemNotifyAttachment);
            super.onItemClick();
        }
    }

    /**
     * Decides what a tap does. Approval notices return early after opening the decision dialog, so
     * they are never marked read and never open a page. Only template notices reach the read-mark
     * and navigation at the end.
     */
    private void itemClick(SystemNotifyAttachment attachment) {
        String tpl = attachment.getTpl();
        if (attachment != null && tpl != null && !TextUtils.isEmpty(tpl)){
            // Set before any early return, so it always reflects the current attachment's tpl.
            isShowDetail = true;
        }else {
            isShowDetail = false;
        }
        String extra = attachment.getExtra();
        IMExtraBean imExtraBean = new IMExtraBean();
        imExtraBean.setExtra(extra);
        imExtraBean.setColor(attachment.getColor());
        imExtraBean.setIcon(attachment.getIcon());
        imExtraBean.setTitle(attachment.getTitle());
        imExtraBean.setTpl(tpl);
        imExtraBean.setType(attachment.getTypeX());

        String title = systemNotifyAttachment.getTitle();
        systemNotifyAttachment.getTypeX();
        String extraString = systemNotifyAttachment.getExtra();
        if (!TextUtils.isEmpty(extraString)) {//点击响应事件 补号通知
            // The extra arrives as a quoted, escaped JSON string, for example "{\"id\":5}" with
            // surrounding quotes. The replace turns \" into ", and the substring drops the first
            // and last characters to leave {"id":5}. The length check guards the substring, which
            // would throw on a string of length 0 or 1.
            String value = extraString.replace("\\\"", "\"");
            // 去掉首尾引号，过短时无法解析
            SystemNotifyExtra systemNotifyExtra = value.length() < 2 ? null : JsonUtils.fromJson(value.substring(1, value.length() - 1), SystemNotifyExtra.class);
            if (systemNotifyExtra != null && systemNotifyExtra.getMessageType() != null && systemNotifyExtra.getMessageType().startsWith("approval")) {
                postBackNumber(String.valueOf(systemNotifyExtra.getId()), title, systemNotifyAttachment.getIntro());
                return;
            }
        }
        // Unless extra is exactly "2", the read indicator is hidden.
        if (attachment.getExtra() == null || !"2".equals(attachment.getExtra())) {
            ivRead.setVisibility(View.GONE);
        }

        if (isShowDetail) {//有模板
            // The mask is shown at once rather than waiting for a rebind.
            flMask.setVisibility(View.VISIBLE);
            //设置已读
            Map<String, Object> map = new HashMap<>();
            map.put("isRead", true);
            message.setLocalExtension(map);
            NIMClient.getService(MsgService.class).updateIMMessage(message);

            MDTWebActivity.start(context, new HybridActivityParams().setUrl(tpl));
        }

    }

    /**
     * "拒绝" (reject) opens a BackNumberDialog to collect a reason, then posts status "0" with it.
     * "同意" (accept) posts status "1" with an empty reason. Each button dismisses the first dialog
     * before acting.
     */
    private void postBackNumber(final String id, String title, final String intro) {
        //弹出提示框
        new MessageDialog(context)
                .setTitleText(title)
                .setContentText(intro)
                .setCancelButton("拒绝", (dialog, confirmClick) -> {
                    dialog.dismiss();
                    new BackNumberDialog(context)
                            .setOnConfirmClick(s ->
                                    postBackNumRequest(id, "0", s))
                            .showDialog();
                })
                .setConfirmButton("同意", (dialog, confirmClick) -> {
                    dialog.dismiss();
                    postBackNumRequest(id, "1", "");

                })
                .showDialog();
    }

    /**
     * status is "1" for accept or "0" for reject, and rejection carries the reason text.
     */
    private void postBackNumRequest(final String id, final String status, String rejection) {
        //发送请求
        ConsultManager.handleApply(id, status, rejection, new BaseNetworkCallback<HttpResultNew>() {
            @Override
            public void onSuccess(HttpResultNew httpResultNew) {
                // Code 0 is success; a String in data is shown in preference to the response
                // message.
                if (httpResultNew.getCode() == 0) {
                    //弹出提示框 获取message字段
                    if (httpResultNew.getData() != null && httpResultNew.getData() instanceof String) {
                        ToastUtils.showShortMessage((String) httpResultNew.getData());
                    } else {
                        ToastUtils.showShortMessage(httpResultNew.getMessage());
                    }
                } else {
                    // On a non-zero code the message is toasted, then passed through onError,
                    // which only logs it.
                    ToastUtils.showShortMessage(httpResultNew.getMessage());
                    onError(new TxException(httpResultNew));
                }
            }

            @Override
            public void onError(TxException e) {
                Log.e("onError", "" + e.getDetailMessage());
            }
        });
    }

    @Override
    protected boolean onItemLongClick() {
        return super.onItemLongClick();
    }

    /**
     * Actionability test shared by bind and click. It also reassigns systemNotifyAttachment from
     * the current message, so onItemClick passes the current attachment to itemClick.
     */
    private boolean isShowDetail() {
        if (message.getAttachment() == null) {
            return false;
        }
        systemNotifyAttachment = (SystemNotifyAttachment) message.getAttachment();
        if (systemNotifyAttachment != null && systemNotifyAttachment.getTpl() != null && !TextUtils.isEmpty(systemNotifyAttachment.getTpl())) {
            return true;
        } else {
            String extraString = systemNotifyAttachment.getExtra();
            if (!TextUtils.isEmpty(extraString)) {//点击响应事件 补号通知
                String value = extraString.replace("\\\"", "\"");
                // 去掉首尾引号，过短时无法解析
                SystemNotifyExtra systemNotifyExtra = value.length() < 2 ? null : JsonUtils.fromJson(value.substring(1, value.length() - 1), SystemNotifyExtra.class);
                if (systemNotifyExtra != null && systemNotifyExtra.getMessageType() != null && systemNotifyExtra.getMessageType().startsWith("approval")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

}
