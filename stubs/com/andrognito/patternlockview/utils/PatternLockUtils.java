// Stand-in for PatternLockView (com.andrognito.patternlockview.utils.PatternLockUtils): a drawn pattern as the
// string of its dot ids, and as the SHA-1 of that string.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

public class PatternLockUtils {

    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            sb.append(dot.getRow() * patternLockView.getDotCount() + dot.getColumn());
        }
        return sb.toString();
    }

    public static String patternToSha1(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(patternToString(patternLockView, pattern).getBytes(StandardCharsets.UTF_8));
            byte[] digest = md.digest();
            return String.format((Locale) null, "%0" + (digest.length * 2) + "x", new BigInteger(1, digest)).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
