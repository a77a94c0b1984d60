/*
 * Holds a loan product's configuration, namely amount limits, allowed deadlines, per-deadline rate
 * entries, an amount step and an available-amount cap, and applies it to user input.
 * isEditTextLoanAmountValidate checks the amount typed into an EditText against these limits,
 * shows a toast on the first failure and may rewrite the field to an allowed value. getParamRate
 * and getLoanPeriodList turn the deadline data into a rate lookup and a list of selectable labels.
 * Every field but productName has a getter and setter alongside its public access.
 */
package com.raldefen.onlinefinance.bean.loan;

import android.text.TextUtils;
import android.widget.EditText;

import com.raldefen.onlinefinance.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoanConfigBean implements Serializable {

    //最小金额
    public double minAmount;
    //最大金额
    public double maxAmount;
    public int[] deadlineList;
    /**
     * Searched front to back by getParamRate; null entries are skipped, and the earliest entry
     * with a given deadline wins.
     */
    public LoanRateConfigBean[] loanRateList;
    public String[] loanTitleList;
    /**
     * Valid amounts must be exact multiples of this step; validation divides by it, so it must be
     * nonzero.
     */
    public int amountTimes;
    public String bannerUrl;
    public double defaultLoanAmount;
    /**
     * getDefaultLoanDeadline returns it truncated to int, so 6.9 gives 6.
     */
    public double defaultLoanDeadline;
    /**
     * During validation, a value below 0.001 counts as unset and maxAmount caps the amount;
     * otherwise this value is the cap and maxAmount is ignored.
     */
    public double aviAmount;
    public String productName;

    /**
     * Appended to each deadline in getLoanPeriodList, so 6 becomes "6个月".
     */
    public final static String SUFFIX_MONTH = "个月";

    /**
     * Returns the first matching entry, or null when loanRateList is null or no deadline matches.
     */
    public LoanRateConfigBean getParamRate(int deadline) {
        LoanRateConfigBean loanRateConfigBean = null;
        if (loanRateList != null) {
            for (LoanRateConfigBean configBean : loanRateList) {
                if (configBean != null) {
                    if (configBean.deadline == deadline) {
                        return configBean;
                    }
                }
            }
        }
        return loanRateConfigBean;
    }

    /**
     * Returns true unchecked when editText is null. The checks run in order: empty, unparsable,
     * below 1, cap, minimum, step. The first failure shows a toast and returns false. Example with
     * minAmount 500, maxAmount 5000, aviAmount 0 and amountTimes 100: "1234.9" truncates to 1234
     * and passes the cap and the minimum. It then fails the step because 1234 % 100 = 34, and the
     * field becomes "1200".
     */
    public boolean isEditTextLoanAmountValidate(EditText editText) {
        boolean validate = true;
        if (editText != null) {
            String editVal = editText.getText().toString();
            if (TextUtils.isEmpty(editVal)) {
                ToastUtil.showToast("请先输入借款金额");
                validate = false;
            } else {
                int loanAmount;
                try {
                    // The cast drops the fraction, so "0.9" becomes 0 and fails the next check.
                    loanAmount = (int) Double.parseDouble(editVal);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast("请先输入借款金额");
                    return false;
                }
                if (loanAmount < 1) {
                    ToastUtil.showToast("请先输入借款金额");
                    validate = false;
                } else {

                    /**
                     * 借款金额是否大于可借金额
                     * 增额后单独判断
                     * 没有增额判断最大 借款金额
                     * */
                    if (getAviAmount() < 0.001) {
                        // Each cap branch returns right after rewriting the text, so the capped
                        // value skips the minimum and step checks.
                        if (loanAmount > getMaxAmount()) {
                            ToastUtil.showToast("借款金额不能超过最大可借金额，请重新输入！");
                            int maxAmount = (int) getMaxAmount();
                            editText.setText(String.valueOf(maxAmount));
                            editText.setSelection(String.valueOf(maxAmount).length());
                            return false;
                        }
                    } else {
                        if (loanAmount > getAviAmount()) {
                            ToastUtil.showToast("对不起，您本次借款最多只能申请" + (int) getAviAmount());
                            int aviAmount = (int) getAviAmount();
                            editText.setText(String.valueOf(aviAmount));
                            editText.setSelection(String.valueOf(aviAmount).length());
                            return false;
                        }
                    }

                    if (loanAmount < getMinAmount()) {
                        ToastUtil.showToast("借款金额最低" + getMinAmount());
                        int minAmount = (int) getMinAmount();
                        editText.setText(String.valueOf(minAmount));
                        editText.setSelection(String.valueOf(minAmount).length());
                        validate = false;
                    } else if (loanAmount % amountTimes != 0) {
                        ToastUtil.showToast("借款金额必须为" + amountTimes + "的倍数");
                        // Integer division rounds down to the step: 1234 / 100 * 100 = 1200.
                        loanAmount = (loanAmount / amountTimes) * amountTimes;
                        editText.setText(String.valueOf(loanAmount));
                        editText.setSelection(String.valueOf(loanAmount).length());
                        validate = false;
                    }
                }
            }
        }
        return validate;
    }

    /**
     * Builds one entry per deadline in array order, selected where it equals currDeadLine. Returns
     * an empty list, not null, when deadlineList is null.
     */
    public List<MyLoanDeadlineInfo> getLoanPeriodList(int currDeadLine) {

        List<MyLoanDeadlineInfo> list = new ArrayList<>();
        if (deadlineList != null) {
            for (int i = 0; i < deadlineList.length; i++) {
                MyLoanDeadlineInfo myLoanDeadlineInfo = new MyLoanDeadlineInfo();
                myLoanDeadlineInfo.setName(getDeadlineList()[i] + SUFFIX_MONTH);
                myLoanDeadlineInfo.setSelected(getDeadlineList()[i] == currDeadLine);
                list.add(myLoanDeadlineInfo);
            }
        }
        return list;
    }

    public int getAmountTimes() {
        return amountTimes;
    }

    public void setAmountTimes(int amountTimes) {
        this.amountTimes = amountTimes;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public int[] getDeadlineList() {
        return deadlineList;
    }

    public void setDeadlineList(int[] deadlineList) {
        this.deadlineList = deadlineList;
    }

    public LoanRateConfigBean[] getLoanRateList() {
        return loanRateList;
    }

    public void setLoanRateList(LoanRateConfigBean[] loanRateList) {
        this.loanRateList = loanRateList;
    }

    public String[] getLoanTitleList() {
        return loanTitleList;
    }

    public void setLoanTitleList(String[] loanTitleList) {
        this.loanTitleList = loanTitleList;
    }

    public double getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(double maxAmount) {
        this.maxAmount = maxAmount;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(double minAmount) {
        this.minAmount = minAmount;
    }

    public double getDefaultLoanAmount() {
        return defaultLoanAmount;
    }

    public void setDefaultLoanAmount(double defaultLoanAmount) {
        this.defaultLoanAmount = defaultLoanAmount;
    }

    public int getDefaultLoanDeadline() {
        return (int) defaultLoanDeadline;
    }

    public void setDefaultLoanDeadline(double defaultLoanDeadline) {
        this.defaultLoanDeadline = defaultLoanDeadline;
    }

    public double getAviAmount() {
        return aviAmount;
    }

    public void setAviAmount(double aviAmount) {
        this.aviAmount = aviAmount;
    }
}
