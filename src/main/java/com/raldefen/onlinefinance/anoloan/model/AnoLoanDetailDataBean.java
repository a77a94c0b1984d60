/*
 * Holds the detail of one anonymous loan listing, parsed from a JSON object. The JSON constructor
 * reads each key with an opt call and passes it to the matching setter, so a missing key falls
 * back to a default instead of throwing. The nested OriginalProjectInfo object is parsed into an
 * inner OriginReceptionBean bound to this instance. Equality and hashing rest only on ProjectId.
 * getRepayTypeDesc turns the numeric repayment type into display text.
 */
package com.raldefen.onlinefinance.anoloan.model;

import org.json.JSONObject;

/**
 * 匿名标详情
 */
public class AnoLoanDetailDataBean {
    /**
     * 标的Id
     */
    private String ProjectId;
    /**
     * 用户头像，为空，或者Http 地址
     */
    private String BorrowerHeadImg;
    /**
     * 用户昵称
     */
    private String NickName;
    /**
     * BorrowerUserId 借款者ID，其他用户点击时判断是否是自己
     */
    private String BorrowerUserId;
    /**
     * 初始标的Id
     */
    private String OriginalId;
    /**
     * 借款者是否拖欠，为true 是拖欠
     */
    private boolean BorrowerHasOverdue;
    /**
     * 好友数
     */
    private int FriendCount;
    /**
     * 借款次数
     */
    private int LoanCount;
    /**
     * 标的状态Id
     */
    private int ProjectStatusId;
    /**
     * 累计存款
     */
    private double TotalInAmount;
    /**
     * 累计借款
     */
    private double TotalOutAmount;
    /**
     * 已借金额
     */
    private double BorrowedAmount;
    /**
     * 还需筹款
     */
    private double RemainingAmount;
    /**
     * 标的优先级
     */
    private int Type;
    /**
     * 标的名称
     */
    private String Title;
    /**
     * 借款感言
     */
    private String Description;
    /**
     * 心情图标
     */
    private int FeelingImg;
    /**
     * 进度百分比
     */
    private double ProgressPercent;
    /**
     * 年化利率
     */
    private double InterestRate;
    /**
     * 投资周期(月)
     */
    private int ValidPeriod;
    /**
     * 还款日期
     */
    private String RepayDate;
    /**
     * 利息
     */
    private double TotalInterest;
    /**
     * 创建时间
     */
    private String CreateTime;
    /**
     * 还款方式
     */
    private int RepayType;
    /**
     * 分享URL
     */
    private String ShareUrl;
    /**
     * 服务费率
     */
    private double Spreads;

    /**
     * Stores the parsed OriginalProjectInfo summary; its backing field is declared further down,
     * after the accessors.
     */
    public void setOriginReceptionBean(OriginReceptionBean originReceptionBean) {
        this.originReceptionBean = originReceptionBean;
    }

    public String getBorrowerHeadImg() {
        return BorrowerHeadImg;
    }

