/*
 * Holds the server's answers to checks made before an investment. Its is-methods turn integer
 * status codes into booleans, and each one is true for a single exact code. It also carries the
 * remaining amount the user can invest, prompt text, several agreement links and a list of forbid
 * entries.
 */
package com.raldefen.onlinefinance.bean.invest;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.util.List;

/**
 * 服务器检查类
 */
public class PreconditionBean extends BaseBean {
    public int isPrompt;//是否有系统提示(1:有提示 0:没提示)
    public int evaluateLevel;//1：保守型,2：稳健型,3：平衡型,4：成长型,5：进取型
    public int nonePwdInvestStatus;//免密投标类型
    public int investorAccountStatus;
    public int hadEvaluate;
    public double surplusCanInvestAmount;
    public String prompt;
    public String riskTipsUrl;//风险提示
    public String contractUrl;//讲解债权
    public String autoInvestContractUrl;
    public String commissionAuthorizeAgreementUrl;//投标授权委托
    public List<UserForbidList> userForbidList;

    /**
     * True only when investorAccountStatus is exactly 2; 0, 1 or any other value gives false.
     */
    public boolean isAccountStatusOk() {
        return investorAccountStatus == 2;
    }

    /**
     * True only for hadEvaluate 1; the raw int is not exposed through a getter here.
     */
    public boolean isHadEvaluate() {
        return hadEvaluate == 1;
    }

    public boolean isNonePwdInvestStatus() {
        return nonePwdInvestStatus == 1;

    }

    /**
     * Shares its name with the int field isPrompt, which Java allows; it returns true only for 1
     * and false for 0 or any other code.
     */
    public boolean isPrompt() {
        return isPrompt == 1;
    }

    /**
     * Declared as a non-static inner class, so each instance belongs to an enclosing
     * PreconditionBean.
     */
    public class UserForbidList {
        public String desc;
        public String type;
        public String name;
    }
}
