/*
 * Wraps the BJCA signing SDK for the current user. It picks the server environment, downloads the
 * user's certificate and draws a stamp, and batch-signs documents by their unique ids.
 * downloadCert and signDocuments store the activity, callback and ids in shared fields, and the
 * single signListener reads those fields when the SDK answers, so it uses the values from the
 * latest call. Signing downloads a certificate first if none exists locally. When the SDK returns
 * the update status, signing renews the certificate and retries. clearCertOnUserChange drops the
 * local certificate when the logged-in phone number differs from the one saved last time.
 */
package com.alleno.ntsy_hospital.module.ca;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.values.EnvType;

import com.alleno.ntsy_hospital.AppFeatureFlags;
import com.alleno.ntsy_hospital.api.UserHelper;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.util.PreferenceStore;
import com.alleno.txutils.util.ToastUtils;
import com.google.gson.Gson;

import java.util.List;

public class CertSignManager {
	/**
	 * getInstance creates this on first use, and every caller then shares its fields.
	 */
	static CertSignManager instance;

	public static CertSignManager getInstance() {
		if (instance == null) {
			instance = new CertSignManager();
		}
		return instance;
	}


	String appId = "YOUR_BJCA_CLIENT_ID";
	/**
	 * These hold the activity, callback and ids from the latest downloadCert or signDocuments
	 * call. signListener reads them when the SDK answers, not when the request was made.
	 */
	Activity activity;
	SignCallback callback;
	List<String> uniqueIds;

	public void configureServerUrl() {
		// A true test-environment flag selects the INTEGRATE server; anything else selects the
		// PUBLIC one.
		EnvType envType = AppFeatureFlags.isTestEnv.booleanValue() ? EnvType.INTEGRATE : EnvType.PUBLIC;
		BJCASDK.getInstance().setServerUrl(envType);
	}

	/**
	 * In signDocuments, onResult carries failures with a readable message, and onResultWithStamp
	 * carries success along with a Base64 stamp image. downloadCert passes that image as empty.
	 */
	public interface SignCallback {
		void onResult(String result, String msg);

		void onResultWithStamp(String result, String msg, String base64);
	}

	public void downloadCert(Activity activity, SignCallback callback) {
		this.activity = activity;
		this.callback = callback;
		String userPhone = UserHelper.getCurrentUser().getPhone();
		// An empty phone only shows a toast and never calls the callback, so the caller gets no
		// result.
		if (TextUtils.isEmpty(userPhone)) {
			ToastUtils.showShortGlobal("手机号不可为空");
		} else {
			BJCASDK.getInstance().certDown(activity, appId, userPhone, new YWXListener() {
				@Override
				public void callback(String result) {
					Logger.log("CA-certDown: " + result);
					// After the download, a stamp is drawn only if a certificate now exists.
					// Either way, the raw download result is reported through onResultWithStamp.
					if (BJCASDK.getInstance().existsCert(activity)) {
						BJCASDK.getInstance().drawStamp(CertSignManager.this.activity, appId, new YWXListener() {
							@Override
							public void callback(String picBase64) {
								CertSignManager.this.callback.onResultWithStamp(result, "", "");
							}
						});
					} else {
						CertSignManager.this.callback.onResultWithStamp(result, "", "");
					}

				}
			});

		}
	}

	/**
	 * 对文件进行签名
	 */
	public void signDocuments(Activity activity, List<String> uniqueIds, SignCallback callback) {
		this.activity = activity;
		this.callback = callback;
		this.uniqueIds = uniqueIds;
		// With a local certificate, signing starts at once. Otherwise the certificate is
		// downloaded, a stamp is drawn, and signing resumes with the same ids and listener. A
		// failed download reports 证书下载失败 through onResult.
		if (BJCASDK.getInstance().existsCert(activity)) {
			BJCASDK.getInstance().sign(activity, appId, uniqueIds, signListener);
		} else {
			String userPhone = UserHelper.getCurrentUser().getPhone();
			if (TextUtils.isEmpty(userPhone)) {
				ToastUtils.showShortGlobal("手机号不可为空");
			} else {
				ToastUtils.showShortGlobal("本地证书不存在，请先下载");
				BJCASDK.getInstance().certDown(activity, appId, userPhone, new YWXListener() {
					@Override
					public void callback(String result) {
						if (BJCASDK.getInstance().existsCert(activity)) {
							BJCASDK.getInstance().drawStamp(CertSignManager.this.activity, appId, new YWXListener() {
								@Override
								public void callback(String picBase64) {
									BJCASDK.getInstance().sign(CertSignManager.this.activity, appId, uniqueIds, signListener);
								}
							});
						} else {
							CertSignManager.this.callback.onResult(result, "证书下载失败");
						}

					}
				});
			}
		}
	}

