/*
 * A read-only portrait screen that shows certificate details from a CertBean passed in the intent
 * under "certBean". onCreate must run in order: set the layout, build the custom header, bind the
 * six text views, then fill them. Each field is shown as the label text from the layout followed
 * by the bean's value. The back action and the home menu item both just finish the screen.
 */
package cn.org.bjca.sdk.core.inner.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.org.bjca.sdk.core.inner.bean.CertBean;
import cn.org.bjca.sdk.core.utils.ResUtil;

public class CertActivity extends BaseYwxActivity {

  private Activity mActivity;
  private String mUserId;
  private String mClientId;
  private TextView mTvName;
  private TextView mTvSex;
  private TextView mTvType;
  private TextView mTvUnit;
  private TextView mTvTimeStart;
  private TextView mTvTimeEnd;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    mActivity = this;

    setContentView(ResUtil.getLayoutId(this, "mo_ywx_module_activity_cert"));

    initHeaderView();

    initView();

    initDataView();
  }

  @Override
  protected int getHeaderCustomLayoutId() {
    // Because this id is non-zero, initHeaderView inflates this layout into the header container
    // instead of styling the default header.
    return  ResUtil.getLayoutId(this, "mo_ywx_module_actionbar_cert");
  }

  private void initView() {
    //获取输入界面resid
    mTvName = (TextView) findViewById(ResUtil.getId(this, "mo_ywx_module_id_tv_name"));
    mTvSex = (TextView) findViewById(ResUtil.getId(this, "mo_ywx_module_id_tv_sex"));
    mTvType = (TextView) findViewById(ResUtil.getId(this, "mo_ywx_module_id_tv_type"));
    mTvUnit = (TextView) findViewById(ResUtil.getId(this, "mo_ywx_module_id_tv_unit"));
    mTvTimeStart = (TextView) findViewById(ResUtil.getId(this, "mo_ywx_module_id_tv_time_start"));
    mTvTimeEnd = (TextView) findViewById(ResUtil.getId(this, "mo_ywx_module_id_tv_time_end"));

  }

  private void initDataView() {
    // The caller must put a CertBean under "certBean"; without it, certBean is null and the
    // getters below are called on null.
    CertBean certBean = (CertBean) getIntent().getSerializableExtra("certBean");
    // The value is appended to the text already in the layout: a label "Name: " with a value gives
    // "Name: " followed by the value, and a null value shows as the text "null".
    mTvName.setText(mTvName.getText() + certBean.getName());
    mTvSex.setText(mTvSex.getText() + certBean.getSex());
    mTvType.setText(mTvType.getText() + certBean.getIdTypeDes());
    mTvUnit.setText(mTvUnit.getText() + certBean.getUnit());
    mTvTimeStart.setText(mTvTimeStart.getText() + certBean.getStartTime());
    mTvTimeEnd.setText(mTvTimeEnd.getText() + certBean.getEndTime());
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    if (menuItem.getItemId() == android.R.id.home) {
      finish();
    }
    // Returns true for every item, so all menu items count as handled, not just home.
    return true;
  }


  /**
   * Its public void signature with a View parameter matches the form a layout's onClick handler
   * needs.
   */
  public void goBack(View view) {
    finish();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

}
