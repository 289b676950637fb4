// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): per-session customization: '+' panel actions and toolbar option buttons.
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {

    /** "+" 面板中的动作 */
    public ArrayList<BaseAction> actions;

    /** 标题栏右侧按钮 */
    public ArrayList<OptionsButton> buttons;

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static abstract class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }
}
