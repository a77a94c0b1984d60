// Stand-in for part of the outside Octopus carrier/credit-crawl SDK (cn.lorreren.octopus.aspirit),
// debug log.
package cn.lorreren.octopus.aspirit.utils;

import android.util.Log;

public class LogUtil {

    public static void d(String msg) {
        Log.d("octopus", String.valueOf(msg));
    }
}
