/*
 * Builds the guarantor home page header in code as a vertical panel of six text views and hangs it
 * inside the given header view. Five of them forward clicks to the Listener, one method each; the
 * manager line has no click. bind later fills the company, manager and capability lines from a
 * HomeHeaderBean, while the other three keep fixed labels.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.guarantee_cpy.HomeHeaderBean;

/**
 * The header of a guarantor's home page: company, manager, ability index and stars, with links to
 * the company introduction, the ability index and the investigation count, and the set and
 * manage buttons.
 */
public class HomePageHeaderSection {

    public interface Listener {
        void gotoCompanyIntro();

        void gotoCapability();

        void gotoInvestigateCount();

        void onSetClick();

        void onManageClick();
    }

    /**
     * Only the lines that bind changes are kept as fields; the label views are reachable only
     * through the panel.
     */
    private final TextView companyView;
    private final TextView managerView;
    private final TextView capabilityView;

    public HomePageHeaderSection(Activity activity, View headerView, final Listener listener) {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        companyView = new TextView(activity);
        managerView = new TextView(activity);
        capabilityView = new TextView(activity);
        TextView investigateView = new TextView(activity);
        investigateView.setText("调查次数");
        TextView setView = new TextView(activity);
        setView.setText("设置");
        TextView manageView = new TextView(activity);
        manageView.setText("管理");
        panel.addView(companyView);
        panel.addView(managerView);
        panel.addView(capabilityView);
        panel.addView(investigateView);
        panel.addView(setView);
        panel.addView(manageView);
        // If the header view is not a container, the panel is never attached, so nothing shows and
        // no click reaches the listener.
        if (headerView instanceof ViewGroup) {
            ((ViewGroup) headerView).addView(panel);
        }
        // Each click calls the listener directly, so a non-null listener must be passed for clicks
        // to work.
        companyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.gotoCompanyIntro();
            }
        });
        capabilityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.gotoCapability();
            }
        });
        investigateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.gotoInvestigateCount();
            }
        });
        setView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSetClick();
            }
        });
        manageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onManageClick();
            }
        });
    }

    public void bind(HomeHeaderBean bean) {
        // A null bean leaves the previous texts in place.
        if (bean == null) {
            return;
        }
        companyView.setText(bean.companyName);
        managerView.setText(bean.managerName);
        // E.g. score 85 and 4 stars read 担保能力指数 85  4星; both values are joined as given, without
        // formatting.
        capabilityView.setText("担保能力指数 " + bean.abilityIndexScore + "  " + bean.newStarValue + "星");
    }
}
