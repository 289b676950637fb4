/*
 * Opens SplashActivity when AppManager tracks no HomeActivity, and finishes itself on both paths,
 * so it never stays on screen.
 */
package com.alleno.ntsy_hospital.module.personal.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alleno.ntsy_hospital.module.login.SplashActivity;
import com.alleno.ntsy_hospital.module.main.activity.HomeActivity;
import com.alleno.txutils.util.AppManager;

/**
 * 路由：主页不存在时打开启动页，随后关闭自身
 */

public class RouterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppManager.getInstance().findActivity(HomeActivity.class) == null) {
            //无该activity创建
            startActivity(new Intent(this, SplashActivity.class));
        }
        // Reached on both branches, so when a HomeActivity exists the router simply closes.
        finish();
    }
}
