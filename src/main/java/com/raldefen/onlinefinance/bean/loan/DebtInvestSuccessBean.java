/*
 * Holds the investment-success reply as public fields. A nested object describes an optional
 * follow-up prompt with title, text, link, page type and button label.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.io.Serializable;

public class DebtInvestSuccessBean implements Serializable {

    public long currentDate;
    public double investAmount;
    public double interest;//收益
    public int tender;//投标次数
    public double remainingAmount;//剩余金额
    public int status;
    public int isShowPrompt;
    public InvestSuccessInfo fastloanInvestSuccessResponseVO;
    public String prizeName;
    public int isPrizeUsed;

    public static class InvestSuccessInfo {
        public String title;
        public String content;
        public String link;
        public int pageType;
        public int isShow;
        public String buttonText;
    }

}
