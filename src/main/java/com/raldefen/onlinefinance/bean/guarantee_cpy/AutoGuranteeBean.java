/*
 * Holds one guarantee company's auto-guarantee settings, read from a JSON object. Name, sex, city
 * and logo go into fields inherited from BaseGuaranteeCpyInfo; the maximum amount, follow count,
 * follow-switch state, level and manager name go into fields of its own. The two flags isChecked
 * and dataChange are never read from JSON and change only through their setters.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import com.raldefen.onlinefinance.bean.BaseGuaranteeCpyInfo;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Description: 自动担保申请  bean  对象
 */
public class AutoGuranteeBean extends BaseGuaranteeCpyInfo implements Serializable{
	private static final String COMPANY_NAME = "CompanyName"; // 公司名称
	private static final String MANAGER_SEX = "ManagerSex"; // 法定代表人性别
	private static final String MANAGER_LIVING_CITY = "ManagerLivingCity"; // 法定代表人所在地
	private static final String COMPANY_LOGO = "CompanyLogo"; // 担保公司图片
	private static final String MAX_GUARANTEE_AMOUNT = "MaxGuaranteeAmount"; // 最大金额
	private static final String TOTAL_FOLLOW_GUARANTOR_NUMBER = "TotalFollowGuarantorNumber"; // 关注度
	private static final String ISOPNE_FOLLOW_GUARANTEE = "IsOpenFollowGuarantee"; // -1:默认状态,0：未开启状态,1开启状态
	private static final String MANAGER_NAME = "ManagerName"; // 法定代表人名字
	private static final String GUATANTEE_LEVEL = "GuatanteeLever"; // 级别
	private static final String NEED_REAL_AMOUNT = "NeedRealAmount"; // 真实金额

	private double MaxGuaranteeAmount; // 公司自动担保最大限额
	private int TotalFollowGuarantorNumber; // 关注担保公司总数
	private int IsOpenFollowGuarantee; // -1:默认状态,0：未开启状态,1开启状态
	private int GuatanteeLever; // 信用能级
	private String ManagerName; // 法人代表
	private boolean isChecked = false; // 是否被选中
	/**
	 * Starts false and is changed only through setDataChange; neither constructor sets it from the
	 * JSON.
	 */
	private boolean dataChange = false; // true 有变化 ，false 没有变化

	public int getGuatanteeLever() {
		return GuatanteeLever;
	}

	public void setGuatanteeLever(int guatanteeLever) {
		GuatanteeLever = guatanteeLever;
	}

	public String getManagerName() {
		return ManagerName;
	}

	public void setManagerName(String managerName) {
		ManagerName = managerName;
	}

	/**
	 * Leaves every field at its Java default, so the int fields are 0 here instead of the -1 the
	 * JSON constructor uses for a missing key. For IsOpenFollowGuarantee that 0 is the not-opened
	 * state, not the default state.
	 */
	public AutoGuranteeBean() {
	}

	/**
	 * Missing keys fall back to -1 for sex, follow count, follow state and level, 0.00 for the
	 * amount, and an empty string for text. A null object leaves the bean exactly as the
	 * no-argument constructor does.
	 */
	public AutoGuranteeBean(JSONObject jo) {
		if(jo != null){
			this.setCpyName(jo.optString(COMPANY_NAME, ""));
			this.setSex(jo.optInt(MANAGER_SEX, -1));
			this.setLivingAddress(jo.optString(MANAGER_LIVING_CITY, ""));
			this.setCpyAvatarUrl(jo.optString(COMPANY_LOGO, ""));
			this.setMaxGuaranteeAmount(jo.optDouble(MAX_GUARANTEE_AMOUNT, 0.00));
			this.setTotalFollowGuarantorNumber(jo.optInt(TOTAL_FOLLOW_GUARANTOR_NUMBER, -1));
			this.setIsOpenFollowGuarantee(jo.optInt(ISOPNE_FOLLOW_GUARANTEE, -1));
			this.setManagerName(jo.optString(MANAGER_NAME, ""));
			this.setGuatanteeLever(jo.optInt(GUATANTEE_LEVEL, -1));
		}
	}

	public boolean isDataChange() {
		return dataChange;
	}

	public void setDataChange(boolean dataChange) {
		this.dataChange = dataChange;
	}

	public double getMaxGuaranteeAmount() {
		return MaxGuaranteeAmount;
	}

	public void setMaxGuaranteeAmount(double maxGuaranteeAmount) {
		MaxGuaranteeAmount = maxGuaranteeAmount;
	}

	public int getTotalFollowGuarantorNumber() {
		return TotalFollowGuarantorNumber;
	}

	public void setTotalFollowGuarantorNumber(int totalFollowGuarantorNumber) {
		TotalFollowGuarantorNumber = totalFollowGuarantorNumber;
	}

	public int getIsOpenFollowGuarantee() {
		return IsOpenFollowGuarantee;
	}

	public void setIsOpenFollowGuarantee(int isOpenFollowGuarantee) {
		IsOpenFollowGuarantee = isOpenFollowGuarantee;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

}
