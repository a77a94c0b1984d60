/*
 * Social-security loan variant: request code 1003 selects and filters the config response, with
 * its own banner and a term limit of 9; clicks go to the base handler.
 */
package com.raldefen.onlinefinance.ui.activity.loan.fragment;

import android.view.View;

import com.raldefen.onlinefinance.R;

/**
 * 申请借款 -- 社保借款
 */
public class LoanApplyBySheBaoFragment extends LoanApplyBaseFragment {

    @Override
    protected int getRequestCode() {
        return 1003;
    }

    @Override
    protected int getBannerRes() {
        return R.drawable.banner_shebao;
    }

    @Override
    protected int getTermLimit() {
        return 9;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }
}
