/*
 * Shows a fingerprint-check popup, built through the nested Builder from a Context that must be an
 * Activity and a Handler that receives the result. create() takes its view from LayoutUtil and
 * shows it centred over the activity's decor view. It then finds the title, tip, cancel button and
 * image views by fixed IDs and applies the stored values. Both cancel paths, the button and a
 * dismiss while isBackPress is true, cancel and clear BiometricUtil.signal and send
 * MSG_USER_CANCEL to the handler.
 */
package cn.org.bjca.signet.component.core.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.BiometricUtil;
import cn.org.bjca.signet.component.core.utils.LayoutUtil;

import java.io.IOException;

public class FingerCheckDialog extends PopupWindow implements CoreConstsInterface.ParamConst {
	
	/**
	 * Static, so it is shared by every dialog. While true, any dismiss not started by the cancel
	 * button is reported as a user cancel.
	 */
	public static boolean isBackPress = true;
	
	public FingerCheckDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context mContext;
		private String title;
		private String tip;

		private TextView txvTip;
		private TextView txvTitle;
		private Button btnCancel;
		private ImageView fingerImg;
		private Drawable fingerDrawable;

		private Handler mainHandler;

		public Builder(Context context , Handler handler) {
			this.mContext = context;
			this.mainHandler = handler;
		}

		/**
		 * The view fields are only assigned in create(); before that, this setter, setTip and
		 * setFingerDrawable only store the value, which create() then applies.
		 */
		public Builder setTitle(String title) {
			this.title = title;
			if (txvTitle != null) {
				txvTitle.setText(this.title);
			}
			return this;
		}

		public Builder setTip(String tip) {
			this.tip = tip;
			if (txvTip != null) {
				txvTip.setText(tip);
			}
			return this;
		}

		public Builder setFingerDrawable(Drawable fingerDrawable) {
			this.fingerDrawable = fingerDrawable;
			if (fingerImg != null) {
				fingerImg.setBackground(this.fingerDrawable);
			}
			return this;
		}

		public FingerCheckDialog create() {
			final FingerCheckDialog fingerDialog = new FingerCheckDialog(
					mContext);
			
			// Reset here so a flag left false by an earlier dialog's cancel button does not
			// silence this dialog's dismiss message.
			isBackPress = true;

			final View dlgLayout = LayoutUtil.getFingerDlgLayout(mContext);
			fingerDialog.setContentView(dlgLayout);
			fingerDialog.setOnDismissListener(new OnDismissListener() {
				
				@Override
				public void onDismiss() {
					
					// When false, the cancel button has already cancelled the signal and sent the
					// message, so nothing is sent twice.
					if(isBackPress) {
						if(null != BiometricUtil.signal) {
							BiometricUtil.signal.cancel();
						}
						BiometricUtil.signal = null;
		                Message message = Message.obtain();
	                    message.what = CoreConstsInterface.MsgWhatConsts.MSG_USER_CANCEL;
	                    mainHandler.sendMessage(message);
					}
					
				}
			});
			// Making the popup focusable lets it receive the back key, which dismisses it and
			// reaches the listener above.
			fingerDialog.setFocusable(true);
			fingerDialog.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					// Touches outside the layout's bounds return true and are consumed here, so
					// they never reach the popup's own handling; touches inside pass through.
					if (motionEvent.getY() < 0
							|| motionEvent.getY() > dlgLayout.getHeight()
							|| motionEvent.getX() < 0
							|| motionEvent.getX() > dlgLayout.getWidth()) {
						return true;
					}
					return false;
				}
			});
	        try {
	            mContext.getAssets().open("MsspClient/icons/btn_back.png");
	          } catch(IOException e){};
			Drawable.createFromStream(null, null);
			fingerDialog.setBackgroundDrawable(null);
			// The cast requires mContext to be an Activity; any other Context throws
			// ClassCastException.
			fingerDialog.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			fingerDialog.showAsDropDown(dlgLayout);
			WindowManager wm = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
			int dlgHeight = wm.getDefaultDisplay().getHeight();
			int dlgWidth = wm.getDefaultDisplay().getWidth();

			// These lookups depend on the layout from LayoutUtil carrying these IDs; a missing one
			// returns null and fails on the next call.
			txvTitle = (TextView) dlgLayout.findViewById(1610612737);
			txvTitle.setText(this.title);
			txvTip = (TextView) dlgLayout
					.findViewById(1610612740);
			txvTip.setText(this.tip);

			btnCancel = (Button) dlgLayout
					.findViewById(1610612741);
			btnCancel.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Cleared before dismiss so the dismiss listener skips its own message,
					// leaving exactly one MSG_USER_CANCEL from this path.
					isBackPress = false;
					if(null != BiometricUtil.signal) {
						BiometricUtil.signal.cancel();
					}
					BiometricUtil.signal = null;
					fingerDialog.dismiss();
					Message message = Message.obtain();
                    message.what = CoreConstsInterface.MsgWhatConsts.MSG_USER_CANCEL;
                    mainHandler.sendMessage(message);
				}
			});

			fingerImg = (ImageView) dlgLayout
					.findViewById(1610612738);
			// If setFingerDrawable was never called, the drawable is null and the image gets no
			// background.
			fingerImg.setBackground(fingerDrawable);

			return fingerDialog;
		}
	}
}
