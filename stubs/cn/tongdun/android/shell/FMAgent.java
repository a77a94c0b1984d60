// Stand-in for the TongDun device-fingerprint SDK (cn.tongdun.android.shell.FMAgent), which no
// registry serves. No fingerprint service is reachable here, so no black box is collected: the
// answer is empty and the callers' "no black box" branch runs.
package cn.tongdun.android.shell;

import android.content.Context;

public class FMAgent {

    public static String onEvent(Context context) {
        return "";
    }
}
