/*
 * Maps a loan type code to the activity that starts that application, then launches it from the
 * held activity. Student loans depend on a switch set through setStudentSwtich: unless it was set
 * to 1, a toast is shown and nothing starts.
 */
package com.raldefen.onlinefinance.ui.fragment.loan;

import android.app.Activity;
import android.content.Intent;

import com.raldefen.onlinefinance.anoloan.ui.activity.AnoLoanHomeActivity;
import com.raldefen.onlinefinance.bean.LoanTypeInfo;
import com.raldefen.onlinefinance.ui.activity.creditloan.BidCreditLoanActivity;
import com.raldefen.onlinefinance.ui.activity.fastloan.FastLoanMaterialFurtherActivity;
import com.raldefen.onlinefinance.util.ToastUtil;

/**
 * 按借款类型进入对应的申请流程：信用借、悄悄借、极速借、学生借（学生借开关关闭时提示未开放）
 */
public class LoanApplyHelper {
    private Activity activity;
    /**
     * Stays 0 until setStudentSwtich is called, so student loans are closed by default.
     */
    private int studentSwitch;

    public LoanApplyHelper(Activity activity) {
        this.activity = activity;
    }

    public void setStudentSwtich(int studentSwitch) {
        this.studentSwitch = studentSwitch;
    }

    public void applyLoan(int projectType) {
        Class<?> target;
        switch (projectType) {
            case LoanTypeInfo.LOAN_TYPE_ANOLOAN:
                target = AnoLoanHomeActivity.class;
                break;
            case LoanTypeInfo.LOAN_TYPE_FAST_LOAN:
                target = FastLoanMaterialFurtherActivity.class;
                break;
            // Student loans open the same activity as credit loans, but only when the switch
            // equals 1. Any other value shows a toast and returns without starting anything.
            case LoanTypeInfo.LOAN_TYPE_STUDENT_LOAN:
                if (studentSwitch != 1) {
                    ToastUtil.showToast("学生借款暂未开放");
                    return;
                }
                target = BidCreditLoanActivity.class;
                break;
            // Any code not matched above, including unknown ones, ends here.
            case LoanTypeInfo.LOAN_TYPE_CREDIT_LOAN:
            default:
                target = BidCreditLoanActivity.class;
                break;
        }
        activity.startActivity(new Intent(activity, target));
    }
}
