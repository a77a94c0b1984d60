package com.raldefen.onlinefinance.bean_cg.invest;

import java.io.Serializable;

/**
 * For each amount, 0 means no limit, so check for 0 before comparing against it. The flags are 1
 * for yes and 0 for no.
 */
public class DefaultConfigBean implements Serializable {
    /**
     * singleMaxInvestAmount : 0
     * minKeepBalance : 0
     * useCouponMinInvestAmount : 0
     * autoUsePrize : 1
     * mustUsePrize : 1
     * syncToAutoInvest : 1
     */

    public double singleMaxInvestAmount;  //单次投标最大金额 为0不限制
    public double minKeepBalance;  //最小保留余额 每次投标后 账户保留的余额 为0 不限制
    public double useCouponMinInvestAmount;  //使用礼金券最小单笔投标金额 为0 不限制
    public int autoUsePrize;  //自动 使用礼金券  只使用投标时礼金券倍数或者投标金额最大的优惠券
    public int mustUsePrize;  //必须  使用礼金券  只使用投标时礼金券倍数或者投标金额最大的优惠券
    public int syncToAutoInvest;  //是否同时把批量投标配置信息同步到自动投标  是为1 否为0
}
