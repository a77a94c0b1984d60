/*
 * Holds a user's basic personal data: education and marital codes, the parts of the living
 * address, email and a contact list. The static key/value helpers convert between those codes and
 * the text in one string-array resource each, through ConstList. Each helper passes a fallback to
 * ConstList: DEFAULT_RELATION or DEFAULT_EDUCATION (0) or DEFAULT_MARRY (-1) for text-to-code, and
 * "" for code-to-text. uiParseString joins every filled-in field into one string with no
 * separators. It skips fields still at their default or empty, and it reads only the first two
 * contacts.
 */
package com.raldefen.onlinefinance.bean.userdata;

import android.content.Context;
import android.text.TextUtils;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.BaseBean;
import com.raldefen.onlinefinance.util.ConstList;

import java.util.List;

/**
 * 用户基本信息
 */
public class UserPersonalInfoBean extends BaseBean {


    /**
     * Relation code that uiParseString treats as unset and skips when appending a contact; also
     * the default getRelationKey hands to ConstList.getKey.
     */
    public static final int DEFAULT_RELATION = 0;
    public static final int DEFAULT_EDUCATION = 0;
    /**
     * Unlike the other two defaults this is -1, so uiParseString skips a marital code of -1 but
     * appends a code of 0.
     */
    public static final int DEFAULT_MARRY = -1;

    /**
     * Both codes start at their defaults, so a fresh bean adds nothing for them to uiParseString.
     */
    private int educationLevel = DEFAULT_EDUCATION;
    private int maritalStatus = DEFAULT_MARRY;
    private int limitMonth;


    public String copyWritingHintsAddress;

    // 居住地、邮箱、联系人
    private String livingProvince;
    private String livingCity;
    private String livingArea;
    private String livingAddress;
    private String email;
    private List<LinkManInfoListBean> linkManInfoList;

    /**
     * Converts relation text into its code via R.array.user_basic_relation, passing
     * DEFAULT_RELATION as ConstList.getKey's default; getRelationValue is the reverse lookup with
     * "" as its default.
     */
    public static int getRelationKey(Context context, String value) {
        return ConstList.getKey(context, R.array.user_basic_relation, value, DEFAULT_RELATION);
    }

    public static String getRelationValue(Context context, int key) {
        return ConstList.getValue(context, R.array.user_basic_relation, key, "");
    }

    /**
     * Same pair of lookups as the relation helpers, over R.array.user_basic_education with
     * DEFAULT_EDUCATION (0) as the text-to-code default.
     */
    public static int getEducationKey(Context context, String value) {
        return ConstList.getKey(context, R.array.user_basic_education, value, DEFAULT_EDUCATION);
    }

    public static String getEducationValue(Context context, int key) {
        return ConstList.getValue(context, R.array.user_basic_education, key, "");
    }

    /**
     * Marital lookups over R.array.user_basic_marry; the text-to-code default here is -1, matching
     * the field's initial value.
     */
    public static int getMarryKey(Context context, String value) {
        return ConstList.getKey(context, R.array.user_basic_marry, value, DEFAULT_MARRY);
    }

    public static String getMarryValue(Context context, int key) {
        return ConstList.getValue(context, R.array.user_basic_marry, key, "");
    }

    /**
     * 学历-学信网认证状态:0-未认证;1-已认证
     */
    private int educationAuthStatus;

    /**
     * 学历描述
     */
    private String educationLevelDesc;

    /**
     * 婚姻状态描述
     */
    private String maritalStatusDesc;

    /**
     * 学信网判断是否可以编辑  1 不可编辑  2 可编辑
     */
    private int eduIsAllowUpdate = -1;

    public int getEducationAuthStatus() {
        return educationAuthStatus;
    }

    public void setEducationAuthStatus(int educationAuthStatus) {
        this.educationAuthStatus = educationAuthStatus;
    }

    public String getEducationLevelDesc() {
        return educationLevelDesc;
    }

