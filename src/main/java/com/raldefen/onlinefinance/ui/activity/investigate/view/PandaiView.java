/*
 * Builds the P2P loan panel in code: two yes/no choices coded 1 and 0, and three input rows, added
 * to the container when it is a ViewGroup. showLoanRecord copies a bean into the controls, and
 * getLoanRecord reads them back into a new bean. validate then checks that bean and toasts the
 * first missing field. Fields under an unanswered or "no" choice are read back as null, so values
 * typed before switching to "no" are dropped.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateP2PLoanRecordBean;
import com.raldefen.onlinefinance.util.ToastUtil;

/**
 * 借贷记录: whether the borrower has P2P loans ("1"/"0") and the monthly repayment, whether any
 * is overdue and the overdue amount and reason.
 */
public class PandaiView {

    private final ResultChoice haveRecordChoice;
    private final InvestigateItemView monthRepayView;
    private final ResultChoice overdueChoice;
    private final InvestigateItemView overdueAmountView;
    private final InvestigateItemView overdueReasonView;

    public PandaiView(Activity activity, View container) {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        // 是 maps to 1 and 否 to 0; getLoanRecord treats a value of -1 as no choice.
        haveRecordChoice = new ResultChoice(activity, panel, "是否存在P2P借款记录", new String[]{"是", "否"}, new int[]{1, 0});
        monthRepayView = SocialInsurancePanel.row(activity, panel, "每月偿还总金额(元)");
        overdueChoice = new ResultChoice(activity, panel, "是否存在逾期记录", new String[]{"是", "否"}, new int[]{1, 0});
        overdueAmountView = SocialInsurancePanel.row(activity, panel, "逾期金额(元)");
        overdueReasonView = new InvestigateItemView(activity);
        overdueReasonView.setTitleText("逾期原因");
        // Setting an input type marks the row as typed, so content set later stays in the editable
        // field.
        overdueReasonView.setInputType(InputType.TYPE_CLASS_TEXT);
        panel.addView(overdueReasonView);
        // When the container is not a ViewGroup, the panel is built but never added to the screen.
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(panel);
        }
    }

    private static String text(Double value) {
        // String.valueOf on a Double always shows a decimal part, e.g. 1500.0 for 1500.
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Empty or unparseable text becomes null, e.g. "1,500" gives null, which validate then reports
     * as a missing amount.
     */
    private static Double number(String text) {
        try {
            return TextUtils.isEmpty(text) ? null : Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void showLoanRecord(InvestigateP2PLoanRecordBean bean) {
        // Any non-empty value other than "1" counts as no; an empty value leaves the choice as it
        // was.
        if (!TextUtils.isEmpty(bean.getHaveRecord())) {
            haveRecordChoice.setValue("1".equals(bean.getHaveRecord()) ? 1 : 0);
        }
        if (!TextUtils.isEmpty(bean.getHaveOverdueRecord())) {
            overdueChoice.setValue("1".equals(bean.getHaveOverdueRecord()) ? 1 : 0);
        }
        monthRepayView.setEdtConValue(text(bean.getMonthRepayAmount()));
        overdueAmountView.setEdtConValue(text(bean.getOverdueAmount()));
        overdueReasonView.setEdtConValue(bean.getOverdueReason());
    }

    public InvestigateP2PLoanRecordBean getLoanRecord() {
        InvestigateP2PLoanRecordBean bean = new InvestigateP2PLoanRecordBean();
        int have = haveRecordChoice.getValue();
        int overdue = overdueChoice.getValue();
        // E.g. have 1 and overdue 0 gives haveRecord "1", the monthly amount, haveOverdueRecord
        // "0", and a null overdue amount and reason.
        bean.setHaveRecord(have == -1 ? null : String.valueOf(have));
        bean.setMonthRepayAmount(have == 1 ? number(monthRepayView.getEdtConValue()) : null);
        bean.setHaveOverdueRecord(have == 1 && overdue != -1 ? String.valueOf(overdue) : null);
        bean.setOverdueAmount(have == 1 && overdue == 1 ? number(overdueAmountView.getEdtConValue()) : null);
        bean.setOverdueReason(have == 1 && overdue == 1 ? overdueReasonView.getEdtConValue() : null);
        return bean;
    }

    /** With a P2P record, the monthly repayment and the overdue choice are needed, and with an overdue its amount and reason. */
    public boolean validate(InvestigateP2PLoanRecordBean bean) {
        if (TextUtils.isEmpty(bean.getHaveRecord())) {
            ToastUtil.showToast("请选择是否存在P2P借款记录");
            return false;
        }
        if ("1".equals(bean.getHaveRecord())) {
            if (bean.getMonthRepayAmount() == null) {
                ToastUtil.showToast("请输入每月偿还总金额");
                return false;
            }
            if (TextUtils.isEmpty(bean.getHaveOverdueRecord())) {
                ToastUtil.showToast("请选择是否存在逾期记录");
                return false;
            }
            // The amount and the reason are checked together and reported by one message.
            if ("1".equals(bean.getHaveOverdueRecord()) && (bean.getOverdueAmount() == null || TextUtils.isEmpty(bean.getOverdueReason()))) {
                ToastUtil.showToast("请填写逾期金额和逾期原因");
                return false;
            }
        }
        return true;
    }

    /**
     * The choices are disabled and the rows put in view mode; the rows keep their values.
     */
    public void setReadOnly() {
        haveRecordChoice.setEnabled(false);
        overdueChoice.setEnabled(false);
        monthRepayView.setViewMode(true);
        overdueAmountView.setViewMode(true);
        overdueReasonView.setViewMode(true);
    }
}
