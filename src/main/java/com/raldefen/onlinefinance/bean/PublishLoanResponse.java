/*
 * Turns the JSON reply to a request to publish a loan into a serializable bean. The JSONObject
 * constructor copies each known key with org.json's opt accessors, so missing keys become 0 or an
 * empty string instead of throwing. It also builds the nested Investigator list from the
 * "UserList" array. AviQuota and CreditQuota are never read from JSON; only their setters give
 * them a value. Status can be compared against the three PUBLISH_STATUS constants.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求发布借款信息
 */
public class PublishLoanResponse implements Serializable {

    /**
     * 发布状态 (10000:一切正常, 10001:明确出错, 10002:风控人审中)
     */
    public static final int PUBLISH_STATUS_SUCCESS = 10000;
    public static final int PUBLISH_STATUS_FAILED = 10001;
    public static final int PUBLISH_STATUS_WAITING_HUMAN_REVIEW = 10002;

    /**
     * 借款类型
     */
    private int Type;
    /**
     * 新手标认证调查员个数
     */
    private int InestigatorNum;
    /**
     * 新手标邀请文案
     */
    private String InvitationContent;
    /**
     * 新手标邀请分享URL
     */
    private String InvitationContentUrl;
    /**
     * 发布状态 (10000:一切正常, 10001:明确出错, 10002:风控人审中)
     */
    private int Status;
    /**
     * 已认证调查员列表
     */
    private List<Investigator> UserList = new ArrayList<>();
    /**
     * 提示框标题
     */
    private String AlertTitle;
    /**
     * 提示框内容
     */
    private String AlertDesc;
    /**
     * 借款允许被退回次数
     */
    private int BorrowAuditReturnNumber;
    /**
     * 退回操作时限
     */
    private int BorrowAuditReturnLimitTime;
    /**
     * 补充资料页面地址
     */
    private String DetailUrl;
    /**
     * 项目列表页源
     */
    private int FromSource;
    /**
     * 已被退回的次数
     */
    private int HadSendBackTimes;
    /**
     * 项目添加日期
     */
    private String ProjectAddDate;
    /**
     *  项目id
     */
    private String ProjectId;
    /**
     * 状态
     */
    private int ProjectStatus;
    /**
     * 补充资料标题
     */
    private String ProjectTitle;

    /**
     * 可用额度
     */
    private double AviQuota;

    /**
     * 信用总额度
     */
    private double CreditQuota;

    /**
     * Leaves every field at its Java default: ints and doubles 0, strings null. UserList is still
     * the empty list from its initializer, so getUserList never returns null after this
     * constructor.
     */
    public PublishLoanResponse() {

    }

    /**
     * Each int key that is missing or not numeric gives 0, and each missing string key gives "",
     * so a sparse reply still builds without exceptions. A null object fails at the first optInt
     * call with a NullPointerException.
     */
    public PublishLoanResponse(JSONObject object) {
        Status = object.optInt("Status");
        InestigatorNum = object.optInt("InestigatorNum");
        InvitationContent = object.optString("InvitationContent");
        InvitationContentUrl = object.optString("InvitationContentUrl");
        Type = object.optInt("Type");
        ProjectId = object.optString("ProjectId");
        BorrowAuditReturnLimitTime = object.optInt("BorrowAuditReturnLimitTime");
        BorrowAuditReturnNumber = object.optInt("BorrowAuditReturnNumber");
        HadSendBackTimes = object.optInt("HadSendBackTimes");
        ProjectStatus = object.optInt("ProjectStatus");
        DetailUrl = object.optString("DetailUrl");
        ProjectTitle = object.optString("ProjectTitle");
        ProjectAddDate = object.optString("ProjectAddDate");
        AlertTitle = object.optString("AlertTitle");
        AlertDesc = object.optString("AlertDesc");
        FromSource = object.optInt("FromSource");
        // optJSONArray returns null when the key is absent or not an array; the guard then keeps
        // UserList as the empty list rather than null.
        JSONArray array = object.optJSONArray("UserList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject returns null for an entry that is not an object. Investigator
                // accepts null and leaves both fields null, so such an entry is still added and
                // the list length always equals the array length.
                Investigator investigator = new Investigator(array.optJSONObject(i));
                UserList.add(investigator);
            }
        }
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getInestigatorNum() {
        return InestigatorNum;
    }

