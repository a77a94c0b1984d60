/*
 * Shows the repayment dates in a text view built in code and attached under the
 * layout_repayment_dates container. bindData rewrites the whole text on every call, so it can be
 * called again whenever new dates arrive.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.guarantee_cpy.ManagementMainMdl;
import com.raldefen.onlinefinance.bean.guarantee_cpy.RepaymentDateBean;

import java.util.ArrayList;

/**
 * The repayment dates of the management page.
 */
public class RepaymentViewHelper {

    private final TextView datesText;

    public RepaymentViewHelper(Activity activity, View rootView) {
        datesText = new TextView(activity);
        View place = rootView.findViewById(R.id.layout_repayment_dates);
        // When the container is missing or is not a ViewGroup, the text view is never attached,
        // yet bindData still sets its text without error.
        if (place instanceof ViewGroup) {
            ((ViewGroup) place).addView(datesText);
        }
    }

    public void bindData(ManagementMainMdl data, ArrayList<RepaymentDateBean> dates) {
        StringBuilder text = new StringBuilder("还款日");
        // A null list leaves only the heading. With two dates the text becomes the heading, a
        // newline, the first date, a newline and the second date.
        if (dates != null) {
            for (RepaymentDateBean date : dates) {
                text.append('\n').append(date.RepaymentDate);
            }
        }
        datesText.setText(text);
    }

    /** Called when the page pauses; nothing runs in the background here. */
    public void onFinish() {
    }
}
