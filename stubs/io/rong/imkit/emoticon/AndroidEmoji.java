// Stand-in for RongCloud IMKit 2.x io.rong.imkit.emoticon.AndroidEmoji: turns emoji in text into image spans; the
// stand-in has no emoji art, so the characters stay as text.
package io.rong.imkit.emoticon;

import android.text.Spannable;

public class AndroidEmoji {
    public static void ensure(Spannable spannable) {
    }
}
