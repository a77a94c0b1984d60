/*
 * Carries the result of a bank card binding request: audit status and type, request number, and
 * whether to show the sign button.
 */
package com.raldefen.onlinefinance.bean.bankcard;

import java.io.Serializable;

/**
 * 绑定结果回调类
 */
public class HostBankResponse implements Serializable{
	
		private long orderId;
		public String auditStatus;
		public String auditType;
		public String requestNo;
		public static final String STATUS_WAITING = "WAITING_APPROVE";
		public static final String STATUS_PASS = "PASS";
        public int isShowSignWithholdBtn;//是否显示签约按钮
}
