/*
 * Holds a user's public profile, either created empty or parsed from a JSON object into private
 * fields reached through accessors. The JSON constructor reads three optional sections: user_medal
 * into a Medals object, user_general into the scalar fields key by key, and groups into a list of
 * Group built from each array element. Sections and general keys are applied only when present, so
 * missing ones leave the defaults: sex stays GENDER_MALE, numbers stay 0 and references stay null.
 * A JSONException at any point is caught and printed, and whatever was set before it remains.
 */
package com.raldefen.onlinefinance.bean.userdata;

import com.raldefen.onlinefinance.bean.Group;
import com.raldefen.onlinefinance.bean.Medals;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailInfo implements Serializable {
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;
    private String nickName;
    /**
     * The initializer runs for both constructors, so a profile reads as male unless sex is set.
     */
    private int sex = GENDER_MALE;
    private String area;
    private String occupation;
    private String company;
    private String imageUrl;
    private String userId;
    private String userIntro;
    private int industry;
    /**
     * distance and precision read 0.0 until set, so an unset value cannot be told apart from a
     * real zero.
     */
    private double distance;
    private double precision;
    private String netArea;
    private Medals medals;
    private ArrayList<Group> groups;
    /**
     * The JSON constructor never touches loanInfo; only setLoanInfo assigns it.
     */
    private UserLoanInfo loanInfo;

    public UserDetailInfo() {

    }

    /**
     * A null profile fails on the first has call with a NullPointerException, which the
     * JSONException catch does not handle.
     */
    public UserDetailInfo(JSONObject profile) {

        try {
            // The medal section needs all three boolean keys. If any one is missing or not
            // boolean, getBoolean throws before setMedals, parsing ends, and neither medals nor
            // the later user_general and groups sections are applied.
            if (profile.has("user_medal")) {
                JSONObject medalJson = profile.getJSONObject("user_medal");
                Medals medal = new Medals();
                medal.setGuarantee(medalJson.getBoolean("guarantee"));
                medal.setBorrower(medalJson.getBoolean("borrower"));
                medal.setIdentity(medalJson.getBoolean("identity"));
                setMedals(medal);
            }
            // Each general key is checked with has before it is read, so an absent key keeps the
            // field's default. A present value that cannot be read as the requested type still
            // throws, which skips the remaining keys and the groups section.
            if (profile.has("user_general")) {
                JSONObject generalJson = profile.getJSONObject("user_general");
                if (generalJson.has("userId")) {
                    setUserId(generalJson.getString("userId"));
                }
                if (generalJson.has("nickName")) {
                    setNickName(generalJson.getString("nickName"));
                }
                // The JSON key sculptureUrl fills imageUrl; key and field names also differ for
                // personalIntroduction, which fills userIntro.
                if (generalJson.has("sculptureUrl")) {
                    setImageUrl(generalJson.getString("sculptureUrl"));
                }
                // Stored without a check, so values other than GENDER_MALE and GENDER_FEMALE pass
                // through as given.
                if (generalJson.has("sex")) {
                    setSex(generalJson.getInt("sex"));
                }
                if (generalJson.has("personalIntroduction")) {
                    setUserIntro(generalJson.getString("personalIntroduction"));
                }
                if (generalJson.has("area")) {
                    setArea(generalJson.getString("area"));
                }
                if (generalJson.has("occupation")) {
                    setOccupation(generalJson.getString("occupation"));
                }
                if (generalJson.has("company")) {
                    setCompany(generalJson.getString("company"));
                }
                if (generalJson.has("netArea")) {
                    setNetArea(generalJson.getString("netArea"));
                }
                if (generalJson.has("distance")) {
                    setDistance(generalJson.getDouble("distance"));
                }
                if (generalJson.has("precision")) {
                    setPrecision(generalJson.getDouble("precision"));
                }
                if (generalJson.has("industry")) {
                    setIndustry(generalJson.getInt("industry"));
                }
            }
            // An empty groups array is skipped, leaving groups null rather than an empty list. For
            // a three-element array, three Group objects are built in array order.
            if (profile.has("groups")) {
                JSONArray groupArray = profile.getJSONArray("groups");
                int length = groupArray.length();
                if (length > 0) {
                    // Groups collect in a local list that is set only after every element parses,
                    // so a failure partway through leaves groups unset instead of half filled.
                    ArrayList<Group> list = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        list.add(new Group(groupArray.getJSONObject(i)));
                    }
                    setGroups(list);
                }
            }

        } catch (JSONException e) {
            // The exception is only printed and the constructor still returns, so the caller gets
            // a partly filled object with no sign of the failure.
            e.printStackTrace();
        }

    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUserIntro() {
        return userIntro;
    }

    public void setUserIntro(String userIntro) {
        this.userIntro = userIntro;
    }

    public int getIndustry() {
        return industry;
    }

    public void setIndustry(int industry) {
        this.industry = industry;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getNetArea() {
        return netArea;
    }

    public void setNetArea(String netArea) {
        this.netArea = netArea;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getPrecision() {
        return precision;
    }

    public void setPrecision(double precision) {
        this.precision = precision;
    }

    public Medals getMedals() {
        return medals;
    }

    public void setMedals(Medals medals) {
        this.medals = medals;
    }

    /**
     * Returns the stored list itself, so changes made through the result change this object's
     * groups.
     */
    public ArrayList<Group> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<Group> groups) {
        this.groups = groups;
    }

    public UserLoanInfo getLoanInfo() {
        return loanInfo;
    }

    public void setLoanInfo(UserLoanInfo loanInfo) {
        this.loanInfo = loanInfo;
    }
}
