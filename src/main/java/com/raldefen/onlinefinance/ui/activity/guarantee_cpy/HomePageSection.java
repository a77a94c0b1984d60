/*
 * Adds a notice text to a given section view, then shows or hides that section based on a
 * OneSelfHomePageBean.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.guarantee_cpy.OneSelfHomePageBean;

/**
 * A notice section of a guarantor's home page: shown while the company is closed or suspended.
 */
public class HomePageSection {

    public interface Listener {
    }

    private final View sectionView;
    private final TextView noticeView;

    public HomePageSection(View sectionView, Listener listener) {
        this.sectionView = sectionView;
        noticeView = new TextView(sectionView.getContext());
        if (sectionView instanceof ViewGroup) {
            ((ViewGroup) sectionView).addView(noticeView);
        }
    }

    public void bind(OneSelfHomePageBean bean) {
        // Shown when the company is closed, its status is 2, or MicroInstitutionStatus is anything
        // but 1; a null bean hides the section.
        boolean show = bean != null && (bean.isCompanyClosed || bean.companyStatus == 2 || bean.MicroInstitutionStatus != 1);
        sectionView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // Closed decides the text; e.g. status 2 alone shows the suspended notice.
            noticeView.setText(bean.isCompanyClosed ? "该担保公司已注销" : "该担保公司已暂停");
        }
    }
}
