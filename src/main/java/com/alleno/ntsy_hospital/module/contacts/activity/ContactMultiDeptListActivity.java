/*
 * Hosts a ContactMultiDeptFragment for one department and section handed over in the launching
 * intent. start stores the two values under the extra keys "parentDept" and "param1", initView
 * reads them back into fields, and onResume builds the fragment from those fields and places it
 * into the container.
 */
package com.alleno.ntsy_hospital.module.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseActivity;
import com.alleno.ntsy_hospital.module.contacts.fragment.ContactMultiDeptFragment;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDept;
import com.netease.nim.uikit.business.model.SectionBean;

public class ContactMultiDeptListActivity extends BaseActivity {
    @BindView(R.id.container)
    FrameLayout container;
    private SectionBean section;
    private ContactDept dept;
    private ContactMultiDeptFragment fragment;

    public static void start(Activity context, ContactDept dept, SectionBean section) {
        Intent intent = new Intent(context, ContactMultiDeptListActivity.class);
        intent.putExtra("parentDept", dept);
        intent.putExtra("param1", section);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void initView() {
        loadIntentExtras();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume of this instance creates and attaches the fragment; later resumes
        // keep the existing one instead of replacing it.
        if (fragment == null) {
            fragment = ContactMultiDeptFragment.newInstance(dept, section);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        // These keys must match the ones written in start; a missing extra leaves the field null,
        // and that null is then passed to the fragment.
        dept = intent.getParcelableExtra("parentDept");
        section = (SectionBean) intent.getSerializableExtra("param1");
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_contact_mult_dept_list;
    }
}
