/*
 * Copies one project entry from JSON into public fields for display; OneSelfHomePageBean builds
 * these, reads operationTimeLong and may set isNewIcon.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 融资发布记录model
 */

public class OneSelfHomePageItemBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = 932768017401944056L;

    public String projectId; // 项目id
    public String projectStatusDesc; // "项目状态;\n1、进行中\n2、尽职调查\n3 调查  结束  流程结束\n代收款  等待回款\n已撤回  项目撤回\n已下证  项目已完成\n未通过 尽职调查未通过\n4、过期失败\n5、还款中\n6、借款逾期\n7、借款严重逾期\n8、还款完成 投资完成\n9、流标 进场失败"

    public String title; // "Y2级 投资10万，年化利率20%，期限3月"
    public String titleTime; //"发布时间:2016-06-06(yyyy-MM-dd)"
    public String userName; // 姓名
    public String headImage; // 头像地址
    public int userSex; // 1=male    2=female
    public String releaseTime; // 发布时间
    public double totalAmount; // 1300(总金额)
    public double guaranteeRate; // 300(担保承接费率)
    public double investRate; // 1300(投资利率)
    public int deadline; // 1300(投资期限)
    public double loanProgress; // 1:进度条比值
    public int loanType; // 3 预发布的担保项目 2 投资项目 1 担保项目
    public int followOperationFlag;//关注的时候才需要判断这个属性，用于刷新也注册轮询的数据源
    /**
     * Stays 0 when the JSON has no OperationTimeLong, and OneSelfHomePageBean skips the new-icon
     * check for such items.
     */
    public long operationTimeLong; // 动态时间戳

    public double hadGuaranteeAmount; // 已承接费率
    public double hadInvestmentAmount; // 已投金额
    public int statusConsumer; // 个人： 1 机构：2
    public int ProjectStatus; // 项目状态（备注中有说明）
    public int DeadlineUnit; // 期限的单位

    /**
     * OneSelfHomePageBean sets this to true for the first list item under its timestamp rules;
     * this class never sets it.
     */
    public boolean isNewIcon = false;//是否有新消息

    public OneSelfHomePageItemBean() {
    }

    public OneSelfHomePageItemBean(JSONObject jsonObject) {

        // With a null object every field keeps its Java default. Missing string keys give "",
        // missing int keys 0, and missing double keys NaN from optDouble, except totalAmount,
        // which falls back to 0.
        if (jsonObject != null) {

            projectId = jsonObject.optString("LoanProjectId");

            projectStatusDesc = jsonObject.optString("UserHint");

            title = jsonObject.optString("LoanHint");

            DeadlineUnit = jsonObject.optInt("DeadlineUnit", 0);

            titleTime = jsonObject.optString("OperationTime");

            userName = jsonObject.optString("BorrowerName");

            headImage = jsonObject.optString("BorrowerHeadImage");

            userSex = jsonObject.optInt("BorrowerSex");

            releaseTime = jsonObject.optString("LoanPublishTime");

            totalAmount = jsonObject.optDouble("LoanAmount", 0);

            guaranteeRate = jsonObject.optDouble("GuaranteeRate");

            investRate = jsonObject.optDouble("LoanRate");

            deadline = jsonObject.optInt("LoanDeadline");

            loanProgress = jsonObject.optDouble("LoanProgress");

            loanType = jsonObject.optInt("LoanType");

            followOperationFlag = jsonObject.optInt("FollowOperationFlag");

            hadGuaranteeAmount = jsonObject.optDouble("HadGuaranteeAmount");

            hadInvestmentAmount = jsonObject.optDouble("HadInvestmentAmount");

            statusConsumer = jsonObject.optInt("ServiceType");

            ProjectStatus = jsonObject.optInt("ProjectStatus");

            // Read as a string and parsed, so an integer JSON number or a digit string both work;
            // a value Long.valueOf cannot parse throws NumberFormatException out of this
            // constructor, and the caller's JSONException handler does not catch it.
            if (jsonObject.has("OperationTimeLong")) {
                operationTimeLong = Long.valueOf(jsonObject.optString(
                        "OperationTimeLong", "0"));
            }
        }
    }

}
