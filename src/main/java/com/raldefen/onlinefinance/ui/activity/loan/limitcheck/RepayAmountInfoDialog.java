/*
 * Shows a bottom action sheet that breaks down a bill's repayment into total, applied amount,
 * interest, guarantee fee and platform fee, each formatted with formatNumSplit2. show() stores the
 * context and bean and builds a sheet with one RepayDialogView item. That item's onBind wires the
 * back view to this object's onClick and fills the fields, and onClick dismisses the sheet.
 */
package com.raldefen.onlinefinance.ui.activity.loan.limitcheck;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.loan.LoanBillFeeBean;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.belvoria.dialog.ActionSheetDialog;
import com.belvoria.dialog.view.PopupItem;

public class RepayAmountInfoDialog implements View.OnClickListener{
    private ActionSheetDialog dialog;
    /**
     * Id of the sheet's only item, which onBind matches to decide whether to bind the content.
     */
    private static final int CONTENT_VIEW_TYPE = 0;
    public Context mContext;
    private LoanBillFeeBean billFee;

    public RepayAmountInfoDialog() {

    }

    /**
     * A null context does nothing and leaves any earlier dialog and bean in place; each call with
     * a context replaces both.
     */
    public void show(Context context, LoanBillFeeBean _billFee) {
        if (context != null) {
            mContext = context;
            billFee = _billFee;
            dialog = ActionSheetDialog.create(mContext)
                    .add(new RepayDialogView(CONTENT_VIEW_TYPE, R.layout.layout_dialog_repay_amount_info, "签约授权")).showBottom();
        }
    }

    /**
     * With no bill fee, the layout's own placeholder texts stay as they are.
     */
    private void fillBillDetails(View view) {
        if (billFee != null) {
            TextView totalText = (TextView) view.findViewById(R.id.tv_total_amount);
            totalText.setText(FormatUtil.formatNumSplit2(billFee.getRepaymentTotalAmount()));

            //申请金额
            TextView applyAmountText = (TextView) view.findViewById(R.id.tv_dialog_apply_amount);
            applyAmountText.setText(FormatUtil.formatNumSplit2(billFee.getHandAmount()));

            //利息
            TextView profitsText = (TextView) view.findViewById(R.id.tv_dialog_profits);
            profitsText.setText(FormatUtil.formatNumSplit2(billFee.getLoanInterest()));

            //担保费
            TextView garanteeFeeText = (TextView) view.findViewById(R.id.tv_dialog_gurantee_fee);
            garanteeFeeText.setText(FormatUtil.formatNumSplit2(billFee.getGuaranteServiceFee()));

            //平台服务费
            TextView platformManagerFeeText = (TextView) view.findViewById(R.id.tv_dialog_platform_manager_fee);
            platformManagerFeeText.setText(FormatUtil.formatNumSplit2(billFee.getPlatformManagerFee()));
        }
    }

    @Override
    public void onClick(View view) {
        // The null check covers a tap that arrives before show() has created the sheet.
        switch (view.getId()) {
            case R.id.layout_back:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }

    private class RepayDialogView extends PopupItem {
        private RepayDialogView(int _id, int _layoutId, Object _data) {
            super(_id, _layoutId, _data);
        }

        @Override
        public void onBind(View view, Object data) {
            // The base binding runs first, and only the content item then routes its back-button
            // taps to the outer instance.
            super.onBind(view, data);
            switch (getId()) {
                case CONTENT_VIEW_TYPE:
                    view.findViewById(R.id.layout_back).setOnClickListener(RepayAmountInfoDialog.this);
                    fillBillDetails(view);
                    break;
            }
        }
    }
}
