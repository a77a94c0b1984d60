/*
 * Groups the user's bound card with its audit timing, rebind state, withholding support and OCR
 * switch.
 */
package com.raldefen.onlinefinance.bean.bankcard;

import java.io.Serializable;

/**
 * 返回用户的银行卡信息
 */
public class UserBankInfoBean implements Serializable {
	public UserBankCardBean bankCard;
	//预计审核时间，单位毫秒
	public long expectAuditTime;
	//预计审核时间是否为今天
	public boolean expectAuditTimeIsToday;
	//是否存在解绑申请
	public boolean hasRebindApply;
	//是否支持代扣
	public boolean isSupportWithhold;
	//代扣授权协议签名地址
	public String withholdContractUrl;
	//是否打开ocr功能
	public int bankCardOcrSwitch;//1开，其他关

	/**
	 * Holds the rebind check result for the current card.
	 */
	public RebindCardCheckBean rebindCheck;
}
