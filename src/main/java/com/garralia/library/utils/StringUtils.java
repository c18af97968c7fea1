package com.garralia.library.utils;

import java.util.regex.Pattern;

/**
 * String checks for form input.
 */
public class StringUtils {

    /**
     * Mainland mobile number: 11 digits starting with 1.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for a mainland mobile number (11 digits starting with 1), e.g. "13800138000".
     */
    public static boolean isPhoneNumber(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }
}
