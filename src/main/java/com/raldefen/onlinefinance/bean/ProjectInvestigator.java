/*
 * Represents an investigator attached to a project, with identity, rank, status, score and
 * track-record figures read from a JSON object. parseList turns a JSON array into a list of these,
 * one per element, and the constructor does the per-object field copying.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 项目调查员
 */
public class ProjectInvestigator implements Serializable {
    // 调查员ID
    public String UserId;
    // 调查员昵称
    public String NickName;
    // 调查员图像
    public String HeadImg;
    // 调查员排名
    public String GuarantorRankCode;
    // 成功调查次数
    public int SuccessCount;
    // 状态
    public int Status;

    // 加入日期
    public String AddDate;
    // 放弃原因
    public String GiveUpReasonDesc;

    // 调查成功的课题能力指数
    public String CapabilityIndex;

    //个人评分
    public int BelvoRiaScore;
    //个人评级
    public String BelvoRiaScoreLevel;

    //申请中的项目数
    public String ApplicationCount;
    //调查成功的项目数
    public String InvestigationSuccess;
    //累计逾期及坏账的借款笔数
    public String OverDueAndBadCount;
    //已垫资代还笔数
    public String AdvanceOverDue;

    /**
     * A null object leaves all fields at defaults; otherwise missing string keys become empty
     * strings and missing ints become 0.
     */
    public ProjectInvestigator(JSONObject json) {
        if (json != null) {
            UserId = json.optString("UserId");
            NickName = json.optString("NickName");
            HeadImg = json.optString("HeadImg");
            GuarantorRankCode = json.optString("GuarantorRankCode");
            SuccessCount = json.optInt("SuccessCount");
            Status = json.optInt("Status");
            AddDate = json.optString("AddDate");
            GiveUpReasonDesc = json.optString("GiveUpReasonDesc");
            CapabilityIndex = json.optString("CapabilityIndex");
            BelvoRiaScore = json.optInt("BelvoRiaScore");
            BelvoRiaScoreLevel = json.optString("BelvoRiaScoreLevel");
            // These counts are kept as text; optString turns a JSON number such as 4 into the
            // string 4.
            ApplicationCount = json.optString("ApplicationCount");
            InvestigationSuccess = json.optString("InvestigationSuccess");
            OverDueAndBadCount = json.optString("OverDueAndBadCount");
            AdvanceOverDue = json.optString("AdvanceOverDue");
        }
    }


    /**
     * Always returns a new list, empty for a null or empty array. A non-object element yields null
     * from optJSONObject and becomes an investigator with default fields, so the list size equals
     * the array length.
     */
    public static List<ProjectInvestigator> parseList(JSONArray array) {
        List<ProjectInvestigator> mdls = new ArrayList<ProjectInvestigator>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                mdls.add(new ProjectInvestigator(obj));
            }
        }
        return mdls;
    }
}
