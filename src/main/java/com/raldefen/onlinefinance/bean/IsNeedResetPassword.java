/*
 * Carries three values as plain mutable data with no logic: an int flag, an organization name, and
 * a registration date kept as text. It has no serialVersionUID, so Java derives one from the class
 * shape.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class IsNeedResetPassword implements Serializable {
	private int IsNeedResetPwd;
	private String OrganizationName;
	private String RegisterDate;

	public int getIsNeedResetPwd() {
		return IsNeedResetPwd;
	}

	public void setIsNeedResetPwd(int isNeedResetPwd) {
		IsNeedResetPwd = isNeedResetPwd;
	}

	public String getOrganizationName() {
		return OrganizationName;
	}

	public void setOrganizationName(String organizationName) {
		OrganizationName = organizationName;
	}

	public String getRegisterDate() {
		return RegisterDate;
	}

	public void setRegisterDate(String registerDate) {
		RegisterDate = registerDate;
	}
}
