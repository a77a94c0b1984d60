/*
 * Carries the server's answer to a pre-investment check for a debt offer as public fields. Small
 * helpers turn its integer flags into booleans, so callers test conditions instead of comparing
 * codes.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.io.Serializable;
import java.util.List;

public class DebtInvestCheckBean implements Serializable {

    public int isPrompt;
    public String prompt;
    public int sufficient;
    public double amount;
    public String contractUrl;
    public int investorAccountStatus;
    public int nonePwdInvestStatus;
    public int hadEvaluate;
    public int evaluateLevel;
    public double surplusCanInvestAmount;
    public List<UserForbidListBean> userForbidList;

    /**
     * Unlike the other flag helpers, which treat 1 as true, the account status counts as ready
     * only for the value 2. Any other code, including 1, gives false.
     */
    public boolean isAccountStatusOk() {
        return investorAccountStatus == 2;
    }

    public boolean isHadEvaluate() {
        return hadEvaluate == 1;
    }

    public boolean isNonePwdInvestStatus() {
        return nonePwdInvestStatus == 1;
    }

    public boolean isPrompt() {
        return isPrompt == 1;
    }

    public boolean isSufficient() {
        return sufficient == 1;
    }

    public static class UserForbidListBean {
        public String type;
        public String name;
        public String desc;
    }
}
