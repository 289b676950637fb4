/*
 * A check icon toggles the agreed flag, and the start button refuses to continue until it is set.
 * Once agreed, start stores true under "sp1", opens the home or login screen depending on the
 * INTENT_KEY extra, posts a finish-statement event and closes the screen. The other actions open
 * the full statement page or leave the app.
 */
package com.alleno.ntsy_hospital.module.setting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTxActivity;
import com.alleno.ntsy_hospital.module.login.LoginActivity;
import com.alleno.ntsy_hospital.module.main.activity.HomeActivity;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.rxbus.model.EventAction;
import com.alleno.txutils.util.PreferenceStore;

/**
 * 首次启动的隐私声明：勾选同意后才能继续（进入首页或登录，由 INTENT_KEY 为 main / login 决定）；
 * 同意记录在 "sp1"
 */
public class StatementActivity extends BaseTxActivity {

    /**
     * StatementInfoActivity loads this page without a title bar when the link text is tapped.
     */
    private static final String STATEMENT_URL = "https://article.vendor.example/#/newsDetail?id=77262";

    ImageView ivStatementCheck;
    TextView tvStatementUrl;
    TextView tvStart;
    TextView tvStatementContent;
    TextView tvStatementContentList;
    TextView tvAppName;
    TextView tvListDesc;

    /**
     * Starts false each time the screen is created and is only saved, as "sp1", when start is
     * pressed while agreed.
     */
    private boolean agreed;

    @Override
    public int getViewByXml() {
        return R.layout.activity_statement;
    }

    @Override
    public void initView() {
        tvAppName.setText(R.string.app_name);
        tvStatementContent.setText(R.string.statement_content);
        tvListDesc.setText(R.string.statement_list_desc);
        tvStatementContentList.setText(R.string.statement_content_list);
        // The unchecked icon matches agreed starting as false.
        ivStatementCheck.setImageResource(R.mipmap.ic_statement_0);
    }

    @Override
    public void initData() {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_statement_check:
                agreed = !agreed;
                // The icon follows the flag: ic_statement_1 when agreed, ic_statement_0 otherwise.
                ivStatementCheck.setImageResource(agreed ? R.mipmap.ic_statement_1 : R.mipmap.ic_statement_0);
                break;
            case R.id.tv_statement_url:
                StatementInfoActivity.start(this, new HybridActivityParams().setUrl(STATEMENT_URL).setHasTitleBar(false));
                break;
            case R.id.tv_start:
                if (!agreed) {
                    toast("请先阅读并同意隐私条款");
                    return;
                }
                // Written only on this path, after the agreed check has passed.
                PreferenceStore.put(this, "sp1", true);
                // Only the exact value main opens HomeActivity with isSplash true. Any other
                // value, or a missing extra, opens LoginActivity.
                if ("main".equals(getIntent().getStringExtra("INTENT_KEY"))) {
                    startActivity(new Intent(this, HomeActivity.class).putExtra("isSplash", true));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                // Posted before finish, so any EventFinishStatement subscriber is notified while
                // this screen is still open.
                RxBus.getInstance().post(new EventAction(EventAction.EventFinishStatement));
                finish();
                break;
            case R.id.tv_exit:
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity.
                finishAffinity();
                break;
        }
    }
}
