/*
 * Renders a registration card showing department name and fee, and opens a web page on tap. The
 * attachment's extra is JSON for a CardExtraBean whose content field is itself a JSON string for a
 * GHCardBean, so binding parses twice. The outer bean is kept in mCardExtraBean so that a tap can
 * open its URL.
 */
package com.alleno.ntsy_hospital.module.session.viewholder;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.contactcard.patient.model.CardExtraBean;
import cn.rongcloud.contactcard.patient.model.GHCardBean;

import com.alleno.ntsy_hospital.R;
import com.alleno.txutils.router.AppRouter;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.StringUtils;
import com.netease.nim.uikit.business.session.extension.RegisterAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

/**
 * 挂号卡片
 */
public class MsgViewHolderRegister extends MsgViewHolderBase {
    LinearLayout mLayout;
    TextView mName;
    TextView mDiagnose;
    RegisterAttachment mAttachment;
    /**
     * Set in bindContentView; onItemClick does nothing while it is null.
     */
    CardExtraBean mCardExtraBean;

    public MsgViewHolderRegister(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        mLayout =  view.findViewById(R.id.rc_layout);
        mName =  view.findViewById(R.id.rc_name);
        mDiagnose =  view.findViewById(R.id.rc_diagnose);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }

        if (message.getDirect() == MsgDirectionEnum.In) {
            mLayout.setBackgroundResource(R.drawable.bg_pop_url_l);
        } else {
            mLayout.setBackgroundResource(R.drawable.bg_pop_url_r);
        }

        mAttachment = (RegisterAttachment) message.getAttachment();
        String extra = mAttachment.getExtra();
        try {
            // Nested parse. A null content field, bad JSON or a null bean at either level is
            // caught below, leaving the text views unchanged.
            mCardExtraBean = JsonUtils.fromJson(extra, CardExtraBean.class);
            String content = mCardExtraBean.getContent();
            GHCardBean attachmentBean = JsonUtils.fromJson(content, GHCardBean.class);
            mName.setText(StringUtils.nullToDash(attachmentBean.getDeptName()));
            // The fee is prefixed with the yuan sign, so a regFee of 25 shows as "¥25".
            mDiagnose.setText("¥" + attachmentBean.getRegFee());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onItemClick() {
        if (mCardExtraBean != null) {
            String url = mCardExtraBean.getUrl();
            // An empty URL does nothing. This override never calls super.onItemClick.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            AppRouter.openWebActivity(url);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.cus_message_card_registered;
    }
}
