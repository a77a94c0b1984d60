package com.raldefen.onlinefinance.callback;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.raldefen.onlinefinance.bean.invest.InvestAmountBean;
import com.raldefen.onlinefinance.bean.invest.InvestPrizeBean;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.InvestIncomeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Splits investment prizes into usable and unusable for a target amount and the term held in
 * investAmount. Usable prizes are ordered by the money each is worth, the rest by expiry. Values
 * come from calcPrizeValue and calcInterest, which read the prize from the currentPrize field
 * instead of an argument. The value comparator sets that field before every call, so these calls
 * must not interleave with another sort on the same instance. selectPrizes also keeps the sorted
 * usable list for getUsablePrizes.
 */
public class InvestPrizeSelector {
    private InvestAmountBean investAmount;
    /**
     * Hidden input for calcPrizeValue and calcInterest; after a sort it holds whichever prize was
     * valued last.
     */
    private InvestPrizeBean currentPrize;
    private List<InvestPrizeBean> usablePrizes;

    public InvestPrizeSelector(InvestAmountBean investAmount)
    {
        this.investAmount = investAmount;
    }

    /**
     * 先分出可用和不可用的红包，然后分别排序：可用的按照价值从大到小排序，不可用的按照过期时间升序排序
     */
    public List<InvestPrizeBean> selectPrizes(List<InvestPrizeBean> prizes, double tarAmount)
    {
        // Stays null when prizes is null, so callers get null rather than an empty list.
        List<InvestPrizeBean> retPrizes = null;

        if(prizes != null){
            List<InvestPrizeBean> tmpUsablePrizes = null;
            List<InvestPrizeBean> tmpUnusablePrizes = null;
            retPrizes = new ArrayList<>();

            for(InvestPrizeBean item: prizes)
            {
                boolean isUsable = isPrizeUsable(item, tarAmount);
                // The flag is set on the bean itself, so the caller's prize objects carry the
                // result.
                item.setCanUse(isUsable);

                if(isUsable){
                    if(tmpUsablePrizes == null){
                        tmpUsablePrizes = new ArrayList<>();
                    }
                    tmpUsablePrizes.add(item);
                }
                else{
                    if(tmpUnusablePrizes == null)
                    {
                        tmpUnusablePrizes = new ArrayList<>();
                    }
                    tmpUnusablePrizes.add(item);
                }
            }

            if(tmpUsablePrizes != null)
            {
                sortByValue(tmpUsablePrizes, tarAmount);//价值排序
                retPrizes.addAll(tmpUsablePrizes);
                // Replaced only when at least one prize is usable.
                usablePrizes = tmpUsablePrizes;
            }

            if(tmpUnusablePrizes != null){
                sortByExpiry(tmpUnusablePrizes, tarAmount);//过期时间排序
                retPrizes.addAll(tmpUnusablePrizes);
            }
        }

        return retPrizes;
    }

    public boolean isPrizeUsable(InvestPrizeBean prizeItem, double tarAmount)
    {
        // Deadline unit 2 is days, and interest coupons (type 8) cannot be used on day-based
        // targets.
        if(investAmount.getDeadlineUnit() == 2)
        {
            if(prizeItem.prizeTypeId == 8)
            {
                return false;// 以天为单位的标的，利息券不能使用
            }
        }

        // Id "-1" skips the amount and term checks.
        if("-1".equals(prizeItem.getId()))
            return true;

        // When both term bounds are set, the term must fall within them: min 3 and max 12 accept a
        // 6-month target if the amount reaches minSuitPojectAmount.
        if(prizeItem.minSuitProjectLimit >= 1 && prizeItem.maxSuitProjectLimit >= 1){
            return tarAmount >= prizeItem.minSuitPojectAmount
                    && investAmount.getDeadline() >= prizeItem.minSuitProjectLimit
                    && investAmount.getDeadline() <= prizeItem.maxSuitProjectLimit;
        }

        // Otherwise suitProjectLimit is only a minimum term.
        return tarAmount >= prizeItem.minSuitPojectAmount
                && investAmount.getDeadline() >= prizeItem.suitProjectLimit;
    }

