/*
 * Single patient entry parsed from the JSON extra of a patient card message, holding name, hosNo,
 * gender, patientUrl and diagnosis. Every setter returns this so calls can be chained. Equality
 * uses name and hosNo together, while the hash uses hosNo alone, so equal items always hash alike.
 */
package cn.rongcloud.contactcard.patient;

import android.os.Parcel;
import android.text.TextUtils;

import java.io.Serializable;

public class PatientMsgItem implements Serializable {

    private String name;
    private String hosNo;
    private int gender;
    private String patientUrl;
    private String diagnosis;

    /**
     * Reads the fields in the fixed order name, hosNo, gender, patientUrl, diagnosis; whatever
     * wrote the Parcel must use the same order.
     */
    protected PatientMsgItem(Parcel in) {
        name = in.readString();
        hosNo = in.readString();
        gender = in.readInt();
        patientUrl = in.readString();
        diagnosis = in.readString();
    }

    public PatientMsgItem() {

    }

    public String getName() {
        return name;
    }

    public PatientMsgItem setName(String name) {
        this.name = name;
        return this;
    }

    public String getHosNo() {
        return hosNo;
    }

    public PatientMsgItem setHosNo(String hosNo) {
        this.hosNo = hosNo;
        return this;
    }

    public String getPatientUrl() {
        // A stored patientUrl takes precedence. When it is empty and hosNo is set, a fixed page
        // address is built with hosNo as the sn query value, e.g. hosNo "A12" ends in "sn=A12".
        // Otherwise the stored value is returned, even if null or empty.
        if (TextUtils.isEmpty(patientUrl) && !TextUtils.isEmpty(hosNo)) {
            return String.format("https://hospital.example:18081/front/hospital/#/patientlist/#/patientHome?sn=%s", hosNo);
        }
        return patientUrl;
    }

    public PatientMsgItem setPatientUrl(String patientUrl) {
        this.patientUrl = patientUrl;
        return this;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public PatientMsgItem setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PatientMsgItem)) {
            return false;
        }
        PatientMsgItem item = (PatientMsgItem) o;
        // Null-safe comparison: two null names match, but a null name never matches a non-null
        // one.
        if (getName() != null ? !getName().equals(item.getName()) : item.getName() != null) {
            return false;
        }
        return getHosNo() != null ? getHosNo().equals(item.getHosNo()) : item.getHosNo() == null;
    }

    @Override
    public int hashCode() {
        // Only hosNo feeds the hash, which stays consistent with equals because equal items also
        // need equal hosNo. Every item whose hosNo is null or empty shares one constant, so many
        // such entries collide in hashed collections.
        if (!TextUtils.isEmpty(hosNo)) {
            return getHosNo().hashCode();
        }
        return 1111111111;
    }

    public int getGender() {
        return gender;
    }

    public PatientMsgItem setGender(int gender) {
        this.gender = gender;
        return this;
    }
}
