/*
 * Holds three security questions for setting or showing them, each with a sort name, a sort code
 * and an answer, plus Id1 to Id3 and a lock flag. The JSON constructor reads the nine strings and
 * IsLock with strict getters, so any missing key throws JSONException. Id1 to Id3 are never read
 * from JSON and stay null unless a setter assigns them. getSecurityQuestionList is an instance
 * method that ignores this object's state and creates one new object per array element.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecurityQuestionSet implements Serializable {

    /**
     * Fields come in three parallel groups by suffix: group n is SortNameN, SortCodeN, AnswerN and
     * IdN. Keep the suffixes matched when adding or reading a question.
     */
    private String SortName1;
    private String SortCode1;
    private String SortName3;
    private String SortCode3;
    private String SortName2;
    private String SortCode2;
    private String Answer1;
    private String Answer2;
    private String Answer3;
    /**
     * Id1, Id2 and Id3 are filled only by their setters; neither constructor assigns them.
     */
    private String Id1;
    private String Id2;
    private String Id3;
    private int IsLock;

    public SecurityQuestionSet() {
    }

    /**
     * A null array gives an empty list. Each element must be a JSON object with all ten keys, or
     * the call throws and no partial list is returned.
     */
    public List<SecurityQuestionSet> getSecurityQuestionList(JSONArray jsonArray) throws JSONException {
        List<SecurityQuestionSet> list = new ArrayList<SecurityQuestionSet>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(new SecurityQuestionSet(jsonArray.getJSONObject(i)));
            }
        }
        return list;
    }

    /**
     * Each getString requires its key. The reads stop at the first missing key, and the exception
     * leaves the caller without an object.
     */
    public SecurityQuestionSet(JSONObject jsonObject) throws JSONException {
        SortName1 = jsonObject.getString("SortName1");
        SortCode1 = jsonObject.getString("SortCode1");
        Answer1 = jsonObject.getString("Answer1");
        SortName2 = jsonObject.getString("SortName2");
        SortCode2 = jsonObject.getString("SortCode2");
        Answer2 = jsonObject.getString("Answer2");
        SortName3 = jsonObject.getString("SortName3");
        SortCode3 = jsonObject.getString("SortCode3");
        Answer3 = jsonObject.getString("Answer3");
        // IsLock is the only numeric key; a non-numeric value here also throws.
        IsLock = jsonObject.getInt("IsLock");
    }

    public String getSortName3() {
        return SortName3;
    }

    public void setSortName3(String sortName3) {
        SortName3 = sortName3;
    }

    public String getAnswer1() {
        return Answer1;
    }

    public void setAnswer1(String answer1) {
        Answer1 = answer1;
    }

    public String getAnswer2() {
        return Answer2;
    }

    public void setAnswer2(String answer2) {
        Answer2 = answer2;
    }

    public String getAnswer3() {
        return Answer3;
    }

    public void setAnswer3(String answer3) {
        Answer3 = answer3;
    }

    public String getId1() {
        return Id1;
    }

    public void setId1(String id1) {
        Id1 = id1;
    }

    public String getId2() {
        return Id2;
    }

    public void setId2(String id2) {
        Id2 = id2;
    }

    public String getId3() {
        return Id3;
    }

    public void setId3(String id3) {
        Id3 = id3;
    }

    public String getSortCode1() {
        return SortCode1;
    }

    public void setSortCode1(String sortCode1) {
        SortCode1 = sortCode1;
    }

    public String getSortCode2() {
        return SortCode2;
    }

    public void setSortCode2(String sortCode2) {
        SortCode2 = sortCode2;
    }

    public String getSortCode3() {
        return SortCode3;
    }

    public void setSortCode3(String sortCode3) {
        SortCode3 = sortCode3;
    }

    public String getSortName1() {
        return SortName1;
    }

    public void setSortName1(String sortName1) {
        SortName1 = sortName1;
    }

    public String getSortName2() {
        return SortName2;
    }

    public void setSortName2(String sortName2) {
        SortName2 = sortName2;
    }

    public int getIsLock() {
        return IsLock;
    }

    public void setIsLock(int isLock) {
        IsLock = isLock;
    }
}
