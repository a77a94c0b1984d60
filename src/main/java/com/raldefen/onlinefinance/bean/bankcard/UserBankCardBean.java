/*
 * Describes one bound bank card: the holder, the ID and account numbers, the phone number and the
 * bank type.
 */
package com.raldefen.onlinefinance.bean.bankcard;

import java.io.Serializable;

public class UserBankCardBean implements Serializable {
	// 银行卡Id
	public String bankCardId;
	// 银行卡用户姓名
	public String  realName;
	// 身份证号
	public String idCardNo;
	// 银行卡账户
	public String bankAccountNo;
	// 银行预留手机号
	public String mobileNo;
	// 银行类型
	public BankTypeBean bankType;
}
