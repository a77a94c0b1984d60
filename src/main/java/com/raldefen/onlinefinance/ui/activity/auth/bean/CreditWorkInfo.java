/*
 * Holds a borrower's work details for the credit form and fills them from a JSON object.
 * decodeCreditWorkInfo copies the company, address, department, position, income, id and photo
 * fields. It then turns the numeric PositionLevel and WorkYear codes into display text through
 * updatePositionName and updateWorkYears, which store that text in positionName and workName.
 * Those two text fields are derived state: the setters for the codes never refresh them, so code
 * that changes a code by hand must call the matching update method itself. UserTypeId and FromType
 * are never read from JSON and only change through their setters.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 
 * @className: CreditWorkInfo
 * @classDescription: 工作信息
 */
public class CreditWorkInfo implements Serializable {

    /* 认证id */
    private int WorkAuthId;
    /* 工作证照片 */
    private UploadInformation WorkCardPhotos;
    /* 用户类型id */
    private int UserTypeId;
    /* 工作单位 */
    private String WorkCompany;
    /* 公司所在省份 */
    private String CompanyProvince;
    /* 公司所在城市 */
    private String CompanyCity;
    /* 公司所在区县 */
    private String CompanyArea;
    /* 公司所在地址 */
    private String CompanyAddress;
    /* 公司电话 */
    private String CompanyPhone;
    /* 所在部门 */
    private String Department;
    /* 本人职位 */
    private String Position;
    /* 职位等级 1.普通职员 2.主管 3.部门经理 4.副总 5.总经理及以上 6.其他 */
    private int PositionLevel;
    /**
     * Display text for PositionLevel, written by updatePositionName. It is an empty string for
     * code 0 and for any code outside 1 to 6.
     */
    private String positionName;
    /* 现单位工作年限 */
    private int WorkYear;

    /** 来源 */
    private int FromType;

    public int getFromType() {
        return FromType;
    }

    public void setFromType(int fromType) {
        FromType = fromType;
    }

    /**
     * Display text for WorkYear, written by updateWorkYears. It is empty for any code outside 0 to
     * 7.
     */
    private String workName;
    /* 月收入 */
    private String MonthIncome;
    /* QQ号码 */
    private String QQNumber;

    /**
     * Does nothing on a null object, so every field keeps its previous value. optString gives an
     * empty string for a missing key, so absent text fields become "" rather than null.
     */
    public void decodeCreditWorkInfo(JSONObject jsonEstate) {
        if (jsonEstate != null) {
            WorkCompany = jsonEstate.optString("WorkCompany");
            CompanyProvince = jsonEstate.optString("CompanyProvince");
            CompanyCity = jsonEstate.optString("CompanyCity");
            CompanyArea = jsonEstate.optString("CompanyArea");
            CompanyAddress = jsonEstate.optString("CompanyAddress");
            CompanyPhone = jsonEstate.optString("CompanyPhone");
            Department = jsonEstate.optString("Department");
            Position = jsonEstate.optString("Position");
            /* 职位等级 */
            PositionLevel = jsonEstate.optInt("PositionLevel", -1);
            // A missing key gives -1 for both codes. That falls to the default branch of each
            // update method, so positionName and workName become empty instead of showing a level
            // or range.
            WorkYear = jsonEstate.optInt("WorkYear", -1);

            // These calls must follow the two optInt reads above; run earlier, they would
            // translate the previous or default values. Example: PositionLevel 3 gives
            // positionName "部门经理", and WorkYear 5 gives workName "5-8年".
            updatePositionName(getPositionLevel());
            updateWorkYears(getWorkYear());

            MonthIncome = jsonEstate.optString("MonthIncome");
            // Caps the income at 1000000: "2500000" becomes "1000000", while "999999" is kept. An
            // empty value skips the parse. Decimal amounts and large values are compared as
            // doubles. Any other non-numeric text throws NumberFormatException and leaves
            // QQNumber, WorkAuthId and WorkCardPhotos unset.
            if (!TextUtils.isEmpty(MonthIncome) && Double.parseDouble(MonthIncome) >= 1000000) {
                MonthIncome = "1000000";
            }
            QQNumber = jsonEstate.optString("QQNumber");
            // A missing WorkAuthId reads as 0. The photo object on the next line is built even
            // when the WorkCardPhotos key is missing, in which case optJSONObject hands null to
            // the constructor.
            WorkAuthId = jsonEstate.optInt("WorkAuthId");
            WorkCardPhotos = new UploadInformation(jsonEstate.optJSONObject("WorkCardPhotos"));
        }
    }

