package com.raldefen.onlinefinance.bean_cg.invest;

import java.io.Serializable;
import java.util.List;

/**
 * Amounts can arrive as strings like "0.00" and are read into doubles. enableAuto needs > 0, while
 * the other flags are 1 or 0.
 */
public class UserConfigBean implements Serializable {
    /**
     * singleMaxInvestAmount : 0.00
     * minKeepBalance : 0.00
     * useCouponMinInvestAmount : 0.00
     * autoUsePrize : 1
     * mustUsePrize : 0
     * configIdSet : []
     */

    public double singleMaxInvestAmount;
    public double minKeepBalance;
    public double useCouponMinInvestAmount;
    public int autoUsePrize; //是否自动使用礼金券
    public int mustUsePrize; //是否必须使用礼金券
    public int syncToAutoInvest; //是否同时把批量投标配置信息同步到自动投标 1是0否
    public int enableAuto;  //是否开启批量投标 大于0是
    public List<Long> configIdSet; //批量投标开启的项目
}
