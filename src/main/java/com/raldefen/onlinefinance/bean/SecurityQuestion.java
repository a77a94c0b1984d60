/*
 * Models one security question: its code, display name, answer type and the user's answer.
 * Instances are built either from explicit values or from a JSON object that supplies the code,
 * name and type. The JSON path leaves the answer null until it is set. The list helper walks a
 * JSON array and builds one question per element.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: SecurityQuestion
 * @Description: 安全性问题
 */
public class SecurityQuestion implements Serializable {
    /**
     * @Field:
     * @Description: 问题编码
     */
    private String SortCode;

    /**
     * @Field:
     * @Description: 问题名称
     */
    private String SortName;


    /**
     * @Field:
     * @Description: 类型 1.日期（只有年月日/yyyy--MM-dd） 2.文本
     */
    private int Type;

    /**
     * These constants match the values stored in Type: 1 means a date answer, and 2 means a text
     * answer.
     */
    public final static int TYPE_DATE = 1;
    public final static int TYPE_NAME = 2;

    /**
     * @Field:
     * @Description: 回答
     */
    private String Answer;

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * @param sortCode
     * @param sortName
     * @param type
     * @param answer
     * @Title: 增加一个带回答的问题
     */
    public SecurityQuestion(String sortCode, String sortName, int type, String answer) {
        // The only way to build a question with an answer already filled in.
        SortCode = sortCode;
        SortName = sortName;
        Type = type;
        Answer = answer;
    }

    /**
     * Uses no instance state, yet still needs an existing instance to call it. A null array gives
     * an empty list rather than null.
     */
    public List<SecurityQuestion> getSecurityQuestionList(JSONArray array) throws JSONException {
        List<SecurityQuestion> list = new ArrayList<SecurityQuestion>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Throws JSONException if any element is not a JSON object, and the partly built
                // list is then lost.
                list.add(new SecurityQuestion(array.getJSONObject(i)));
            }
        }
        return list;
    }

    public SecurityQuestion(JSONObject object) throws JSONException {
        // Each of the three lookups throws JSONException when its key is missing, so a partial
        // object builds nothing.
        SortName = object.getString("SortName");
        SortCode = object.getString("SortCode");
        Type = object.getInt("Type");
    }

    public String getSortCode() {
        return SortCode;
    }

    public void setSortCode(String sortCode) {
        SortCode = sortCode;
    }

    public String getSortName() {
        return SortName;
    }

    public void setSortName(String sortName) {
        SortName = sortName;
    }


}