	/**
	 * 签名监听
	 */
	private YWXListener signListener = new YWXListener() {
		@Override
		public void callback(String result) {
			Gson gson = new Gson();
			// Gson returns null for a null result string. That case falls into the failure branch
			// with status null.
			ResultBean resultBean = gson.fromJson(result, ResultBean.class);
			String status = resultBean == null ? null : resultBean.getStatus();
			if (resultBean == null || !TextUtils.equals(status, "0")) {
				// Status 004x030 starts a certificate update. If the update returns status 0, the
				// same ids are signed again through this listener; otherwise onResult reports
				// 证书更新失败.
				if (TextUtils.equals("004x030", status)) {
					//证书更新
					BJCASDK.getInstance().certUpdate(activity, appId, new YWXListener() {
						@Override
						public void callback(String result) {
							ResultBean resultBean = gson.fromJson(result, ResultBean.class);
							if (resultBean == null || !TextUtils.equals(resultBean.getStatus(), "0")) {
								callback.onResult(result, "证书更新失败");
							} else {
								BJCASDK.getInstance().sign(activity, appId, uniqueIds, signListener);
							}
						}
					});
				} else {
					// Example: status 1 with message m gives 签名失败!, 错误码：1 and 错误提示：m on three
					// lines. With no bean, the code reads null and the hint is empty.
					String msg = "签名失败!\n" + "错误码：" + status + "\n" + "错误提示：" + (resultBean == null ? "" : resultBean.getMessage());
					CertSignManager.this.callback.onResult(result, msg);
				}

			} else {
				StringBuffer resultSb = new StringBuffer();
				// Success summary example: for 3 ids with failUniqueIds [b], the text shows
				// 共接收了[3]条待签数据, a failure count of 1, and then the list [b]. A null fail list
				// prints 0.
				int total = resultBean.getUniqueIds().size();
				resultSb.append("批量签名成功！" + "\n" + "状态码：").append(status);
				resultSb.append("\n共接收了[").append(total).append("]条待签数据");
				resultSb.append("\n其中签名失败的数量为：");
				if (resultBean.getFailUniqueIds() != null) {
					resultSb.append(resultBean.getFailUniqueIds().size())
							.append("\n签名失败的uniqueId列表如下：")
							.append(resultBean.getFailUniqueIds().toString());
				} else {
					resultSb.append(0 + "");
				}

				// The stamp picture is taken out before the bean's copy is cleared. It is then
				// passed to the callback along with the raw JSON and the summary.
				String stampPic = resultBean.getStampPic();
				resultBean.setStampPic("");
				CertSignManager.this.callback.onResultWithStamp(result, resultSb.toString(), stampPic);
			}
		}
	};

	public void clearCertOnUserChange(Context context) {
		User currentUser = UserHelper.getCurrentUser();
		String currentPhone = currentUser == null ? "" : currentUser.getPhone();
		String lastPhone = (String) PreferenceStore.get(context, "last_user_phone", "");
		// An empty saved phone, as on first run, never clears the certificate. The current phone
		// is saved afterwards in every case, and it is empty when no user is logged in.
		if (!TextUtils.isEmpty(lastPhone) && !TextUtils.equals(currentPhone, lastPhone)) {
			BJCASDK.getInstance().clearCert(context);
		}
		PreferenceStore.put(context, "last_user_phone", currentPhone);
	}
}
