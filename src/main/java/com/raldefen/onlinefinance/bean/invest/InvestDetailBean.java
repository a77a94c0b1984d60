package com.raldefen.onlinefinance.bean.invest;

/**
 * Unlike the neighbouring invest beans, this one does not extend BaseBean, so it gets nothing from
 * it.
 */
public class InvestDetailBean
{
	public long projectId;
	// 1:个人借款;2:企业借款
	public int borrowerType;
	public long publishTime;
	public long fullSuccessDate;
	public String projectTitle;
	/**
	 * 发起者头像
	 */
	public String borrowerHeadImage;
	/**
	 * 发起者ID
	 */
	public String borrowerUserId;
	/**
	 * 订单状态，0：待支付订单, 1：支付成功等待确认的订单(旧版对应等待初审), 2：投资成功(旧版等待上架),
	 * 3：支付失败(旧版退款), 4：退款中, 5.已退款（该版本新增的订单状态）(旧版已上架), 6：支付中等待银行返回交易结果
	 */
	public int orderStatus;
}
