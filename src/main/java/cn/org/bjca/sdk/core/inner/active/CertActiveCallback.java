/*
 * Reports the outcome of certificate activation to the SDK caller's listener as a JSON
 * CertResultBean. On success it first stores five activation values from the bean in PrefsStore,
 * then reports status "0". On failure it stores nothing and passes on the bean's own status and
 * message. In both cases the status is mapped through ErrorCode.getErrorCode before delivery.
 */
package cn.org.bjca.sdk.core.inner.active;

import android.content.Context;

import cn.org.bjca.sdk.core.bean.CertResultBean;
import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.inner.bean.CertActiveBean;
import cn.org.bjca.sdk.core.inner.listener.ICertActive;
import cn.org.bjca.sdk.core.inner.values.ErrorCode;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.v3.flow.PrefsStore;

public class CertActiveCallback implements ICertActive {

  private YWXListener listener;
  /**
   * Only the application context is kept, so this callback never holds on to the Activity passed
   * to the constructor.
   */
  private Context appContext;

  public CertActiveCallback(Context mContext, YWXListener listener) {
    this.listener = listener;
    this.appContext = mContext.getApplicationContext();
  }

  @Override
  public void success(CertActiveBean bean) {
    ResultBean resultBean = new ResultBean();
    // The values are stored before the listener is called, so code that runs from the callback can
    // already read them from PrefsStore.
    addActiveParams(bean);
    resultBean.setStatus("0");
    resultBean.setMessage("操作成功");
    CertResultBean certResultBean = new CertResultBean(ErrorCode.getErrorCode(resultBean.getStatus()), resultBean.getMessage());
    listener.callback(certResultBean.toJson());
  }

  @Override
  public void failure(CertActiveBean bean) {
    CertResultBean certResultBean = new CertResultBean(ErrorCode.getErrorCode(bean.getStatus()), bean.getMessage());
    listener.callback(certResultBean.toJson());
  }

  private void addActiveParams(CertActiveBean bean) {
    // These key names are how other code finds the activation data in PrefsStore, so renaming any
    // key breaks those lookups.
    PrefsStore.putValue("msspId", bean.getMsspId());
    PrefsStore.putValue("appId", bean.getAppId());
    PrefsStore.putValue("userId", bean.getUserId());
    PrefsStore.putValue("phoneNum", bean.getPhone());
    PrefsStore.putValue("stampPic", bean.getStampPic());
  }
}
