/*
 * Loan form variant supplying request code 1008 to select and filter the config response, the
 * simple banner and a term limit of 9; clicks go to the base handler.
 */
package com.raldefen.onlinefinance.ui.activity.loan.fragment;

import android.view.View;

import com.raldefen.onlinefinance.R;

public class LoanApplyConsumeFragment extends LoanApplyBaseFragment {
    @Override
    protected int getRequestCode() {
        return 1008;
    }

    @Override
    protected int getBannerRes() {
        return R.drawable.banner_simple;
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
