package com.raldefen.onlinefinance.util;

import android.app.Activity;

import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.callback.GuaranteeRequest;

/**
 * Description：充值工具类
 */
public class RechargeUtils {
    private static RechargeUtils instance;
    private Activity activity;
    private GuaranteeRequest myController;

    public RechargeUtils(Activity activity) {
        this.activity = activity;
    }

    public static RechargeUtils getInstance(Activity activity) {
        // The most recent activity is kept; each call replaces the stored one.
        if (instance == null) {
            instance = new RechargeUtils(activity);
        }
        instance.activity = activity;
        return instance;
    }

    public void openRecharge(final String gatewayPaymentId) {
        // The stored activity must be a BelvoRiaBaseActivity, otherwise the cast throws.
        myController = new GuaranteeRequest(((BelvoRiaBaseActivity) activity).mediatorName);
        myController.getPayChannelType();
    }

}
