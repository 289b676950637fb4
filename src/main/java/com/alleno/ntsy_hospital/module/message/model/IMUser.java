/*
 * Represents an IM user by rong_id, user name and avatar, and implements Android's Parcelable so
 * that instances can be passed in Intents and Bundles.
 */
package com.alleno.ntsy_hospital.module.message.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IMUser implements Parcelable {
    private String rong_id;
    private String user_name;
    private String avatar;

    public IMUser(String rong_id, String user_name, String avatar) {
        this.rong_id = rong_id;
        this.user_name = user_name;
        this.avatar = avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRong_id() {
        return rong_id;
    }

    public void setRong_id(String rong_id) {
        this.rong_id = rong_id;
    }

    public IMUser() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order rong_id, user_name, avatar must match the read order in IMUser(Parcel);
        // changing either side alone would put values into the wrong fields.
        dest.writeString(this.rong_id);
        dest.writeString(this.user_name);
        dest.writeString(this.avatar);
    }

    protected IMUser(Parcel in) {
        this.rong_id = in.readString();
        this.user_name = in.readString();
        this.avatar = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild IMUser objects from a Parcel: createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<IMUser> CREATOR = new Creator<IMUser>() {
        @Override
        public IMUser createFromParcel(Parcel source) {
            return new IMUser(source);
        }

        @Override
        public IMUser[] newArray(int size) {
            return new IMUser[size];
        }
    };
}
