/*
 * Holds a user's account state: verification and binding flags, profile fields, approval statuses,
 * evaluation counters and micro-loan guarantee figures. It is filled either field by field through
 * setters, or from a LoginResponse that copies fourteen values and leaves the rest at Java
 * defaults. Three String getters return an empty string instead of null, and two permission
 * getters write a log line on every read.
 */
package com.raldefen.onlinefinance.bean;

import com.belvoria.util.log.Logs;

import java.io.Serializable;

/**
 * 用户信息类
 */
public class UserInfo implements Serializable {

	/**
	 * Public, so it can be written directly as well as through setEmployeeNo at the end of the
	 * class.
	 */
	public String employeeNo; //工号
	/**
	 * 微贷担保企业名称
	 */
	public String microGuaranteeCompanyName;
	/**
	 * 	微贷担保企业logo
	 */
	public String microGuaranteeCompanyLogo;

	/**
	 * Fixed at 1; stored instances are only read back correctly while the field set stays
	 * compatible with this version number.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 是否已绑卡
	 */
	private boolean IsBindBank;
	/**
	 * 是否已设置支付密码
	 */
	private boolean IsSettingPayPwd;
	/**
	 * 是否验证手机
	 */
	private boolean IsValidateMobile;
	/**
	 * 是否验证邮箱
	 */
	private boolean IsValidateEmail;
	/**
	 * 是否验证身份证
	 */
	private boolean IsValidateIdentity;
	/**
	 * 昵称
	 */
	private String NickName;
	/**
	 * 真实姓名
	 */
	private String RealName;
	/**
	 * 用户名
	 */
	private String UserName;
	/**
	 * 性别
	 */
	private int Sex;
	/**
	 * 头像
	 */
	private String HeadImage;
	/**
	 * 省份
	 */
	private String LivingProvince;
	/**
	 * 城市
	 */
	private String LivingCity;
	/**
	 * 县、区
	 */
	private String LivingArea;
	/**
	 * 生日
	 */
	private String Birthday;
	/**
	 * 证件
	 */
	private String IdentityCard;
	/**
	 * 绑定手机
	 */
	private String TelNo;
	/**
	 * 是否借款人
	 */
	private boolean IsBorrower;
	/**
	 * 是否担保人
	 */
	private boolean IsGuartor;
	/**
	 * 借款人审核状态
	 */
	private int BorrowerApproveStatusId;
	/**
	 * 担保人审核状态
	 */
	private int GuarantorApproveStatusId;
	/**
	 * 是否修改信息
	 */
	private boolean HaveEdit;
	/**
	 * 签名
	 */
	private String Signature;
	/**
	 * 公司行业
	 */
	private int CompanyIndustryTypeId;
	/**
	 * 职位
	 */
	private String Position;
	/**
	 * 0 正常 1 借款人 2 担保人
	 */
	private int identity;

	/**
	 * 每年评测次数
	 */
	private int EvaluationYearTimes;

	/**
	 * 信用总得分
	 */
	private int BelvoRiaScore;
	/**
	 * 评测等级
	 */
	private int EvaluationLevel;

	/**
	 * 是否已开通法大大授权
	 */
	private boolean IsValidateFadada;

	/**
	 * 法大大是否免授权签署
	 */
	private boolean IsAccreditAutoSign;

	/**
	 * 是否不能发送红包
	 */
	private int CanNotSendRedBag;

	/**
	 * 评测本年还剩余次数
	 */
	private int EvaluationResidueTimes;
	/**
	 * 下次评测时间
	 */
	private String NextEvaluationStartTime;

	/**
	 * Has no note and is not copied from LoginResponse, so it stays 0 until setInvestigatorType is
	 * called.
	 */
	private int InvestigatorType;

	/**
	 * Several accessors sit above the fields they use. Java allows this because a field is visible
	 * in the whole class body, whatever its position in the source.
	 */
	public double getMicroGuaranteeAmount() {
		return MicroGuaranteeAmount;
	}

