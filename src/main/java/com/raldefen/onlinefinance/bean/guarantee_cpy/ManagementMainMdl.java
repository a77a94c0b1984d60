/*
 * Carries the figures for a guarantee company's management page, read from one JSON object by the
 * JSONObject constructor. That constructor builds headerBean from the same object, then copies
 * each key with optInt, optString or optDouble, so absent or non-numeric keys never throw. Counts
 * and amounts fall back to -1; status, remaining days and company id fall back to 0; text falls
 * back to an empty string. A null object, or the no-argument constructor, leaves every number 0,
 * every flag false and headerBean null. isRuningCpy reads only CompanyStatus.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.io.Serializable;

import org.json.JSONObject;

public class ManagementMainMdl implements Serializable {

    public int CompanyStatus;// 公司当前状态
    public String PassExaminationTime;// 通过资格审查的时间
    public int ExaminationRemainingDays;// 信审加急还剩多少天
    public String ClosedReason;// 尽调失败原因

    public double AvailableQuota;// 当前可用额度
    public int Follower;// 跟投总人数（可用）（担保公司累计）
    public int FollowGuarantee;// 担保案例总数（可用）（担保公司累计）
    public int FollowInvestment;// 投资案例总数（可用）（担保公司累计）
    public int Investigation;// 尽调总数（可用） （担保公司累计）
    public int BondingCompanyId;// 担保公司ID

    public boolean IsRedPointInvestigation;// 尽调管理是否显示红点，true显示，false不显示
    public boolean IsRedPointFans;// 粉丝管理是否显示红点，true显示，false不显示
    public boolean IsRedPointGuarantee;// 担保管理是否显示红点，true显示，false不显示
    public boolean IsRedPointInvestment;// 投资管理是否显示红点，true显示，false不显示

    public double GuaranteeAmount;// 担保总金额（当前在保，单位元）
    public double PerformanceAmount;// 担保公司业绩数（单位元）
    public double FreezePerformanceAmount;// 冻结业绩（单位元）
    public double ChangeAmount;// 变更总金额（单位元）
    public double UsedChangeAmount;// 当前使用变更金额（单位元）

    public int EmployeeNum;// 团队成员数
    public int WaitGuaranteeNum;// 待担保数
    public int PerformanceAmountChanged;// 业绩变更数
    public int ReportRejectNum;// 公示打回数
    public int CurrentNeedAdvanceNum;// 当前需代偿总笔数
    public int GuaranteeOverdueNum;// 当前还在担保期次数
    public int RepaymentNum;// 当前待还款笔数

    /**
     * Built only in the JSON constructor, with the manager-page ability index type; otherwise it
     * stays null, so check it before use.
     */
    public HomeHeaderBean headerBean = null;

    public ManagementMainMdl() {
    }


    /**
     * True only for CompanyStatus 6, 7 or 9; a missing key (read as 0) or a status of 8 gives
     * false.
     */
    public boolean isRuningCpy() {
        if (CompanyStatus == 6 || CompanyStatus == 7 || CompanyStatus == 9) {
            return true;
        } else {
            return false;
        }
    }


    public ManagementMainMdl(JSONObject json) {
        if (json != null) {

            headerBean = new HomeHeaderBean(json, HomeHeaderBean.AbilityIndexType.MANAGERPAGE);

            CompanyStatus = json.optInt("CompanyStatus");
            PassExaminationTime = json.optString("PassExaminationTime");
            ExaminationRemainingDays = json.optInt("ExaminationRemainingDays");
            ClosedReason = json.optString("ClosedReason");
            // -1 marks a missing or unreadable value, so the page can tell it apart from a real
            // zero quota; the same holds for the counts and amounts below.
            AvailableQuota = json.optDouble("AvailableQuota", -1);
            Follower = json.optInt("Follower", -1);
            FollowGuarantee = json.optInt("FollowGuarantee", -1);
            FollowInvestment = json.optInt("FollowInvestment", -1);
            Investigation = json.optInt("Investigation", -1);
            BondingCompanyId = json.optInt("BondingCompanyId", 0);

            // Each red-point flag is on only for exactly 1; 0, 2 or a missing key all turn it off.
            IsRedPointInvestigation = json.optInt("IsRedPointInvestigation", 0) == 1 ? true : false;
            IsRedPointFans = json.optInt("IsRedPointFans", 0) == 1 ? true : false;
            IsRedPointGuarantee = json.optInt("IsRedPointGuarantee", 0) == 1 ? true : false;
            IsRedPointInvestment = json.optInt("IsRedPointInvestment", 0) == 1 ? true : false;

            GuaranteeAmount = json.optDouble("GuaranteeAmount", -1);
            PerformanceAmount = json.optDouble("PerformanceAmount", -1);
            FreezePerformanceAmount = json.optDouble("FreezePerformanceAmount", -1);
            ChangeAmount = json.optDouble("ChangeAmount", -1);
            UsedChangeAmount = json.optDouble("UsedChangeAmount", -1);

            EmployeeNum = json.optInt("EmployeeNum", -1);
            WaitGuaranteeNum = json.optInt("WaitGuaranteeNum", -1);
            PerformanceAmountChanged = json.optInt("PerformanceAmountChanged", -1);
            ReportRejectNum = json.optInt("ReportRejectNum", -1);
            CurrentNeedAdvanceNum = json.optInt("CurrentNeedAdvanceNum", -1);
            GuaranteeOverdueNum = json.optInt("GuaranteeOverdueNum", -1);
            RepaymentNum = json.optInt("RepaymentNum", -1);
        }
    }


}
