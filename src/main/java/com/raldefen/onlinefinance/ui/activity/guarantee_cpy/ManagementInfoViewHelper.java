/*
 * Shows the management page figures in one text view created in code and added to the
 * layout_management_info container found in the root view.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.guarantee_cpy.ManagementMainMdl;

/**
 * The figures of the management page: available quota, followers, guarantee and investment cases
 * and investigations.
 */
public class ManagementInfoViewHelper {

    private final TextView infoText;

    public ManagementInfoViewHelper(Activity activity, View rootView) {
        infoText = new TextView(activity);
        View place = rootView.findViewById(R.id.layout_management_info);
        // When that id is missing or not a container, the text is never attached and bindData
        // changes nothing visible.
        if (place instanceof ViewGroup) {
            ((ViewGroup) place).addView(infoText);
        }
    }

    public void bindData(ManagementMainMdl data) {
        // A null model keeps the last text.
        if (data == null) {
            return;
        }
        infoText.setText("可用额度 " + data.AvailableQuota + "\n跟投人数 " + data.Follower + "  担保案例 " + data.FollowGuarantee
                + "  投资案例 " + data.FollowInvestment + "  尽调 " + data.Investigation);
    }
}
