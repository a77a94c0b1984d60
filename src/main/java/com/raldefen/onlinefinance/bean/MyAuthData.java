/*
 * Carries four id strings and four picture lists, filled either through setters or by the
 * constructor that parses a JSON string. The parsing constructor reads each key only when present,
 * so absent keys leave their fields null. It passes each nested list value to PictureInfo.getList
 * as a string. Any exception during parsing is printed and swallowed, so a half-filled object can
 * come back with no signal to the caller.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 认证列表详情跳转传参 bean
 */
public class MyAuthData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String IdentityAuthId;
    private String WorkAuthId;
    private String CreditAuthId;
    private String IncomeAuthId;

    /**
     * Package-private rather than private, so classes in this package can read and replace these
     * lists directly without the setters.
     */
    ArrayList<PictureInfo> listIdentity;
    ArrayList<PictureInfo> listWork;
    ArrayList<PictureInfo> listCredit;
    ArrayList<PictureInfo> listIncome;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public MyAuthData() {
    }

    /**
     * Steps run in order, ids before lists. If an exception occurs at any key, fields assigned
     * before it keep their values and later ones stay null. For example, a failure on listWork
     * leaves the four ids and listIdentity set but listWork, listCredit and listIncome null.
     */
    public MyAuthData(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            if (jsonObject.has("IdentityAuthId"))
                this.IdentityAuthId = jsonObject.getString("IdentityAuthId");
            if (jsonObject.has("WorkAuthId"))
                this.WorkAuthId = jsonObject.getString("WorkAuthId");
            if (jsonObject.has("CreditAuthId"))
                this.CreditAuthId = jsonObject.getString("CreditAuthId");
            if (jsonObject.has("IncomeAuthId"))
                this.IncomeAuthId = jsonObject.getString("IncomeAuthId");

            // The list value is fetched with getString and handed to PictureInfo.getList, rather
            // than being read as a JSON array here.
            if (jsonObject.has("listIdentity"))
                this.listIdentity = PictureInfo.getList(jsonObject.getString("listIdentity"));
            if (jsonObject.has("listWork"))
                this.listWork = PictureInfo.getList(jsonObject.getString("listWork"));
            if (jsonObject.has("listCredit"))
                this.listCredit = PictureInfo.getList(jsonObject.getString("listCredit"));
            if (jsonObject.has("listIncome"))
                this.listIncome = PictureInfo.getList(jsonObject.getString("listIncome"));
        } catch (Exception e) {
            // Only the stack trace is printed. The constructor still completes, so callers cannot
            // tell a failed parse from a JSON string without these keys.
            e.printStackTrace();
        }
    }

    public String getIdentityAuthId() {
        return IdentityAuthId;
    }

    public void setIdentityAuthId(String identityAuthId) {
        IdentityAuthId = identityAuthId;
    }

    public String getWorkAuthId() {
        return WorkAuthId;
    }

    public void setWorkAuthId(String workAuthId) {
        WorkAuthId = workAuthId;
    }

    public String getCreditAuthId() {
        return CreditAuthId;
    }

    public void setCreditAuthId(String creditAuthId) {
        CreditAuthId = creditAuthId;
    }

    public String getIncomeAuthId() {
        return IncomeAuthId;
    }

    public void setIncomeAuthId(String incomeAuthId) {
        IncomeAuthId = incomeAuthId;
    }

    public ArrayList<PictureInfo> getListIdentity() {
        return listIdentity;
    }

    public void setListIdentity(ArrayList<PictureInfo> listIdentity) {
        this.listIdentity = listIdentity;
    }

    public ArrayList<PictureInfo> getListWork() {
        return listWork;
    }

    public void setListWork(ArrayList<PictureInfo> listWork) {
        this.listWork = listWork;
    }

    public ArrayList<PictureInfo> getListCredit() {
        return listCredit;
    }

    public void setListCredit(ArrayList<PictureInfo> listCredit) {
        this.listCredit = listCredit;
    }

    public ArrayList<PictureInfo> getListIncome() {
        return listIncome;
    }

    public void setListIncome(ArrayList<PictureInfo> listIncome) {
        this.listIncome = listIncome;
    }
}
