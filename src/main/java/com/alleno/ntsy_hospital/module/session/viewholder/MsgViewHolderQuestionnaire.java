/*
 * Renders a questionnaire card and opens its questionnaire on tap. bindContentView picks the left
 * or right bubble by message direction, parses the attachment's extra JSON into mExtraBean, and
 * fills the text and image views. onItemClick reuses mExtraBean when binding produced one, and
 * otherwise parses the extra itself. It then opens the URL in a web screen, or shows a toast when
 * the URL belongs to the patient-side scheme.
 */
package com.alleno.ntsy_hospital.module.session.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.contactcard.patient.model.QuestionnaireExtraBean;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;
import com.alleno.txutils.router.AppRouter;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.StringUtils;
import com.alleno.txutils.util.ToastUtils;
import com.netease.nim.uikit.business.session.extension.QuestionNaireAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

/**
 * 问卷卡片
 */
public class MsgViewHolderQuestionnaire extends MsgViewHolderBase {
    LinearLayout mLayout;
    ImageView mImage;
    TextView mTvTitle;
    TextView mTvContent;
    TextView mTvDes;

    QuestionNaireAttachment attachmentBean;

    /**
     * Shared by bind and click. It is not reset between binds, so an empty extra or a failed parse
     * leaves the previous message's bean in place.
     */
    QuestionnaireExtraBean mExtraBean;

    public MsgViewHolderQuestionnaire(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        mLayout =  view.findViewById(R.id.rc_layout);
        mImage =  view.findViewById(R.id.rc_img);
        mTvTitle =  view.findViewById(R.id.tv_title);
        mTvContent =  view.findViewById(R.id.tv_content);
        mTvDes =  view.findViewById(R.id.tv_des);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }

        // Received messages use the left-hand bubble and sent ones the right-hand bubble.
        if (message.getDirect() == MsgDirectionEnum.In) {
            mLayout.setBackgroundResource(R.drawable.bg_pop_url_l);
        } else {
            mLayout.setBackgroundResource(R.drawable.bg_pop_url_r);
        }

        attachmentBean = (QuestionNaireAttachment) message.getAttachment();
        String extra = attachmentBean.getExtra();
        if (!TextUtils.isEmpty(extra)) {
            try {

                mExtraBean = JsonUtils.fromJson(extra, QuestionnaireExtraBean.class);
                // The content field goes to the title view and the title field to the description
                // view, so the card's headline is the content.
                mTvTitle.setText(StringUtils.nullToDash(mExtraBean.getContent()));
                mTvDes.setText(StringUtils.nullToDash(mExtraBean.getTitle()));
                String url = mExtraBean.getImgUrl();
                // Without an image URL, the ic_card_wj drawable is shown directly; with one, it
                // serves as the placeholder.
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader.getInstance().loadWithPlaceholder(context, mImage, url, R.drawable.ic_card_wj);
                } else {
                    ImageLoader.getInstance().loadResource(context, mImage, R.drawable.ic_card_wj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onItemClick() {
        if (message.getAttachment() == null) {
            return;
        }
        // Parses again when binding left no bean. A null extra stops here, but an empty one goes
        // on to fromJson, unlike in bindContentView.
        if (mExtraBean == null) {
            attachmentBean = (QuestionNaireAttachment) message.getAttachment();
            String extra = attachmentBean.getExtra();
            if (extra == null) {
                return;
            }
            mExtraBean = JsonUtils.fromJson(extra, QuestionnaireExtraBean.class);
        }
        String url = mExtraBean.getUrl();
        if (!TextUtils.isEmpty(url)) {
            // URLs with the patient-app scheme prefix cannot be opened in this app, so only a
            // toast is shown.
            if (url.startsWith("chinacaringntsypatient")) {
                ToastUtils.showShortGlobal("仅可在患者端打开");
            } else {
                AppRouter.openWebActivity(url);
            }
        }
        // Runs after routing and also when the URL is empty.
        super.onItemClick();
    }

    @Override
    protected int getContentResId() {
        return R.layout.cus_message_card_questionnaire;
    }
}
