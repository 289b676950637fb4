/*
 * Models a contacts department that can be parcelled with its doctor list, sorted for an indexed
 * list and deduplicated. Parcelling writes and reads the fields in one fixed order. compareTo
 * ranks entries by index letter and then by pinyin. equals and hashCode rest only on dept_code and
 * dept_name, so departments with the same code and name collapse in hash sets whatever their
 * members or checked state.
 */
package com.alleno.ntsy_hospital.module.contacts.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * Description : 通讯录中的科室模型
 */
public class ContactDept implements Parcelable, Comparable<ContactDept> {
    /**
     * Nullable row key, parcelled behind a presence byte so that null survives the round trip.
     */
    private Long key_id;

    protected ContactDept(Parcel in) {
        // Must read in exactly the order writeToParcel writes; pinyin is not in the parcel, so it
        // comes back null.
        if (in.readByte() == 0) {
            key_id = null;
        } else {
            key_id = in.readLong();
        }
        dept_code = in.readString();
        dept_name = in.readString();
        parent_dept_id = in.readString();
        dept_id = in.readString();
        section_id = in.readString();
        letter = in.readString();
        // Doctors are rebuilt with ContactDoctor.CREATOR, matching writeTypedList on the write
        // side.
        users = in.createTypedArrayList(ContactDoctor.CREATOR);
        isChecked = in.readByte() != 0;
    }

    public ContactDept() {
    }

    /**
     * Sets every field except isChecked, which starts false.
     */
    public ContactDept(Long key_id, String dept_code, String dept_name, String parent_dept_id, String dept_id, String section_id, List<ContactDoctor> users, String letter, String pinyin) {
        this.key_id = key_id;
        this.dept_code = dept_code;
        this.dept_name = dept_name;
        this.parent_dept_id = parent_dept_id;
        this.dept_id = dept_id;
        this.section_id = section_id;
        this.users = users;
        this.letter = letter;
        this.pinyin = pinyin;
    }

    public String getDept_code() {
        return dept_code;
    }

    public ContactDept setDept_code(String dept_code) {
        this.dept_code = dept_code;
        return this;
    }

    public String getDept_name() {
        return dept_name;
    }

    public ContactDept setDept_name(String dept_name) {
        this.dept_name = dept_name;
        return this;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public ContactDept setChecked(boolean checked) {
        isChecked = checked;
        return this;
    }

    /**
     * 科室id
     */
    private String dept_code;
    /**
     * 科室名称
     */
    private String dept_name;
    /**
     * 科室上级id
     */
    private String parent_dept_id;
    /**
     * 科室编号
     */
    private String dept_id;
    /**
     * 学部id
     */
    private String section_id;
    /**
     * 科室成员
     */
    private List<ContactDoctor> users;

    /**
     * Selection flag; it is parcelled but plays no part in equals, hashCode or ordering.
     */
    private boolean isChecked;

    /**
     * Index letter; compareTo treats "@" and "#" as special groups and calls equals on it, so it
     * must be non-null before sorting.
     */
    private String letter;
    private String pinyin;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Byte 0 marks a null key_id with no long following; byte 1 is followed by the value.
        if (key_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(key_id);
        }
        dest.writeString(dept_code);
        dest.writeString(dept_name);
        dest.writeString(parent_dept_id);
        dest.writeString(dept_id);
        dest.writeString(section_id);
        dest.writeString(letter);
        dest.writeTypedList(users);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    /**
     * @return ContactDept users
     */
    public List<ContactDoctor> getUsers() {
        return users;
    }

    public ContactDept setUsers(List<ContactDoctor> users) {
        this.users = users;
        return this;
    }


    public String getLetter() {
        return letter;
    }

    public ContactDept setLetter(String letter) {
        this.letter = letter;
        return this;
    }

    public String getPinyin() {
        return pinyin;
    }

    public ContactDept setPinyin(String pinyin) {
        this.pinyin = pinyin;
        return this;
    }

    public static final Creator<ContactDept> CREATOR = new Creator<ContactDept>() {
        @Override
        public ContactDept createFromParcel(Parcel in) {
            return new ContactDept(in);
        }

        @Override
        public ContactDept[] newArray(int size) {
            return new ContactDept[size];
        }
    };

    @Override
    public int compareTo(ContactDept o) {
        // Two "#" entries: an empty name sorts before a non-empty one and two empty names tie.
        // Otherwise pinyin decides, so pinyin must then be non-null.
        if (getLetter().equals("#") && o.getLetter().equals("#")) {
            String dept_name = getDept_name();
            String dept_name1 = o.getDept_name();

            if (TextUtils.isEmpty(dept_name) && !TextUtils.isEmpty(dept_name1)) {
                return -1;
            }

            if (!TextUtils.isEmpty(dept_name) && TextUtils.isEmpty(dept_name1)) {
                return 1;
            }

            if (TextUtils.isEmpty(dept_name) && TextUtils.isEmpty(dept_name1)) {
                return 0;
            }

            return getPinyin().compareTo(o.getPinyin());
        }

        if (getLetter().equals("@") && o.getLetter().equals("@")) {
            return 0;
        }

        // Mixed letters: "@" always sorts first and "#" last, with other letters in between. For
        // example, "@" vs "B" returns -1, "B" vs "#" returns -1, "#" vs "B" returns 1 and "B" vs
        // "@" returns 1. Two ordinary letters compare by letter, or by pinyin when the letters are
        // equal.
        if (!getLetter().equals("@") && !o.getLetter().equals("#")) {
            if (!getLetter().equals("#") && !o.getLetter().equals("@")) {
                if (!getLetter().equals("#") && !getLetter().equals("#") && getLetter().equals(o.getLetter())) {
                    return getPinyin().compareTo(o.getPinyin());
                }

                return getLetter().compareTo(o.getLetter());
            }

            return 1;
        }

        return -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactDept)) {
            return false;
        }

        boolean isEqual = true;
        ContactDept contactDept = (ContactDept) obj;
        // Null-safe comparison: two null codes count as equal, but a null and a non-null do not.
        isEqual = (this.getDept_code() == null ? (contactDept.getDept_code() == null ? true : false) : this.getDept_code().equals(contactDept.getDept_code()));
        if (!isEqual) {
            return false;
        }
        isEqual = (this.getDept_name() == null ? (contactDept.getDept_name() == null ? true : false) : this.getDept_name().equals(contactDept.getDept_name()));
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields as equals, with null counted as 0; code "A" with a null name
        // gives 31 * "A".hashCode(), that is 31 * 65 = 2015.
        return 31 * (this.getDept_code() == null ? 0 : this.getDept_code().hashCode()) + (this.getDept_name() == null ? 0 : this.getDept_name().hashCode());
    }

    public String getParent_dept_id() {
        return parent_dept_id;
    }

    public void setParent_dept_id(String parent_dept_id) {
        this.parent_dept_id = parent_dept_id;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public Long getKey_id() {
        return key_id;
    }

    public void setKey_id(Long key_id) {
        this.key_id = key_id;
    }

    @Override
    public String toString() {
        return "ContactDept{" +
                "key_id=" + key_id +
                ", dept_code='" + dept_code + '\'' +
                ", dept_name='" + dept_name + '\'' +
                ", parent_dept_id='" + parent_dept_id + '\'' +
                ", dept_id='" + dept_id + '\'' +
                ", section_id='" + section_id + '\'' +
                ", users=" + users +
                ", isChecked=" + isChecked +
                ", letter='" + letter + '\'' +
                ", pinyin='" + pinyin + '\'' +
                '}';
    }
}
