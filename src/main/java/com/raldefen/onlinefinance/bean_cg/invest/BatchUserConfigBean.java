/*
 * Bundles a batch-invest configuration, like the auto-invest one plus a syncToAutoInvest flag
 * telling whether the same settings also apply to auto-invest.
 */
package com.raldefen.onlinefinance.bean_cg.invest;

import java.io.Serializable;
import java.util.List;

public class BatchUserConfigBean implements Serializable {
    public int isAutoUsePrize;
    public int minKeepBalance;
    public int isMustUsePrize;
    public int singleMaxInvestAmount;
    public int useCouponMinInvestAmount;
    public int syncToAutoInvest;  //是否同时把批量投标配置信息同步到自动投标 1是 0否
    public List<Long> configIdSet;

    /**
     * Argument order matters: six ints come before the list, and swapping two int positions, such
     * as minKeepBalance and isMustUsePrize, still compiles without warning.
     */
    public BatchUserConfigBean(int isAutoUsePrize,int minKeepBalance,int isMustUsePrize,
                               int singleMaxInvestAmount,int useCouponMinInvestAmount,
                               int syncToAutoInvest,List<Long> configIdSet){
        this.isAutoUsePrize = isAutoUsePrize;
        this.minKeepBalance = minKeepBalance;
        this.isMustUsePrize = isMustUsePrize;
        this.singleMaxInvestAmount = singleMaxInvestAmount;
        this.useCouponMinInvestAmount = useCouponMinInvestAmount;
        this.syncToAutoInvest = syncToAutoInvest;
        this.configIdSet = configIdSet;
    }
}
