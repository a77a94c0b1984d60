/*
 * Holds one loan project for the app, filled mostly by the constructor that copies known keys from
 * a server JSON object into fields. Callers then read it through getters or change it through
 * setters. The static getProject turns a JSON array into a list of projects, and the constructor
 * hands nested arrays to getBorrowerAlbumList, InvestigateReport.getInvestigateList and
 * CollectionBean. Most keys are copied only when present, so a missing key leaves the field's
 * declared default, while some keys are always read with opt-style defaults. Equality and hashing
 * use ProjectId alone, and Project and both nested classes are Serializable.
 */
package com.raldefen.onlinefinance.bean;

import android.text.TextUtils;

import com.raldefen.onlinefinance.bean.guarantee.CollectionBean;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ValidateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Project implements Serializable {
    /**
     * Fixed serialization id: a serialized Project only deserializes against a class with the same
     * value, so changing it makes previously stored Project objects unreadable.
     */
    private static final long serialVersionUID = 932768017401944056L;
    private String ProjectId;
    private String HomeAddress;
    private String Title;

    private String HorseFee;
    private int Amount;
    /**
     * Starts as an empty string rather than null, so getAddDate returns "" for projects built
     * without an AddDate key; City and Area below get the same empty default.
     */
    private String AddDate = "";
    private String NickName;
    private double TotalAmount;
    private double GuaranteeRate;
    private double InvestRate;
    private int Deadline;
    private int DeadlineUnit;
    private int DegreeOfCompletion;
    private double Longitude;
    private double Latitude;
    private String Distance;
    private boolean MyIsApplyed; // 是否已经申请过
    private String RemainingTime; // 剩余时间
    /**
     * Filled from ApplyGuaranteePeople or from ApplyCount; when a response has both keys,
     * ApplyCount wins because the constructor reads it second.
     */
    private int ApplyGuaranteePeople; // 申请此项目担保人的数量
    private String BusinessDesc;
    private boolean IsEnableGuarantee;
    private int GuaranteeStatusId;
    private boolean Ispublsh;
    private boolean IsBorrower;
    private int ProjectStatusId;
    private String BorrowerUserName;
    private String BorrowerHeadImage;
    private String BorrowerArea;
    private int BorrowerSex;
    private int RepaymentTypeId; // 还款方式
    private String City = "";
    private String Area = "";
    private int ApplyStatus;
    private int AllCount;

    private String RealUserName;// 借款人真实姓名
    private String HomeContactInfo;// 家庭联系人
    private String WorkPhone;// 借款人办公电话
    private String WorkOrganization;// 借款人工作单位
    private String WorkSite;// 工作地点
    private String IdCard;// 身份证
    private String MobileNo;// 手机号码
    private String BorrowerTelNo;// 借款人电话
    private String BorrowAmount;

    private String OverDueInfo;

    private String CurrentOverdueAmount;

    private int ButtonShowGrey;

    private String BorrowerUserId;// 借款人id

    private String EndDate;

    private String AssureType;// 担保类型
    private int ProjectType;// 借款类型

    private int IsCityManage;

    /**
     * Integer form of the same Distance value whose formatted text goes into Distance; the
     * constructor shows how the fraction is dropped.
     */
    private int grabDistance;

    private int IsSecondLoan;// 是否二押
    private int InvestigationHours;
    /**
     * Stays null when the response has no ListInvestigateReport key, but is an empty list when
     * that key holds no array.
     */
    private List<InvestigateReport> investigationReportList;// 担保人实地考察列表

    /**
     * Stays null when the response has no BorrowerAlbumList key, so readers must handle null as
     * well as an empty list.
     */
    private List<BorrowerAlbumList> BorrowerAlbumList;// 借款人图片列表
    private int BelvoRiaScore;
    private String BelvoRiaScoreLevel;

    private String GiveUpDesc;
    private long Countdown;
    private int GiveUpNum;//	投标放弃次数
    private String BorrowerIdentity;//借款者身份
    private long RewardsCountdown;
    private int LoanSucceedCount;//	借款成功次数
    private int RestShares;//	剩余份数


    /**
     * These four rate strings, together with RepaymentTypeId, OverDueInfo, CurrentOverdueAmount,
     * prizeId and TrafficFee, are never read by the JSON constructor, so they hold only what their
     * setters store.
     */
    private String PlatformManageRate;
    private String PlatFormServiceFeeRate;
    private String CommissionGuaranteRate;
    private String ArbitrationServiceFeeRate;

    /**
     * Never null on a project built from JSON: the constructor always assigns a fresh list, empty
     * when the key is missing or not an array.
     */
    private List<CollectionBean> CollectionList;
    private int prizeId;//特权id

    // 交通费
    private double TrafficFee;

    /**
     * Builds one BorrowerAlbumList per array element, keeping array order; a null array yields an
     * empty list, not null. An element that is not a JSON object makes getJSONObject throw
     * JSONException, which ends the whole call, so no partial list is returned.
     */
    public static List<BorrowerAlbumList> getBorrowerAlbumList(JSONArray data) throws JSONException {
        List<BorrowerAlbumList> lisInsBean = new ArrayList<Project.BorrowerAlbumList>();
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                BorrowerAlbumList investigateReport = new BorrowerAlbumList(data
                        .getJSONObject(i));
                lisInsBean.add(investigateReport);
            }
        }
        return lisInsBean;
    }


    public int getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(int prizeId) {
        this.prizeId = prizeId;
    }

    /**
     * Leaves every field at its declared default, including a null ProjectId and null collections.
     */
    public Project() {
    }

    /**
     * Sets only the id, which is all equals and hashCode compare, so this object matches any fully
     * parsed project with the same id.
     */
    public Project(String projectId) {
        this.ProjectId = projectId;
    }

    /**
     * Copies each recognised key from one project object. Keys guarded by has() leave the field's
     * default when absent, while typed getters such as getInt, getDouble and getBoolean throw
     * JSONException on a value they cannot convert, which ends construction. Order matters only
     * where two keys feed one field, as with ApplyGuaranteePeople.
     */
    public Project(JSONObject responseData) throws JSONException {
        if (responseData.has("HomeAddress")) {
            HomeAddress = responseData.getString("HomeAddress");
        }

        // The three overdue description fields are declared further down but filled here, each
        // only when its key is present.
        if (responseData.has("OverDueAmountDesc")) {
            OverDueAmountDesc = responseData.getString("OverDueAmountDesc");
        }
        if (responseData.has("OverDueDurationDesc")) {
            OverDueDurationDesc = responseData.getString("OverDueDurationDesc");
        }
        if (responseData.has("OverDuePublicityDesc")) {
            OverDuePublicityDesc = responseData.getString("OverDuePublicityDesc");
        }
        if (responseData.has("BorrowAmount")) {
            BorrowAmount = responseData.getString("BorrowAmount");
        }
        if (responseData.has("ProjectId")) {
            ProjectId = responseData.getString("ProjectId");
        }
        if (responseData.has("Title")) {
            Title = responseData.getString("Title");
        }
        if (responseData.has("Amount")) {
            // getInt converts numeric values by truncation, so a JSON Amount of 1500.8 stores
            // 1500, while text that is not a number throws.
            Amount = responseData.getInt("Amount");

        }
        if (responseData.has("NickName")) {
            NickName = responseData.getString("NickName");
        }
        if (responseData.has("TotalAmount")) {
            TotalAmount = responseData.getDouble("TotalAmount");
        }
        if (responseData.has("GuaranteeRate")) {
            GuaranteeRate = responseData.getDouble("GuaranteeRate");
        }
        if (responseData.has("InvestRate")) {
            InvestRate = responseData.getDouble("InvestRate");
        }
        if (responseData.has("Deadline")) {
            Deadline = responseData.getInt("Deadline");
        }
        if (responseData.has("DeadlineUnit")) {
            DeadlineUnit = responseData.getInt("DeadlineUnit");
        }
        if (responseData.has("DegreeOfCompletion")) {
            // optInt turns a value it cannot convert into 0 instead of throwing as getInt would.
            DegreeOfCompletion = responseData.optInt("DegreeOfCompletion");
        }
        if (responseData.has("Longitude")) {
            // Read as text so that empty text, "0" and the literal "null" all leave Longitude at
            // 0.0; other text goes through Double.valueOf, so "116.39" stores 116.39, and text
            // that is not a number throws NumberFormatException out of the constructor.
            String str = responseData.getString("Longitude");
            if (!TextUtils.isEmpty(str) && !str.equals("0")
                    && !str.equals("null")) {
                Longitude = Double.valueOf(str);
            }
        }
        if (responseData.has("Latitude")) {
            // Same filtering as Longitude: empty text, "0" and "null" leave Latitude at 0.0.
            String str = responseData.getString("Latitude");
            if (!TextUtils.isEmpty(str) && !str.equals("0")
                    && !str.equals("null")) {
                Latitude = Double.valueOf(str);
            }
        }
        if (responseData.has("Distance")) {
            // One key feeds two fields: Distance gets the double formatted by
            // FormatUtil.formatDistance, and grabDistance gets optInt's integer conversion, which
            // drops the fraction, so a Distance of 1234.7 stores grabDistance 1234; a value optInt
            // cannot convert stores 0.
            double distance = ValidateUtil.getJsonToDouble(responseData,
                    "Distance");
            grabDistance = responseData.optInt("Distance");
            Distance = FormatUtil.formatDistance(distance);
        }

        if (responseData.has("MyIsApplyed")) {
            // getBoolean accepts JSON booleans and the strings "true" or "false" in any case, and
            // throws JSONException on anything else; the other boolean fields below follow the
            // same rule.
            MyIsApplyed = responseData.getBoolean("MyIsApplyed");
        }
        if (responseData.has("RemainingTime")) {
            RemainingTime = responseData.getString("RemainingTime");
        }
        if (responseData.has("ApplyGuaranteePeople")) {
            ApplyGuaranteePeople = responseData
                    .getInt("ApplyGuaranteePeople");
        }
        // Checked after ApplyGuaranteePeople, so when both keys are present this value replaces
        // the one stored just above.
        if (responseData.has("ApplyCount")) {
            ApplyGuaranteePeople = responseData
                    .getInt("ApplyCount");
        }
        if (responseData.has("BusinessDesc")) {
            BusinessDesc = responseData.getString("BusinessDesc");
        }
        if (responseData.has("IsEnableGuarantee")) {
            IsEnableGuarantee = responseData
                    .getBoolean("IsEnableGuarantee");
        }
        if (responseData.has("GuaranteeStatusId")) {
            GuaranteeStatusId = responseData.getInt("GuaranteeStatusId");
        }
        if (responseData.has("Ispublsh")) {
            Ispublsh = responseData.getBoolean("Ispublsh");
        }
        if (responseData.has("IsBorrower")) {
            IsBorrower = responseData.getBoolean("IsBorrower");
        }
        if (responseData.has("ProjectStatusId")) {
            ProjectStatusId = responseData.getInt("ProjectStatusId");
        }
        if (responseData.has("BorrowerUserName")) {
            // The name passes through StringUtil.doEmpty with "" as its second argument before it
            // is stored.
            BorrowerUserName = StringUtil.doEmpty(
                    responseData.getString("BorrowerUserName"), "");
        }
        if (responseData.has("BorrowerHeadImage")) {
            BorrowerHeadImage = responseData.getString("BorrowerHeadImage");
        }
        if (responseData.has("BorrowerArea")) {
            BorrowerArea = responseData.getString("BorrowerArea");
        }
        if (responseData.has("BorrowerSex")) {
            // A BorrowerSex value that getInt cannot convert is caught here and ignored, leaving
            // BorrowerSex at 0, while a bad value in other getInt fields aborts the whole project.
            try {
                BorrowerSex = responseData.getInt("BorrowerSex");
            } catch (Exception e) {

            }
        }

        if (responseData.has("AddDate")) {
            AddDate = StringUtil.doEmpty(responseData.getString("AddDate"),
                    "");
        }
        if (responseData.has("AllCount")) {
            AllCount = responseData.getInt("AllCount");
        }
        if (responseData.has("City")) {
            City = StringUtil.doEmpty(responseData.getString("City"), "");
        }
        if (responseData.has("Area")) {
            Area = StringUtil.doEmpty(responseData.getString("Area"), "");
        }
        if (responseData.has("ApplyStatus")) {
            ApplyStatus = responseData.getInt("ApplyStatus");
        }

        // optJSONArray returns null for a value that is not an array, and getInvestigateList turns
        // null into an empty list, so a wrongly typed value here gives an empty list rather than
        // an exception.
        if (responseData.has("ListInvestigateReport")) {
            investigationReportList = InvestigateReport
                    .getInvestigateList(responseData
                            .optJSONArray("ListInvestigateReport"));
        }

        // Unlike the report list above, getJSONArray throws JSONException when BorrowerAlbumList
        // is present but not an array; when the key is absent the field stays null.
        if (responseData.has("BorrowerAlbumList")) {
            BorrowerAlbumList = getBorrowerAlbumList(responseData
                    .getJSONArray("BorrowerAlbumList"));
        }
        if (responseData.has("HorseFee")) {
            HorseFee = responseData.getString("HorseFee");
        }

        if (responseData.has("BorrowerTelNo")) {
            BorrowerTelNo = responseData.getString("BorrowerTelNo");
        }
        // Read without a has() guard: an absent key stores 0 for the score and an empty string for
        // the level, so the level is never null on a parsed project.
        BelvoRiaScore = responseData.optInt("BelvoRiaScore");
        BelvoRiaScoreLevel = responseData.optString("BelvoRiaScoreLevel");
        if (responseData.has("BorrowerUserId")) {
            BorrowerUserId = responseData.optString("BorrowerUserId");
        }
        if (responseData.has("ButtonShowGrey")) {
            ButtonShowGrey = responseData.optInt("ButtonShowGrey");
        }
        if (responseData.has("InvestigationHours")) {
            InvestigationHours = responseData.optInt("InvestigationHours");
        }
        // These six keys are also read without guards; a missing int becomes 0 and a missing
        // string becomes empty, so GiveUpDesc, EndDate and AssureType are never null after this
        // constructor.
        this.IsCityManage = responseData.optInt("IsCityManage");
        this.GiveUpDesc = responseData.optString("GiveUpDesc");
        this.ProjectType = responseData.optInt("ProjectType");
        this.EndDate = responseData.optString("EndDate");
        this.AssureType = responseData.optString("AssureType");
        this.IsSecondLoan = responseData.optInt("IsSecondLoan");
        // These has() guards keep RealUserName and the contact fields below null when their keys
        // are absent, where a bare optString would have stored an empty string.
        if (responseData.has("RealUserName")) {
            this.RealUserName = responseData.optString("RealUserName");
        }
        if (responseData.has("HomeContactInfo")) {
            this.HomeContactInfo = responseData.optString("HomeContactInfo");
        }
        if (responseData.has("WorkPhone")) {
            this.WorkPhone = responseData.optString("WorkPhone");
        }
        // Set through the setter without a has() guard, so a missing BorrowerIdentity key stores
        // an empty string.
        this.setBorrowerIdentity(responseData.optString("BorrowerIdentity"));
        if (responseData.has("WorkOrganization")) {
            this.WorkOrganization = responseData.optString("WorkOrganization");
        }
        if (responseData.has("WorkSite")) {
            this.WorkSite = responseData.optString("WorkSite");
        }
        if (responseData.has("IdCard")) {
            this.IdCard = responseData.optString("IdCard");
        }
        if (responseData.has("MobileNo")) {
            this.MobileNo = responseData.optString("MobileNo");
        }
        // optLong keeps the full 64-bit range for the countdown values; a value it cannot convert
        // becomes 0.
        if (responseData.has("Countdown")) {
            this.Countdown = responseData.optLong("Countdown");
        }
        if (responseData.has("GiveUpNum")) {
            this.GiveUpNum = responseData.optInt("GiveUpNum");
        }
        if (responseData.has("RewardsCountdown")) {
            this.RewardsCountdown = responseData.optLong("RewardsCountdown");
        }
        if (responseData.has("LoanSucceedCount")) {
            this.LoanSucceedCount = responseData.optInt("LoanSucceedCount");
        }
        if (responseData.has("RestShares")) {
            this.RestShares = responseData.optInt("RestShares");
        }
        // optJSONArray gives null for a missing key or a value that is not an array, and both
        // cases, like an empty array, leave CollectionList as a new empty list; each element is
        // taken with optJSONObject before CollectionBean parses it.
        JSONArray data = responseData.optJSONArray("CollectionList");
        CollectionList = new ArrayList<CollectionBean>();
        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                CollectionList.add(new CollectionBean(data.optJSONObject(i)));
            }
        }
        // The top-level project object is itself parsed as one CollectionBean, apart from the
        // per-element beans in CollectionList.
        collectionBean = new CollectionBean(responseData);
    }

    /**
     * Null for projects built by the other two constructors; only the JSON constructor assigns it.
     */
    private CollectionBean collectionBean;

    public CollectionBean getCollectionBean() {
        return collectionBean;
    }

    public void setCollectionBean(CollectionBean collectionBean) {
        this.collectionBean = collectionBean;
    }

    public List<CollectionBean> getCollectionList() {
        return CollectionList;
    }

    public void setCollectionList(List<CollectionBean> collectionList) {
        CollectionList = collectionList;
    }

    public int getInvestigationHours() {
        return InvestigationHours;
    }

    public void setInvestigationHours(int investigationHours) {
        InvestigationHours = investigationHours;
    }

    public String getBorrowerIdentity() {
        return BorrowerIdentity;
    }

    public void setBorrowerIdentity(String borrowerIdentity) {
        BorrowerIdentity = borrowerIdentity;
    }

    public String getBelvoRiaScoreLevel() {
        return BelvoRiaScoreLevel;
    }

    public void setBelvoRiaScoreLevel(String belvoRiaScoreLevel) {
        BelvoRiaScoreLevel = belvoRiaScoreLevel;
    }

    public int getBelvoRiaScore() {
        return BelvoRiaScore;
    }

    public void setBelvoRiaScore(int belvoRiaScore) {
        BelvoRiaScore = belvoRiaScore;
    }


    public String getRealUserName() {
        return RealUserName;
    }

    private String OverDueAmountDesc;// 借款人逾期信息：历史全部逾期次数

    public String getOverDueAmountDesc() {
        return OverDueAmountDesc;
    }

    public void setOverDueAmountDesc(String overDueAmountDesc) {
        OverDueAmountDesc = overDueAmountDesc;
    }
    private String OverDueDurationDesc;// 借款人逾期信息：历史全部最大逾期天数

    public String getOverDueDurationDesc() {
        return OverDueDurationDesc;
    }

    public void setOverDueDurationDesc(String overDueDurationDesc) {
        OverDueDurationDesc = overDueDurationDesc;
    }
    private String OverDuePublicityDesc;// 借款人逾期信息：历史逾期可公示次数

    public String getOverDuePublicityDesc() {
        return OverDuePublicityDesc;
    }

    public void setOverDuePublicityDesc(String overDuePublicityDesc) {
        OverDuePublicityDesc = overDuePublicityDesc;
    }

    public void setRealUserName(String realUserName) {
        RealUserName = realUserName;
    }

    public String getHomeContactInfo() {
        return HomeContactInfo;
    }

    public void setHomeContactInfo(String homeContactInfo) {
        HomeContactInfo = homeContactInfo;
    }

    public String getWorkPhone() {
        return WorkPhone;
    }

    public void setWorkPhone(String workPhone) {
        WorkPhone = workPhone;
    }

    public String getWorkOrganization() {
        return WorkOrganization;
    }

    public void setWorkOrganization(String workOrganization) {
        WorkOrganization = workOrganization;
    }

    public String getWorkSite() {
        return WorkSite;
    }

    public void setWorkSite(String workSite) {
        WorkSite = workSite;
    }

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(String idCard) {
        IdCard = idCard;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getBorrowAmount() {
        return BorrowAmount;
    }

    public void setBorrowAmount(String borrowAmount) {
        BorrowAmount = borrowAmount;
    }

    public int getButtonShowGrey() {
        return ButtonShowGrey;
    }

    public void setButtonShowGrey(int buttonShowGrey) {
        ButtonShowGrey = buttonShowGrey;
    }

    public String getOverDueInfo() {
        return OverDueInfo;
    }

    public void setOverDueInfo(String overDueInfo) {
        OverDueInfo = overDueInfo;
    }

    public String getBorrowerTelNo() {
        return BorrowerTelNo;
    }

    public void setBorrowerTelNo(String borrowerTelNo) {
        BorrowerTelNo = borrowerTelNo;
    }

    public String getBorrowerUserId() {
        return BorrowerUserId;
    }

    public void setBorrowerUserId(String borrowerUserId) {
        BorrowerUserId = borrowerUserId;
    }

    public String getCurrentOverdueAmount() {
        return CurrentOverdueAmount;
    }

    public void setCurrentOverdueAmount(String currentOverdueAmount) {
        CurrentOverdueAmount = currentOverdueAmount;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    /**
     * Parses each element of a JSON array of projects, in order, through the JSONObject
     * constructor; a null array gives an empty list, and the first element that is not an object
     * or fails parsing throws, discarding every project parsed before it.
     */
    public static List<Project> getProject(JSONArray data) throws JSONException {
        List<Project> lisInsBean = new ArrayList<Project>();
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                Project project = new Project(data.getJSONObject(i));
                lisInsBean.add(project);
            }
        }
        return lisInsBean;
    }

    public long getRewardsCountdown() {
        return RewardsCountdown;
    }

    public void setRewardsCountdown(long rewardsCountdown) {
        RewardsCountdown = rewardsCountdown;
    }

    public int getLoanSucceedCount() {
        return LoanSucceedCount;
    }

    public void setLoanSucceedCount(int loanSucceedCount) {
        LoanSucceedCount = loanSucceedCount;
    }

    public int getRestShares() {
        return RestShares;
    }

    public void setRestShares(int restShares) {
        RestShares = restShares;
    }

    public int getProjectType() {
        return ProjectType;
    }

    public void setProjectType(int projectType) {
        ProjectType = projectType;
    }

    public String getAssureType() {
        return AssureType;
    }

    public void setAssureType(String assureType) {
        AssureType = assureType;
    }

    public int getIsCityManage() {
        return IsCityManage;
    }

    public void setIsCityManage(int isCityManage) {
        IsCityManage = isCityManage;
    }

    public String getGiveUpDesc() {
        return GiveUpDesc;
    }

    public void setGiveUpDesc(String giveUpDesc) {
        GiveUpDesc = giveUpDesc;
    }

    /**
     * Returns the integer distance parsed alongside the formatted Distance; setDistance does not
     * touch it, so the two can disagree after a setter call.
     */
    public int getGrabDistance() {

        return grabDistance;
    }

    public void setGrabDistance(int grabDistance) {

        this.grabDistance = grabDistance;
    }

    public int getIsSecondLoan() {
        return IsSecondLoan;
    }

    public void setIsSecondLoan(int isSecondLoan) {
        IsSecondLoan = isSecondLoan;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public String getHomeAddress() {
        return HomeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        HomeAddress = homeAddress;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        TotalAmount = totalAmount;
    }

    public int getDegreeOfCompletion() {
        return DegreeOfCompletion;
    }

    public void setDegreeOfCompletion(int degreeOfCompletion) {
        DegreeOfCompletion = degreeOfCompletion;
    }

    public String getDistance() {
        return Distance;
    }

    /**
     * Replaces only the display text; grabDistance and the coordinates keep their own values.
     */
    public void setDistance(String distance) {
        Distance = distance;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getInvestRate() {
        return InvestRate;
    }

    public void setInvestRate(double investRate) {
        InvestRate = investRate;
    }

    public double getGuaranteeRate() {
        return GuaranteeRate;
    }

    public void setGuaranteeRate(double guaranteeRate) {
        GuaranteeRate = guaranteeRate;
    }

    public int getDeadline() {
        return Deadline;
    }

    public void setDeadline(int deadline) {
        Deadline = deadline;
    }

    public int getDeadlineUnit() {
        return DeadlineUnit;
    }

    public void setDeadlineUnit(int deadlineUnit) {
        DeadlineUnit = deadlineUnit;
    }

    public boolean isMyIsApplyed() {
        return MyIsApplyed;
    }

    public void setMyIsApplyed(boolean myIsApplyed) {
        MyIsApplyed = myIsApplyed;
    }

    /**
     * Returns the count from ApplyGuaranteePeople or ApplyCount, whichever the constructor stored
     * last.
     */
    public int getApplyGuaranteePeople() {
        return ApplyGuaranteePeople;
    }

    public void setApplyGuaranteePeople(int applyGuaranteePeople) {
        ApplyGuaranteePeople = applyGuaranteePeople;
    }

    public String getRemainingTime() {
        return RemainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        RemainingTime = remainingTime;
    }

    public String getBusinessDesc() {
        return BusinessDesc;
    }

    public void setBusinessDesc(String businessDesc) {
        BusinessDesc = businessDesc;
    }

    public int getRepaymentTypeId() {
        return RepaymentTypeId;
    }

    public void setRepaymentTypeId(int repaymentTypeId) {
        RepaymentTypeId = repaymentTypeId;
    }

    public boolean isIsEnableGuarantee() {
        return IsEnableGuarantee;
    }

    public void setIsEnableGuarantee(boolean isEnableGuarantee) {
        IsEnableGuarantee = isEnableGuarantee;
    }

    public int getGuaranteeStatusId() {
        return GuaranteeStatusId;
    }

    public void setGuaranteeStatusId(int guaranteeStatusId) {
        GuaranteeStatusId = guaranteeStatusId;
    }

    public boolean isIspublsh() {
        return Ispublsh;
    }

    public void setIspublsh(boolean ispublsh) {
        Ispublsh = ispublsh;
    }

    public boolean isIsBorrower() {
        return IsBorrower;
    }

    public void setIsBorrower(boolean isBorrower) {
        IsBorrower = isBorrower;
    }

    public int getProjectStatusId() {
        return ProjectStatusId;
    }

    public void setProjectStatusId(int projectStatusId) {
        ProjectStatusId = projectStatusId;
    }

    public String getBorrowerUserName() {
        return BorrowerUserName;
    }

    public void setBorrowerUserName(String borrowerUserName) {
        BorrowerUserName = borrowerUserName;
    }

    public String getBorrowerHeadImage() {
        return BorrowerHeadImage;
    }

    public List<InvestigateReport> getInvestigationReportList() {
        return investigationReportList;
    }

    public void setBorrowerHeadImage(String borrowerHeadImage) {
        BorrowerHeadImage = borrowerHeadImage;
    }

    public void setInvestigationReportList(List<InvestigateReport> investigationReportList) {
        this.investigationReportList = investigationReportList;
    }

    public String getBorrowerArea() {
        return BorrowerArea;
    }

    public void setBorrowerArea(String borrowerArea) {
        BorrowerArea = borrowerArea;
    }

    public int getBorrowerSex() {
        return BorrowerSex;
    }

    public void setBorrowerSex(int borrowerSex) {
        BorrowerSex = borrowerSex;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public int getAllCount() {
        return AllCount;
    }

    public void setAllCount(int allCount) {
        AllCount = allCount;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getHorseFee() {
        return HorseFee;
    }

    public void setHorseFee(String horseFee) {
        HorseFee = horseFee;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public int getApplyStatus() {
        return ApplyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        ApplyStatus = applyStatus;
    }

    public List<BorrowerAlbumList> getBorrowerAlbumList() {
        return BorrowerAlbumList;
    }

    public void setBorrowerAlbumList(List<BorrowerAlbumList> borrowerAlbumList) {
        BorrowerAlbumList = borrowerAlbumList;
    }

    public long getCountdown() {
        return Countdown;
    }

    public void setCountdown(long countdown) {
        Countdown = countdown;
    }

    public int getGiveUpNum() {
        return GiveUpNum;
    }

    public void setGiveUpNum(int giveUpNum) {
        GiveUpNum = giveUpNum;
    }

    public double getTrafficFee() {
        return TrafficFee;
    }

    public void setTrafficFee(double trafficFee) {
        TrafficFee = trafficFee;
    }

    /**
     * Two projects are equal when they have the same runtime class and equal ProjectId strings;
     * Title, Amount and every other field are ignored, so an id-only Project matches a fully
     * parsed one with the same id.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        Project project = (Project) obj;
        return ProjectId.equals(project.ProjectId);
    }

    /**
     * Hashes only ProjectId, matching equals, so projects in a HashSet or as HashMap keys are
     * deduplicated by id alone.
     */
    @Override
    public int hashCode() {
        return ProjectId.hashCode();
    }

    public String getArbitrationServiceFeeRate() {
        return ArbitrationServiceFeeRate;
    }

    public void setArbitrationServiceFeeRate(String arbitrationServiceFeeRate) {
        this.ArbitrationServiceFeeRate = arbitrationServiceFeeRate;
    }

    public String getPlatformManageRate() {
        return PlatformManageRate;
    }

    public void setPlatformManageRate(String platformManageRate) {
        PlatformManageRate = platformManageRate;
    }

    public String getPlatFormServiceFeeRate() {
        return PlatFormServiceFeeRate;
    }

    public void setPlatFormServiceFeeRate(String platFormServiceFeeRate) {
        PlatFormServiceFeeRate = platFormServiceFeeRate;
    }

    public String getCommissionGuaranteRate() {
        return CommissionGuaranteRate;
    }

    public void setCommissionGuaranteRate(String commissionGuaranteRate) {
        CommissionGuaranteRate = commissionGuaranteRate;
    }

    /**
     * One entry of a borrower's album, holding a single file URL; it is built from a JSON object,
     * or from a plain string through the private constructor.
     */
    public static class BorrowerAlbumList implements Serializable {
        private static final long serialVersionUID = 5710815143088777888L;

        private String FileURL;

        /**
         * Private, so only code inside Project can create an entry directly from a URL string.
         */
        private BorrowerAlbumList(String fileURL) {
            FileURL = fileURL;
        }

        /**
         * A null object or a missing FileURL key leaves FileURL null; a FileURL value of another
         * JSON type is turned into text by getString.
         */
        public BorrowerAlbumList(JSONObject responseData) throws JSONException {
            if (responseData != null) {
                if (responseData.has("FileURL")) {
                    FileURL = responseData.getString("FileURL");
                }
            }
        }

        public String getFileURL() {
            return FileURL;
        }

        public void setFileURL(String fileURL) {
            FileURL = fileURL;
        }
    }


    /**
     * One entry of a project's investigation report list, holding the image, nickname and id plus
     * rank code, ability score and a BelvoRia score pair of its own. It is built from JSON by
     * getInvestigateList or from three strings by the other constructor.
     */
    public static class InvestigateReport implements Serializable {
        private static final long serialVersionUID = 5710815143088777989L;
        String HeaderImage;
        String NickName;
        String UserId;
        int IsLittleGuarantorCompany;//担保来源
        String GuarantorRankCode;//等级编号
        String AbilityScore;//担保分

        public int getIsLittleGuarantorCompany() {
            return IsLittleGuarantorCompany;
        }

        public void setIsLittleGuarantorCompany(int isLittleGuarantorCompany) {
            IsLittleGuarantorCompany = isLittleGuarantorCompany;
        }

        /**
         * Sets only the image, nickname and id; IsLittleGuarantorCompany stays 0 here, while the
         * JSON constructor defaults it to -1, so reports built the two ways differ when that value
         * is unknown.
         */
        public InvestigateReport(String headerImage, String nickName,
                                 String userId) {
            HeaderImage = headerImage;
            NickName = nickName;
            UserId = userId;
        }

        /**
         * Builds one report per array element in order; a null array gives an empty list, and an
         * element that is not a JSON object throws JSONException and ends the call with no partial
         * list.
         */
        public static List<InvestigateReport> getInvestigateList(
                JSONArray data) throws JSONException {
            List<InvestigateReport> lisInsBean = new ArrayList<InvestigateReport>();
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    InvestigateReport investigateReport = new InvestigateReport(
                            data.getJSONObject(i));
                    lisInsBean.add(investigateReport);
                }
            }
            return lisInsBean;
        }

        /**
         * Every key is read with opt methods, so a missing key never throws: strings become empty,
         * BelvoRiaScore becomes 0 and IsLittleGuarantorCompany becomes -1, which keeps an absent
         * value apart from a real 0. A null object leaves every field at its Java default.
         */
        public InvestigateReport(JSONObject responseData) throws JSONException {
            if (responseData != null) {
                HeaderImage = responseData.optString("HeaderImage");
                NickName = responseData.optString("NickName");
                UserId = responseData.optString("UserId");
                IsLittleGuarantorCompany=responseData.optInt("IsLittleGuarantorCompany", -1);
                GuarantorRankCode=responseData.optString("GuarantorRankCode");
                AbilityScore=responseData.optString("AbilityScore");
                BelvoRiaScore=responseData.optInt("BelvoRiaScore");
                BelvoRiaScoreLevel=responseData.optString("BelvoRiaScoreLevel");
            }
        }

        public int getBelvoRiaScore() {
            return BelvoRiaScore;
        }

        public void setBelvoRiaScore(int belvoRiaScore) {
            BelvoRiaScore = belvoRiaScore;
        }

        public String getBelvoRiaScoreLevel() {
            return BelvoRiaScoreLevel;
        }

        public void setBelvoRiaScoreLevel(String belvoRiaScoreLevel) {
            BelvoRiaScoreLevel = belvoRiaScoreLevel;
        }

        /**
         * Filled by the JSON constructor from the same key names the enclosing Project reads for
         * its own score, but held separately for each report.
         */
        int BelvoRiaScore;
        String BelvoRiaScoreLevel;


        public String getHeaderImage() {
            return HeaderImage;
        }

        public void setHeaderImage(String headerImage) {
            HeaderImage = headerImage;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getUserId() {

            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getGuarantorRankCode() {
            return GuarantorRankCode;
        }

        public void setGuarantorRankCode(String guarantorRankCode) {
            GuarantorRankCode = guarantorRankCode;
        }

        public String getAbilityScore() {
            return AbilityScore;
        }

        public void setAbilityScore(String abilityScore) {
            AbilityScore = abilityScore;
        }
    }



}
