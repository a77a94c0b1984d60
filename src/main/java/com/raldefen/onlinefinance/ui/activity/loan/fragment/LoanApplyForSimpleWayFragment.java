/*
 * Simple-template loan variant: request code 1002 selects and filters the config response, with
 * the simple banner and a term limit of 8; clicks go to the base handler.
 */
package com.raldefen.onlinefinance.ui.activity.loan.fragment;

import android.view.View;

import com.raldefen.onlinefinance.R;

/**
 *  申请借款 -- 极简模板
 */
public class LoanApplyForSimpleWayFragment extends LoanApplyBaseFragment {

    @Override
    protected int getRequestCode() {
        return 1002;
    }

    @Override
    protected int getBannerRes() {
        return R.drawable.banner_simple;
    }

    @Override
    protected int getTermLimit() {
        return 8;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }
}
