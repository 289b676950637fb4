// Stand-in for Boxing (com.bilibili.boxing.model.config.BoxingConfig): what the picker picks (mode) and the
// placeholder it shows while thumbnails load; travels to the picker activity in its intent.
package com.bilibili.boxing.model.config;

import android.os.Parcel;
import android.os.Parcelable;

public class BoxingConfig implements Parcelable {
    public enum Mode {
        SINGLE_IMG, MULTI_IMG, VIDEO
    }

    private final Mode mode;
    private int mediaPlaceHolderRes;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    public BoxingConfig withMediaPlaceHolderRes(int mediaPlaceHolderRes) {
        this.mediaPlaceHolderRes = mediaPlaceHolderRes;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode.ordinal());
        dest.writeInt(mediaPlaceHolderRes);
    }

    public static final Creator<BoxingConfig> CREATOR = new Creator<BoxingConfig>() {
        @Override
        public BoxingConfig createFromParcel(Parcel in) {
            return new BoxingConfig(Mode.values()[in.readInt()]).withMediaPlaceHolderRes(in.readInt());
        }

        @Override
        public BoxingConfig[] newArray(int size) {
            return new BoxingConfig[size];
        }
    };
}
