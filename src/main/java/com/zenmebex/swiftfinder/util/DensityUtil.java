/*
 * Converts dp to whole pixels, rounding to nearest: 10 dp at density 2.625 gives 26.
 */
package com.zenmebex.swiftfinder.util;

import android.content.Context;

/** Unit conversion for drawing code. */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
