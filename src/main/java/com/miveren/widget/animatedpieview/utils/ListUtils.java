package com.miveren.widget.animatedpieview.utils;

import java.util.List;

/**
 * simple list utils
 * <ul>
 * <li>{@link #isListEmpty(List)} -> returns true if list is null or empty</li>
 * </ul>
 */
public class ListUtils {
    /**
     * returns true if list is null or empty
     *
     * @param list list to be checked.
     * @return true if list is null or empty
     */
    public static boolean isListEmpty(List<?> list) {
        // size() is never negative, so this is the same as isEmpty() plus the null check.
        return list == null || list.size() <= 0;
    }
}
