/*
 * Holds the red packet sending limits and account balance, filled from a JSON object by decode.
 * The field initializers apply only until decode runs. decode then supplies its own defaults for
 * missing keys: a total of 1000, at most 100 packets, and 0.01 to 200 per packet. A negative
 * TodayRemaingAmount means no daily limit.
 */
package com.raldefen.onlinefinance.im.model.redpkg;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 【描述】红包配置项
 */
public class RedPkgCfg implements Serializable {

    private static final long serialVersionUID = -9071599045157298701L;

    private final static String KEY_LIMITTOTALMAXAMOUNT = "LimitTotalMaxAmount";
    private final static String KEY_AVIMONEY = "AviMoney";
    private final static String KEY_LIMITMAXNUMBER = "LimitMaxNumber";
    private final static String KEY_LIMITMINAMOUNT = "LimitMinAmount";
    private final static String KEY_LIMITMAXAMOUNT = "LimitMaxAmount";
    private final static String KEY_TODAYREMAINGAMOUNT = "TodayRemaingAmount";

    //单个红包
    public final static int TYPE_SINGLE_REDPKG = 1;
    //群红包
    public final static int TYPE_GROUP_REDPKG = 2;
    //普通红包
    public final static int TYPE_COMMON_REDPKG = 3;

    /**
     * 最多可以发送的总金额
     */
    public double LimitTotalMaxAmount = 0;

    /**
     * 帐户资金可用余额
     */
    public double AviMoney = 0;

    /**
     * 每次最多发几的总数
     */
    public int LimitMaxNumber = 0;

    /**
     * 限定单个红包的最小金额
     */
    public double LimitMinAmount = 0;

    /**
     * 限定单个红包的最大金额
     */
    public double LimitMaxAmount = 0;
    /**
     * 今天剩下的额度 当值大于0时,为剩余可发额度,当值小于0时,为无限额
     */
    public double TodayRemaingAmount = -1;

    /**
     * Decoding an empty object raises LimitTotalMaxAmount from 0 to 1000 and LimitMaxNumber from 0
     * to 100. AviMoney stays 0 and TodayRemaingAmount stays -1, which means no daily limit.
     */
    public void decode(JSONObject jo) {
        LimitTotalMaxAmount = jo.optDouble(KEY_LIMITTOTALMAXAMOUNT, 1000);
        AviMoney = jo.optDouble(KEY_AVIMONEY, 0);
        LimitMaxNumber = jo.optInt(KEY_LIMITMAXNUMBER, 100);
        LimitMinAmount = jo.optDouble(KEY_LIMITMINAMOUNT, 0.01);
        LimitMaxAmount = jo.optDouble(KEY_LIMITMAXAMOUNT, 200);
        TodayRemaingAmount = jo.optDouble(KEY_TODAYREMAINGAMOUNT, -1);
    }

}
