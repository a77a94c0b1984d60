// Stand-in for the Megvii liveness SDK's screen metrics (com.megvii.livenesslib.util.Screen), which
// no registry serves.
package com.megvii.livenesslib.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class Screen {

    public static int mWidth;
    public static int mHeight;
    public static float density;

    public static void initialize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
        density = metrics.density;
    }
}
