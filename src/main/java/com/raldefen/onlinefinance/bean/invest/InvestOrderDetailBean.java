package com.raldefen.onlinefinance.bean.invest;

import java.io.Serializable;

/**
 * Money fields are double, so sums such as principal plus interest can carry rounding error and
 * should be rounded before display or comparison. Codes such as status are stored as received,
 * with no range check. There is no serialVersionUID, so a field change alters the computed one.
 */
public class InvestOrderDetailBean implements Serializable{

	/**
	 * 投资人投资订单ID
	 */
	public String orderId;
	/**
	 * 订单状态 0--待领取 1--已领取 2--流标 3--结清
	 */
	public int status;
	/**
	 * 1--虚拟活动 2--奖励 3--全额奖励 4--满额计息活动
	 */
	public int productType;
	/**
	 * 标ID
	 */
	public long projectId;
	/**
	 * 领取时间（精确到秒）
 	 */
	public long submitTime;
	/**
	 * 结息起始时间（精确到秒）
	 */
	public long calInterTime;
	/**
	 * 到期时间（精确到秒）
	 */
	public long expireTime;
	/**
	 * 到期日
	 */
	public long endTime;
	/**
	 * 流标时间（精确到秒）
	 */
	public long repayTime;
	/**
	 * 订单关闭时间
	 */
	public long orderCloseTime;
	/**
	 * 投资额
	 */
	public double amount;
	/**
	 * 奖品
	 */
	public String prize;
	/**
	 * 投资利息
	 */
	public double interest;
	/**
	 * 尾数利息
	 *
	 */
	public double prizeAddInterest;
	/**
	 * 折让金额
	 */
	public double discountAmount;
	/**
	 * 预期收益
	 */
	public double referenceIncome;

	/**
	 * 债权金额(用户胃口可分配的金额，不包括折让金额)
	 */
	public double transferAmount;

	/**
	 * 判断手机号是否为转让用户 为0是转让人,1是投资人
	 */
	public int investType;
	// 是否为企业标
	public boolean isEnterpriseProject;
	/**
	 * 标状态
	 */
	public int isCanInvest;
	public long remainRecuitTime;// 标剩余秒数(当isCanInvest != 2时，这个字段无意义)
	/**
	 * 标状态提示语
	 */
	public String message;
	// 借款人头像地址
	public String headImg;
	// 借款人昵称
	public String nickName;
	/**
	 * 出借利率
	 */
	public double borrowRate;

	// 以下为已放款标时，本息加起来就是总还款
	/**
	 * 当前应还款总期数
	 */
	public int totalRepayPeriods;
	/**
	 * 当前期
	 */
	public int currentPeriod;
	/**
	 * 当前期应还本息
	 */
	public double currentRepayAmount;
	
	public double currentTotalAmount;
	
	/**
	 * 当期项目折让后所需偿付投资人的本金
	 */
	public double creditorPrincipal;
	/**
	 * 折让后受让人的利息
	 */
	public double assigneeInterest;
	/**
	 * 折让后各受让人可分得的翘头利息
	 */
	public double ricevutoAmount;
	/***
	 * 展期罚息
	 */
	public double penaltyFee;
	/**
	 * 应还款总本息
	 */
	public double totalRepayPriInter;
	// 以上为已放款标时，本息加起来就是总还款

	/**
	 * 还款金额
	 */
	public double repayAmount;

	/**
	 * 平台加息利率
	 */
	public double platformAddInterest;

	/**
	 * 剩余还款月（期限不足一月都为一月）
	 */
	public int remainingDeadlineMonth;
	/**
	 * 剩余还款日（融约标时为0）
	 */
	public int remainingDeadlineDay;
	/**
	 * 还款方式(1：按月等本等息 2：按月付息到期还本 4:按天计息到期还本付息)
	 */
	public int repaymentType;
	/**
	 * 标的期数
	 */
	public int deadline;
	/**
	 * 标的期数单位(0：按天，1:按月)
	 */
	public int deadlineUnit;
	/**
	 * 开关，为1时 fullScaleAmount 有效
	 */
	public int debtOnOff;
	/**
	 * debtOnOff=1时使用的金额
	 */
	public double fullScaleAmount;
	
	/***
	 * 标的加息利率
	 */
	public double addRate;

	public long creditorSaleDetailId;
	public String creditorSaleUserId;
	/**
	 * 是否展示组合标
	 */
	public boolean isShowProjectGroup;
	/**
	 * 是否展示其他借款类型标签
	 */
	public boolean isShowOtherLoanTypeLabel;

	// 投资总额
	public double contractAmount;
}
