/*
 * Picks default avatars: a group image URI, a gendered drawable resource id, or a generated text
 * avatar through AvatarUtils2.
 */
package com.alleno.ntsy_hospital.utils;

import android.text.TextUtils;

import com.alleno.ntsy_hospital.R;

/**
 * 默认头像：群组用群头像，个人按性别（1 男，0 女），无头像的按名字生成文字头像
 */
public class AvatarUtils {

    /**
     * 群组默认头像
     */
    public static String getDefaultAvatar() {
        return AvatarUtils2.getGroupAvatarUri();
    }

    /**
     * 个人默认头像（图片资源）
     */
    public static Object getDefaultAvatar(String name, int gender) {
        // The name is ignored. Gender 0 gives the female icon and any other value, such as 2 or
        // -1, gives the male one; the Integer id is returned as an Object.
        return gender == 0 ? R.mipmap.ic_female : R.mipmap.ic_male;
    }

    /**
     * 按名字生成的文字头像
     */
    public static Object getByName(String name, int gender) {
        return createAvatarUrl(name, gender);
    }

    public static String createAvatarUrl(String name, int gender) {
        // Gender is collapsed to 0 or 1, so an input of 2 is passed on as 1.
        return AvatarUtils2.generateTextAvatar(name, gender == 0 ? 0 : 1);
    }

    /**
     * 文字头像上的字：名字的最后两个字
     */
    public static String getAvatarText(String name, int gender) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Keeps the last two chars, so 张三丰 gives 三丰, and a name of one or two chars is returned
        // whole.
        return name.length() > 2 ? name.substring(name.length() - 2) : name;
    }
}
