/*
 * Ranks a borrower's red packets against one loan form. filterPrizes sets each bean's checked and
 * usable flags and recomputes the value of type 12 packets from the form. It then returns the
 * usable beans followed by the unusable ones, each group ordered by the shared comparator. The
 * beans are the ones in the list given to the constructor and are changed in place, and getList
 * clears those same flags again. The static helpers turn usage codes and month limits into display
 * text.
 */
package com.raldefen.onlinefinance.callback;

import com.raldefen.onlinefinance.bean.BorrowerRedPackageBean;
import com.raldefen.onlinefinance.ui.fragment.loan.LoanFormData;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BorrowerRedPackageFilter {
    /**
     * Beans passed to the constructor; filterPrizes and getList set flags and values directly on
     * these objects.
     */
    private List<BorrowerRedPackageBean> mList;
    /**
     * Selects the base amount in calcDiscount: 1 uses the amount grossed up for platform and
     * guarantee fees, 2 the payable amount rounded up to a whole hundred.
     */
    private int mType = 1;

    public BorrowerRedPackageFilter(List<BorrowerRedPackageBean> list) {
        mList = list;
    }

    public List<BorrowerRedPackageBean> filterPrizes(LoanFormData formData) {
        List<BorrowerRedPackageBean> result = new ArrayList<>();
        List<BorrowerRedPackageBean> canUseBeans = new ArrayList<>();
        List<BorrowerRedPackageBean> cant = new ArrayList<>();
        if (mList != null) {
            for (BorrowerRedPackageBean model : mList) {
                boolean canUser = model.isCanUser(formData.getLoanAmount(), formData.getLoanTime());
                // A bean is checked when its prizeId equals the form's selected prizeId and
                // unchecked otherwise.
                model.setChecked(formData.getPrizeId() == model.getPrizeId());
                model.setCanUser(canUser);
                if (model.getPrizeType() == 12) {
                    // This must run before the sorts below, because the comparator reads the
                    // prizeValue that calcDiscount writes.
                    calcDiscount(formData, model);
                }
                if (canUser) {
                    canUseBeans.add(model);
                } else {
                    cant.add(model);
                }
            }
            // Sorting each group separately keeps every usable packet ahead of every unusable one
            // whatever their values.
            Collections.sort(canUseBeans, mBorrowerRedPackageBeanComparetor);
            Collections.sort(cant, mBorrowerRedPackageBeanComparetor);
            result.addAll(canUseBeans);
            result.addAll(cant);
        }
        return result;
    }

    /**
     * Returns a new list holding the same beans with checked and usable flags cleared; a null
     * source gives an empty list.
     */
    public List<BorrowerRedPackageBean> getList() {
        List<BorrowerRedPackageBean> result = new ArrayList<>();
        if (mList != null) {
            for (BorrowerRedPackageBean model : mList) {
                model.setChecked(false);
                model.setCanUser(false);
                result.add(model);
            }
        }
        return result;
    }

    /**
     * 将时间转换为时间戳
     */
    public long dateToStamp(String s) throws Exception {

        //设置时间模式

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        //将字符串转换为时间戳

        Date date = simpleDateFormat.parse(s);

        // Parsing uses the device's default time zone, so the result is that zone's midnight of
        // the given day in epoch milliseconds; text not in yyyy-MM-dd form makes parse throw.
        long time = date.getTime();

        //返回时间戳

        return time;

    }

    /**
     * Orders by prize value descending, then prize type descending, then earliest effectiveEnd
     * first; each o1 variable holds o2's value and the reverse, which is what makes the first two
     * keys descend. Example: values "50" and "30" put the 50 packet first; equal values and types
     * ending on the 1st and the 10th of one month put the 1st first.
     */
    public Comparator<BorrowerRedPackageBean> mBorrowerRedPackageBeanComparetor = new Comparator<BorrowerRedPackageBean>() {
        @Override
        public int compare(BorrowerRedPackageBean o1, BorrowerRedPackageBean o2) {
            // prizeValue is parsed as a double, so a null or non-numeric value throws out of
            // Collections.sort.
            double o1PrizeValue = Double.parseDouble(o2.getPrizeValue());
            double o2PrizeValue = Double.parseDouble(o1.getPrizeValue());

            long o1EffectiveEnd = 0;
            long o2EffectiveEnd = 0;

            // An end date that fails to parse stays 0 and so counts as the earliest expiry.
            try {
                o1EffectiveEnd = dateToStamp(o2.getEffectiveEnd());
            } catch (Exception e) {
            }

            try {
                o2EffectiveEnd = dateToStamp(o1.getEffectiveEnd());
            } catch (Exception e) {
            }

            return o1PrizeValue > o2PrizeValue ? 1 :
                    o1PrizeValue == o2PrizeValue ? (
                            o2.getPrizeType() > o1.getPrizeType()) ? 1 :
                            o2.getPrizeType() == o1.getPrizeType() ?
                                    (o1EffectiveEnd > o2EffectiveEnd ? -1 : o1EffectiveEnd == o2EffectiveEnd ? 0 : 1) : -1
                            : -1;

        }
    };

    /**
     * Writes the packet's discount value into prizeValue: interest on the base amount for the
     * discounted months, reduced by the discount rate and capped at maxDiscountAmount.
     */
    private void calcDiscount(LoanFormData formData, BorrowerRedPackageBean bean) {
        double loanAmount = 0;
        switch (mType) {
            //获取净融入
            case 1:
                // Grosses the loan up so that after both fee rates are deducted the borrower nets
                // the requested amount: 10000 with rates 2 and 3 gives ceil(10000 / 0.95) = 10527.
                loanAmount = Math.ceil(formData.getLoanAmount() / (1 - formData.getPlatformServiceRate() / 100.0 -
                        formData.getCommissionGuaranteRate() / 100.0));
                break;
            //获取应付金额
            case 2:
                // Uses the discounted platform rate when it is non-zero, and rounds the gross
                // amount up to a whole hundred: 10526.3 becomes 10600.
                loanAmount = formData.getPlatformServiceRateAfterDiscount() == 0 ?
                        Math.ceil((formData.getLoanAmount() + formData.getAdditionalAmount()) / (1 - formData.getExtraFeeRate() / 100.0 -
                                formData.getPlatformServiceRate() / 100.0 -
                                formData.getCommissionGuaranteRate() / 100.0) / 100)
                                * 100 :
                        Math.ceil((formData.getLoanAmount() + formData.getAdditionalAmount()) / (1 - formData.getExtraFeeRate() / 100.0 -
                                formData.getPlatformServiceRateAfterDiscount() / 100.0 -
                                formData.getCommissionGuaranteRate() / 100.0) / 100)
                                * 100;
                break;
        }
        double rateAmount = 0;
        // Converts the yearly percent to a monthly fraction: 12 gives 0.01.
        double realRate = formData.getYearRate() / 12.0 / 100.0;
        int rateMonth = 0;
        // Discount months of 0 or less, or not below the loan term, cover the whole term.
        if (bean.getDiscountRateMonths() < formData.getLoanTime() && bean.getDiscountRateMonths() > 0) {
            rateMonth = bean.getDiscountRateMonths();
        } else {
            rateMonth = formData.getLoanTime();
        }
        switch (formData.getRepaymentType()) {
            case EXPIRE_PRINCIPAL_INTEREST:
                // Simple interest over the discounted months: 10527 at 0.01 for 3 months gives
                // 315.81.
                rateAmount = loanAmount * realRate * rateMonth;
                break;
            case MONTHLY_PRINCIPAL_INTEREST:
                // Adds the equal-installment interest of each of the first rateMonth months, based
                // on the balance still owed after i payments over the full loan term.
                for (int i = 0; i < rateMonth; i++) {
                    rateAmount += loanAmount * realRate * (Math.pow(1 + realRate, formData.getLoanTime()) - Math.pow(1 + realRate, i)) / (Math.pow(1 + realRate, formData.getLoanTime()) - 1);
                }
                break;
            case MONTHLY_INTEREST:
                rateAmount = loanAmount * realRate * rateMonth;
                break;
            default:
                rateAmount = 0;
        }
        // Keeps (10 - discountRate) tenths of the interest: discountRate 8 on 315.81 gives 63.162,
        // which formatDouble turns into "63.16" unless maxDiscountAmount is lower.
        double yingshouAmount = rateAmount - bean.getDiscountRate() * rateAmount / 10;
        bean.setPrizeValue(formatDouble(yingshouAmount > bean.getMaxDiscountAmount() ? bean.getMaxDiscountAmount() : yingshouAmount));
    }

    /**
     * Truncates to two decimals in plain dot-decimal form without grouping: 12.349 becomes "12.34".
     */
    private String formatDouble(double d) {
        NumberFormat form = NumberFormat.getNumberInstance(Locale.US);
        form.setGroupingUsed(false);
        form.setMaximumFractionDigits(2);
        form.setRoundingMode(RoundingMode.DOWN);
        return form.format(d);
    }

    /**
     * Joins usage codes 1 to 4 into names separated by 、; a "0" anywhere replaces the text with 不限
     * and stops the loop, unknown codes are skipped, and null or empty input gives "". Example:
     * {"2","3"} gives 悄悄借、消费借.
     */
    public static String describeUsage(String[] usage) {
        if (usage == null || usage.length == 0) {
            return "";
        }
        String resultUsage = "";
        for (String item : usage) {
            if ("0".equals(item)) {
                resultUsage = "不限";
                break;
            }
            if ("1".equals(item)) {
                resultUsage += (resultUsage.length() == 0 ? "信用借" : "、信用借");
            }
            if ("2".equals(item)) {
                resultUsage += (resultUsage.length() == 0 ? "悄悄借" : "、悄悄借");
            }
            if ("3".equals(item)) {
                resultUsage += (resultUsage.length() == 0 ? "消费借" : "、消费借");
            }
            if ("4".equals(item)) {
                resultUsage += (resultUsage.length() == 0 ? "极速借" : "、极速借");
            }
        }

        // Exactly codes 1 and 4, in either order, also count as 不限.
        if (resultUsage.equals("信用借、极速借") || resultUsage.equals("极速借、信用借")) {
            resultUsage = "不限";
        }

        return resultUsage;
    }

    public static String formatMinLoanMonths(int months) {
        // Only 0 means no limit: 6 gives ">=6个月".
        return months == 0 ? "不限" : (">=" + String.valueOf(months) + "个月");
    }

    public static String formatLoanMonths(int months) {
        // Zero or negative months give 不限月份; 12 gives "12个月".
        return months <= 0 ? "不限月份" : (months + "个月");
    }

    public static String formatMonthRange(int minMonth, int maxMonth) {
        // Non-positive bounds count as open: (0,12) gives "<=12个月", (6,0) gives ">=6个月", (6,12)
        // gives "6-12个月", and (0,0) gives 不限.
        return minMonth <= 0 && maxMonth <= 0 ? "不限"
                : (minMonth <= 0 && maxMonth > 0 ? "<=" + String.valueOf(maxMonth) + "个月"
                : minMonth > 0 && maxMonth <= 0 ? ">=" + String.valueOf(minMonth) + "个月"
                : String.valueOf(minMonth) + "-" + String.valueOf(maxMonth) + "个月");
    }
}
