/*
 * Holds one bank's settings as returned for bank selection, including its charge limits and
 * whether it is under maintenance.
 */
package com.raldefen.onlinefinance.bean.bankcard;

import java.io.Serializable;

public class BankTypeBean  implements Serializable {
    // 银行卡ID
    public int bankTypeId;
    //银行代码
    public String bankCode;
    //银行名称
    public String bankName;
    // 是否显示,1是
    public int isRecommend;
    //是否维护,1是
    public int isMaintain;
    // 用于排序
    public int sequence;
    //是否支持签约代扣，true/false
    public boolean isSupportWithhold;
    //私有，是否选中，自适应化
    public boolean isChoosed;
    //充值最高额度
    public double monthMaxAmount;
    /**
     * Further charge limits, per day and per transaction, next to the monthly one.
     */
    public double dayMaxAmount;
    public double adealMaxAmount;
}
