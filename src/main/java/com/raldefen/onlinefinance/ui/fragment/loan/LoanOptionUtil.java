/*
 * Static helpers that turn term arrays and rate-table rows into picker labels and find a label's
 * position. Term labels and term indexes line up because both walk the same array in order.
 * Repayment options come from the first rate row whose term matches, with a one-item fallback.
 */
package com.raldefen.onlinefinance.ui.fragment.loan;

import com.raldefen.onlinefinance.bean.ProjectManagerRate;
import com.raldefen.onlinefinance.bean.loan.FastLoanConfigResponse.ParamsRate;
import com.raldefen.onlinefinance.constant.OnlineConstant.RepaymentType;

import java.util.ArrayList;
import java.util.List;

/**
 * 借款期限与还款方式的选项
 */
public class LoanOptionUtil {

    /** 期限选项，如 "12个月" */
    public static List<String> getDeadLineOptions(int[] deadLines) {
        // A null array gives an empty list, not null.
        List<String> options = new ArrayList<String>();
        if (deadLines != null) {
            for (int deadLine : deadLines) {
                options.add(deadLine + "个月");
            }
        }
        return options;
    }

    /** loanTime 在期限列表中的位置，没有时为 -1 */
    public static int getDeadLineIndex(int loanTime, int[] deadLines) {
        if (deadLines != null) {
            for (int i = 0; i < deadLines.length; i++) {
                if (deadLines[i] == loanTime) {
                    return i;
                }
            }
        }
        // Also returned when deadLines is null, so callers must check for -1 before indexing.
        return -1;
    }

    /** 该期限可选的还款方式；期限没有配置时只有每月等额本息 */
    public static String[] getRepaymentTypeOptions(int loanTime, ProjectManagerRate rate) {
        int[] types = null;
        if (rate != null && rate.getParamsRateList() != null) {
            for (ParamsRate paramsRate : rate.getParamsRateList()) {
                if (paramsRate.getLoanDeadLine() == loanTime) {
                    types = paramsRate.getRepaymentTypeList();
                    break;
                }
            }
        }
        // A missing table, no matching row or an empty type list all give the single option of
        // equal monthly principal and interest.
        if (types == null || types.length == 0) {
            return new String[]{RepaymentType.MONTHLY_PRINCIPAL_INTEREST.FullDesc};
        }
        String[] options = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            options[i] = RepaymentType.getByValue(types[i]).FullDesc;
        }
        return options;
    }

    /**
     * Compares with equals on each option, so options must not hold null. Returns the first match,
     * or -1.
     */
    public static int indexOf(String[] options, String value) {
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
