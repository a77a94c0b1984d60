/*
 * Credit-card loan variant: request code 1001 selects and filters the config response, with the
 * credit-card banner and a term limit of 10; clicks go to the base handler.
 */
package com.raldefen.onlinefinance.ui.activity.loan.fragment;

import android.view.View;

import com.raldefen.onlinefinance.R;

/**
 * 申请借款 -- 信用卡借款
 */
public class LoanApplyByCreditCardFragment extends LoanApplyBaseFragment {
    @Override
    protected int getRequestCode() {
        return 1001;
    }

    @Override
    protected int getBannerRes() {
        return R.drawable.banner_loan_credit_card;
    }

    @Override
    protected int getTermLimit() {
        return 10;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }
}
