/*
 * Holds basic education facts: a verification flag plus level, school and major text. Verified
 * starts as VERIFIED_FAIL, so an object reads as unverified until setVerified is called.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

/**
 * 学历基本信息
 */
public class EducationInfoBase {
    public static final String VERIFIED = "Verified";
    /**
     * Values of Verified: 0 means passed and 1 means failed.
     */
    public static final int VERIFIED_PASS = 0;
    public static final int VERIFIED_FAIL = 1;

    /**
     * Defaults to failed, so a newly built object is not treated as verified.
     */
    private int Verified = VERIFIED_FAIL;

    private String GraduationLevel;

    private String GraduateSchool;

    private String GraduationProfessional;

    public int getVerified() {
        return Verified;
    }

    public void setVerified(int verified) {
        Verified = verified;
    }

    public String getGraduationLevel() {
        return GraduationLevel;
    }

    public void setGraduationLevel(String graduationLevel) {
        GraduationLevel = graduationLevel;
    }

    public String getGraduateSchool() {
        return GraduateSchool;
    }

    public void setGraduateSchool(String graduateSchool) {
        GraduateSchool = graduateSchool;
    }

    public String getGraduationProfessional() {
        return GraduationProfessional;
    }

    public void setGraduationProfessional(String graduationProfessional) {
        GraduationProfessional = graduationProfessional;
    }
}
