/*
 * Serializable record of work details: company name, phone and an address split into province,
 * city and area, plus department, income level, income source and three copyWritingHints strings,
 * all as public fields. Department, income level and income source each also have a separate
 * private text field with its own getter and setter, so both values are carried side by side and
 * neither is derived from the other.
 */
package com.raldefen.onlinefinance.bean_cg.userdata;

import java.io.Serializable;

public class UserProfessionInfoBeanV2 implements Serializable {

    public String companyAddress;
    public String companyArea;
    public String companyCity;
    public String companyName;
    public String companyPhone;
    public String companyProvince;
    public String copyWritingHintsOfficeAddress;
    public String copyWritingHintsOfficeName;
    public String copyWritingHintsOfficePhoneNum;
    public String department;
    public String incomeLevel;
    public String sourceOfIncome;
    private String departmentText;
    private String incomeLevelText;
    private String sourceOfIncomeText;

    public String getDepartmentText() {
        return departmentText;
    }

    public void setDepartmentText(String departmentText) {
        this.departmentText = departmentText;
    }

    public String getIncomeLevelText() {
        return incomeLevelText;
    }

    public void setIncomeLevelText(String incomeLevelText) {
        this.incomeLevelText = incomeLevelText;
    }

    public String getSourceOfIncomeText() {
        return sourceOfIncomeText;
    }

    public void setSourceOfIncomeText(String sourceOfIncomeText) {
        this.sourceOfIncomeText = sourceOfIncomeText;
    }
}
