/*
 * Carries one status code, 0 to 4 as listed on the field, read and written through a plain getter
 * and setter.
 */
package com.raldefen.onlinefinance.bean.auth;

import com.raldefen.onlinefinance.bean.BaseBean;

/**
 * 法大大状态
 *
 */
public class FadadaStatusBean extends BaseBean {

	/*
	 * 法大大信息认证
	 * 0：未认证
	 * 1：已认证（处理中）
	 * 2：已认证（处理成功）
	 * 3：已认证（处理失败）
	 * 4：已认证（已作废）
	 */
	private int fadadaStatus;

	public int getFadadaStatus() {
		return fadadaStatus;
	}

	public void setFadadaStatus(int fadadaStatus) {
		this.fadadaStatus = fadadaStatus;
	}
}
