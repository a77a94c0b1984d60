/*
 * Shows the under-review state of the voucher flow. It keeps the title's right button hidden, uses
 * the same title as the upload page, does nothing on submit and returns false from onClose.
 */
package com.raldefen.onlinefinance.ui.activity.loan.voucher.fragment;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.ui.activity.loan.voucher.page.VoucherPage;
import com.belvoria.frame.util.intef.ELayout;

/**
 * Description: 上传借款凭证 ——审核中
 *
 */
@ELayout(Layout = R.layout.fragment_cost_voucher_under_review)
public class CostVoucherUnderReviewFragment extends BelvoRiaBaseFragment implements VoucherPage{
    @Override
    public boolean isRightButtonVisible() {
        return false;
    }

    @Override
    public String getTitle() {
        return "上传借款凭证";
    }

    @Override
    public void submit() {

    }

    @Override
    public boolean onClose() {
        return false;
    }
}
