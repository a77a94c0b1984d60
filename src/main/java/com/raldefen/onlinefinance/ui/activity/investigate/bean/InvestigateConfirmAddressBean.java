/*
 * Plain holder for an identity code and company, family and school addresses. All four are set in
 * the constructor and can be changed through setters, with no JSON handling or validation.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

/**
 * 核实地址
 *
 */
public class InvestigateConfirmAddressBean {
    private int Identity;//身份
    private String CompanyAddress;//公司地址
    private String FamilyAddress;//家庭地址
    private String SchoolAddress;//学校地址

    /**
     * No defaults apply: every argument, including null strings, is stored as given.
     */
    public InvestigateConfirmAddressBean(int identity, String companyAddress, String familyAddress, String schoolAddress) {
        Identity = identity;
        CompanyAddress = companyAddress;
        FamilyAddress = familyAddress;
        SchoolAddress = schoolAddress;
    }

    public int getIdentity() {
        return Identity;
    }

    public void setIdentity(int identity) {
        Identity = identity;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        CompanyAddress = companyAddress;
    }

    public String getFamilyAddress() {
        return FamilyAddress;
    }

    public void setFamilyAddress(String familyAddress) {
        FamilyAddress = familyAddress;
    }

    public String getSchoolAddress() {
        return SchoolAddress;
    }

    public void setSchoolAddress(String schoolAddress) {
        SchoolAddress = schoolAddress;
    }
}
