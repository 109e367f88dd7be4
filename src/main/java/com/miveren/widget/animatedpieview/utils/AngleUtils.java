/*
 * Brings an angle in degrees into the 0 to 360 range and keeps its fraction: -30.5 becomes 329.5.
 */
package com.miveren.widget.animatedpieview.utils;

/**
 * utils for operating angle
 */
public class AngleUtils {

    public static float normalizeAngle(double angle) {
        int newAngle = (int) angle;
        float result = (float) (newAngle % 360.0F + (angle - newAngle));
        return result < 0.0F ? result + 360.0F : result;
    }
}
