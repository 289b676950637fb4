/*
 * Decides where the app goes at launch. onCreate runs initApp, which fetches app configuration,
 * reads the stored agreement flag, sets up the contact manager and then routes. It goes home when
 * TxManager reports a login and both the nim account and token are non-empty, and to login
 * otherwise. Each route checks the agreement flag first; if the flag is unset, it opens
 * StatementActivity with an INTENT_KEY that names the intended destination.
 */
package com.alleno.ntsy_hospital.module.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import butterknife.ButterKnife;

import com.alleno.ntsy_hospital.module.main.activity.HomeActivity;
import com.alleno.ntsy_hospital.module.setting.activity.StatementActivity;
import com.alleno.ntsy_hospital.utils.AppConfigUtils;
import com.alleno.ntsy_hospital.utils.ContactManager;
import com.alleno.txutils.TxManager;
import com.alleno.txutils.util.DensityUtil;
import com.alleno.txutils.util.PreferenceStore;

public class SplashActivity extends Activity {
    private boolean hasAgreed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ButterKnife.bind(this);
        initApp();

    }
    @Override
    public Resources getResources() {
        // Every resource lookup from this activity passes through DensityUtil.adjustResources.
        return DensityUtil.adjustResources(SplashActivity.this, super.getResources());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void routeByLoginState() {
        String nimAccount = TxManager.getInstance().getNimAccount(SplashActivity.this);
        String nimToken = TxManager.getInstance().getNimToken(SplashActivity.this);
        if (TextUtils.isEmpty(nimAccount) || TextUtils.isEmpty(nimToken)) {
            goToLogin();
        } else {
            goToHome();
        }
    }

    private void initApp() {
        initLibraries();
        // Read before routing because goToHome and goToLogin branch on it; a missing preference
        // counts as not agreed.
        hasAgreed = (boolean) PreferenceStore.get(this,"sp1",false);
        // 初始化联系人管理器
        ContactManager.getInstance().init(this);

        if (TxManager.isLoggedIn()) {
            routeByLoginState();
        } else {
            goToLogin();
        }


    }

    private void initLibraries() {
        AppConfigUtils.fetchAppConfig();

    }

    private void goToHome() {
        if (hasAgreed) {
            Intent intent = new Intent();
            intent.setClass(SplashActivity.this, HomeActivity.class);
            // If a HomeActivity is already in the task, the activities above it are cleared and
            // that instance receives the intent instead of a new one being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("isSplash", true);
            this.startActivity(intent);
            // Only this branch finishes the splash; the other branches leave it on the back stack.
            finish();
        } else {
            this.startActivity(new Intent(this, StatementActivity.class).putExtra("INTENT_KEY", "main"));
        }
        // Passing zero for both animation resources turns off the transition into the next screen.
        overridePendingTransition(0, 0);
    }

    private void goToLogin() {
        if (hasAgreed) {
            this.startActivity(new Intent(this, LoginActivity.class));
        } else {
            this.startActivity(new Intent(this, StatementActivity.class).putExtra("INTENT_KEY", "login"));
        }
        overridePendingTransition(0, 0);
    }


}
