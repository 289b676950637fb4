/*
 * Screen where the user types an in-hospital number of exactly 10 characters and searches for a
 * patient. The search icon and the keyboard's search action both call search. The is_share extra,
 * read in initView, decides where search goes: when it is true, search opens
 * DeptPatientListAcitvity; otherwise it opens SearchResultAcitivity with the typed text under
 * "key1". The back icon cancels httpCall if one is set, hides the keyboard and finishes.
 */
package com.alleno.ntsy_hospital.module.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseActivity;
import com.alleno.ntsy_hospital.utils.KeyboardUtils;
import com.alleno.ntsy_hospital.utils.ToastUtils;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.widget.CleanableEditText;

import java.util.Timer;
import java.util.TimerTask;

public class SearchPatientAcitivity extends BaseActivity implements TextView.OnEditorActionListener {
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_search_in_hospital_no)
    CleanableEditText tvSearchInHospitalNo;
    protected ApiCall httpCall;
    private boolean isShare;


    @OnClick({R.id.iv_left, R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                if (httpCall != null) {
                    httpCall.cancel();
                }
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.iv_search:
                search();
                break;
        }
    }

    @Override
    public void initView() {
        // A missing extra defaults to false, so plain starts take the SearchResultAcitivity
        // branch.
        isShare = getIntent().getBooleanExtra("is_share", false);
        tvSearchInHospitalNo.setOnEditorActionListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The keyboard is shown 300 ms after onCreate from a Timer task, not synchronously, and
        // the task targets the field that ButterKnife.bind has just filled.
        new Timer().schedule(new TimerTask() {
            public void run() {
                KeyboardUtils.showKeyboard(SearchPatientAcitivity.this, tvSearchInHospitalNo);
            }
        }, 300);
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_search_patient;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every branch returns false, so the action is never reported as consumed, even after a
        // search.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                search();
                break;
            default:
                return false;
        }
        return false;
    }

    private void search() {
        // The check counts characters exactly, so 9 or 11 characters show the toast and nothing
        // opens; leading or trailing spaces count toward the 10.
        if (tvSearchInHospitalNo.getText().toString().length() != 10) {
            ToastUtils.showShortMessage("请输入10位住院号");
            return;
        }
        if (isShare) {
            DeptPatientListAcitvity.start(this, true, tvSearchInHospitalNo.getText().toString());
        } else {
            startAnimActivity(new Intent(SearchPatientAcitivity.this, SearchResultAcitivity.class).putExtra("key1", tvSearchInHospitalNo.getText().toString()));
        }
    }

    /**
     * Entry point that sets the is_share extra read in initView.
     */
    public static void start(Context context, boolean isShare) {
        Intent intent = new Intent(context, SearchPatientAcitivity.class);
        intent.putExtra("is_share", isShare);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
