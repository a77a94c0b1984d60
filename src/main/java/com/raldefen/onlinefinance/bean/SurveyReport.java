/*
 * Turns one survey-report JSON object, or an array of them, into a serializable holder of report
 * text, scores, vote counts, applicant details and report images. The JSON constructor copies each
 * key only when it is present, so an absent key leaves the field at its Java default: null for
 * strings and the image list, 0 for ints and 0.0 for Score. The static getSurveyReport builds one
 * instance per array element through that constructor. The no-argument constructor and the setters
 * let callers build or adjust a report by hand.
 */
package com.raldefen.onlinefinance.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyReport implements Serializable {

    /**
     * The two values the Version field is documented to carry: 2.3 marks a web-page report and 2.4
     * a native one.
     */
    public static final String VERSION_2_3 = "2.3";
    public static final String VERSION_2_4 = "2.4";
    /**
     * 调查报告ID
     */
    private String ReportID;

    /**
     * 标题
     */
    private String Title;

    /**
     * 调查报告内容。草稿状态的调查报告如果没有填写文字内容，则不返回该字段
     */
    private String FinalContent;

    /**
     * 担保情况。0=暂无担保，1=申请中，2=已拒绝，3=已通过，4=已取消，5=已过期
     */
    private int GuaranteeStatusId;

    /**
     * 评分。或和大于3的返回总和评分；否则总和评分字段不返回。
     */
    private String TotalScore;

    /**
     * 支持数
     */
    private int SupportCount;

    /**
     * 不支持数
     */
    private int NoSupportCount;

    /**
     * 昵称
     */
    private String NickName;

    /**
     * 申请人的名字（*）
     */
    private String UserName;

    /**
     * 申请人的UserId
     */
    private String UserId;

    /**
     * 申请人的头像（*）
     */
    private String HeadImage;

    /**
     * 申请人的评级（*）
     */
    private int Level;

    /**
     * 拍摄日期--都返回yyyy-MM-dd
     */
    private String CreateDate;

    /**
     * 调查报告图片列表
     */
    private List<PictureInfo> listReportImg;

    /**
     * 调查报告图片描述
     */
    private String Description;

    /**
     * 性别 0 未填写 1男 2女
     */
    private int Sex;

    /**
     * 调查次数
     */
    private int InvestigationCount;

    /**
     * 评分
     */
    private double Score;


    /**
     * VERSION_2_3 网页H5报告
     * VERSION_2_4 原生报告
     */
    private String Version;


    /**
     * A key that is present but holds the wrong type makes getInt, getDouble or getJSONArray throw
     * JSONException, which aborts the whole report. Only SupportCount and NoSupportCount go
     * through getIntValue, which tolerates empty or null values.
     */
    public SurveyReport(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("ReportID"))
            this.ReportID = jsonObject.getString("ReportID");
        if (jsonObject.has("Title"))
            this.Title = jsonObject.getString("Title");
        if (jsonObject.has("FinalContent"))
            this.FinalContent = jsonObject.getString("FinalContent");
        if (jsonObject.has("GuaranteeStatusId"))
            this.GuaranteeStatusId = jsonObject.getInt("GuaranteeStatusId");
        if (jsonObject.has("TotalScore"))
            this.TotalScore = jsonObject.getString("TotalScore");
        if (jsonObject.has("SupportCount"))
            this.SupportCount = getIntValue(jsonObject, "SupportCount");
        if (jsonObject.has("NoSupportCount"))
            this.NoSupportCount = getIntValue(jsonObject, "NoSupportCount");
        if (jsonObject.has("NickName"))
            this.NickName = jsonObject.getString("NickName");
        if (jsonObject.has("UserName"))
            this.UserName = jsonObject.getString("UserName");
        if (jsonObject.has("UserId"))
            this.UserId = jsonObject.getString("UserId");
        if (jsonObject.has("HeadImage"))
            this.HeadImage = jsonObject.getString("HeadImage");
        if (jsonObject.has("Level"))
            this.Level = jsonObject.getInt("Level");
        if (jsonObject.has("CreateDate"))
            this.CreateDate = jsonObject.getString("CreateDate");
        // The images arrive under the key FileList, not under a name matching the field.
        // PictureInfo.getPictureInfo turns that array into PictureInfo objects.
        if (jsonObject.has("FileList"))
            this.listReportImg = PictureInfo.getPictureInfo(jsonObject.getJSONArray("FileList"));
        if (jsonObject.has("Description"))
            this.Description = jsonObject.getString("Description");

        if (jsonObject.has("Sex")) {
            this.Sex = jsonObject.getInt("Sex");
        }
        if (jsonObject.has("InvestigationCount")) {
            this.InvestigationCount = jsonObject.getInt("InvestigationCount");
        }
        if (jsonObject.has("Score")) {
            this.Score = jsonObject.getDouble("Score");
        }

        // Version is read with optString rather than getString, so a present key never throws
        // here.
        if (jsonObject.has("Version")) {
            this.Version = jsonObject.optString("Version");
        }

    }

    /**
     * Reads a count that may arrive as a number, numeric text, an empty string or null by parsing
     * the value's text form as an int. Empty text, the text null, or an absent key all give 0; for
     * example 12 or "12" yields 12, while "" yields 0.
     */
    private int getIntValue(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject.has(key)) {
            String value = jsonObject.get(key) == null ? "" : jsonObject.get(key).toString();
            if (!TextUtils.isEmpty(value) && !value.equals("null")) {
                // Integer.valueOf accepts only whole-number text, so a value such as 3.5 throws
                // NumberFormatException. That is not a JSONException, so it passes straight to the
                // caller.
                return Integer.valueOf(value);
            }
        }

        return 0;
    }

    public String getReportID() {
        return ReportID;
    }

    public void setReportID(String reportID) {
        ReportID = reportID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getFinalContent() {
        return FinalContent;
    }

    public void setFinalContent(String finalContent) {
        FinalContent = finalContent;
    }

    public int getGuaranteeStatusId() {
        return GuaranteeStatusId;
    }

    public void setGuaranteeStatusId(int guaranteeStatusId) {
        GuaranteeStatusId = guaranteeStatusId;
    }

    public String getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(String totalScore) {
        TotalScore = totalScore;
    }

    public int getSupportCount() {
        return SupportCount;
    }

    public void setSupportCount(int supportCount) {
        SupportCount = supportCount;
    }

    public int getNoSupportCount() {
        return NoSupportCount;
    }

    public void setNoSupportCount(int noSupportCount) {
        NoSupportCount = noSupportCount;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }


    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    /**
     * Leaves every field at its default, for callers that fill the report through setters.
     */
    public SurveyReport() {
    }


    /**
     * A null array gives an empty list rather than null. An element that is not a JSON object, or
     * any element whose fields fail to parse, throws, and no partial list is returned.
     */
    public static List<SurveyReport> getSurveyReport(JSONArray jsonArray) throws JSONException {
        List<SurveyReport> list = new ArrayList<SurveyReport>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(new SurveyReport(jsonArray.getJSONObject(i)));
            }
        }
        return list;
    }


    public List<PictureInfo> getListReportImg() {
        return listReportImg;
    }

    /**
     * Stores the given list reference itself, so later changes to that list are seen through
     * getListReportImg.
     */
    public void setListReportImg(List<PictureInfo> listReportImg) {
        this.listReportImg = listReportImg;
    }


    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public int getInvestigationCount() {
        return InvestigationCount;
    }

    public void setInvestigationCount(int investigationCount) {
        InvestigationCount = investigationCount;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double score) {
        Score = score;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }
}
