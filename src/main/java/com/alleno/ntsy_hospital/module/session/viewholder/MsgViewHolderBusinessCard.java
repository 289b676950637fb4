/*
 * Renders a chat message whose attachment carries doctor card data as JSON in its extra field, and
 * opens that doctor when the card is tapped. bindContentView parses the extra into a
 * DoctorExtraBean and keeps it in a field. onItemClick reuses that field, so a tap only does
 * something after a bind whose parse returned a bean. In a patient team session the tap opens the
 * doctor's web page; in any other session it routes to a contact info screen with the doctor's
 * user name.
 */
package com.alleno.ntsy_hospital.module.session.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.contactcard.patient.model.DoctorExtraBean;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;
import com.alleno.txutils.router.AppRouter;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.ToastUtils;
import com.netease.nim.uikit.business.session.extension.BusinessCardAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.utils.MessageDataEx;

public class MsgViewHolderBusinessCard extends MsgViewHolderBase {

    LinearLayout mLayout;
    TextView mName;
    ImageView mImage;
    TextView mDiagnose;

    /**
     * Parsed card data from the last bind that had an attachment; onItemClick reads it and does
     * nothing while it is null.
     */
    DoctorExtraBean mDoctorExtraBean;
    BusinessCardAttachment mAttachment;
    TextView mTvCardTitle;

    public MsgViewHolderBusinessCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.cus_message_card_doctor;
    }


    @Override
    protected void inflateContentView() {
        mLayout = (LinearLayout) view.findViewById(R.id.rc_layout);
        mName = (TextView) view.findViewById(R.id.rc_name);
        mImage = (ImageView) view.findViewById(R.id.iv_header);
        mDiagnose = (TextView) view.findViewById(R.id.rc_diagnose);
        mTvCardTitle = (TextView) view.findViewById(R.id.tv_card_title);
    }

    @Override
    protected void bindContentView() {
        // Without an attachment the card is left unbound.
        if (message.getAttachment() == null) {
            return;
        }
        mAttachment = (BusinessCardAttachment) message.getAttachment();
        try {
            // If parsing returns null, only the attachment content is shown as the name, and the
            // department and avatar are left untouched. Exceptions from the cast or the parse are
            // caught below and only printed.
            mDoctorExtraBean = JsonUtils.fromJson(mAttachment.getExtra(), DoctorExtraBean.class);
            if (mDoctorExtraBean == null) {
                mName.setText(mAttachment.getContent());
            } else {
                mName.setText(mDoctorExtraBean.getName());
                mDiagnose.setText(mDoctorExtraBean.getDeptName());
                String avatar = mDoctorExtraBean.getAvatar();
                // A null or empty avatar URL falls back to the bundled default portrait.
                if (TextUtils.isEmpty(avatar)) {
                    ImageLoader.getInstance().loadImage(context, mImage, R.drawable.rc_default_portrait);
                } else {
                    ImageLoader.getInstance().loadImage(context, mImage, avatar);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void onItemClick() {
        //展开联系人卡片
        if (mDoctorExtraBean != null) {
            // The session id picks the target: patient team sessions get the doctor's web link,
            // all other sessions get the in-app contact screen.
            if (MessageDataEx.isPatientTeam(message.getSessionId())) {
                String doctorUrl = mDoctorExtraBean.getDoctorUrl();
                // An empty link shows a short toast instead of opening a blank page.
                if (TextUtils.isEmpty(doctorUrl)) {
                    ToastUtils.showShortGlobal("链接数据为空");
                } else {
                    AppRouter.openWebActivity(doctorUrl);
                }
            } else {
                Bundle bundle = new Bundle();
                // The bundle keys are read by whatever screen is registered at this router path.
                bundle.putString("username", mDoctorExtraBean.getUserName());
                bundle.putBoolean("fromCard", true);
                AppRouter.openPathWithBundle("/im/contact_info_activity", bundle);
            }

        }
    }

}
