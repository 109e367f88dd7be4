/*
 * Each operation goes through BigDecimal.valueOf, which uses the double's shortest decimal form.
 * So add(0.1, 0.2) gives 0.3, where plain doubles give 0.30000000000000004.
 */
package com.zenmebex.swiftfinder.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Exact decimal arithmetic for FM frequencies (steps of 0.1 MHz without binary rounding). */
public class FrequencyUtil {
    private static final int DIV_SCALE = 10;

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * The quotient is kept to 10 decimal places, rounded half-up. A zero divisor throws
     * ArithmeticException.
     */
    public static double div(double a, double b) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
