/*
 * Checks a loan amount typed into an EditText against the fast-loan config and turns the config's
 * deadline and rate lists into data for the screen. The two validators look at the field text and
 * stop at the first failed rule. On a failed rule they show one toast, and they may overwrite the
 * field with a corrected amount and return false. The list builders and the rate lookup never
 * throw on a null config. They return an empty list or null instead. Every method is static and
 * keeps no state between calls.
 */
package com.raldefen.onlinefinance.ui.activity.fastloan;

import android.text.TextUtils;
import android.widget.EditText;

import com.raldefen.onlinefinance.bean.FastLoanConfigResponse;
import com.raldefen.onlinefinance.bean.loan.MyLoanDeadlineInfo;
import com.raldefen.onlinefinance.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 快借助手，帮助函数
 */

public class FastLoanHelper {

    /**
     * Appended to each month count from the config's deadline list to form option labels such as
     * "6个月".
     */
    private static final String SUFFIX_MONTH = "个月";

    /**
     * Any NumberFormatException maps to 0, for example for "12.5", "1,000" or "99999999999", so
     * one check of iAmount < 1 in each validator covers bad text as well as zero and negative
     * numbers.
     */
    private static int parseAmount(String amount) {
        try {
            return Integer.parseInt(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 判断借款金额
     * 应该是100的倍数，不超过最大金额，不小于最小金额。
     *
     * @return true: 无异常  false: 有异常
     */
    public static boolean validateLoanAmount(FastLoanConfigResponse config, EditText edtLoanAmount) {
        // Rules run in the order empty, below 1, multiple of 100, null config, maximum, minimum.
        // With max 1000, entering 1250 is first rounded down to 1200 and rejected, and the next
        // call then caps it to 1000 and rejects again, so a wrong amount may take several submits
        // to settle.
        boolean isOk = true;
        if (edtLoanAmount != null) {
            String amount = edtLoanAmount.getText().toString();
            if (TextUtils.isEmpty(amount)) {
                ToastUtil.showToast("请您先填写“借款金额”！");
                isOk = false;
            } else {
                // Text that is not a plain integer, or that exceeds the int range, is treated
                // as an unfilled amount.
                int iAmount = parseAmount(amount);
                if (iAmount < 1) {
                    ToastUtil.showToast("请您先填写“借款金额”！");
                    isOk = false;
                } else {
                    if (iAmount % 100 != 0) {
                        ToastUtil.showToast("借款金额必须为100的倍数！\n请您重新确定。");
                        // Integer division truncates: 1250 / 100 = 12 gives 1200, while 50 gives
                        // 0, which the next validation reports as an unfilled amount.
                        int num = 100 * (iAmount / 100);
                        edtLoanAmount.setText(String.valueOf(num));
                        // Moves the cursor to the end of the replaced text so further typing
                        // appends to the corrected number.
                        edtLoanAmount.setSelection(String.valueOf(num).length());
                        isOk = false;
                    } else {
                        if (config == null) {
                            // A missing config fails without any toast, so the caller must load
                            // the config before validating.
                            isOk = false;
                        } else {
                            if (iAmount > config.getMaxLoanAmount()) {
                                ToastUtil.showToast("借款金额不能超过最大可用额度！\n请您重新确定。");
                                int num = config.getMaxLoanAmount();
                                edtLoanAmount.setText(String.valueOf(num));
                                edtLoanAmount.setSelection(String.valueOf(num).length());
                                isOk = false;
                            } else {
                                if (iAmount < config.getMinLoanAmount()) {
                                    //借款金额最低xxx\n请您重新确定
                                    ToastUtil.showToast("借款金额最低" + config.getMinLoanAmount() + "\n请您重新确定。");
                                    int num = config.getMinLoanAmount();
                                    edtLoanAmount.setText(String.valueOf(num));
                                    edtLoanAmount.setSelection(String.valueOf(num).length());
                                    isOk = false;
                                }
                            }
                        }
                    }
                }
            }
        }
        return isOk;
    }


    /**
     * 判断借款金额
     * 应该是100的倍数，不超过最大金额，不小于最小金额。
     *
     * @return true: 无异常  false: 有异常
     */
    public static boolean validateLoanAmountAlt(FastLoanConfigResponse config, EditText edtLoanAmount) {
        // Same rules as validateLoanAmount, but the range is checked before the multiple of 100,
        // and the toasts are shorter. With min 500, entering 150 becomes 500 here, while
        // validateLoanAmount would first turn it into 100.
        boolean isOk = true;
        if (edtLoanAmount != null) {
            String amount = edtLoanAmount.getText().toString();
            if (TextUtils.isEmpty(amount)) {
                ToastUtil.showToast("请先输入借款金额");
                isOk = false;
            } else {
                int iAmount = parseAmount(amount);
                if (iAmount < 1) {
                    ToastUtil.showToast("请先输入借款金额");
                    isOk = false;
                } else if (null == config) {
                    isOk = false;
                } else if (iAmount > config.getMaxLoanAmount()) {
                    ToastUtil.showToast("借款金额不能超过最大可用额度");
                    int num = config.getMaxLoanAmount();
                    edtLoanAmount.setText(String.valueOf(num));
                    edtLoanAmount.setSelection(String.valueOf(num).length());
                    isOk = false;
                } else if (iAmount < config.getMinLoanAmount()) {
                    ToastUtil.showToast("借款金额最低" + config.getMinLoanAmount());
                    int num = config.getMinLoanAmount();
                    edtLoanAmount.setText(String.valueOf(num));
                    edtLoanAmount.setSelection(String.valueOf(num).length());
                    isOk = false;
                } else {
                    // Only reached for amounts inside the configured range. Truncation can
                    // therefore still produce a value below the minimum, for example 550 with min
                    // 520 gives 500, which the next call corrects.
                    if (iAmount % 100 != 0) {
                        ToastUtil.showToast("借款金额必须为100的倍数");
                        int num = 100 * (iAmount / 100);
                        edtLoanAmount.setText(String.valueOf(num));
                        edtLoanAmount.setSelection(String.valueOf(num).length());
                        isOk = false;
                    }
                }
            }
        }
        return isOk;
    }

    /**
     * 构建借款时长数据
     *
     * @param loanAmount   当前借款金额
     * @param loanDeadline 借款时长
     * @param config       快借助手的配置
     */
    public static List<MyLoanDeadlineInfo> buildDeadlineOptions(double loanAmount, int loanDeadline,
                                                                FastLoanConfigResponse config) {
        // Gives one entry per configured deadline, in config order. An entry is marked selected
        // when its value equals loanDeadline, so duplicate deadlines give several selected entries
        // and an unknown deadline gives none.
        List<MyLoanDeadlineInfo> items = new ArrayList<>();
        if (config != null && config.getDeadlineList() != null) {
            for (int i = 0; i < config.getDeadlineList().length; i++) {
                MyLoanDeadlineInfo info = new MyLoanDeadlineInfo();
                int deadline = config.getDeadlineList()[i];
                info.setName(deadline + SUFFIX_MONTH);
                info.setSelected(deadline == loanDeadline);
                items.add(info);
            }
        }
        return items;
    }

    /**
     * 根据借款时长，找到对应的利率参数
     *
     * @param config       快借助手的配置
     * @param loanDeadline 借款时长。作为对应值的标识
     */
    public static FastLoanConfigResponse.ParamsRate findParamsRate(FastLoanConfigResponse config, double loanDeadline) {
        // Returns the first rate whose deadline matches. It returns null when the config, its rate
        // list or a match is missing, and callers must handle that null.
        if (config != null) {
            if (config.getParamsRateList() != null) {
                for (FastLoanConfigResponse.ParamsRate rate : config.getParamsRateList()) {
                    if (rate.getLoanDeadLine() == loanDeadline) {
                        return rate;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 借款期限选项，如 "6个月"，按配置的期限列表顺序
     */
    public static List<String> buildPeriodOptions(int loanAmount, FastLoanConfigResponse config) {
        // Gives the same "N个月" labels as buildDeadlineOptions, as plain strings without selection
        // state.
        List<String> options = new ArrayList<>();
        if (config != null && config.getDeadlineList() != null) {
            for (int deadline : config.getDeadlineList()) {
                options.add(deadline + SUFFIX_MONTH);
            }
        }
        return options;
    }
}
