package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.guarantee_cpy.ManagementMainMdl;

/**
 * The status panel at the bottom of the management page: the company's review state, the
 * remaining days and the reason of a failure.
 */
public class StatusViewHelper {

    private final TextView statusText;

    public StatusViewHelper(Activity activity, View rootView) {
        statusText = new TextView(activity);
        View place = rootView.findViewById(R.id.layout_status);
        if (place instanceof ViewGroup) {
            ((ViewGroup) place).addView(statusText);
        }
    }

    public void bindData(ManagementMainMdl data) {
        if (data == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (data.PassExaminationTime != null) {
            text.append("通过资格审查: ").append(data.PassExaminationTime);
        }
        if (data.ExaminationRemainingDays > 0) {
            text.append("\n信审加急还剩 ").append(data.ExaminationRemainingDays).append(" 天");
        }
        if (data.ClosedReason != null && !data.ClosedReason.isEmpty()) {
            text.append('\n').append(data.ClosedReason);
        }
        statusText.setText(text);
        statusText.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /** The panel starts no screens of its own, so results are not for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
