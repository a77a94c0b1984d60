/*
 * Holds the outcome of checking answers to three security questions: one result per question, a
 * fault count, a lock-fault count and a lock flag. The JSON constructor uses strict getInt calls,
 * so a missing or non-numeric key throws JSONException instead of defaulting to 0.
 * getSecurityQuestionList is an instance method that creates new objects, so a caller needs an
 * instance first, such as one from the no-argument constructor.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecurityQuestionResponse implements Serializable {
    public static final int LOCK_STATE_YES = 1;
    public static final int LOCK_STATE_NO = 0;

    public static final int SUCCESS = 1;
    private int Result1;
    private int Result2;
    private int Result3;
    private int Fault;
    private int LockFault;
    private int IsLock;

    public SecurityQuestionResponse() {
    }

    /**
     * Reads none of this object's fields. A null array gives an empty list, and any element that
     * is not an object makes getJSONObject throw, so the whole call fails rather than skipping
     * that element.
     */
    public List<SecurityQuestionResponse> getSecurityQuestionList(JSONArray jsonArray) throws JSONException {
        List<SecurityQuestionResponse> list = new ArrayList<SecurityQuestionResponse>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++)
                list.add(new SecurityQuestionResponse(jsonArray.getJSONObject(i)));
        }
        return list;
    }

    /**
     * All six keys are required. getInt also accepts a numeric string such as "2", but rejects
     * text like "yes" with a JSONException.
     */
    public SecurityQuestionResponse(JSONObject jsonObject) throws JSONException {

        Result1 = jsonObject.getInt("Result1");
        Result2 = jsonObject.getInt("Result2");
        Result3 = jsonObject.getInt("Result3");
        Fault = jsonObject.getInt("Fault");
        LockFault = jsonObject.getInt("LockFault");
        IsLock = jsonObject.getInt("IsLock");
    }

    public int getFault() {
        return Fault;
    }

    public void setFault(int fault) {
        Fault = fault;
    }

    public int getResult1() {
        return Result1;
    }

    public void setResult1(int result1) {
        Result1 = result1;
    }

    public int getResult2() {
        return Result2;
    }

    public void setResult2(int result2) {
        Result2 = result2;
    }

    public int getResult3() {
        return Result3;
    }

    public void setResult3(int result3) {
        Result3 = result3;
    }

    public int getIsLock() {
        return IsLock;
    }

    public void setIsLock(int isLock) {
        IsLock = isLock;
    }

    public int getLockFault() {
        return LockFault;
    }

    public void setLockFault(int lockFault) {
        LockFault = lockFault;
    }
}