    public void setBorrowerHeadImg(String borrowerHeadImg) {
        BorrowerHeadImg = borrowerHeadImg;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getBorrowerUserId() {
        return BorrowerUserId;
    }

    public void setBorrowerUserId(String borrowerUserId) {
        BorrowerUserId = borrowerUserId;
    }

    public boolean isBorrowerHasOverdue() {
        return BorrowerHasOverdue;
    }

    public void setBorrowerHasOverdue(boolean borrowerHasOverdue) {
        BorrowerHasOverdue = borrowerHasOverdue;
    }

    public int getFriendCount() {
        return FriendCount;
    }

    public void setFriendCount(int friendCount) {
        FriendCount = friendCount;
    }

    public int getLoanCount() {
        return LoanCount;
    }

    public void setLoanCount(int loanCount) {
        LoanCount = loanCount;
    }

    public double getTotalInAmount() {
        return TotalInAmount;
    }

    public void setTotalInAmount(double totalInAmount) {
        TotalInAmount = totalInAmount;
    }

    public double getTotalOutAmount() {
        return TotalOutAmount;
    }

    public void setTotalOutAmount(double totalOutAmount) {
        TotalOutAmount = totalOutAmount;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public int getProjectStatusId() {
        return ProjectStatusId;
    }

    public void setProjectStatusId(int projectStatusId) {
        ProjectStatusId = projectStatusId;
    }

    public double getBorrowedAmount() {
        return BorrowedAmount;
    }

    public void setBorrowedAmount(double borrowedAmount) {
        BorrowedAmount = borrowedAmount;
    }

    public double getRemainingAmount() {
        return RemainingAmount;
    }

    public void setRemainingAmount(double remainingAmount) {
        RemainingAmount = remainingAmount;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getFeelingImg() {
        return FeelingImg;
    }

    public void setFeelingImg(int feelingImg) {
        FeelingImg = feelingImg;
    }

    public double getInterestRate() {
        return InterestRate;
    }

    public void setInterestRate(double interestRate) {
        InterestRate = interestRate;
    }

    public double getProgressPercent() {
        return ProgressPercent;
    }

    public void setProgressPercent(double progressPercent) {
        ProgressPercent = progressPercent;
    }

    public double getTotalInterest() {
        return TotalInterest;
    }

    public void setTotalInterest(double totalInterest) {
        TotalInterest = totalInterest;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getRepayDate() {
        return RepayDate;
    }

    public void setRepayDate(String repayDate) {
        RepayDate = repayDate;
    }

    public int getRepayType() {
        return RepayType;
    }

    public void setRepayType(int repayType) {
        RepayType = repayType;
    }

    public int getValidPeriod() {
        return ValidPeriod;
    }

    public void setValidPeriod(int validPeriod) {
        ValidPeriod = validPeriod;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public double getSpreads() {
        return Spreads;
    }

    public void setSpreads(double spreads) {
        Spreads = spreads;
    }

    public OriginReceptionBean getOriginReceptionBean() {
        return originReceptionBean;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    public String getOriginalId() {
        return OriginalId;
    }

    public void setOriginalId(String originalId) {
        OriginalId = originalId;
    }

    /**
     * Summary of the original listing this one refers to; the JSON constructor always sets it to
     * an instance, even when OriginalProjectInfo is absent.
     */
    private OriginReceptionBean originReceptionBean;


    public AnoLoanDetailDataBean() {
    }

    /**
     * A null argument leaves every field at its Java default: null strings, zero numbers and
     * false. Otherwise each field is set from its key, and a missing text key becomes an empty
     * string, not null, because optString returns "" by default.
     */
    public AnoLoanDetailDataBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            // optJSONObject yields null when the key is missing or is not an object, so the inner
            // bean is still created but keeps every field unset; as an inner class it is tied to
            // this outer instance.
            setOriginReceptionBean(new OriginReceptionBean(jsonObject.optJSONObject("OriginalProjectInfo")));
            setSpreads(jsonObject.optDouble("Spreads", 0));
            setDescription(jsonObject.optString("Description"));
            setValidPeriod(jsonObject.optInt("ValidPeriod", 0));
            setRepayDate(jsonObject.optString("RepayDate"));
            // Keys read without an explicit default, such as RepayType, Type and ProjectStatusId,
            // become 0 when absent or not numeric.
            setRepayType(jsonObject.optInt("RepayType"));
            setCreateTime(jsonObject.optString("CreateTime"));
            setTotalInterest(jsonObject.optDouble("TotalInterest", 0));
            setProgressPercent(jsonObject.optDouble("ProgressPercent", 0));
            setInterestRate(jsonObject.optDouble("InterestRate", 0));
            // FeelingImg falls back to 1, so a missing value gives 1 rather than the 0 the other
            // ints get.
            setFeelingImg(jsonObject.optInt("FeelingImg", 1));
            setType(jsonObject.optInt("Type"));
            setTitle(jsonObject.optString("Title"));
            setRemainingAmount(jsonObject.optDouble("RemainingAmount", 0));
            setBorrowedAmount(jsonObject.optDouble("BorrowedAmount", 0));
            setProjectStatusId(jsonObject.optInt("ProjectStatusId"));
            setProjectId(jsonObject.optString("ProjectId"));
            setOriginalId(jsonObject.optString("OriginalId"));
            setTotalOutAmount(jsonObject.optDouble("TotalOutAmount", 0));
            setTotalInAmount(jsonObject.optDouble("TotalInAmount", 0));
            setLoanCount(jsonObject.optInt("LoanCount", 0));
            setFriendCount(jsonObject.optInt("FriendCount", 0));
            // The flag arrives as a number: 1 gives true, while 0, any other number or a missing
            // key gives false.
            setBorrowerHasOverdue(jsonObject.optInt("BorrowerHasOverdue", 0) == 1);
            setNickName(jsonObject.optString("NickName"));
            setBorrowerHeadImg(jsonObject.optString("BorrowerHeadImg", ""));
            setBorrowerUserId(jsonObject.optString("BorrowerUserId", ""));
            setShareUrl(jsonObject.optString("ShareUrl"));
        }
    }


    /**
     * This is a non-static inner class, so each instance holds a reference to the enclosing detail
     * bean and needs one to be created. Unlike the outer bean, ValidPeriod is kept as text (6
     * arrives as "6").
     */
    public class OriginReceptionBean {
        /**
         * Public fields that callers read directly; the JSON constructor fills them, and the
         * no-argument constructor leaves them null or 0.
         */
        public String NickName;
        public String BorrowerHeadImg;
        public String ProjectId;
        public double InterestRate;
        public String CreateTime;
        public String RepayDate;
        public String ValidPeriod;

        public OriginReceptionBean() {
        }

        /**
         * With null input every field stays null and InterestRate stays 0; otherwise a missing
         * text key becomes "" and a missing rate becomes 0.
         */
        public OriginReceptionBean(JSONObject jsonObject) {
            if (jsonObject != null) {
                NickName = jsonObject.optString("NickName");
                BorrowerHeadImg = jsonObject.optString("BorrowerHeadImg");
                ProjectId = jsonObject.optString("ProjectId");
                InterestRate = jsonObject.optDouble("InterestRate", 0);
                CreateTime = jsonObject.optString("CreateTime");
                RepayDate = jsonObject.optString("RepayDate");
                ValidPeriod = jsonObject.optString("ValidPeriod");
            }
        }
    }

    /**
     * Two beans are equal when their ProjectId strings match, whatever the other fields hold, so
     * two copies of the same listing match each other in sets and maps.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AnoLoanDetailDataBean that = (AnoLoanDetailDataBean) o;
        // ProjectId must be non-null here. The JSON constructor always sets it ("" if the key is
        // missing), but a bean from the no-argument constructor needs setProjectId first.
        return ProjectId.equals(that.ProjectId);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the two consistent; the
        // same non-null rule on ProjectId applies.
        return ProjectId.hashCode();
    }

    /**
     * 获取格式化之后的还款方式
     */
    public String getRepayTypeDesc() {
        // Only code 1 has a label; any other RepayType, including the 0 given when the key was
        // missing, returns an empty string.
        String desc = "";
        switch (RepayType) {
            case 1:
                desc = "到期一次性还本息";
                break;
        }

        return desc;
    }
}
