/*
 * Wraps the list of bank types the server supports.
 */
package com.raldefen.onlinefinance.bean.bankcard;

import java.io.Serializable;
import java.util.List;

public class SupportBankListBean  implements Serializable  {
	public List<BankTypeBean> bankTypeList;
}