    public UploadInformation getWorkCardPhotos() {
        return WorkCardPhotos;
    }

    public void setWorkCardPhotos(UploadInformation workCardPhotos) {
        WorkCardPhotos = workCardPhotos;
    }

    public int getUserTypeId() {
        return UserTypeId;
    }

    public void setUserTypeId(int userTypeId) {
        UserTypeId = userTypeId;
    }

    public String getWorkCompany() {
        return WorkCompany;
    }

    public void setWorkCompany(String workCompany) {
        WorkCompany = workCompany;
    }

    public String getCompanyProvince() {
        return CompanyProvince;
    }

    public void setCompanyProvince(String companyProvince) {
        CompanyProvince = companyProvince;
    }

    public String getCompanyCity() {
        return CompanyCity;
    }

    public void setCompanyCity(String companyCity) {
        CompanyCity = companyCity;
    }

    public String getCompanyArea() {
        return CompanyArea;
    }

    public void setCompanyArea(String companyArea) {
        CompanyArea = companyArea;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        CompanyAddress = companyAddress;
    }

    public String getCompanyPhone() {
        return CompanyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        CompanyPhone = companyPhone;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public int getPositionLevel() {
        return PositionLevel;
    }

    public void setPositionLevel(int positionLevel) {
        PositionLevel = positionLevel;
    }

    public int getWorkYear() {
        return WorkYear;
    }

    public void setWorkYear(int workYear) {
        WorkYear = workYear;
    }

    public String getMonthIncome() {
        return MonthIncome;
    }

    public void setMonthIncome(String monthIncome) {
        MonthIncome = monthIncome;
    }

    public String getQQNumber() {
        return QQNumber;
    }

    public void setQQNumber(String qQNumber) {
        QQNumber = qQNumber;
    }

    public int getWorkAuthId() {
        return WorkAuthId;
    }

    public void setWorkAuthId(int workAuthId) {
        WorkAuthId = workAuthId;
    }

    /**
     * Maps a position level code to its label; the parameter holds a level, not a position string.
     * Code 0 and anything outside 1 to 6 give an empty string. Example: 5 gives "总经理及以上".
     * decodeCreditWorkInfo calls it after PositionLevel is read, but setPositionLevel does not
     * call it.
     */
    public void updatePositionName(int position) {
        switch (position) {
            case 0: {
                positionName = "";
                break;
            }
            case 1: {
                positionName = "普通职员";
                break;
            }
            case 2: {
                positionName = "主管";
                break;
            }
            case 3: {
                positionName = "部门经理";
                break;
            }
            case 4: {
                positionName = "副总";
                break;
            }
            case 5: {
                positionName = "总经理及以上";
                break;
            }
            case 6: {
                positionName = "其他";
                break;
            }
            default: {
                positionName = "";
                break;
            }
        }
    }

    public String getPositionName() {
        return positionName;
    }

    /**
     * Overwrites the derived label directly; a later updatePositionName call replaces it.
     */
    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getWorkName() {
        return workName;
    }

    /**
     * Like setPositionName, this overwrites derived text that a later updateWorkYears call would
     * replace.
     */
    public void setWorkName(String workName) {
        this.workName = workName;
    }

    /**
     * Maps a work-year code to a range label; the parameter is named position but holds the
     * WorkYear code. Codes run from 0, "1年以内", to 7, "10年以上". -1 and any other value give an empty
     * string. Example: 2 gives "2-3年". setWorkYear does not call this.
     */
    public void updateWorkYears(int position) {
        switch (position) {
            case 0: {
                workName = "1年以内";
                break;
            }
            case 1: {
                workName = "1-2年";
                break;
            }
            case 2: {
                workName = "2-3年";
                break;
            }
            case 3: {
                workName = "3-4年";
                break;
            }
            case 4: {
                workName = "4-5年";
                break;
            }
            case 5: {
                workName = "5-8年";
                break;
            }
            case 6: {
                workName = "8-10年";
                break;
            }
            case 7: {
                workName = "10年以上";
                break;
            }
            default: {
                workName = "";
                break;
            }
        }
    }

}
