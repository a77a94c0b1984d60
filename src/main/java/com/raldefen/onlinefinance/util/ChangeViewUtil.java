/*
 * Starts activities with optional extras, including the guarantee capability index page, which
 * receives its values under fixed keys.
 */
package com.raldefen.onlinefinance.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.GuaranteeCapabilityIndexActivity;

/**
 * 界面跳转
 */
public class ChangeViewUtil {

    public static void changeView(Activity activity, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * 自己的担保公司能力指数页
     */
    public static void gotoCapabilityIndex(Activity activity, String userId) {
        // Shortcut for the user's own page that passes 0 for both company id and status.
        gotoCapabilityIndex(activity, userId, 0, 0);
    }

    /**
     * 能力指数页：公司ID与公司状态是该页读取的数据（状态为6、7、9时才请求指数）
     */
    public static void gotoCapabilityIndex(Activity activity, String userId, int bondingCompanyId, int companyStatus) {
        // Key names must match what the target page reads; OneselfHomePage is set to true on both
        // paths.
        Intent intent = new Intent(activity, GuaranteeCapabilityIndexActivity.class);
        intent.putExtra("OneselfHomePage", true);
        intent.putExtra("userId", userId);
        intent.putExtra("BondingCompanyId", bondingCompanyId);
        intent.putExtra("companyStatus", companyStatus);
        activity.startActivity(intent);
    }
}
