/*
 * Base class for the SDK's screens, handling set-up that every screen shares. onCreate clears the
 * user PIN held in GlobalValue and creates the permission checker. Each onResume then runs
 * checkPermission, which can open PermissionActivity with request code 101; if that returns result
 * 1, onActivityResult closes the screen. Subclasses call initHeaderView after setContentView. It
 * either inflates their custom header or styles the default header from the global ActionbarBean,
 * then sets the status bar colour to match the header background.
 */
package cn.org.bjca.sdk.core.inner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.bjca.sdk.core.bean.ActionbarBean;
import cn.org.bjca.sdk.core.inner.values.GlobalValue;
import cn.org.bjca.sdk.core.permission.PermissionActivity;
import cn.org.bjca.sdk.core.permission.PermissionChecker;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.ResUtil;
import cn.org.bjca.sdk.core.v3.util.LanguageUtil;

public abstract class BaseYwxActivity extends Activity {

  /**
   * Recomputed in onCreate, so it always holds the concrete subclass's simple name.
   */
  private String TAG = this.getClass().getSimpleName();

  private PermissionChecker mPermissionsChecker; // 权限检测器

  protected Toast mToast;

  protected String defaultStatusBarColor = "#333333";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    TAG = this.getClass().getSimpleName();

    //清除密码
    GlobalValue.getInstance().setUserPin(null);

    mPermissionsChecker = new PermissionChecker(this);
  }


  // 获取header中title布局容器
  protected int getHeaderDefaultViewId() {
    return ResUtil.getId(this, "mo_ywx_module_id_header_contain");
  }

  //子类指定header布局文件，默认使用系统
  protected abstract int getHeaderCustomLayoutId();

  /**
   * Looks views up in the current content, so it only works after setContentView.
   */
  protected void initHeaderView() {
    LayoutInflater inflate = (LayoutInflater) getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    View viewHeader = null;

    int resId = getHeaderCustomLayoutId();
    // A zero id means the subclass supplies no custom header, so the default header in the layout
    // is used instead.
    if (resId != 0) {
      viewHeader = inflate.inflate(resId, null);
    }

    if (viewHeader != null) {
      LinearLayout headerContain = (LinearLayout) findViewById(
          getId("mo_ywx_module_id_header_contain_layout"));
      // If the layout has no container, the inflated header is never attached, but its background
      // is still used for the status bar colour below.
      if (headerContain != null) {
        headerContain.removeAllViews();
        headerContain.addView(viewHeader);
      }

    } else {
      viewHeader = this.findViewById(getHeaderDefaultViewId());
      ActionbarBean configValue = GlobalValue.getInstance().getActionBarBean();
      if (configValue != null) {
        initHeaderByConfig(viewHeader, configValue);
      }
    }

    if (viewHeader != null) {
      setStatusBarColorByView(viewHeader);
    }
  }


  /**
   * Each setting is applied only when it is non-empty or non-zero. Colour strings go through
   * Color.parseColor, so a value such as "#333333" is accepted. The title view is looked up in the
   * whole activity, while the back icon is looked up inside the header view.
   */
  protected void initHeaderByConfig(View viewHeader, ActionbarBean bean) {
    if (bean == null) {
      return;
    }

    TextView headerTitle = (TextView) findViewById(
        ResUtil.getId(this, "mo_ywx_module_id_header_tv_title"));

    if (!TextUtils.isEmpty(bean.getActionBarColor())) {
      viewHeader.setBackgroundColor(Color.parseColor(bean.getActionBarColor()));
    }
    if (!TextUtils.isEmpty(bean.getTitle())) {
      headerTitle.setText(bean.getTitle());
    }
    if (!TextUtils.isEmpty(bean.getTitleColor())) {
      headerTitle.setTextColor(Color.parseColor(bean.getTitleColor()));
    }

    // 设置返回按钮图标
    if (bean.getBackIcon() != 0) {
      ImageView headerBack = (ImageView) viewHeader.findViewById(
          ResUtil.getId(this, "mo_ywx_module_id_header_iv_back"));
      headerBack.setImageResource(bean.getBackIcon());
    }
  }

  /**
   *  修改状态栏的颜色，如果定制的UI为白色状态栏则字体和电池也变为黑色
   */
  protected void setStatusBarColorByColor(int color) {
    Window window = getWindow();
    // The status bar colour is changed only on API 23 and above; older devices keep their default.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      window.setStatusBarColor(color);
      // Only exact opaque white gets dark status bar icons. Any other colour resets the system UI
      // flags to 0, which also clears any other flags set earlier.
      if (color == Color.WHITE) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      } else {
        window.getDecorView().setSystemUiVisibility(0);
      }
    }
  }

  // 提取paint颜色
  protected void setStatusBarColorByView(View viewHeader) {
    Drawable background = viewHeader.getBackground();
    // Only a solid ColorDrawable background is read; a gradient or image background leaves the
    // status bar unchanged.
    if (background instanceof ColorDrawable) {
      setStatusBarColorByColor(((ColorDrawable) background).getColor());
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 权限申请被拒绝时关闭界面
    if (requestCode == 101

        && resultCode == 1) {

      finish();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Runs on every resume, including the return from the permission screen itself.
    checkPermission();
  }

  private void startPermissionsActivity() {
    PermissionActivity.launchForPermissions(this, 101,
        PermissionChecker.storagePermissions);
  }

  public void checkPermission() {
    if (mPermissionsChecker.hasPermissions(PermissionChecker.storagePermissions)) {
      startPermissionsActivity();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onRestart() {
    super.onRestart();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Any loading dialog is closed whenever the screen stops being visible.
    DialogUtils.closeLoading();
  }

  @Override
  public void finish() {
    super.finish();
  }

  /**
   * 显示界面提示
   */
  protected void showToast(String str) {
    if (TextUtils.isEmpty(str)) {
      return;
    }
    // The previous toast is cancelled so that a new message replaces it at once instead of waiting
    // in a queue.
    if (mToast != null) {
      mToast.cancel();
    }
    mToast = Toast.makeText(this, str, Toast.LENGTH_LONG);
    mToast.show();
  }

  /**
   * 功能描述: <br> 通过id的key获取id
   */
  protected int getId(String key) {
    return ResUtil.getId(this, key);
  }

  protected <T extends View> T findViewByIdKey(String keyId) {
    return findViewById(getId(keyId));
  }

  /**
   * 功能描述: <br> 通过String的name获取String
   */
  protected String getString(String keyString) {
    // Looks a string resource up by its name rather than its id.
    return getString(ResUtil.getStringId(this, keyString));
  }

  //隐藏软键盘
  protected void hideSoftWindow() {
    InputMethodManager inputMethodManager = (InputMethodManager) this
        .getSystemService(Context.INPUT_METHOD_SERVICE);

    // Hiding needs a focused view with a window token; without one the call is skipped.
    if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null
        && inputMethodManager != null) {
      inputMethodManager.hideSoftInputFromWindow(
          this.getCurrentFocus().getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Every screen's resources are resolved through the language-wrapped context, so the chosen
    // language applies to its strings.
    super.attachBaseContext(LanguageUtil.wrapContext(newBase));
  }

}
