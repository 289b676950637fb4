/*
 * Collects the profile fields sent when a user completes their information; role defaults to
 * "doctor" and has no setter. The setters for avatar, id card, address, name, password and intro
 * ignore null or empty input, so a blank field never overwrites a value already set. The other
 * setters assign whatever they receive.
 */
package com.alleno.ntsy_hospital.module.login.model;

import android.text.TextUtils;

import com.alleno.txutils.util.Md5Util;

public class CompleteInfoParams {
    private String role="doctor";
    private String avatar;
    private String id_card;
    private String address;
    private String name;
    private String phone;
    private String new_password;
    private String birthday;
    private String sex;
    private String gender;
    private String intro;
    private String base64;

    public CompleteInfoParams() {
    }

    /**
     * Stores new_password exactly as passed; only setNew_password hashes, so a value given here
     * comes back from getNew_password unhashed.
     */
    public CompleteInfoParams(String avatar, String id_card, String address, String name, String new_password, String intro) {
        this.avatar = avatar;
        this.id_card = id_card;
        this.address = address;
        this.name = name;
        this.new_password = new_password;
        this.intro = intro;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getId_card() {
        return id_card;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getNew_password() {
        return new_password;
    }

    public String getIntro() {
        return intro;
    }

    public void setAvatar(String avatar) {
        if (!TextUtils.isEmpty(avatar)) {
            this.avatar = avatar;
        }
    }

    public void setId_card(String id_card) {
        if (!TextUtils.isEmpty(id_card)) {
            this.id_card = id_card;
        }
    }

    public void setAddress(String address) {
        if (!TextUtils.isEmpty(address)) {
            this.address = address;
        }
    }

    public void setName(String name) {
        if (!TextUtils.isEmpty(name)) {
            this.name = name;
        }
    }

    /**
     * Replaces the plain text with its MD5 hex digest, so getNew_password then returns the digest.
     * Calling it twice with the same text stores the same digest rather than a hash of the hash,
     * because the input is hashed each time.
     */
    public void setNew_password(String new_password) {
        if (!TextUtils.isEmpty(new_password)) {
            this.new_password = Md5Util.md5Hex(new_password);
        }
    }

    public void setIntro(String intro) {
        if (!TextUtils.isEmpty(intro)) {
            this.intro = intro;
        }
    }

    public String getSex() {
        return sex;
    }

    /**
     * Unlike the guarded setters above, this setter and the ones below accept null or empty values
     * and overwrite the field.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
