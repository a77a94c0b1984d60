/*
 * Ranks the red packets offered for an investment. getRedPacket marks each packet usable or not
 * with checkIsCanUse and gives each unusable one a reason code from getNoCanUseReason. It returns
 * usable packets sorted by the extra earnings they would bring, followed by unusable ones sorted
 * by reason. Earnings come from getPrizeInterest and getExtraEarnings, which read the shared
 * selectedRedPacket field; the usable-list comparator sets that field before each lookup, so
 * sorting overwrites it. The InvestAmountBean given to the constructor supplies the deadline, its
 * unit and the repayment type.
 */
package com.raldefen.onlinefinance.util.helper;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.raldefen.onlinefinance.bean.invest.InvestAmountBean;
import com.raldefen.onlinefinance.bean.invest.InvestPrizeBean;
import com.raldefen.onlinefinance.ui.adapter.InvestPrizeAdapter;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.InvestIncomeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InvestRedpetHelper {

    private InvestAmountBean mBean;
    private List<InvestPrizeBean> mCanUseRedPackets;
    private InvestPrizeBean selectedRedPacket;

    public InvestRedpetHelper(InvestAmountBean mBean) {
        this.mBean = mBean;
    }

    /**
     * A null list yields null and an empty list an empty result. The per-packet flags are reset on
     * every call so values from a previous amount do not carry into this ranking.
     */
    public List<InvestPrizeBean> getRedPacket(List<InvestPrizeBean> redPackets, double money) {
        if (redPackets != null) {
            List<InvestPrizeBean> canUserList = null;
            List<InvestPrizeBean> noCanUserList = null;
            List<InvestPrizeBean> result = new ArrayList<>();
            for (InvestPrizeBean redPacket : redPackets) {
                boolean isUserable = checkIsCanUse(redPacket, mBean, money);
                redPacket.setCanUse(isUserable);
                redPacket.noCanUseFistNumber = false;
                redPacket.sortNoCanUser = 0;
                if (isUserable) {
                    if (canUserList == null) {
                        canUserList = new ArrayList<>();
                    }
                    canUserList.add(redPacket);
                } else {
                    if (noCanUserList == null) {
                        noCanUserList = new ArrayList<>();
                    }
                    redPacket.sortNoCanUser = getNoCanUseReason(redPacket, mBean, money);
                    noCanUserList.add(redPacket);
                }
            }

            if (canUserList != null) {
                sortCanUserList(canUserList, money);
                result.addAll(canUserList);
                // This is replaced only when at least one packet is usable. If none is,
                // getCanUseRedPackets still returns the list from an earlier call, or null.
                this.mCanUseRedPackets = canUserList;
            }
            if (noCanUserList != null) {
                sortNoCanUserList(noCanUserList, money);
                result.addAll(noCanUserList);
            }

            return result;
        }
        return null;
    }

    /**
     * Deadline checks read the helper's own mBean, while the null and product-type checks use the
     * bean argument. Checks run in a fixed order and the first one that decides wins. A type-8
     * packet under deadline unit 2 is rejected even when its id is "-1"; otherwise "-1" passes
     * without date, type, amount or deadline checks.
     */
    public boolean checkIsCanUse(InvestPrizeBean redPacket, InvestAmountBean bean, double money) {
        if (redPacket == null || bean == null) {
            return false;
        }

        //期限单位为2时类型8的红包不可用
        if (mBean.getDeadlineUnit() == 2 && redPacket.prizeTypeId == 8) {
            return false;
        }

        if ("-1".equals(redPacket.getId())) {//不使用红包
            return true;
        }

        if (redPacket.serviceDate > redPacket.effectiveEnd || redPacket.serviceDate < redPacket.effectiveStart) {//有效期
            return false;
        }

        if (InvestPrizeAdapter.isTypeMismatch(redPacket.suitProjectType, bean.userPrizeSuitProjectType)) {//产品匹配
            return false;
        }

        // Here only the deadline's lower bound applies, with no upper bound. For example, with
        // suitProjectLimit 3, deadline 6, money 1000 and a minimum amount of 500, the packet is
        // usable.
        if (redPacket.minSuitProjectLimit < 1 || redPacket.maxSuitProjectLimit < 1) {//老红包逻辑,向下匹配
            return money >= redPacket.minSuitPojectAmount && mBean.getDeadline() >= redPacket.suitProjectLimit;
        }

        // Both deadline bounds are inclusive: with limits 3 and 12, deadlines 3 through 12 pass,
        // and money equal to the minimum amount also passes.
        return money >= redPacket.minSuitPojectAmount
                && mBean.getDeadline() >= redPacket.minSuitProjectLimit
                && mBean.getDeadline() <= redPacket.maxSuitProjectLimit;//期限匹配
    }

    /**
     * Type 8 yields computed extra interest and type 9 its fixed prizeValue. Any other type, or no
     * selected packet, yields 0.
     */
    private double getPrizeInterest(double money) {
        double prizeValue = 0;
        if (selectedRedPacket != null) {
            if (selectedRedPacket.prizeTypeId == 8) {//加息
                prizeValue = getExtraEarnings(money);
            } else if (selectedRedPacket.prizeTypeId == 9) {
                prizeValue = selectedRedPacket.prizeValue;
            }
        }
        return prizeValue;
    }

    private double getExtraEarnings(double money) {
        double extraInterest = 0;
        if (mBean != null && selectedRedPacket != null
                && selectedRedPacket.prizeTypeId == 8) {
            // Only deadline unit 1 produces a value; any other unit returns 0. investRate is
            // treated as a percentage, so 1.5 is passed on as 0.015.
            if (mBean.getDeadlineUnit() == 1) {
                if (selectedRedPacket.numberMount == 0) {//加息的月份数为0，按照投资期限加息
                    int intDeadline = mBean.getDeadline();
                    extraInterest = InvestIncomeUtil.getTotalInterestByMonth(mBean.getRepaymentType(), money, selectedRedPacket.investRate / 100.0, intDeadline, mBean.getDeadline());
                } else {
                    if (selectedRedPacket.rateIncreaseType == 2) {//按天加息
                        extraInterest = InvestIncomeUtil.getTotalInterestByDay(money, selectedRedPacket.investRate / 100.0, selectedRedPacket.numberMount);
                    } else {
                        // The months are capped at the shorter of the deadline and numberMount. A
                        // 12-month investment with a 3-month packet earns extra interest for 3
                        // months only.
                        int intDeadline = mBean.getDeadline() < selectedRedPacket.numberMount ? mBean.getDeadline() : selectedRedPacket.numberMount;
                        extraInterest = InvestIncomeUtil.getTotalInterestByMonth(mBean.getRepaymentType(), money, selectedRedPacket.investRate / 100.0, intDeadline, mBean.getDeadline());
                    }
                }
            }
        }
        return extraInterest;
    }

    public List<InvestPrizeBean> getCanUseRedPackets() {
        return mCanUseRedPackets;
    }

    public void sortCanUserList(List<InvestPrizeBean> canUseRedpets, final double money) {
        //排序，收益高的在前面，收益一样时间早的在前面
        Collections.sort(canUseRedpets, new Comparator<InvestPrizeBean>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public int compare(InvestPrizeBean o1, InvestPrizeBean o2) {
                // Each comparison points selectedRedPacket at o1, then at o2, to price them. Both
                // values go through FormatUtil's string form before comparing, so only differences
                // that survive that formatting decide the order. Ties fall back to the earlier
                // effectiveEnd, then the higher prizeTypeId. For example, two equally valued
                // packets ending at 100 and 200 put the one ending at 100 first.
                selectedRedPacket = o1;
                double prizeInterest1 = getPrizeInterest(money);
                selectedRedPacket = o2;
                double prizeInterest2 = getPrizeInterest(money);
                double value1 = Double.parseDouble(FormatUtil.formatDoubleDeleteUselessZero(prizeInterest1));
                double value2 = Double.parseDouble(FormatUtil.formatDoubleDeleteUselessZero(prizeInterest2));

                //降序
                return value1 > value2 ? -1 : (value1 < value2 ? 1 :
                        (o1.effectiveEnd != o2.effectiveEnd ? Long.compare(o1.effectiveEnd, o2.effectiveEnd) : (o2.prizeTypeId - o1.prizeTypeId)));
            }
        });
    }

    public void sortNoCanUserList(List<InvestPrizeBean> noCanUseRedpets, double money) {
        //排序，不可用原因值大的在前面，原因相同时结束时间早的在前面
        Collections.sort(noCanUseRedpets, new Comparator<InvestPrizeBean>() {
            // Higher reason codes come first, so amount mismatches (4) lead and date mismatches
            // (1) trail. Equal codes put the earlier effectiveEnd first.
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public int compare(InvestPrizeBean o1, InvestPrizeBean o2) {
                //降序
                return o1.sortNoCanUser != o2.sortNoCanUser ?
                        Long.compare(o2.sortNoCanUser, o1.sortNoCanUser) : Long.compare(o1.effectiveEnd, o2.effectiveEnd);
            }
        });
        // Only the head of the sorted list gets this flag; getRedPacket reset it to false on every
        // packet beforehand.
        if (noCanUseRedpets != null && noCanUseRedpets.size() > 0) {
            noCanUseRedpets.get(0).noCanUseFistNumber = true;
        }
    }

    /**
     * At most one mismatch flag is set. Checks go date, then product type, then deadline, then
     * amount, and each later check runs only when the earlier ones pass. The codes are 1 date, 2
     * type, 3 deadline and 4 amount, with 0 for null input or no mismatch found. A type-8 packet
     * under deadline unit 2 counts as a deadline mismatch only after its date and type pass; if it
     * is also out of date it gets 1.
     */
    public int getNoCanUseReason(InvestPrizeBean redPacket, InvestAmountBean bean, double money) {
        int reason=0;
        if (redPacket == null || bean == null) {
            return reason;
        }
        boolean timeMismatch=false, moneyMismatch=false, dueMismatch=false, typeMismatch=false;
        if (redPacket.serviceDate > redPacket.effectiveEnd || redPacket.serviceDate < redPacket.effectiveStart) {
            timeMismatch=true;
        }else {
            if (InvestPrizeAdapter.isTypeMismatch(redPacket.suitProjectType, bean.userPrizeSuitProjectType)) {//产品匹配
                typeMismatch=true;
            }else {
                if (redPacket.minSuitProjectLimit < 1 || redPacket.maxSuitProjectLimit < 1) {//老红包逻辑,向下匹配
                    if (bean.getDeadline() < redPacket.suitProjectLimit||bean.getDeadlineUnit() == 2 && redPacket.prizeTypeId == 8) {//期限单位为2时类型8的红包不可用
                        dueMismatch=true;
                    } else if (money < redPacket.minSuitPojectAmount) {
                        moneyMismatch=true;
                    }
                } else {
                    if (bean.getDeadline() < redPacket.minSuitProjectLimit || bean.getDeadline() > redPacket.maxSuitProjectLimit||bean.getDeadlineUnit() == 2 && redPacket.prizeTypeId == 8) {//期限单位为2时类型8的红包不可用
                        dueMismatch=true;
                    } else if (money < redPacket.minSuitPojectAmount) {
                        moneyMismatch=true;
                    }
                }//期限匹配
            }
        }

        if (moneyMismatch) {
            reason= 4;
        }else if(dueMismatch){
            reason =3;
        }else if(typeMismatch){
            reason = 2;
        }else if(timeMismatch){
            reason = 1;
        }

        return reason;
    }
}
