/*
 * Adds a business-card button to the chat input panel. A tap sets the shared
 * DemoCache.isShareDoctor flag, writes false under isForShareDoctor and the current session
 * account under targetId in PreferenceStore, and opens ContactDeptListActivity with true as its
 * first argument.
 */
package com.alleno.ntsy_hospital.module.session.action;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.activity.ContactDeptListActivity;
import com.alleno.txutils.util.PreferenceStore;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.tools.DemoCache;

/**
 * 自定义的 业务名片动作
 */
public class BusinessCardAction extends BaseAction {

    public BusinessCardAction() {

        super(R.drawable.ic_action_business_card, R.string.cus_btn_business_card);

    }

    @Override
    public void onClick() {
        DemoCache.isShareDoctor = true;
        PreferenceStore.put(getActivity(),"isForShareDoctor",false);
        ContactDeptListActivity.start(true, getActivity());
        PreferenceStore.put(getActivity(),"targetId",getAccount());
    }

}