	public void setMicroGuaranteeAmount(double microGuaranteeAmount) {
		MicroGuaranteeAmount = microGuaranteeAmount;
	}

	/**
	 * 微贷待担保金额
	 */
	private double MicroGuaranteeAmount;

	/**
	 * 微贷额度激活所需业绩
	 */
	private double MicroNeedRechargePerformanceAmount;

	public double getMicroNeedRechargePerformanceAmount() {
		return MicroNeedRechargePerformanceAmount;
	}

	public void setMicroNeedRechargePerformanceAmount(double microNeedRechargePerformanceAmount) {
		MicroNeedRechargePerformanceAmount = microNeedRechargePerformanceAmount;
	}

	public int getMicroPerformanceAmountChanged() {
		return MicroPerformanceAmountChanged;
	}

	public void setMicroPerformanceAmountChanged(int microPerformanceAmountChanged) {
		MicroPerformanceAmountChanged = microPerformanceAmountChanged;
	}

	/**
	 * 0:微贷业绩不满足激活条件 1:微贷业绩变化（显示红点） 2:微贷业绩与上次变化无关
	 */
	private int MicroPerformanceAmountChanged;

	/**
	 * 微贷可担保额度 = 当前认购业绩 - 已担保金额
	 */
	private double MicroPerformanceAmount;

	public double getMicroPerformanceAmount() {
		return MicroPerformanceAmount;
	}

	/**
	 * Stored exactly as given. The difference described in the field note is not computed here, so
	 * the caller has to pass the already subtracted amount, e.g. 5000 minus 2000 gives 3000.
	 */
	public void setMicroPerformanceAmount(double microPerformanceAmount) {
		MicroPerformanceAmount = microPerformanceAmount;
	}

	/**
	 * 是否微贷担保企业员工
	 */
	public int isMicroGuaranteeCompanyEmployee = -1;

	public int getIsMicroGuaranteeCompanyEmployee() {
		// Every read writes a log line with the current value, so repeated reads, such as one per
		// list row, each produce their own entry.
		Logs.logPrint("尽调权限-isMicroGuaranteeCompanyEmployee", isMicroGuaranteeCompanyEmployee + "");
		return isMicroGuaranteeCompanyEmployee;
	}

	public void setIsMicroGuaranteeCompanyEmployee(int isMicroGuaranteeCompanyEmployee) {
		this.isMicroGuaranteeCompanyEmployee = isMicroGuaranteeCompanyEmployee;
	}

	public int getInvestigatorType() {
		return InvestigatorType;
	}

	public void setInvestigatorType(int investigatorType) {
		InvestigatorType = investigatorType;
	}

	public UserInfo() {
	}

	/**
	 * response must not be null. Fields it does not cover, such as RealName, Sex, the evaluation
	 * counters and the micro-loan amounts, keep null, 0 or false, and
	 * isMicroGuaranteeCompanyEmployee keeps -1.
	 */
	public UserInfo(LoginResponse response) {
		// Getter names differ from the target fields: isIsBank feeds IsBindBank, isIsPayPwd feeds
		// IsSettingPayPwd, getMobileNo feeds TelNo and isValidateFadadaAutoSign feeds
		// IsAccreditAutoSign.
		this.IsBindBank = response.isIsBank();
		this.IsValidateIdentity = response.isIsValidateIdentity();
		this.IsSettingPayPwd = response.isIsPayPwd();
		this.BorrowerApproveStatusId = response.getBorrowerStatus();
		this.GuarantorApproveStatusId = response.getGuaranteeStatus();
		this.identity = response.getIdentity();
		this.NickName = response.getNickName();
		this.HeadImage = response.getHeadImage();
		this.IsValidateFadada = response.isValidateFadada();
		this.IsAccreditAutoSign = response.isValidateFadadaAutoSign();
		this.BigLawOpenState = response.isBigLawOpenState();
		this.TelNo = response.getMobileNo();
		this.UserId = response.getUserId();
		this.IsInvestigator = response.isInvestigator();
	}

