/*
 * Answers screen questions from the resources' configuration and display metrics: whether the size
 * class is large or above, and the length of the shorter side in pixels.
 */
package com.mivorio.dev727943.app1057642;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** True for large and extra-large screens. */
    public static boolean isLargeScreen(Context context) {
        // The mask keeps only the size bits, whose values rise from small to extra-large, so >=
        // LARGE covers both large and extra-large.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The screen's width in pixels as held upright (its shorter side), whatever the rotation. */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
