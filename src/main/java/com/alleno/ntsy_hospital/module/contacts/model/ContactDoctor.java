/*
 * Models a contacts person as parcelable data with derived display values. getAvatar never returns
 * null, getBitmapAvatar falls back to a name-based avatar, getGender folds the stored code to 0 or
 * 1, and getPinyin lowercases a stored pinyin or computes one from name. writeToParcel and the
 * Parcel constructor must list fields in the same order. equals and hashCode judge duplicates by
 * identity fields such as username and name rather than by selection or online state.
 */
package com.alleno.ntsy_hospital.module.contacts.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alleno.ntsy_hospital.utils.AvatarUtils;
import com.alleno.txutils.util.PinyinUtils;

/**
 * Description : 通讯录中的人员模型
 * <br>
 */

public class ContactDoctor implements Parcelable {
    /**
     * Nullable row key; it is not written to the parcel, so a parcelled copy has key_id null.
     */
    private Long key_id;
    private String username;
    private int id;
    private String nickname;
    private String name;
    private int gender;
    private String email;
    private String phone;
    private String avatar;
    private String employee_id;
    private int status;
    private String dept_code;
    private String dept_name;
    private String doc_level;
    private String section_id;
    /**
     * Starts at -1 until a constructor or setter assigns a value; the value is parcelled.
     */
    private int online_status = -1;
    private String groups;
    /**
     * isChecked and isSelect are separate flags: isChecked is parcelled, while isSelect is set
     * only by the first full constructor and by setIsSelect.
     */
    private boolean isChecked;
    /**
     * Creator flag, carried through the parcel, unlike is_hide.
     */
    private int is_creator;
    private String pinyin;
    /**
     * Not parcelled and not set by any constructor, so it stays 0 until setIs_hide is called.
     */
    private int is_hide;
    private boolean isSelect;

    public ContactDoctor() {
    }

    /**
     * Takes pinyin as given; if it is empty, getPinyin later derives it from name.
     */
    public ContactDoctor(Long key_id, String username, int id, String nickname, String name, int gender, String email, String phone, String avatar, String employee_id, int status, String dept_code, String dept_name, String doc_level, String section_id, int online_status, String groups, boolean isSelect, String pinyin) {
        this.key_id = key_id;
        this.username = username;
        this.id = id;
        this.nickname = nickname;
        this.name = name;
        this.gender = gender;
        this.email = email;
        this.phone = phone;
        this.avatar = avatar;
        this.employee_id = employee_id;
        this.status = status;
        this.dept_code = dept_code;
        this.dept_name = dept_name;
        this.doc_level = doc_level;
        this.section_id = section_id;
        this.online_status = online_status;
        this.groups = groups;
        this.isSelect = isSelect;
        this.pinyin = pinyin;
    }

    public ContactDoctor(String username, int id, String nickname, String name, int gender, String email, String phone, String avatar, String employee_id, int status, String dept_code, String dept_name, String doc_level, String section_id, int online_status, String groups, String pinyin) {
        this.username = username;
        this.id = id;
        this.nickname = nickname;
        this.name = name;
        this.gender = gender;
        this.email = email;
        this.phone = phone;
        this.avatar = avatar;
        this.employee_id = employee_id;
        this.status = status;
        this.dept_code = dept_code;
        this.dept_name = dept_name;
        this.doc_level = doc_level;
        this.section_id = section_id;
        this.online_status = online_status;
        this.groups = groups;
        // pinyin is derived from name and lowercased here, while key_id stays null and isSelect
        // stays false.
        this.pinyin = PinyinUtils.getInstance().getPinyin(name).toLowerCase();
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; key_id, is_hide and isSelect are
     * not in the parcel and keep their defaults of null, 0 and false.
     */
    protected ContactDoctor(Parcel in) {
        username = in.readString();
        id = in.readInt();
        nickname = in.readString();
        name = in.readString();
        gender = in.readInt();
        email = in.readString();
        phone = in.readString();
        avatar = in.readString();
        employee_id = in.readString();
        status = in.readInt();
        dept_code = in.readString();
        dept_name = in.readString();
        doc_level = in.readString();
        section_id = in.readString();

        online_status = in.readInt();
        groups = in.readString();
        isChecked = in.readByte() != 0;
        is_creator = in.readInt();
        pinyin = in.readString();
    }



    /**
     * Rebuilds instances through the Parcel constructor; ContactDept uses it to restore its users
     * list.
     */
    public static final Creator<ContactDoctor> CREATOR = new Creator<ContactDoctor>() {
        @Override
        public ContactDoctor createFromParcel(Parcel in) {
            return new ContactDoctor(in);
        }

        @Override
        public ContactDoctor[] newArray(int size) {
            return new ContactDoctor[size];
        }
    };


    /**
     * 获取 用户名
     */
    public String getUsername() {
        return username;
    }

    public ContactDoctor setUsername(String username) {
        this.username = username;
        return this;
    }

    /**
     * 获取 用户id
     */
    public int getId() {
        return id;
    }

    public ContactDoctor setId(int id) {
        this.id = id;
        return this;
    }

    /**
     * 获取 医生别名
     */
    public String getNickname() {
        return nickname;
    }

    public ContactDoctor setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    /**
     * 获取 姓名
     */
    public String getName() {
        return name;
    }

    public ContactDoctor setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * 获取 性别
     */
    public int getGender() {
        // Any stored code other than 0 reads as 1; for example, a stored 2 returns 1.
        if (gender == 0) {
            return 0;
        }
        return 1;
    }

    public ContactDoctor setGender(int gender) {
        this.gender = gender;
        return this;
    }

    /**
     * 获取 电子邮箱
     */
    public String getEmail() {
        return email;
    }

    public ContactDoctor setEmail(String email) {
        this.email = email;
        return this;
    }

    /**
     * 获取 联系方式
     */
    public String getPhone() {
        return phone;
    }

    public ContactDoctor setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * 获取 头像地址
     */
    public String getAvatar() {
        // Null and empty both become "", so callers never see null.
        if (TextUtils.isEmpty(avatar)) {
            return "";
        }
        return avatar;
    }

    /**
     * Returns the avatar string when present, otherwise whatever AvatarUtils.getByName builds from
     * name and the raw gender field, so callers must handle both result types.
     */
    public Object getBitmapAvatar() {
        if (!TextUtils.isEmpty(avatar)) {
            return avatar;
        }
        return AvatarUtils.getByName(name, gender);
    }

    public ContactDoctor setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    /**
     * 获取 工号
     */
    public String getEmployee_id() {
        return employee_id;
    }

    public ContactDoctor setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
        return this;
    }

