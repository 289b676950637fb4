/*
 * Shows each ContactDoctor in the list as an avatar only. Tapping an avatar opens
 * ContactInfoActivity for that doctor, using the avatar view's context.
 */
package com.alleno.ntsy_hospital.module.contacts.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.activity.ContactInfoActivity;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;

import java.util.List;

public class SelectUserAdapter extends BaseQuickAdapter2<ContactDoctor> {

    public SelectUserAdapter(List<ContactDoctor> data) {
        super(R.layout.item_select_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContactDoctor item) {
        final ImageView avatar = helper.getView(R.id.iv_avatar);
        // No default avatar is passed here, unlike the other doctor adapters, so the image depends
        // entirely on ImageLoader.load and the value from getBitmapAvatar.
        ImageLoader.load(avatar.getContext(), avatar, item.getBitmapAvatar());
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactInfoActivity.start(avatar.getContext(), item);
            }
        });

    }
}