	public int getBelvoRiaScore() {
		return BelvoRiaScore;
	}

	public void setBelvoRiaScore(int belvoRiaScore) {
		BelvoRiaScore = belvoRiaScore;
	}

	public int getEvaluationLevel() {
		return EvaluationLevel;
	}

	public void setEvaluationLevel(int evaluationLevel) {
		EvaluationLevel = evaluationLevel;
	}

	public int getEvaluationResidueTimes() {
		return EvaluationResidueTimes;
	}

	public void setEvaluationResidueTimes(int evaluationResidueTimes) {
		EvaluationResidueTimes = evaluationResidueTimes;
	}

	public int getEvaluationYearTimes() {
		return EvaluationYearTimes;
	}

	public void setEvaluationYearTimes(int evaluationYearTimes) {
		EvaluationYearTimes = evaluationYearTimes;
	}

	public String getNextEvaluationStartTime() {
		return NextEvaluationStartTime;
	}

	public void setNextEvaluationStartTime(String nextEvaluationStartTime) {
		NextEvaluationStartTime = nextEvaluationStartTime;
	}

	/**
	 * Kept as an int rather than a boolean, so the stored number is returned unchanged and the
	 * caller decides what each value means.
	 */
	public int getCanNotSendRedBag() {
		return CanNotSendRedBag;
	}

	public void setCanNotSendRedBag(int canNotSendRedBag) {
		CanNotSendRedBag = canNotSendRedBag;
	}

	public int getIdentity() {
		return identity;
	}

	public void setIdentity(int identity) {
		this.identity = identity;
	}

	public boolean isInvestigator() {
		// Logs on every read, like getIsMicroGuaranteeCompanyEmployee, so frequent permission
		// checks each add a log line.
		Logs.logPrint("尽调权限-isInvestigator", IsInvestigator + "");
		return IsInvestigator;
	}

	public void setIsInvestigator(boolean isInvestigator) {
		IsInvestigator = isInvestigator;
	}

	/**
	 * 尽调权限
	 */
	private boolean IsInvestigator;

	/**
	 * User id
	 */
	private String UserId;

	private boolean BigLawOpenState;

	public String getTelNo() {
		// Returns an empty string instead of null, so callers can call length or equals directly.
		// getNickName and getSignature do the same; the other String getters can return null.
		return TelNo == null ? "" : TelNo;
	}

	public void setTelNo(String telNo) {
		TelNo = telNo;
	}

	public String getHeadImage() {
		return HeadImage;
	}

	public void setHeadImage(String headImage) {
		HeadImage = headImage;
	}

	/**
	 * Keeps the doubled prefix from the field name IsBindBank, as most flag getters here do.
	 * isValidateFadada and isAccreditAutoSign drop it.
	 */
	public boolean isIsBindBank() {
		return IsBindBank;
	}

	public boolean isIsSettingPayPwd() {
		return IsSettingPayPwd;
	}

	public void setIsSettingPayPwd(boolean isSettingPayPwd) {
		IsSettingPayPwd = isSettingPayPwd;
	}

	public void setIsBindBank(boolean isBindBank) {
		IsBindBank = isBindBank;
	}

	public boolean isIsValidateMobile() {
		return IsValidateMobile;
	}

	public void setIsValidateMobile(boolean isValidateMobile) {
		IsValidateMobile = isValidateMobile;
	}

	public boolean isIsValidateEmail() {
		return IsValidateEmail;
	}

	public void setIsValidateEmail(boolean isValidateEmail) {
		IsValidateEmail = isValidateEmail;
	}

	public boolean isIsValidateIdentity() {
		return IsValidateIdentity;
	}

	public void setIsValidateIdentity(boolean isValidateIdentity) {
		IsValidateIdentity = isValidateIdentity;
	}

