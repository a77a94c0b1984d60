package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.guarantee_cpy.HomeHeaderBean;

/**
 * The capability header of the management and capability pages: company, manager, ability index
 * and stars; clicking it opens the capability index (when a listener is given).
 */
public class CapabilityHeaderHelper {

    public interface Listener {
        void openCapabilityIndex();

        void onBottomPanelCancel();
    }

    private final TextView headerText;

    public CapabilityHeaderHelper(Activity activity, View rootView, final Listener listener) {
        headerText = new TextView(activity);
        View place = rootView.findViewById(R.id.layout_capability_header);
        if (place instanceof ViewGroup) {
            ((ViewGroup) place).addView(headerText);
        }
        if (listener != null) {
            headerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openCapabilityIndex();
                }
            });
        }
    }

    public void setHeaderData(HomeHeaderBean bean) {
        if (bean != null) {
            headerText.setText(bean.companyName + "  " + bean.managerName + "\n担保能力指数 " + bean.abilityIndexScore + "  " + bean.newStarValue + "星");
        }
    }

    /** The company status 2 (禁用) is shown after the header. */
    public void bindData(HomeHeaderBean bean, int companyStatus) {
        setHeaderData(bean);
        if (bean != null && companyStatus == 2) {
            headerText.append("  (已禁用)");
        }
    }
}
