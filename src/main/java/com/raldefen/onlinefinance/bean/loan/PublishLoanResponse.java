/*
 * Holds the server reply to publishing a loan, built from a JSONObject whose keys match the field
 * names exactly, including the spelling InestigatorNum. The JSON constructor fills every field
 * except AviQuota and CreditQuota, which stay 0 until their setters are called. The no-arg
 * constructor leaves all fields at Java defaults with an empty UserList. Each entry of the
 * UserList array becomes an Investigator, an inner class that reads NickName and UserId. The
 * object is Serializable, so the nested Investigator list travels with it.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发表标的
 */
public class PublishLoanResponse implements Serializable {
    /**
     * Named codes for Status. The constructor stores Status as read, without checking it against
     * these, and a missing key yields 0, which matches none of them.
     */
    public static final int PUBLISH_STATUS_SUCCESS = 10000;
    public static final int PUBLISH_STATUS_FAILED = 10001;
    public static final int PUBLISH_STATUS_WAITING_HUMAN_REVIEW = 10002;

    private String AlertDesc;
    private String AlertTitle;
    private int BorrowAuditReturnLimitTime;
    private int BorrowAuditReturnNumber;
    private String DetailUrl;
    private int FromSource;
    private int HadSendBackTimes;
    private String ProjectAddDate;
    private String ProjectId;
    private int ProjectStatus;
    private String ProjectTitle;
    private int Status;
    private int InestigatorNum;
    private String InvitationContent;
    private String InvitationContentUrl;
    private int Type;
    /**
     * Not read by the JSON constructor, so it stays 0 unless setAviQuota is called; CreditQuota
     * behaves the same way.
     */
    private double AviQuota;
    private double CreditQuota;
    /**
     * Starts as an empty list so that a reply without UserList still gives a non-null list;
     * setUserList can replace it, including with null.
     */
    private List<Investigator> UserList = new ArrayList<Investigator>();

    public PublishLoanResponse() {
    }

    /**
     * Missing keys fall back to org.json defaults: optInt gives 0 and optString gives an empty
     * string, so no String field read here ends up null.
     */
    public PublishLoanResponse(JSONObject jsonObject) {
        Status = jsonObject.optInt("Status");
        InestigatorNum = jsonObject.optInt("InestigatorNum");
        InvitationContent = jsonObject.optString("InvitationContent");
        InvitationContentUrl = jsonObject.optString("InvitationContentUrl");
        Type = jsonObject.optInt("Type");
        ProjectId = jsonObject.optString("ProjectId");
        BorrowAuditReturnLimitTime = jsonObject.optInt("BorrowAuditReturnLimitTime");
        BorrowAuditReturnNumber = jsonObject.optInt("BorrowAuditReturnNumber");
        HadSendBackTimes = jsonObject.optInt("HadSendBackTimes");
        ProjectStatus = jsonObject.optInt("ProjectStatus");
        DetailUrl = jsonObject.optString("DetailUrl");
        ProjectTitle = jsonObject.optString("ProjectTitle");
        ProjectAddDate = jsonObject.optString("ProjectAddDate");
        AlertTitle = jsonObject.optString("AlertTitle");
        AlertDesc = jsonObject.optString("AlertDesc");
        FromSource = jsonObject.optInt("FromSource");
        // optJSONArray returns null when UserList is absent or not an array, and the list then
        // stays empty.
        JSONArray userArray = jsonObject.optJSONArray("UserList");
        if (userArray != null) {
            for (int i = 0; i < userArray.length(); i++) {
                // An element that is not an object yields null here. Investigator accepts null and
                // the entry is still added with null NickName and UserId, so the list length
                // always equals the array length.
                JSONObject jo = userArray.optJSONObject(i);
                Investigator investigator = new Investigator(jo);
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
     * Returns the live list, not a copy, so changes the caller makes show up in this response.
     */
    public List<Investigator> getUserList() {
        return UserList;
    }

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
     * A non-static inner class, so each Investigator holds a reference to its enclosing response,
     * and serializing one also serializes that response.
     */
    public class Investigator implements Serializable {
        public String NickName;
        public String UserId;

        public Investigator(JSONObject jsonObject) {
            if (jsonObject != null) {
                NickName = jsonObject.optString("NickName");
                UserId = jsonObject.optString("UserId");
            }
        }
    }

}