	public String getNickName() {
		return NickName == null ? "" : NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public int getSex() {
		return Sex;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	public String getLivingProvince() {
		return LivingProvince;
	}

	public void setLivingProvince(String livingProvince) {
		LivingProvince = livingProvince;
	}

	public String getLivingCity() {
		return LivingCity;
	}

	public void setLivingCity(String livingCity) {
		LivingCity = livingCity;
	}

	public String getLivingArea() {
		return LivingArea;
	}

	public void setLivingArea(String livingArea) {
		LivingArea = livingArea;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public String getIdentityCard() {
		return IdentityCard;
	}

	public void setIdentityCard(String identityCard) {
		IdentityCard = identityCard;
	}

	public boolean isIsBorrower() {
		return IsBorrower;
	}

	public void setIsBorrower(boolean isBorrower) {
		IsBorrower = isBorrower;
	}

	public boolean isIsGuartor() {
		return IsGuartor;
	}

	public void setIsGuartor(boolean isGuartor) {
		IsGuartor = isGuartor;
	}

	public int getBorrowerApproveStatusId() {
		return BorrowerApproveStatusId;
	}

	public void setBorrowerApproveStatusId(int borrowerApproveStatusId) {
		BorrowerApproveStatusId = borrowerApproveStatusId;
	}

	public int getGuarantorApproveStatusId() {
		return GuarantorApproveStatusId;
	}

	public void setGuarantorApproveStatusId(int guarantorApproveStatusId) {
		GuarantorApproveStatusId = guarantorApproveStatusId;
	}

	public String getSignature() {
		return Signature == null ? "" : Signature;
	}

	public void setSignature(String signature) {
		Signature = signature;
	}

	public boolean isHaveEdit() {
		return HaveEdit;
	}

	public void setHaveEdit(boolean haveEdit) {
		HaveEdit = haveEdit;
	}

	public int getCompanyIndustryTypeId() {
		return CompanyIndustryTypeId;
	}

	public void setCompanyIndustryTypeId(int companyIndustryTypeId) {
		CompanyIndustryTypeId = companyIndustryTypeId;
	}

	public String getPosition() {
		return Position;
	}

	public void setPosition(String position) {
		Position = position;
	}

	public boolean isValidateFadada() {
		return IsValidateFadada;
	}

	public void setIsValidateFadada(boolean isValidateFadada) {
		IsValidateFadada = isValidateFadada;
	}

	public boolean isAccreditAutoSign() {
		return IsAccreditAutoSign;
	}

	public void setIsAccreditAutoSign(boolean isAccreditAutoSign) {
		IsAccreditAutoSign = isAccreditAutoSign;
	}

	public String getInvestigatorNo() {
		return InvestigatorNo;
	}

	public void setInvestigatorNo(String investigatorNo) {
		InvestigatorNo = investigatorNo;
	}

	/**
	 * 尽调工号
	 */
	private String InvestigatorNo;

	public boolean isBigLawOpenState() {
		return BigLawOpenState;
	}

	public void setBigLawOpenState(boolean bigLawOpenState) {
		BigLawOpenState = bigLawOpenState;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getMicroGuaranteeCompanyLogo() {
		return microGuaranteeCompanyLogo;
	}

	public void setMicroGuaranteeCompanyLogo(String microGuaranteeCompanyLogo) {
		this.microGuaranteeCompanyLogo = microGuaranteeCompanyLogo;
	}

	public String getMicroGuaranteeCompanyName() {
		return microGuaranteeCompanyName;
	}

	public void setMicroGuaranteeCompanyName(String microGuaranteeCompanyName) {
		this.microGuaranteeCompanyName = microGuaranteeCompanyName;
	}

	/**
	 * employeeNo and the two microGuaranteeCompany fields are public, so these accessors are just
	 * one of two paths to the same values.
	 */
	public String getEmployeeNo() {
		return employeeNo;
	}

	public void setEmployeeNo(String employeeNo) {
		this.employeeNo = employeeNo;
	}
}
