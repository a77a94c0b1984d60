/*
 * Builds a project-detail model from one server JSON object. The constructor copies scalar values
 * with org.json opt getters, builds the nested plan, borrower and reason objects, and logs the
 * project id. Fields stay public and mutable after construction. The boolean helpers turn integer
 * status codes into yes or no answers, and the two plan checks guard against absent or empty
 * nested plans.
 */
package com.raldefen.onlinefinance.bean;

import com.raldefen.onlinefinance.ui.activity.index.bean.GuaranteeReturnedPlan;
import com.raldefen.onlinefinance.ui.activity.index.bean.InvestReturnedPlan;
import com.raldefen.onlinefinance.ui.activity.investigate.options.QuitReasonInfo;
import com.belvoria.util.log.Logs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 项目详情
 */
public class ProjectMdl implements Serializable {

	/** 项目ID */
	public int ProjectId;
	public String QAH5Url;
	public String RiskAgreementUrl;
	public String ChannelCode;
	/** 项目基础信息 */
	public ProjectInfoMdl ProjectInfo;
	public String MaxInvestigateLot;
	/** 用于判断是否天鼎项目(0是，1否) */
	public int IsTDProject = 0;
	public String MaxGuaranteeLot;
	/** 项目状态 */
	public int ProjectStatusId;
	/** 剩余可投资金额 */
	public double SurplusAmount;
	/** 当前加息最多还可以贷出金额 */
	public double CanGuaranteeAmount;
	public double HorseFee;

	public int ReportNum;
	/** 是都执行过申请加息操作,用于判断回退,0为否,1为是 */
	public int IsGuaranteed;
	public int BorrowerCheckStatus;
	public int InvestigatorCheckStatus;
	/** 是否可以校验借款人地址 */
	public int IsCheckBorrowerAddress;
	/** 不申请加息原因 */
	public int NotGuaranteeReason;
	/** 是否申请加息 */
	public int IsAlreadyGuaranted;
	/** 是否投资 */
	public int IsAlreadyInvest;
	public int InvestmentNumber;
	/** 是否能申请加息,(1可以申请加息,0不能申请加息) */
	public int ShowGuaranteeButton;
	public int InvestigationStatusId;
	/** 申请状态,,申请加息，还是回退资料 */
	public int ApplyStatusId;
	public String ProjectStatusName;
	public String BorrowerTelNo;
	public String BorrowerInfoH5Url;
	public String ProjectSourceAndRiskH5Url;
	public String GiveupInvestigationAlert;
	public int InvestigationHours;

