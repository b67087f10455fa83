/*
 * Reads the display's width and height in pixels from the context's resources and returns them as
 * an android.util.Size, with width first.
 */
package com.brilavan.core.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;

public class DeviceUtil {

    /**
     * The display's size in px.
     */
    public static Size getDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }
}
