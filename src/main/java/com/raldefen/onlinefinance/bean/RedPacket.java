/*
 * Models a reward item such as a coupon or red packet: its name, value, validity dates, type,
 * usage code and the amount range it applies to. Instances come from the JSONObject constructor,
 * from the static getRedPacket list builder, or from the simple constructors when there is no
 * JSON. isAvailabel compares a given amount with MinSuitProjectAmount. isChoice, viewType,
 * MaxSuitProjectAmount and isCanUse are never read from JSON, so they change only through
 * constructors or setters.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPacket implements Serializable {
    /**
     * 红包未使用
     */
    public final static int STATUS_NORMAL = 0;
    /**
     * 已使用
     */
    public final static int STATUS_USED = 1;
    /**
     * 已过期
     */
    public final static int STATUS_EXPIRED = 2;
    /**
     * 待返还
     */
    public final static int STATUS_TO_RETURN = 3;
    /**
     * 已返还
     */
    public final static int STATUS_RETURNED = 4;
    /**
     * 已回收
     */
    public final static int STATUS_RECYCLED = 5;

    private static final long serialVersionUID = 1L;
    private String Id;
    private String SubjectRemind;
    private String AmountRemind;
    private String PrizeDescription;
    private String EffectiveEnd;
    private String EffectiveStart;
    private String imgUrl;
    private String PrizeName;
    private String PrizeValue;
    private int IsUsed;
    private int viewType;
    private int PrizeType;
    private int DeadLine;
    private double InvestRate;
    /**
     * Starts false and is never parsed from JSON; only the four-argument constructor or setChoice
     * changes it.
     */
    private boolean isChoice = false;
    /**
     * Stays 0 unless the JSON carries the key, so isAvailabel then accepts any amount of 0 or
     * more.
     */
    private double MinSuitProjectAmount = 0;
    /**
     * Never read from JSON and not used by isAvailabel; only setMaxSuitProjectAmount changes it.
     */
    private double MaxSuitProjectAmount = 0;

    private double AdditionalRate;
    private int AdditionalMonths;//项目期限加多少个月

    /**
     * Set only when the JSON has a "PrizeId" key; otherwise it stays 0.
     */
    private int PrizeId;//抵息券id

    /**
     * 回款抵息券类型的红包是否可用
     */
    private boolean isCanUse;


    public RedPacket() {
    }

    public RedPacket(String id) {
        this.Id = id;
    }

    /**
     * Only the id, name, value and choice flag are given. The numeric fields stay 0 and the other
     * strings stay null, while toString still prints "name(value)".
     */
    public RedPacket(String id, String prizeName, String prizeValue,
                     boolean isChoice) {
        this.Id = id;
        PrizeName = prizeName;
        PrizeValue = prizeValue;
        this.isChoice = isChoice;
        EffectiveStart = EffectiveEnd = ""; // no dates, as from JSON without them (the confirm pages split them)
    }

    public RedPacket(JSONObject js) throws JSONException {
        // Uses has() so that Id stays null when the key is absent, instead of the empty string
        // optString would return.
        if (js.has("Id")) {
            Id = js.optString("Id");
        }
        // Runs after the "Id" check, so PrizeId wins when both keys are present. For example,
        // {"Id":"a","PrizeId":7} ends with Id "7" and PrizeId 7.
        if (js.has("PrizeId")) {
            Id = js.optString("PrizeId");
            // If "PrizeId" is not numeric, PrizeId becomes 0 while Id still holds its text.
            PrizeId = js.optInt("PrizeId");
        }
        PrizeName = js.optString("PrizeName");
        SubjectRemind = js.optString("SubjectRemind");
        AmountRemind = js.optString("AmountRemind");
        imgUrl = js.optString("imgUrl");
        PrizeDescription = js.optString("PrizeDescription");
        PrizeValue = js.optString("PrizeValue");
        EffectiveEnd = js.optString("EffectiveEnd");
        EffectiveStart = js.optString("EffectiveStart");
        // The explicit 0 default matters: org.json's one-argument optDouble returns NaN for a
        // missing key.
        AdditionalRate = js.optDouble("AdditionalRate", 0);
        AdditionalMonths = js.optInt("AdditionalMonths", 0);
        MinSuitProjectAmount = js.optDouble("MinSuitProjectAmount", 0);
        if (js.has("PrizeType")) {
            PrizeType = js.optInt("PrizeType");
        }
        // Checked after "PrizeType", so "PrizeTypeId" wins when both are present; with neither key
        // PrizeType stays 0.
        if (js.has("PrizeTypeId")) {
            PrizeType = js.optInt("PrizeTypeId");
        }
        IsUsed = js.optInt("IsUsed");
        DeadLine = js.optInt("DeadLine");
        InvestRate = js.optDouble("InvestRate", 0);
    }

    public String getEffectiveStart() {
        return EffectiveStart;
    }

    public void setEffectiveStart(String effectiveStart) {
        EffectiveStart = effectiveStart;
    }

    public int getAdditionalMonths() {
        return AdditionalMonths;
    }

    public void setAdditionalMonths(int additionalMonths) {
        AdditionalMonths = additionalMonths;
    }

    public double getAdditionalRate() {
        return AdditionalRate;
    }

    public void setAdditionalRate(double additionalRate) {
        AdditionalRate = additionalRate;
    }

    public int getPrizeType() {
        return PrizeType;
    }

    public void setPrizeType(int prizeType) {
        PrizeType = prizeType;
    }

    /**
     * A null array gives an empty list. Each entry must be a JSON object, since the constructor
     * calls has() on whatever optJSONObject returns.
     */
    public static List<RedPacket> getRedPacket(JSONArray js)
            throws JSONException {
        List<RedPacket> list = new ArrayList<RedPacket>();
        if (js != null) {
            for (int i = 0; i < js.length(); i++) {
                RedPacket detail = new RedPacket(js.optJSONObject(i));
                list.add(detail);
            }
        }
        return list;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPrizeName() {
        return PrizeName;
    }

    public void setPrizeName(String prizeName) {
        PrizeName = prizeName;
    }

    public String getPrizeValue() {
        return PrizeValue;
    }

    public void setPrizeValue(String prizeValue) {
        PrizeValue = prizeValue;
    }

    public String getEffectiveEnd() {
        return EffectiveEnd;
    }

    public void setEffectiveEnd(String effectiveEnd) {
        EffectiveEnd = effectiveEnd;
    }

    public int isIsUsed() {
        return IsUsed;
    }

    public void setIsUsed(int isUsed) {
        IsUsed = isUsed;
    }

    public String getPrizeDescription() {
        return PrizeDescription;
    }

    public void setPrizeDescription(String prizeDescription) {
        PrizeDescription = prizeDescription;
    }

    public int getDeadline() {
        return DeadLine;
    }

    public void setDeadline(int deadline) {
        DeadLine = deadline;
    }

    public double getInvestRate() {
        return InvestRate;
    }

    public void setInvestRate(double investRate) {
        InvestRate = investRate;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean isChoice) {
        this.isChoice = isChoice;
    }

    /**
     * Returns the same field as isIsUsed.
     */
    public int getIsUsed() {
        return IsUsed;
    }

    /**
     * Reads and writes the same field as getDeadline and setDeadline.
     */
    public int getDeadLine() {
        return DeadLine;
    }

    public void setDeadLine(int deadLine) {
        DeadLine = deadLine;
    }

    public String getSubjectRemind() {
        return SubjectRemind;
    }

    public void setSubjectRemind(String subjectRemind) {
        SubjectRemind = subjectRemind;
    }

    public String getAmountRemind() {
        return AmountRemind;
    }

    public void setAmountRemind(String amountRemind) {
        AmountRemind = amountRemind;
    }

    public double getMinSuitProjectAmount() {
        return MinSuitProjectAmount;
    }

    public void setMinSuitProjectAmount(double minSuitProjectAmount) {
        MinSuitProjectAmount = minSuitProjectAmount;
    }

    /**
     * The lower bound is inclusive and MaxSuitProjectAmount plays no part. For example, with a
     * minimum of 1000, 1000 passes and 999.99 fails.
     */
    public boolean isAvailabel(double paramDobule) {
        return paramDobule >= MinSuitProjectAmount;
    }

    @Override
    public String toString() {
        // Builds "PrizeName(PrizeValue)", such as "Coupon(10)"; a null part prints as "null".
        return PrizeName + "(" + PrizeValue + ")";
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public double getMaxSuitProjectAmount() {
        return MaxSuitProjectAmount;
    }

    public void setMaxSuitProjectAmount(double maxSuitProjectAmount) {
        MaxSuitProjectAmount = maxSuitProjectAmount;
    }

    public int getPrizeId() {
        return PrizeId;
    }

    public void setPrizeId(int prizeId) {
        PrizeId = prizeId;
    }

    /**
     * Defaults to false; only setCanUse changes it.
     */
    public boolean isCanUse() {
        return isCanUse;
    }

    public void setCanUse(boolean canUse) {
        isCanUse = canUse;
    }
}
