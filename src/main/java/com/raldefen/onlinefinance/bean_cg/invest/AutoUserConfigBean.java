/*
 * Bundles an auto-invest configuration built in one constructor call, with money limits as whole
 * numbers and prize flags as ints.
 */
package com.raldefen.onlinefinance.bean_cg.invest;

import java.io.Serializable;
import java.util.List;

public class AutoUserConfigBean implements Serializable {
    public int isAutoUsePrize;
    public int minKeepBalance;
    public int isMustUsePrize;
    public int singleMaxInvestAmount;
    public int useCouponMinInvestAmount;
    public List<Long> configIdSet;
    /**
     * Arguments are stored in order, and the list reference is kept as given, so later changes to
     * that list show here.
     */
    public AutoUserConfigBean(int isAutoUsePrize,int minKeepBalance,int isMustUsePrize,
                              int singleMaxInvestAmount,int useCouponMinInvestAmount,
                              List<Long> configIdSet){
        this.isAutoUsePrize = isAutoUsePrize;
        this.minKeepBalance = minKeepBalance;
        this.isMustUsePrize = isMustUsePrize;
        this.singleMaxInvestAmount = singleMaxInvestAmount;
        this.useCouponMinInvestAmount = useCouponMinInvestAmount;
        this.configIdSet = configIdSet;
    }
}
