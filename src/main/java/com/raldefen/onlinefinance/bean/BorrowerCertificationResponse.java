/*
 * Holds a borrower's certification state parsed from one JSON object: five lists of uploaded
 * certificate entries, the auth id for each list, an identity re-upload flag, income details and
 * an optional bank credit map. The constructor reads every list through one shared helper that
 * wraps each array element in a Certificate, and it builds the income details inline as IncomeInfo
 * objects. After construction the getters and setters expose the fields directly. The class is
 * marked deprecated.
 */
package com.raldefen.onlinefinance.bean;

import com.raldefen.onlinefinance.ui.activity.auth.bean.IncomeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class BorrowerCertificationResponse implements Serializable {

    /**
     * All six lists are created empty in the constructor before any parsing, so they are non-null
     * after construction even when the JSON is null or a key is missing; only a setter can make
     * them null.
     */
    private List<Certificate> IdentityList;
    private List<Certificate> WorkList;
    private List<Certificate> IncomeList;
    private List<Certificate> CreditInformationList;
    private List<Certificate> StudentList;
    /**
     * These ids come from optInt, so a missing or non-numeric key leaves 0 rather than throwing.
     */
    private int IdentityAuthId;
    private int WorkAuthId;
    private int IncomeAuthId;
    private int CreditInformationId;
    private int StudentAuthId;
    private int IdentityReUpload;//身份是否可以重传 1为可以
    private List<IncomeInfo> IncomeInfoList;
    /**
     * Stays null unless the JSON holds an object under "PBankCreditMap"; callers must check for
     * null before use.
     */
    private PBankCreditMap PBankCreditMap;

    public BorrowerCertificationResponse(JSONObject data) {
        IdentityList = new ArrayList<Certificate>();
        WorkList = new ArrayList<Certificate>();
        IncomeList = new ArrayList<Certificate>();
        CreditInformationList = new ArrayList<Certificate>();
        StudentList = new ArrayList<Certificate>();
        IncomeInfoList = new ArrayList<IncomeInfo>();
        // With null data only the empty lists are set up, and every int field keeps its default of
        // 0.
        if (data != null) {
            IdentityAuthId = data.optInt("IdentityAuthId");
            WorkAuthId = data.optInt("WorkAuthId");
            IncomeAuthId = data.optInt("IncomeAuthId");
            CreditInformationId = data.optInt("CreditInformationId");
            StudentAuthId = data.optInt("StudentAuthId");
            // The explicit fallback of 0 matches optInt's own default, so a missing key and a key
            // holding 0 read the same.
            IdentityReUpload = data.optInt("IdentityReUpload", 0);

            JSONArray identityList = data.optJSONArray("IdentityList");
            parseJSONArrayToList(identityList, IdentityList);

            JSONArray worklist = data.optJSONArray("WorkList");
            parseJSONArrayToList(worklist, WorkList);

            JSONArray incomeList = data.optJSONArray("IncomeList");
            parseJSONArrayToList(incomeList, IncomeList);

            JSONArray creditInformationList = data.optJSONArray("CreditInformationList");
            parseJSONArrayToList(creditInformationList, CreditInformationList);

            JSONArray studentList = data.optJSONArray("StudentList");
            parseJSONArrayToList(studentList, StudentList);
            // Income details are parsed inline because the shared helper only builds Certificate
            // objects.
            JSONArray incomeInfoList = data.optJSONArray("IncomeInfoList");
            if (incomeInfoList != null) {
                for (int i = 0; i < incomeInfoList.length(); i++) {
                    IncomeInfo incomeInfo = new IncomeInfo(incomeInfoList.optJSONObject(i));
                    IncomeInfoList.add(incomeInfo);
                }
            }
            JSONObject pbankCreditMap = data.optJSONObject("PBankCreditMap");
            if (pbankCreditMap != null) {
                PBankCreditMap = new PBankCreditMap(pbankCreditMap);
            }
        }
    }

    /**
     * Appends one Certificate per array element to the given list, so the caller's list grows in
     * place; a null array adds nothing.
     */
    private void parseJSONArrayToList(JSONArray jsonArray, List<Certificate> list) {
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject gives null for an element that is not an object; the Certificate
                // constructor then leaves every field unset, and the entry is still added, so the
                // list size always equals the array length.
                Certificate certificate = new Certificate(jsonArray.optJSONObject(i));
                list.add(certificate);
            }
        }
    }

    public int getIdentityReUpload() {
        return IdentityReUpload;
    }

    public void setIdentityReUpload(int identityReUpload) {
        IdentityReUpload = identityReUpload;
    }

    public int getCreditInformationId() {
        return CreditInformationId;
    }

    public void setCreditInformationId(int creditInformationId) {
        CreditInformationId = creditInformationId;
    }

    public int getIdentityAuthId() {
        return IdentityAuthId;
    }

    public void setIdentityAuthId(int identityAuthId) {
        IdentityAuthId = identityAuthId;
    }

    public int getIncomeAuthId() {
        return IncomeAuthId;
    }

    public void setIncomeAuthId(int incomeAuthId) {
        IncomeAuthId = incomeAuthId;
    }

    public int getStudentAuthId() {
        return StudentAuthId;
    }

    public void setStudentAuthId(int studentAuthId) {
        StudentAuthId = studentAuthId;
    }

    public int getWorkAuthId() {
        return WorkAuthId;
    }

    public void setWorkAuthId(int workAuthId) {
        WorkAuthId = workAuthId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up in this
     * object.
     */
    public List<Certificate> getCreditInformationList() {
        return CreditInformationList;
    }

    /**
     * Replaces the list reference outright and accepts null, which undoes the non-null state the
     * constructor sets up.
     */
    public void setCreditInformationList(List<Certificate> creditInformationList) {
        CreditInformationList = creditInformationList;
    }

    public List<Certificate> getIdentityList() {
        return IdentityList;
    }

    public void setIdentityList(List<Certificate> identityList) {
        IdentityList = identityList;
    }

    public List<Certificate> getIncomeList() {
        return IncomeList;
    }

    public void setIncomeList(List<Certificate> incomeList) {
        IncomeList = incomeList;
    }

    public List<Certificate> getStudentList() {
        return StudentList;
    }

    public void setStudentList(List<Certificate> studentList) {
        StudentList = studentList;
    }

    public List<Certificate> getWorkList() {
        return WorkList;
    }

    public void setWorkList(List<Certificate> workList) {
        WorkList = workList;
    }

    public List<IncomeInfo> getIncomeInfoList() {
        return IncomeInfoList;
    }

    public void setIncomeInfoList(List<IncomeInfo> incomeInfoList) {
        IncomeInfoList = incomeInfoList;
    }

    public PBankCreditMap getPBankCreditMap() {
        return PBankCreditMap;
    }

    public void setPBankCreditMap(PBankCreditMap PBankCreditMap) {
        this.PBankCreditMap = PBankCreditMap;
    }
}
