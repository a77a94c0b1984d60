/*
 * Stand-in for the LianLian Pay plugin's MobileSecurePayer (closed payment SDK), which the app
 * imports under its own util package. Like every payment stand-in it never takes money: pay()
 * answers on the caller's Handler, with the message code given, the plugin's JSON for an unpaid
 * order (ret_code 1006, the "user cancelled" code), so screens show their "recharge failed" path.
 */
package com.raldefen.onlinefinance.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class MobileSecurePayer {

    public boolean pay(String orderInfo, Handler callback, int what, Activity activity, boolean isTestMode) {
        Message msg = callback.obtainMessage(what, "{\"ret_code\":\"1006\",\"ret_msg\":\"用户中途取消支付\",\"result_pay\":\"\"}");
        callback.sendMessage(msg);
        return false;
    }
}
