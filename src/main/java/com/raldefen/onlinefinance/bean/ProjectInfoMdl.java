/*
 * Holds the basic listing data for one loan project, from borrower identity and location to
 * amount, rates, term, progress and institution branding. The JSON constructor fills the public
 * fields in one pass and logs the parsed project type and term unit; the no-argument constructor
 * leaves everything at Java defaults for callers that set fields directly. Two int flags are
 * exposed as booleans through helpers that treat only the value 1 as true.
 */
package com.raldefen.onlinefinance.bean;

import com.belvoria.util.log.Logs;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 项目基础信息
 */
public class ProjectInfoMdl implements Serializable {

    /**
     * 借款人ID
     */
    public String UserId;

    /**
     * 头像
     */
    public String HeadImg;

    /**
     * 昵称
     */
    public String NickName;

    /**
     * 性别
     */
    public int Sex;

    /**
     * 发布时间
     */
    public String AddDate;

    /**
     * 所在城市
     */
    public String City;

    /**
     * 项目评分
     */
    public int BelvoRiaScore;
    /**
     * 项目评分评级
     */
    public String BelvoRiaScoreLevel;


    /**
     * 所在区域
     */
    public String Area;

    /**
     * 位置距离
     */
    public int Distance;

    /**
     * 标题
     */
    public String Title;

    /**
     * 描述
     */
    public String Description;

    /**
     * 借款金额
     */
    public int Amount;

    /**
     * 担保费率
     */
    public int GuaranteeRate;

    /**
     * 年化利率
     */
    public int InterestRate;

    /**
     * 借款期限
     */
    public int Deadline;

    /**
     * 还款方式
     */
    public int RepaymentType;

    /**
     * 完成度
     */
    public int DegreeOfCompletion;

    /**
     * 课题进展
     */
    public int Progress;

    /**
     * 结束日期
     */
    public String EndDate;

    /**
     * 经度
     */
    public double Longitude;

    /**
     * 纬度
     */
    public double Latitude;

    /**
     * 是否平台借款人
     */
    public int IsBorrower;

    /**
     * True only for exactly 1; the default 0, a missing key or any other value such as 2 all give
     * false.
     */
    public boolean isBorrower() {
        return IsBorrower == 1;
    }

    /**
     * 项目类型
     */
    public int ProjectType;

    /**
     * 剩余金额
     */
    public double RemainingAmount;

    /**
     * 保障方式
     */
    public String AssureType;

    /**
     * 借款期限单位
     */
    public int DeadlineUnit;
    /**
     * 机构介绍标题
     */
    public String OGIntrodueceTitle;
    /**
     * 机构Logo
     */
    public String OGLogoUrl;
    /**
     * 是否显示机构文字
     */
    public int IsOGIntrodueceTitleShow;

    /**
     * Same rule as isBorrower: only 1 shows the institution title.
     */
    public boolean isOGIntrodueceTitleShow(){
        return IsOGIntrodueceTitleShow == 1;
    }
    /**
     * 机构简称
     */
    public String OrgAbbreviation;

    /**
     * Leaves every field at its default, so strings stay null here instead of the empty strings
     * the JSON constructor gives.
     */
    public ProjectInfoMdl() {
    }

    public ProjectInfoMdl(JSONObject json) {
        if (json != null) {
            UserId = json.optString("UserId");
            HeadImg = json.optString("HeadImg");
            NickName = json.optString("NickName");
            Sex = json.optInt("Sex");
            AddDate = json.optString("AddDate");
            City = json.optString("City");
            BelvoRiaScore = json.optInt("BelvoRiaScore");
            BelvoRiaScoreLevel = json.optString("BelvoRiaScoreLevel");
            Area = json.optString("Area");
            Distance = json.optInt("Distance");
            Title = json.optString("Title");
            Description = json.optString("Description");
            // Amount, rates, term and completion are parsed as ints, so a fractional JSON value
            // such as 1500.5 is truncated to 1500.
            Amount = json.optInt("Amount");
            GuaranteeRate = json.optInt("GuaranteeRate");
            InterestRate = json.optInt("InterestRate");
            // The key is DeadLine with a capital L, unlike the field; lookups are case-sensitive,
            // so only that spelling fills Deadline.
            Deadline = json.optInt("DeadLine");
            RepaymentType = json.optInt("RepaymentType");
            DegreeOfCompletion = json.optInt("DegreeOfCompletion");
            Progress = json.optInt("Progress");
            EndDate = json.optString("EndDate");
            // Without a fallback, a missing coordinate becomes NaN rather than 0; the same holds
            // for RemainingAmount below.
            Longitude = json.optDouble("Longitude");
            Latitude = json.optDouble("Latitude");
            IsBorrower = json.optInt("IsBorrower");
            ProjectType = json.optInt("ProjectType");
            RemainingAmount = json.optDouble("RemainingAmount");
            // Logged after assignment so the verbose log shows the parsed value, 0 when the key is
            // missing.
            Logs.v("项目解析-项目类型", ProjectType + "");
            AssureType = json.optString("AssureType");
            DeadlineUnit = json.optInt("DeadlineUnit");
            Logs.v("项目解析-借款期限单位", DeadlineUnit + "");
            OGIntrodueceTitle = json.optString("OGIntrodueceTitle");
            OGLogoUrl = json.optString("OGLogoUrl");
            IsOGIntrodueceTitleShow = json.optInt("IsOGIntrodueceTitleShow");
            OrgAbbreviation = json.optString("OrgAbbreviation");
        }
    }
}
