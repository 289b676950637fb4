/*
 * Checks StringUtils.isPhoneNumber on an 11-digit number, a 10-digit one, one ending in a letter,
 * and the empty string.
 */
package com.alleno.txutils.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The phone-number rule that reset password, device binding and the profile form check before they call the server. */
public class StringUtilsTest {

    @Test
    public void phoneNumberIsElevenDigits() {
        assertTrue(StringUtils.isPhoneNumber("13800138000"));
        assertFalse(StringUtils.isPhoneNumber("1380013800"));
        assertFalse(StringUtils.isPhoneNumber("1380013800a"));
        assertFalse(StringUtils.isPhoneNumber(""));
    }
}