    /**
     * 计算red packet的价值
     */
    private double calcPrizeValue(double tarAmount)
    {
        double prizeValue = 0;
        if(currentPrize != null){
            // Interest coupons are worth their computed interest, full-reduction coupons (9) their
            // fixed prizeValue, and any other type 0.
            if(currentPrize.prizeTypeId == 8) //利息券
            {
                prizeValue = calcInterest(tarAmount);
            }
            else if(currentPrize.prizeTypeId == 9) //满减券
            {
                prizeValue = currentPrize.prizeValue;
            }
        }

        return prizeValue;
    }

    /**
     * 计算投资红包券的利息
     */
    private double calcInterest(double tarAmount)
    {
        double rateAmount = 0;
        if(investAmount != null && currentPrize != null)
        {
            if(currentPrize.prizeTypeId == 8){
                // Only month-based terms produce interest; day-based terms return 0.
                if(investAmount.getDeadlineUnit() == 1) //以月为单位
                {
                    // numberMount 0 means the coupon covers the whole term.
                    if(currentPrize.numberMount == 0)
                    {
                        int useMonths = investAmount.getDeadline();
                        // investRate is a percent, so 1.5 becomes 0.015.
                        rateAmount = InvestIncomeUtil.getTotalInterestByMonth(investAmount.getRepaymentType(), tarAmount, currentPrize.investRate / 100.0, useMonths, investAmount.getDeadline());
                    }
                    else{
                        if(currentPrize.rateIncreaseType == 2)
                        {
                            rateAmount = InvestIncomeUtil.getTotalInterestByDay(tarAmount, currentPrize.investRate / 100.0, currentPrize.numberMount);
                        }
                        else
                        {
                            // Caps the covered months at the term: a 12-month target with
                            // numberMount 3 uses 3 months, and a 2-month target uses 2.
                            int useMonths = (investAmount.getDeadline() < currentPrize.numberMount? investAmount.getDeadline(): currentPrize.numberMount);
                            rateAmount = InvestIncomeUtil.getTotalInterestByMonth(investAmount.getRepaymentType(), tarAmount, currentPrize.investRate / 100.0, useMonths, investAmount.getDeadline());
                        }
                    }
                }
            }
        }

        return rateAmount;
    }

    public List<InvestPrizeBean> getUsablePrizes()
    {
        return usablePrizes;
    }

    /**
     * Highest value first; equal values put the earlier effectiveEnd first and then the higher
     * prizeTypeId. Both values pass through FormatUtil formatting before comparison, so ties are
     * judged on the formatted numbers.
     */
    public void sortByValue(List<InvestPrizeBean> usablePrizes, final double tarAmount)
    {
        Collections.sort(usablePrizes, new Comparator(){

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public int compare(Object lhs, Object rhs) {
                InvestPrizeBean l = (InvestPrizeBean)lhs;
                InvestPrizeBean r = (InvestPrizeBean)rhs;
                // Setting currentPrize before each calcPrizeValue call is what selects the prize
                // being valued.
                currentPrize = l;
                double lhvalue = calcPrizeValue(tarAmount);
                currentPrize = r;
                double rhvalue = calcPrizeValue(tarAmount);
                double a1 = Double.parseDouble(FormatUtil.formatDoubleDeleteUselessZero(lhvalue));
                double a2 = Double.parseDouble(FormatUtil.formatDoubleDeleteUselessZero(rhvalue));

                if(a1 > a2){
                    return -1;
                }
                else if(a1 < a2)
                {
                    return 1;
                }
                else
                {
                    if(l.effectiveEnd != r.effectiveEnd){
                        return Long.compare(l.effectiveEnd, r.effectiveEnd);
                    }
                    else{
                        return r.prizeTypeId - l.prizeTypeId;
                    }
                }
            }
        });
    }

    /**
     * Earliest effectiveEnd first, with ties broken by the higher prizeTypeId; value plays no
     * part.
     */
    public void sortByExpiry(List<InvestPrizeBean> unusablePrizes, double tarAmount)
    {
        Collections.sort(unusablePrizes, new Comparator(){

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public int compare(Object lhs, Object rhs) {
                InvestPrizeBean l = (InvestPrizeBean)lhs;
                InvestPrizeBean r = (InvestPrizeBean)rhs;

                if(l.effectiveEnd != r.effectiveEnd){
                    return Long.compare(l.effectiveEnd, r.effectiveEnd);
                } else{
                    return r.prizeTypeId - l.prizeTypeId;
                }
            }
        });
    }
}