	public ProjectMdl(JSONObject json) {
		// With null json every field keeps its default: ints 0, doubles 0.0, references null.
		if (json != null) {
			this.ProjectId = json.optInt("ProjectId");
			// optString yields an empty string rather than null when the key is absent, so these
			// String fields are null only when json itself is null.
			this.QAH5Url = json.optString("QAH5Url");
			this.RiskAgreementUrl = json.optString("RiskAgreementUrl");
			this.ChannelCode = json.optString("ChannelCode");

			Logs.logV("项目ID", ProjectId + "");
			this.IsTDProject = json.optInt("IsTDProject");
			this.ProjectStatusId = json.optInt("ProjectStatusId");
			this.ShowGuaranteeButton = json.optInt("ShowGuaranteeButton");
			// Built without a null guard, unlike BorrowerInfo below: ProjectInfoMdl receives null
			// when the key is missing, so ProjectInfo is assigned whenever this block completes.
			this.ProjectInfo = new ProjectInfoMdl(
					json.optJSONObject("ProjectInfo"));
			// optDouble returns NaN for a missing or non-numeric key, so an absent SurplusAmount
			// reads as NaN, and any comparison with it is false.
			this.SurplusAmount = json.optDouble("SurplusAmount");
			this.CanGuaranteeAmount = json.optDouble("CanGuaranteeAmount");
			this.HorseFee = json.optDouble("HorseFee");
			this.ReportNum = json.optInt("ReportNum");
			// GuaranteeNum is declared after the constructor, which has no effect on this
			// assignment.
			this.GuaranteeNum = json.optInt("GuaranteeNum");
			this.IsGuaranteed = json.optInt("IsGuaranteed");
			this.BorrowerCheckStatus = json.optInt("BorrowerCheckStatus");
			this.InvestigatorCheckStatus = json
					.optInt("InvestigatorCheckStatus");
			this.IsCheckBorrowerAddress = json
					.optInt("IsCheckBorrowerAddress");
			this.NotGuaranteeReason = json.optInt("NotGuaranteeReason");
			this.InvestmentNumber = json.optInt("InvestmentNumber");
			this.IsAlreadyInvest = json.optInt("IsAlreadyInvest");
			this.IsAlreadyGuaranted = json.optInt("IsAlreadyGuaranted");
			this.InvestigationStatusId = json
					.optInt("InvestigationStatusId");
			this.ApplyStatusId = json.optInt("ApplyStatusId");
			this.ProjectStatusName = json.optString("ProjectStatusName");
			this.BorrowerTelNo = json.optString("BorrowerTelNo");
			this.BorrowerInfoH5Url = json.optString("BorrowerInfoH5Url");
			this.MaxGuaranteeLot = json.optString("MaxGuaranteeLot");
			this.MaxInvestigateLot = json.optString("MaxInvestigateLot");
			this.ProjectSourceAndRiskH5Url = json
					.optString("ProjectSourceAndRiskH5Url");
			this.GiveupInvestigationAlert = json
					.optString("GiveupInvestigationAlert");
			this.InvestigationHours = json.optInt("InvestigationHours");
			// Each nested object is created only when its key holds a JSON object; otherwise the
			// field stays null, which the isHave...ReturnedPlan checks allow for.
			if (json.optJSONObject("BorrowerInfo") != null) {
				this.BorrowerInfo = new ProjectBorrowerInfoMdl(json.optJSONObject("BorrowerInfo"));
			}
			if (json.optJSONObject("GuaranteeReturnedPlan") != null) {
				this.GuaranteeReturnedPlan = new GuaranteeReturnedPlan(json.optJSONObject("GuaranteeReturnedPlan"));
			}
			if (json.optJSONObject("InvestReturnedPlan") != null) {
				this.InvestReturnedPlan = new InvestReturnedPlan(json.optJSONObject("InvestReturnedPlan"));
			}
			JSONArray reasons = json.optJSONArray("GiveupInvestigationReasons");
			// An absent array leaves the list null, while an empty array gives an empty list;
			// optJSONObject(i) returns null for an element that is not an object, and that null is
			// passed to QuitReasonInfo.
			if (reasons != null) {
				this.GiveupInvestigationReasons = new ArrayList<QuitReasonInfo>();
				for (int i = 0; i < reasons.length(); i++) {
					this.GiveupInvestigationReasons.add(new QuitReasonInfo(reasons.optJSONObject(i)));
				}
			}
		}
	}

	/** 当前申请加息数 */
	public int GuaranteeNum;
	/** 借款人信息 */
	public ProjectBorrowerInfoMdl BorrowerInfo;
	/** 担保回款计划 */
	public GuaranteeReturnedPlan GuaranteeReturnedPlan;
	/** 投资回款计划 */
	public InvestReturnedPlan InvestReturnedPlan;
	/** 放弃尽调的原因 */
	public List<QuitReasonInfo> GiveupInvestigationReasons;
	/** 进入详情的来源（2：担保详情） */
	public int stepInSource;

	/** 是否可以担保 */
	public boolean canGuarantee() {
		// Only exactly 1 counts, so 0, 2 or any other code gives false.
		return ShowGuaranteeButton == 1;
	}

	/** 当前用户是否已担保此项目 */
	public boolean isGuaranteeCurrentProject() {
		return IsAlreadyGuaranted == 1;
	}

	/** 当前用户是否已投资此项目 */
	public boolean isInvestCurrentProject() {
		return IsAlreadyInvest == 1;
	}

	/** 是否天鼎项目(IsTDProject 0是，1否) */
	public boolean isTDProject() {
		return IsTDProject == 0;
	}

	/**
	 * Short-circuits, so getReturnedPlan() is reached only for a non-null plan and size() only for
	 * a non-null list; a missing plan, a null list or an empty list all give false.
	 */
	public boolean isHaveGuaranteeReturnedPlan() {
		return GuaranteeReturnedPlan != null && GuaranteeReturnedPlan.getReturnedPlan() != null
				&& GuaranteeReturnedPlan.getReturnedPlan().size() > 0;
	}

	/**
	 * Applies the same three-step check as above to the investment plan.
	 */
	public boolean isHaveInvestReturnedPlan() {
		return InvestReturnedPlan != null && InvestReturnedPlan.getReturnedPlan() != null
				&& InvestReturnedPlan.getReturnedPlan().size() > 0;
	}

}
