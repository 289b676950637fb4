/*
 * Attaches a three-dot button to a patient that opens a popup of the patient's admission times.
 * Picking an entry rewrites the stored in-hospital serial and notifies the caller, which reads the
 * new value through getInHospitalSn. With a null patient, bind stores the references but sets no
 * listener, so the button does nothing.
 */
package com.alleno.ntsy_hospital.module.patient.menu;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.ntsy_hospital.widget.popupwindows.TopListPopup;

import java.text.DecimalFormat;

public class PatientDotMenu extends Object {

	private String inHospitalSn;
	private Activity activity;
	private Patient patient;
	private ImageView moreButton;

	public void bind(Activity activity, Patient patient, ImageView moreButton, final ActionCallback callback) {
		this.activity = activity;
		this.patient = patient;
		this.moreButton = moreButton;

		if (this.patient != null) {
			this.inHospitalSn = this.patient.getIn_hospital_sn();
			// Shown only when in_days is above 1. Otherwise it is INVISIBLE, so it keeps its
			// layout space.
			this.moreButton.setVisibility(this.patient.getIn_days() > 1 ? View.VISIBLE : View.INVISIBLE);
			this.moreButton.setImageResource(R.mipmap.ic_three_dot);
			this.moreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTimeMenu(callback);
				}

			});
		}
	}

	private void showTimeMenu(final ActionCallback callback) {
		TopListPopup popup = new TopListPopup(activity);
		popup.setItems(patient.getTimesArray());
		popup.setItemClick(new TopListPopup.TopItemClickListener() {
			@Override
			public void onClick(View view, int index) {
				String indexDigital = new DecimalFormat("00").format(index + 1);
				// Replaces characters 2–3 with the 1-based choice as two digits. Index 0 gives
				// "01", so a serial "AB05XYZ" becomes "AB01XYZ". The serial needs at least four
				// characters, and later picks overwrite the same two positions.
				inHospitalSn = inHospitalSn.substring(0, 2) + indexDigital + inHospitalSn.substring(4, inHospitalSn.length());
				callback.onClick();
			}
		});
		popup.show(moreButton);
	}

	public String getInHospitalSn() {
		return this.inHospitalSn;
	}

	public interface ActionCallback {

		void onClick();
	}
}
