/*
 * Holds a user's basic profile: identity and contact strings, display details, a few int flags and
 * levels, and a long time value. It is a plain mutable holder with no checks or derived values.
 * Each setter overwrites its field and each getter returns it as stored. String fields start as
 * null and numeric fields as 0.
 */
package com.raldefen.onlinefinance.bean.userdata;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the serialization id is computed from the class structure and
 * shifts whenever fields change.
 */
public class UserBasicInfoResponseBean implements Serializable {

    private String belvoriaCode;
    /**
     * A String, not a number, so nothing here parses or compares it; belvoriaCode above is another
     * independent String.
     */
    private String belvoriaScore;
    /**
     * depositInfo, evaluationLevel, gender and windowFlag are plain ints with no range check, so a
     * skipped one reads 0, the same as a set 0.
     */
    private int depositInfo;
    private int evaluationLevel;
    private int gender;
    private String headImage;
    private String mobileNo;
    private String nickName;
    private String personalSign;
    private String userId;
    private int windowFlag;
    /**
     * Server time in milliseconds when the info was answered; 0 when unknown.
     */
    private long serverTime;

    public String getBelvoriaCode() {
        return belvoriaCode;
    }

    public void setBelvoriaCode(String belvoriaCode) {
        this.belvoriaCode = belvoriaCode;
    }

    public String getBelvoriaScore() {
        return belvoriaScore;
    }

    public void setBelvoriaScore(String belvoriaScore) {
        this.belvoriaScore = belvoriaScore;
    }

    public int getDepositInfo() {
        return depositInfo;
    }

    public void setDepositInfo(int depositInfo) {
        this.depositInfo = depositInfo;
    }

    public int getEvaluationLevel() {
        return evaluationLevel;
    }

    public void setEvaluationLevel(int evaluationLevel) {
        this.evaluationLevel = evaluationLevel;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPersonalSign() {
        return personalSign;
    }

    public void setPersonalSign(String personalSign) {
        this.personalSign = personalSign;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getWindowFlag() {
        return windowFlag;
    }

    public void setWindowFlag(int windowFlag) {
        this.windowFlag = windowFlag;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