    /**
     * 获取 状态
     */
    public int getStatus() {
        return status;
    }

    public int getIs_creator() {
        return is_creator;
    }

    public ContactDoctor setIs_creator(int is_creator) {
        this.is_creator = is_creator;
        return this;
    }

    public ContactDoctor setStatus(int status) {
        this.status = status;
        return this;
    }

    /**
     * 获取 科室code
     */
    public String getDept_code() {
        return dept_code;
    }

    public ContactDoctor setDept_code(String dept_code) {
        this.dept_code = dept_code;
        return this;
    }

    /**
     * 获取 科室名称
     */
    public String getDept_name() {
        return dept_name;
    }

    public ContactDoctor setDept_name(String dept_name) {
        this.dept_name = dept_name;
        return this;
    }

    /**
     * 获取 职称
     */
    public String getDoc_level() {
        return doc_level;
    }

    public ContactDoctor setDoc_level(String doc_level) {
        this.doc_level = doc_level;
        return this;
    }

    /**
     * 获取 学部id
     */
    public String getSection_id() {
        return section_id;
    }

    public ContactDoctor setSection_id(String section_id) {
        this.section_id = section_id;
        return this;
    }

    /**
     * 获取 在线状态
     */
    public int getOnline_status() {
        return online_status;
    }

    public ContactDoctor setOnline_status(int online_status) {
        this.online_status = online_status;
        return this;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public ContactDoctor setChecked(boolean checked) {
        isChecked = checked;
        return this;
    }

    public int getIs_hide() {
        return is_hide;
    }

    public ContactDoctor setIs_hide(int is_hide) {
        this.is_hide = is_hide;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the parcel format: a new field must be written and read at the same
     * position in both methods. gender is written raw, not folded to 0 or 1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeInt(id);
        dest.writeString(nickname);
        dest.writeString(name);
        dest.writeInt(gender);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(avatar);
        dest.writeString(employee_id);
        dest.writeInt(status);
        dest.writeString(dept_code);
        dest.writeString(dept_name);
        dest.writeString(doc_level);
        dest.writeString(section_id);
        dest.writeInt(online_status);
        dest.writeString(groups);
        // isChecked travels as one byte, 1 or 0, and is read back as != 0.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeInt(is_creator);
        dest.writeString(pinyin);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only ContactDoctor instances can be equal; null fails the instanceof check.
        if (!(obj instanceof ContactDoctor)) {
            return false;
        }

        ContactDoctor contactDoctor = (ContactDoctor) obj;
        // username, name, dept_code and doc_level must each match, with two nulls counting as a
        // match.
        if (this.getUsername() != null ? !this.getUsername().equals(contactDoctor.getUsername()) : contactDoctor.getUsername() != null) {
            return false;
        }
        if (this.getName() != null ? !this.getName().equals(contactDoctor.getName()) : contactDoctor.getName() != null) {
            return false;
        }
        if (this.getDept_code() != null ? !this.getDept_code().equals(contactDoctor.getDept_code()) : contactDoctor.getDept_code() != null) {
            return false;
        }
        if (this.getDoc_level() != null ? !this.getDoc_level().equals(contactDoctor.getDoc_level()) : contactDoctor.getDoc_level() != null) {
            return false;
        }
        boolean isEqual = true;
        if (this.getAvatar() == null && contactDoctor.getAvatar() != null) {
            if (contactDoctor.getAvatar().endsWith("_t_m_p")) {
                return true;
            }
        }
        if (contactDoctor.getAvatar() == null && this.getAvatar() != null) {
            if (this.getAvatar().endsWith("_t_m_p")) {
                return true;
            }
        }

        // getAvatar maps null to "", so the avatar check treats null and empty as the same value.
        isEqual = (this.getAvatar() == null ? (contactDoctor.getAvatar() == null ? true : false) : this.getAvatar().equals(contactDoctor.getAvatar()));
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Combines the username and name hashes, with null as 0, then folds in getGender's 0 or 1:
        // result = 31 * (31 * usernameHash + nameHash) + gender.
        int result = 31 * (this.getUsername() == null ? 0 : this.getUsername().hashCode()) + (this.getName() == null ? 0 : this.getName().hashCode());
        result = 31 * result + this.getGender();
        return result;
    }

    public String getGroups() {
        return groups;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public String getPinyin() {
        // Prefers the stored pinyin, lowercased, so a stored "ZhangSan" returns "zhangsan". When
        // the stored value is empty, it is computed from name on each call and not stored.
        if (TextUtils.isEmpty(pinyin)) {
            return PinyinUtils.getInstance().getPinyin(name).toLowerCase();
        }
        return pinyin.toLowerCase();
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public Long getKey_id() {
        return key_id;
    }

    public void setKey_id(Long key_id) {
        this.key_id = key_id;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }
}