    public void setInestigatorNum(int inestigatorNum) {
        InestigatorNum = inestigatorNum;
    }

    public String getInvitationContent() {
        return InvitationContent;
    }

    public void setInvitationContent(String invitationContent) {
        InvitationContent = invitationContent;
    }

    public String getInvitationContentUrl() {
        return InvitationContentUrl;
    }

    public void setInvitationContentUrl(String invitationContentUrl) {
        InvitationContentUrl = invitationContentUrl;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    /**
     * Returns the list held by this object, not a copy, so adding to or clearing the result
     * changes this response.
     */
    public List<Investigator> getUserList() {
        return UserList;
    }

    /**
     * Replaces the list outright; passing null makes getUserList return null from then on.
     */
    public void setUserList(List<Investigator> userList) {
        UserList = userList;
    }

    public String getAlertDesc() {
        return AlertDesc;
    }

    public void setAlertDesc(String alertDesc) {
        AlertDesc = alertDesc;
    }

    public String getAlertTitle() {
        return AlertTitle;
    }

    public void setAlertTitle(String alertTitle) {
        AlertTitle = alertTitle;
    }

    public int getBorrowAuditReturnLimitTime() {
        return BorrowAuditReturnLimitTime;
    }

    public void setBorrowAuditReturnLimitTime(int borrowAuditReturnLimitTime) {
        BorrowAuditReturnLimitTime = borrowAuditReturnLimitTime;
    }

    public int getBorrowAuditReturnNumber() {
        return BorrowAuditReturnNumber;
    }

    public void setBorrowAuditReturnNumber(int borrowAuditReturnNumber) {
        BorrowAuditReturnNumber = borrowAuditReturnNumber;
    }

    public String getDetailUrl() {
        return DetailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        DetailUrl = detailUrl;
    }

    public int getFromSource() {
        return FromSource;
    }

    public void setFromSource(int fromSource) {
        FromSource = fromSource;
    }

    public int getHadSendBackTimes() {
        return HadSendBackTimes;
    }

    public void setHadSendBackTimes(int hadSendBackTimes) {
        HadSendBackTimes = hadSendBackTimes;
    }

    public String getProjectAddDate() {
        return ProjectAddDate;
    }

    public void setProjectAddDate(String projectAddDate) {
        ProjectAddDate = projectAddDate;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public int getProjectStatus() {
        return ProjectStatus;
    }

    public void setProjectStatus(int projectStatus) {
        ProjectStatus = projectStatus;
    }

    public String getProjectTitle() {
        return ProjectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        ProjectTitle = projectTitle;
    }

    public double getAviQuota() {
        return AviQuota;
    }

    public void setAviQuota(double aviQuota) {
        AviQuota = aviQuota;
    }

    public double getCreditQuota() {
        return CreditQuota;
    }

    public void setCreditQuota(double creditQuota) {
        CreditQuota = creditQuota;
    }

    /**
     * A non-static inner class, so each Investigator holds a reference to the PublishLoanResponse
     * that created it. Serializing an Investigator therefore also serializes that outer response.
     */
    public class Investigator implements Serializable {
        /**
         * 调查员用户名
         */
        public String NickName;
        /**
         * 调查员用户id
         */
        public String UserId;

        /**
         * With a null object, NickName and UserId stay null; otherwise a missing key gives an
         * empty string.
         */
        public Investigator(JSONObject object) {
            if (object != null) {
                NickName = object.optString("NickName");
                UserId = object.optString("UserId");
            }

        }
    }

}
