/*
 * Holds the basic fields of a guarantee company (id, name, sex, living address and avatar URL) as
 * protected fields that subclasses can use, with plain getters and setters.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

/**
 * 担保机构基本信息
 */
public class BaseGuaranteeCpyInfo implements Serializable {
	protected int cpyId;
	protected String cpyName;
	protected int sex;
	protected String livingAddress;
    protected String cpyAvatarUrl;
	/**
	 * A null name is replaced by "" and stored. Later reads, and subclasses that use the field
	 * directly after this call, see the empty string.
	 */
	public String getCpyName() {
		if(this.cpyName == null){
			this.cpyName = "";
		}
		return cpyName;
	}
	public void setCpyName(String cpyName) {
		this.cpyName = cpyName;
	}
	public int getCpyId() {
		return cpyId;
	}
	public void setCpyId(int cpyId) {
		this.cpyId = cpyId;
	}
	public String getCpyAvatarUrl() {
		return cpyAvatarUrl;
	}
	public void setCpyAvatarUrl(String cpyAvatarUrl) {
		this.cpyAvatarUrl = cpyAvatarUrl;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getLivingAddress() {
		return livingAddress;
	}
	public void setLivingAddress(String livingAddress) {
		this.livingAddress = livingAddress;
	}
}