    public void setEducationLevelDesc(String educationLevelDesc) {
        this.educationLevelDesc = educationLevelDesc;
    }

    public String getMaritalStatusDesc() {
        return maritalStatusDesc;
    }

    public void setMaritalStatusDesc(String maritalStatusDesc) {
        this.maritalStatusDesc = maritalStatusDesc;
    }

    /**
     * Returns -1 until set, which is neither of the 1 and 2 codes documented on the field.
     */
    public int getEduIsAllowUpdate() {
        return eduIsAllowUpdate;
    }

    public void setEduIsAllowUpdate(int eduIsAllowUpdate) {
        this.eduIsAllowUpdate = eduIsAllowUpdate;
    }

    public int getLimitMonth() {
        return limitMonth;
    }

    public void setLimitMonth(int limitMonth) {
        this.limitMonth = limitMonth;
    }

    public int getEducationLevel() {
        return educationLevel;
    }

    public void setEducationLevel(int educationLevel) {
        this.educationLevel = educationLevel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLivingAddress() {
        return livingAddress;
    }

    public void setLivingAddress(String livingAddress) {
        this.livingAddress = livingAddress;
    }

    public String getLivingArea() {
        return livingArea;
    }

    public void setLivingArea(String livingArea) {
        this.livingArea = livingArea;
    }

    public String getLivingCity() {
        return livingCity;
    }

    public void setLivingCity(String livingCity) {
        this.livingCity = livingCity;
    }

    public String getLivingProvince() {
        return livingProvince;
    }

    public void setLivingProvince(String livingProvince) {
        this.livingProvince = livingProvince;
    }

    public int getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(int maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public List<LinkManInfoListBean> getLinkManInfoList() {
        return linkManInfoList;
    }

    public void setLinkManInfoList(List<LinkManInfoListBean> linkManInfoList) {
        this.linkManInfoList = linkManInfoList;
    }

    public String uiParseString() {

        StringBuilder builder = new StringBuilder();
        // An education code of 0 counts as not chosen and is left out.
        if (educationLevel != DEFAULT_EDUCATION) {
            builder.append(educationLevel);
        }
        // Only -1 is left out, so a marital code of 0 is written as "0".
        if (maritalStatus != DEFAULT_MARRY) {
            builder.append(maritalStatus);
        }
        if (!TextUtils.isEmpty(livingProvince)) { //居住地址省份
            builder.append(livingProvince);
        }

        if (!TextUtils.isEmpty(livingCity)) { //居住地址市
            builder.append(livingCity);
        }

        if (!TextUtils.isEmpty(livingArea)) { // 居住地址区
            builder.append(livingArea);
        }

        if (!TextUtils.isEmpty(livingAddress)) { //详细地址
            builder.append(livingAddress);
        }
        // A null list and an empty list both add nothing. The loop runs over every item but
        // appends only indexes 0 and 1, so with three contacts the third is ignored.
        if (linkManInfoList != null) {
            if (linkManInfoList.size() > 0) { // 只取前两位联系人
                for (int i = 0; i < linkManInfoList.size(); i++) {
                    if (i < 2) {
                        LinkManInfoListBean linkManInfoListBean = linkManInfoList.get(i);
                        // The relation is appended as its integer code, not its text, and is
                        // skipped when it equals DEFAULT_RELATION.
                        if (linkManInfoListBean.getRelation() != DEFAULT_RELATION) {
                            builder.append(linkManInfoListBean.getRelation());
                        }

                        if (!TextUtils.isEmpty(linkManInfoListBean.getName())) {
                            builder.append(linkManInfoListBean.getName());
                        }
                        if (!TextUtils.isEmpty(linkManInfoListBean.getMobileNo())) {
                            builder.append(linkManInfoListBean.getMobileNo());
                        }
                    }

                }
            }
        }

        if (!TextUtils.isEmpty(email)) { //电子邮箱
            builder.append(email);
        }

        // Returns "" when every field is still at its default or empty.
        return builder.toString();
    }
}
