package com.miveren.widget.animatedpieview.utils;

import android.text.TextUtils;

/**
 * utils for string - simple wrapper for android TextUtils
 * <ul>
 * <li>{@link #isNotEmpty(String)} -> wrapper for {@link TextUtils#isEmpty(CharSequence)}</li>
 * <li>{@link #isNullOrLiteralNull(String)} -> wrapper for {@link TextUtils#isEmpty(CharSequence)} || {@link TextUtils#equals(CharSequence, CharSequence)}</li>
 * <li>{@link #trimIfNotEmpty(String)} -> nullable for {@link String#trim()}</li>
 * </ul>
 */
public class StringUtils {

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    /**
     * Matches null, "" and exactly the spellings null, Null and NULL. Other casings and padded
     * text such as " null" return false.
     */
    public static boolean isNullOrLiteralNull(String s) {
        return TextUtils.isEmpty(s) || TextUtils.equals(s, "null") || TextUtils.equals(s, "Null") || TextUtils.equals(s, "NULL");
    }

    /**
     * Null and "" come back unchanged; whitespace-only input becomes "".
     */
    public static String trimIfNotEmpty(String s) {
        if (isNotEmpty(s)) {
            return s.trim();
        }
        return s;
    }
}
