/*
 * Fills a borrower's repayment area from the project bean and keeps one tagged repay button in
 * step with it. Each setProjectInfo call stores the bean and writes the repaid, still-due with
 * refund date, and overdue texts. It then shows, hides or creates the button according to the
 * bean's getShowRepaymentButton value. A tap asks the listener to repay the project id of
 * whichever bean is stored at tap time.
 */
package com.raldefen.onlinefinance.anoloan.ui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.anoloan.model.AnoLoanProjectInfoBean;
import com.raldefen.onlinefinance.anoloan.ui.AnoLoanTexts;
import com.raldefen.onlinefinance.util.FormatUtil;

/**
 * 我的借条的还款区：已还、待还与逾期；可还款时点“还款”请求还款金额
 */
public class RepaymentPanel {

    public interface RepaymentPanelListener {
        void onAmountChecked(boolean checked, String amount);

        void requestRepayment(String projectId);
    }

    private View root;
    private Activity activity;
    private RepaymentPanelListener listener;
    private AnoLoanProjectInfoBean projectInfo;

    public RepaymentPanel(View root, Activity activity, RepaymentPanelListener listener) {
        this.root = root;
        this.activity = activity;
        this.listener = listener;
    }

    public void setProjectInfo(final AnoLoanProjectInfoBean info) {
        // Kept for the button's click, which reads the latest stored bean rather than the one the
        // button was built with.
        this.projectInfo = info;
        if (info == null) {
            return;
        }
        AnoLoanTexts.show(root, "ano_repay_had", "已还 " + FormatUtil.formatNumSplit2(info.getHadRepaymentAmount()) + "元");
        AnoLoanTexts.show(root, "ano_repay_need", "待还 " + FormatUtil.formatNumSplit2(info.getNeedRepaymentAmount()) + "元  还款日 " + info.getRefundDate());
        if (info.getOverdueInfo() != null) {
            AnoLoanTexts.show(root, "ano_repay_overdue", "逾期本息 " + FormatUtil.formatNumSplit2(info.getOverdueInfo().getOverduePrincipalInterest()) + "元");
        } else {
            // Without overdue info the line is set to empty, so an earlier overdue figure does not
            // linger.
            AnoLoanTexts.show(root, "ano_repay_overdue", "");
        }
        View existing = root.findViewWithTag("ano_repay_button");
        if (existing != null) {
            // An existing button is only shown or hidden. Only the value 1 means show; any other
            // value hides it.
            existing.setVisibility(info.getShowRepaymentButton() == 1 ? View.VISIBLE : View.GONE);
        } else if (root instanceof LinearLayout && info.getShowRepaymentButton() == 1) {
            Button repay = new Button(activity);
            repay.setTag("ano_repay_button");
            repay.setText("还款");
            repay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.requestRepayment(projectInfo.getProjectId());
                }
            });
            ((LinearLayout) root).addView(repay);
        }
    }
}
