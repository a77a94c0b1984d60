/*
 * Square list item for a company: decode fills base-class fields and its own from JSON, then
 * clamps the ability star value to 0–5 and nudges its fractional part through getAbilityIndexStar.
 * Most values go through setters, while creatorId, creatorName and the star adjustment are written
 * to fields directly.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import com.raldefen.onlinefinance.bean.BaseGuaranteeCpyInfo;

import org.json.JSONObject;

/**
 * 广场机构item
 */
public class SquareMdl extends BaseGuaranteeCpyInfo {

    private String city;

    private String creatorId;//创始人Id

    private String creatorName;//创始人姓名

    //是否已经关注的标记，关注后需要更新状态
    private boolean attention;

    /**
     * Stored as received; decode does not adjust the score.
     */
    private int AbilityIndexScore;
    /**
     * After decode this lies in 0 to 5, unless the JSON value was missing: optDouble then gives
     * NaN, every clamp and range test is false, and NaN is kept.
     */
    private double AbilityIndexStar;
    public String NewAbilityIndexStar; // 1级:稳定机构 2级:新生机构 3-4级:成长机构 5级:可疑机构 6级:预警机构

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    /**
     * jsonObject must be non-null: unlike the bean constructors there is no null check, so null
     * throws NullPointerException on the first read.
     */
    public void decode(JSONObject jsonObject) {
        // AttentionStatus 1 or 3 counts as followed; 0, 2 and any other value give false.
        attention = jsonObject.optInt("AttentionStatus") == 1 || jsonObject.optInt("AttentionStatus") == 3;
        setCpyName(jsonObject.optString("CompanyName"));
        setCpyAvatarUrl(jsonObject.optString("CompanyLOGO"));
        setCpyId(jsonObject.optInt("CompanyId"));
        setCity(jsonObject.optString("City"));
        creatorId = jsonObject.optString("BusinessId");
        setSex(jsonObject.optInt("CompanyLeaderSex"));
        setAbilityIndexScore(jsonObject.optInt("AbilityIndexScore"));
        setAbilityIndexStar(jsonObject.optDouble("AbilityIndexStar"));
        creatorName = jsonObject.optString("CompanyLeaderNickName");

        // Clamping first keeps the integer part at most 5, so a value of 7 becomes 5.0, whose
        // fraction 0 leaves it unchanged.
        if (AbilityIndexStar < 0) {
            AbilityIndexStar = 0;
        } else if (AbilityIndexStar > 5) {
            AbilityIndexStar = 5;
        }

        try {
            // Splits off the fractional part: 3.3 gives temp 3 and temp2 about 0.2999999999999998,
            // which falls in the 0.22 to 0.30 range and yields about 3.36.
            int temp = (int) AbilityIndexStar;
            double temp2 = AbilityIndexStar - ((double) temp);
            AbilityIndexStar = getAbilityIndexStar(temp2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NewAbilityIndexStar = jsonObject.optString("NewAbilityIndexStar");

    }

    /**
     * Changes the field in place and returns it, and the caller stores the result back into the
     * same field. Fractions above 0 and below 0.42 are raised and those above 0.58 are lowered.
     * Whole values, fractions from 0.42 to 0.58 and above 0.99 are left alone.
     */
    private double getAbilityIndexStar(double temp2Null) {

        // Steps shrink toward the middle: 0.03 gains 0.13 to 0.16 and 0.75 loses 0.08 to 0.67.
        // Gains land below 0.43 and losses stay above 0.56, so the integer part never changes and
        // the 0 to 5 range holds.
        if ((temp2Null > 0) && (temp2Null <= 0.05)) {
            AbilityIndexStar += 0.13;
        } else if ((temp2Null > 0.05) && (temp2Null <= 0.08)) {
            AbilityIndexStar += 0.12;
        } else if ((temp2Null > 0.08) && (temp2Null <= 0.10)) {
            AbilityIndexStar += 0.10;
        } else if ((temp2Null > 0.10) && (temp2Null <= 0.13)) {
            AbilityIndexStar += 0.09;
        } else if ((temp2Null > 0.13) && (temp2Null <= 0.17)) {
            AbilityIndexStar += 0.08;
        } else if ((temp2Null > 0.17) && (temp2Null <= 0.22)) {
            AbilityIndexStar += 0.07;
        } else if ((temp2Null > 0.22) && (temp2Null <= 0.30)) {
            AbilityIndexStar += 0.06;
        } else if ((temp2Null > 0.30) && (temp2Null <= 0.34)) {
            AbilityIndexStar += 0.05;
        } else if ((temp2Null > 0.34) && (temp2Null <= 0.38)) {
            AbilityIndexStar += 0.04;
        } else if ((temp2Null > 0.38) && (temp2Null <= 0.39)) {
            AbilityIndexStar += 0.03;
        } else if ((temp2Null > 0.39) && (temp2Null <= 0.40)) {
            AbilityIndexStar += 0.02;
        } else if ((temp2Null > 0) && (temp2Null < 0.42)) {
            AbilityIndexStar += 0.01;
        } else if ((temp2Null > 0.58) && (temp2Null < 0.60)) {
            AbilityIndexStar -= 0.02;
        } else if ((temp2Null >= 0.60) && (temp2Null < 0.61)) {
            AbilityIndexStar -= 0.03;
        } else if ((temp2Null >= 0.61) && (temp2Null < 0.62)) {
            AbilityIndexStar -= 0.04;
        } else if ((temp2Null >= 0.62) && (temp2Null < 0.65)) {
            AbilityIndexStar -= 0.05;
        } else if ((temp2Null >= 0.65) && (temp2Null < 0.70)) {
            AbilityIndexStar -= 0.06;
        } else if ((temp2Null >= 0.70) && (temp2Null < 0.78)) {
            AbilityIndexStar -= 0.08;
        } else if ((temp2Null >= 0.78) && (temp2Null < 0.83)) {
            AbilityIndexStar -= 0.09;
        } else if ((temp2Null >= 0.83) && (temp2Null < 0.87)) {
            AbilityIndexStar -= 0.11;
        } else if ((temp2Null >= 0.87) && (temp2Null < 0.90)) {
            AbilityIndexStar -= 0.12;
        } else if ((temp2Null >= 0.90) && (temp2Null <= 0.99)) {
            AbilityIndexStar -= 0.14;
        }

        // Also returns the field so decode can assign it; the parameter only selects the step.
        return AbilityIndexStar;
    }

    public int getAbilityIndexScore() {
        return AbilityIndexScore;
    }

    public void setAbilityIndexScore(int abilityIndexScore) {
        AbilityIndexScore = abilityIndexScore;
    }

    public double getAbilityIndexStar() {
        return AbilityIndexStar;
    }

    public void setAbilityIndexStar(double abilityIndexStar) {
        AbilityIndexStar = abilityIndexStar;
    }
}
