package com.raldefen.onlinefinance.bean.invest;

/**
 * One intelligent-investment order. Period unit follows the rest of the package: 1 for months, 2
 * for days. Platform and reward add-on interest are kept as separate fields, and addRate is 0
 * without a coupon.
 */
public class IntelligenceOrderDetailBean {
    public int packageType;	// 	int 	产品类型
    public long packageId;		// 	long 	智投产品id
    public String packageInvestOrderId;		// 	String 	智投子包id
    public String title;		// 	String 	智投title
    public int productType;		// 	int 	产品类型
    public double amount;		// 	double 	订单金额
    public double interest;		// 	double 	预期收益
    public double repayAmount;		// 	double 	总收益
    public long repayTime;		// 	long 	还款时间
    public long submitTime; // 	long 	订单时间
    public double borrowRate;		// 	double 	发标利率
    public double addRate;		// 	double 	加息数值 无加息券：0

    public int deadlineUnit;		// 	int 	期限单位 1:月 2:天
    public int deadline;		// 	int 	期限
    public int repaymentType;		// 	int 	还款方式
    public String prize;		// 	String   奖励信息
    public int intelligenceCount;		// 	int
    public double referenceIncome;		// 	double 	参考收益
    public String message;		// 	String 	订单备注信息
    public int status; // 	int 	订单状态
    public double totalRepayPriInter;
    public long endTime;
    public double platformAddInterest; // : 0、平台加息
    public double prizeAddInterest; // : 0、奖励加息
    public double penaltyFee; //违约金
}
