/*
 * Holds one investor's profile and investigation data parsed from JSON. getInvestors turns a JSON
 * array into a list by running the JSON constructor on each element. That constructor copies only
 * keys that are present and leaves the rest at their Java defaults. The other two constructors set
 * fields directly and leave GiveupReason null, while the JSON constructor always sets it to a
 * list. fromTd is set only through its setter.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投资者实体
 *
 */
public class Investor implements Serializable {
    private String UserId;   //用户id
    private String HeadImg;  //头像
    private String NickName; //昵称
    private String Sex;     //性别
    private double Amount;  //投资金额
    private String AddDate; //投资时间
    private String RankName; //等级
    private String HeadImage;//头像路径
    /**
     * IsInvestigate and Status are kept as the integers received; nothing in this class interprets
     * their values.
     */
    private int IsInvestigate;//是否已经调查过
    private int Status; //调查状态
    private String InvEndTime;//截至时间
    private String NameAndSex;//姓名
    private List<String> GiveupReason;//放弃原因
    private String GiveupDescription;
    private int BelvoRiaScore;//信用积分
    private String BelvoRiaScoreLevel;//信用星级
    /**
     * Not read from JSON; only setFromTd changes it.
     */
    private boolean fromTd;

    public String getNameAndSex() {
        return NameAndSex;
    }

    public void setNameAndSex(String nameAndSex) {
        NameAndSex = nameAndSex;
    }

    public String getInvEndTime() {
        return InvEndTime;
    }

    public void setInvEndTime(String invEndTime) {
        InvEndTime = invEndTime;
    }

    /**
     * Returns the stored list itself, so changes made by a caller are seen by this object.
     */
    public List<String> getGiveupReason() {
        return GiveupReason;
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

    public void setGiveupReason(List<String> giveupReason) {
        GiveupReason = giveupReason;
    }

    public String getGiveupDescription() {
        return GiveupDescription;
    }

    public void setGiveupDescription(String giveupDescription) {
        GiveupDescription = giveupDescription;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public boolean isFromTd() {
        return fromTd;
    }

    public void setFromTd(boolean fromTd) {
        this.fromTd = fromTd;
    }

    public Investor() {

    }

    /**
     * Leaves HeadImage, RankName, Status, InvEndTime, NameAndSex, GiveupReason, GiveupDescription
     * and both score fields unset.
     */
    public Investor(String userId, String nickName, String dateTime, String headImg, String sex,
                    double amount, int IsInvestigate) {
        this.UserId = userId;
        this.NickName = nickName;
        this.AddDate = dateTime;
        this.HeadImg = headImg;
        this.Sex = sex;
        this.Amount = amount;
        this.IsInvestigate = IsInvestigate;
    }

    /**
     * A null array gives an empty list. An element that is not an object or that fails to parse
     * throws, so no partial list is returned.
     */
    public static List<Investor> getInvestors(JSONArray object) throws JSONException {
        List<Investor> investors = new ArrayList<>();
        if (object != null) {
            for (int i = 0; i < object.length(); ++i) {
                investors.add(new Investor(object.getJSONObject(i)));
            }
        }

        return investors;
    }

    /**
     * A missing key leaves its field at the default; a present key whose value cannot be read as
     * the requested type throws JSONException from that get call.
     */
    public Investor(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("UserId")) {
            this.UserId = jsonObject.getString("UserId");
        }
        if (jsonObject.has("NickName")) {
            this.NickName = jsonObject.getString("NickName");
        }
        if (jsonObject.has("HeadImg")) {
            this.HeadImg = jsonObject.getString("HeadImg");
        }
        if (jsonObject.has("Sex")) {
            this.Sex = jsonObject.getString("Sex");
        }
        // optInt and optString do not throw: a missing or unconvertible score becomes 0, and a
        // missing level becomes an empty string.
        this.BelvoRiaScore = jsonObject.optInt("BelvoRiaScore");
        this.BelvoRiaScoreLevel = jsonObject.optString("BelvoRiaScoreLevel");
        if (jsonObject.has("Amount")) {
            this.Amount = jsonObject.getDouble("Amount");
        }
        if (jsonObject.has("AddDate")) {
            this.AddDate = jsonObject.getString("AddDate");
        }
        if (jsonObject.has("HeadImage")) {
            this.HeadImage = jsonObject.getString("HeadImage");
        }
        if (jsonObject.has("RankName")) {
            this.RankName = jsonObject.getString("RankName");
        }
        if (jsonObject.has("IsInvestigate")) {
            this.IsInvestigate = jsonObject.getInt("IsInvestigate");
        }
        if (jsonObject.has("Status")) {
            this.Status = jsonObject.getInt("Status");
        }
        if (jsonObject.has("InvEndTime")) {
            this.InvEndTime = jsonObject.getString("InvEndTime");
        }
        if (jsonObject.has("NameAndSex")) {
            this.NameAndSex = jsonObject.getString("NameAndSex");
        }
        // Created before the key check, so GiveupReason is never null after this constructor, even
        // when the key is absent.
        this.GiveupReason = new ArrayList<>();
        if (jsonObject.has("GiveupReason")) {
            JSONArray reasons = jsonObject.getJSONArray("GiveupReason");
            // an empty reason list adds nothing
            if (reasons != null && reasons.length() > 0) {
                for (int i = 0, count = reasons.length(); i < count; i++)
                    this.GiveupReason.add(reasons.getString(i));
            }
        }

        if (jsonObject.has("GiveupDescription")) {
            this.GiveupDescription = jsonObject.getString("GiveupDescription");
        }
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String dateTime) {
        AddDate = dateTime;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String userName) {
        NickName = userName;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double money) {
        Amount = money;
    }

    public String getRankName() {
        return RankName;
    }

    public void setRankName(String rankName) {
        RankName = rankName;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public int getIsInvestigate() {
        return IsInvestigate;
    }

    public void setIsInvestigate(int IsInvestigate) {
        this.IsInvestigate = IsInvestigate;
    }
}
