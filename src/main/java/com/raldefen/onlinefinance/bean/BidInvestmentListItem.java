/*
 * Maps one bid listing JSON object onto public fields that callers read directly, including the
 * guarantor list built by ListAvatarInfo.parseList. A null json leaves every field at its Java
 * default, so GuarantorsList stays null.
 */
package com.raldefen.onlinefinance.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BidInvestmentListItem {
    public String BorrowerName;//借款人名字
    public String BorrowerHeadImage;//借款人头像
    public int BorrowerSex;//借款人性别（0是女，1是男）
    public String ShowDate;//展示时间(刷新时间)
    public double Distance;//距离
    public String LoanCity;//借款城市
    public String LoanArea;//借款区域
    public String LoanTitle;//借款标题
    public int LoanDeadline;//借款天数
    public double LoanAmount;//借款金额
    public double LoanRate;//借款利率
    public int ProjectId;//项目ID
    public int InvestmentProgress;//投资进度
    public int ProjectStatus;//项目状态
    public int ProjectType;//项目类型
    public String LoanPublishTime;//借款发布时间
    public List<ListAvatarInfo> GuarantorsList;//担保人列表

    public BidInvestmentListItem(JSONObject json){
        if(json!=null){
            BorrowerName=json.optString("BorrowerName");
            BorrowerHeadImage=json.optString("BorrowerHeadImage");
            BorrowerSex=json.optInt("BorrowerSex");
            ShowDate=json.optString("ShowDate");
            // optDouble without a default yields NaN for a missing key, unlike optInt and
            // optString, which give 0 and an empty string; the same holds for LoanAmount and
            // LoanRate.
            Distance=json.optDouble("Distance");
            LoanCity=json.optString("LoanCity");
            LoanArea=json.optString("LoanArea");
            LoanTitle=json.optString("LoanTitle");
            LoanDeadline=json.optInt("LoanDeadline");
            LoanAmount=json.optDouble("LoanAmount");
            LoanRate=json.optDouble("LoanRate");
            ProjectId=json.optInt("ProjectId");
            InvestmentProgress=json.optInt("InvestmentProgress");
            ProjectStatus=json.optInt("ProjectStatus");
            ProjectType=json.optInt("ProjectType");
            LoanPublishTime=json.optString("LoanPublishTime");

            // optJSONArray passes null when GuarantorsList is missing or not an array; the result
            // then rests on what ListAvatarInfo.parseList does with null.
            GuarantorsList=ListAvatarInfo.parseList(json.optJSONArray("GuarantorsList"));
        }
    }

    public static List<BidInvestmentListItem> parseList(JSONArray array){
        List<BidInvestmentListItem> items=new ArrayList<>();

        return items;
    }
}
