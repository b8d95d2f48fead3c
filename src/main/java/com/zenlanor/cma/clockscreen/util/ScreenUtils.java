/*
 * Reads the display height in pixels from the given context's resources.
 */
package com.zenlanor.cma.clockscreen.util;

import android.content.Context;

public class ScreenUtils {

    /** The display's height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
