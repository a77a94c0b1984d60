package com.raldefen.onlinefinance.bean.invest;

import com.raldefen.onlinefinance.bean.BaseBean;

/**
 * One creditor-rights transfer entry in a sale list. Remaining term is split into a month field
 * and a day field. projectId is a String here, while BidDetailBean holds a long.
 */
public class CreditorSalePage extends BaseBean {

    public long creditorSaleDetailId;	 //    Long	债权转让明细ID
    public String creditorUserId;	 //    String	用户id
    public String creditorNickName;	 //    String	债权人昵称
    public String creditorHeadImage;	 //    String	债权人头像
    public int creditorBelvoriaScore;	 //    int	债权人信用等级
    public int creditorGender;//int	用户性别
    public String projectId;	 //    String	项目id
    public double amount;	 //    double	项目金额（元）
    public int deadline;	 //    Int	项目周期
    public double borrowRate;	 //    double	项目利率
    public String endDate;	 //    String	截止时间
    public int status;	 //    int	转让状态
    public int repaymentType;	 //    int	还款方式
    public int remainingDeadlineMonth;	 //    Int	剩余期限(月)
    public int remainingDeadlineDay;	 //    Int	剩余期限(天)
    public String expireTime;	 //    String	转让过期时间
    public String borrowRateDesc;	 //    String 	 	利率描述
    public int favorableType;	 //    int	优惠方式
    public String investOrderId;
    public double saleAmount;
    public String currentTime;
    public int countDownTime;
    public double offPercent;
    public double offAmount;
    public double interest;
    public int borrowerType;

}
