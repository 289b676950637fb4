// Stand-in for the NetEase IM SDK (com.netease.nimlib): user gender.
package com.netease.nimlib.sdk.uinfo.constant;

public enum GenderEnum {
    UNKNOWN(0), MALE(1), FEMALE(2);

    private final int value;

    GenderEnum(int value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }

    public static GenderEnum typeOfValue(Integer value) {
        for (GenderEnum e : values()) {
            if (value != null && e.value == value) {
                return e;
            }
        }
        return UNKNOWN;
    }
}
