package com.raldefen.onlinefinance.bean.bankcard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请请求
 */
public class BankCardApplyRequest implements Serializable {
	/**
	 * 绑定银行卡信息
	 * @param bankAccountNo 银行卡账户
	 * @param mobileNo 银行预留手机号
	 * @param userDesc 绑定说明
	 * @param fileUrls 附件图片url集合
	 * @param bankTypeId 银行类型Id
	 */
	public BankCardApplyRequest(String bankAccountNo, String mobileNo, String userDesc, List<String> fileUrls, int bankTypeId) {
		// The argument replaces the empty list set by the field initializer, so passing null
		// leaves fileUrls null.
		this.bankAccountNo = bankAccountNo;
		this.mobileNo = mobileNo;
		this.userDesc = userDesc;
		this.fileUrls = fileUrls;
		this.bankTypeId = bankTypeId;
	}
	public	int bankTypeId;
	public String bankAccountNo;// 银行卡账户,
	public String mobileNo;// 银行预留手机号
	public String userDesc;// 绑定说明
	public List<String> fileUrls = new ArrayList<>();// 附件图片url集合,
}
