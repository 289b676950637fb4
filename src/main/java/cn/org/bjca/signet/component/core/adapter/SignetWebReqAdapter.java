/*
 * Acts as the JavaScript bridge that a WebView page calls into the native SDK. Each bridged method
 * turns the page's string or JSON input into a Bundle, or into entries in the static
 * SignetResultFactory maps. It then either starts a runnable on a fresh thread or posts a message
 * to the shared Handler. Every thread started here is stored in the single static
 * SignetCoreApiActivity.signetReqThread field, so each new request replaces the previous
 * reference.
 */
package cn.org.bjca.signet.component.core.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.params.ConfirmIdPageInfoBean;
import cn.org.bjca.signet.component.core.bean.params.ParamEnterActiveDevice;
import cn.org.bjca.signet.component.core.bean.params.ParamUserActiveDevice;
import cn.org.bjca.signet.component.core.callback.SignetBaseCallBack;
import cn.org.bjca.signet.component.core.enums.IdCardType;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.interfaces.SignetWebReqInterface;
import cn.org.bjca.signet.component.core.runnables.ActiveDeviceRunnable;
import cn.org.bjca.signet.component.core.runnables.ActiveUserRunnable;
import cn.org.bjca.signet.component.core.runnables.ReActiveRunnable;
import cn.org.bjca.signet.component.core.runnables.SelfRegRunnable;
import cn.org.bjca.signet.component.core.runnables.UploadIDPicRunnable;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.StringUtil;

public class SignetWebReqAdapter implements CoreConstsInterface.BundleConsts, SignetWebReqInterface {

	/**
	 * Used as an Activity by signSettingBack, so the adapter must be built with an Activity
	 * context for that call to work.
	 */
	private Context context;
	private WebView webView;
	private SignetBaseCallBack baseCallBack;
	private Handler mHandler;

	/**
	 * Hidden no-argument constructor, so every instance is built with its context, WebView,
	 * callback and handler.
	 */
	@SuppressWarnings("unused")
	private SignetWebReqAdapter(){}

	public SignetWebReqAdapter(Context context, WebView webView, SignetBaseCallBack callBack, Handler handler){
		this.context = context;
		this.webView = webView;
		this.baseCallBack = callBack;
		this.mHandler = handler;
	}

	@Override
	@JavascriptInterface
	public void showToast(String showValue) {
		Toast.makeText(context, showValue, Toast.LENGTH_SHORT).show();
	}

	@Override
	@JavascriptInterface
	public void inputNumber(String intputValue) {
		// The mobile number goes both into the Bundle for SelfRegRunnable and into resultMap, and
		// "1" marks the result as coming from self-registration.
		Bundle bundle = new Bundle();
		bundle.putString("BUNDLE_KEY_USER_MOBILE", intputValue);
		SignetResultFactory.resultMap.put("USER_MOBILE", intputValue);
		SignetResultFactory.resultMap.put("USER_SELFREGISTER", "1");
		// Overwrites the shared thread reference; an earlier request thread is not stopped or
		// joined here.
		SignetCoreApiActivity.signetReqThread = new Thread(new SelfRegRunnable(
				context, mHandler, bundle));
		SignetCoreApiActivity.signetReqThread.start();
	}

	@Override
	@JavascriptInterface
	public void reactive() {
		SignetCoreApiActivity.signetReqThread = new Thread(new ReActiveRunnable(context));
		SignetCoreApiActivity.signetReqThread.start();
	}

	@Override
	@JavascriptInterface
	public void enterpriseActiveDevice(String activeDevice) {
		// The page's JSON is parsed into the enterprise bean; the card type is always
		// IdCardType.SF on this path, and the organisation is added to the Bundle.
		ParamEnterActiveDevice deviceBean = JsonUtil.json2Object(activeDevice,
				ParamEnterActiveDevice.class);
		Bundle bundle = new Bundle();
		bundle.putString("BUNDLE_KEY_USER_NAME", deviceBean.getName());
		bundle.putString("BUNDLE_KEY_USER_CARDNUMBER", deviceBean.getIdCard());
		bundle.putString("BUNDLE_KEY_CARD_TYPE", IdCardType.SF.toString());
		bundle.putString("BUNDLE_KEY_ENTER_ORG", deviceBean.getORG());
		SignetCoreApiActivity.signetReqThread = new Thread(new ActiveDeviceRunnable(
				context, mHandler, bundle));
		SignetCoreApiActivity.signetReqThread.start();
	}

	@Override
	@JavascriptInterface
	public void userActiveDevice(String activeDevice) {
		// Unlike the enterprise path, the card type comes from the page's JSON and no organisation
		// is sent.
		ParamUserActiveDevice deviceBean = JsonUtil.json2Object(activeDevice,
				ParamUserActiveDevice.class);
		Bundle bundle = new Bundle();
		bundle.putString("BUNDLE_KEY_USER_NAME", deviceBean.getName());
		bundle.putString("BUNDLE_KEY_USER_CARDNUMBER", deviceBean.getIdCardNumber());
		bundle.putString("BUNDLE_KEY_CARD_TYPE", deviceBean.getType());
		SignetCoreApiActivity.signetReqThread = new Thread(new ActiveDeviceRunnable(
				context, mHandler, bundle));
		SignetCoreApiActivity.signetReqThread.start();
	}

	@Override
	@JavascriptInterface
	public void activeUser(final String appID){
		SignetCoreApiActivity.signetReqThread = new Thread(new ActiveUserRunnable(
				context, mHandler, appID));
		SignetCoreApiActivity.signetReqThread.start();
	}

	@Override
	@JavascriptInterface
	public void onSubmitIDInfo(String stringIDObj) {
		// With an empty string the OCR map keeps its old values, but the ID picture upload still
		// starts below.
		if(!StringUtil.isEmpty(stringIDObj)) {
			ConfirmIdPageInfoBean confirmIdPageInfoBean = JsonUtil.json2Object(stringIDObj,
					ConfirmIdPageInfoBean.class);
			SignetResultFactory.ocrInfoMap.put("USER_NAME", confirmIdPageInfoBean.getName());
			SignetResultFactory.ocrInfoMap.put("USER_ID_CARD_NUMBER", confirmIdPageInfoBean.getCardNum());
			SignetResultFactory.ocrInfoMap.put("USER_ID_CARD_PERIOD", confirmIdPageInfoBean.getPeriod());
		}
		SignetCoreApiActivity.signetReqThread = new Thread(new UploadIDPicRunnable(
				context, mHandler));
		SignetCoreApiActivity.signetReqThread.start();
	}

	@Override
	@JavascriptInterface
	public void messgeErrorBack() {
		// The error-back action is signalled with MSG_GET_OCRCONFIG_SUCCESS and no payload, and
		// the handler decides what follows.
		AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_GET_OCRCONFIG_SUCCESS, null, mHandler);
	}

	@Override
	@JavascriptInterface
	public void signSettingBack() {
		// Restores portrait only when the screen was forced to landscape, then reports the action
		// to the handler as a user cancel.
		if(((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_USER_CANCEL, null, mHandler);
	}

	@Override
	@JavascriptInterface
	public void alertWarnig(String errorMsg) {
		// Shows the page's message as a tip dialog, and the handler is passed to the dialog.
		DialogUtil.showTipMsg(context, errorMsg, mHandler, DialogUtil.TipDialogType.TYPE_TIP);
	}

}
