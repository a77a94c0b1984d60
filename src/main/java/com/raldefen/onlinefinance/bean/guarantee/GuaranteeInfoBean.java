package com.raldefen.onlinefinance.bean.guarantee;

import java.io.Serializable;

public class GuaranteeInfoBean implements Serializable {
    /**
     * Status codes 1 to 4; nothing in this class checks that viewStatus holds one of them.
     */
    public static final int STATUS_PAYING = 1; // 待还款
    public static final int STATUS_ADVANCE = 2; // 待垫付
    public static final int STATUS_SUCCESS = 3; // 已成功
    public static final int STATUS_FAILURE = 4; // 已失败

    public int viewStatus;
    public String projectId; // 标的ID
    public String title; // 标题
    public String guaranteeRecordUrl; // 担保记录
    /**
     * contractAmount and realAmount are kept apart and may differ.
     */
    public double contractAmount; // 合同金额
    public double realAmount; // 实际借款金额
    public int deadline; // 期限
    public String loanArea; // 借款所在区
    public String loanCity; // 借款所在市
    public double guaranteeRate; // 担保费率
    public double expectedReturn; // 预期回报
    public String publishTime; // 发布时间
    public String tips; // 标签
    public String contractUrl; // 合同详情
    public String borrowerHeadImg; // 借款人头像
    public String borrowerName; // 借款人姓名
    public String borrowerNickName; // 借款人昵称
    public String borrowerUserId; // 借款人Id
    public int borrowerSex; // 借款人性别
    public String borrowerMobile; // 借款人手机号
    public String fullSuccessTime; // 满标时间
    public int totalPeriods; // 总期数

}
