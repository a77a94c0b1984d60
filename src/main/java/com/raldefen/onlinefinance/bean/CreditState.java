/*
 * Turns a JSON credit-status object into seven yes/no flags and one credit amount. Each flag is
 * the result of comparing an integer code with 2, read through helpers inherited from BaseBean,
 * and the amount is read through the same base class. After construction the values are plain
 * fields with getters and setters, and the original integer codes are not kept.
 */
package com.raldefen.onlinefinance.bean;

import org.json.JSONObject;

public class CreditState extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Each flag is true only when its code is exactly 2; for example a code of 1 or 3 gives false,
     * so every non-2 state collapses into false.
     */
    private boolean StudentCertification;//在校学生
    private boolean EducationCertification;//学历
    private boolean SesameCredit;//芝麻
    private boolean PhoneList;
    private boolean TuandaiDueIn;
    private boolean CarCredit;//车辆信息
    private boolean CreditCard;//信用卡信息
    /**
     * Read with getDouble rather than getInt, so fractional amounts are kept.
     */
    private double CreditAmount;// 总额

    /**
     * Does no null check on obj itself; what a null or incomplete object yields depends on the
     * inherited getInt and getDouble.
     */
    public CreditState(JSONObject obj) {
        StudentCertification = getInt(obj, "StudentCertification") == 2;
        EducationCertification = getInt(obj, "EducationCertification") == 2;
        SesameCredit = getInt(obj, "SesameCredit") == 2;
        PhoneList = getInt(obj, "PhoneList") == 2;
        TuandaiDueIn = getInt(obj, "TuandaiDueIn") == 2;

        // CarCredit and CreditCard follow the same exact-2 rule as the flags above.
        CarCredit = getInt(obj, "CarCredit") == 2;
        CreditCard = getInt(obj, "CreditCard") == 2;
        CreditAmount = getDouble(obj, "CreditAmount");
    }

    public boolean isStudentCertification() {
        return StudentCertification;
    }

    public void setStudentCertification(boolean studentCertification) {
        StudentCertification = studentCertification;
    }

    public boolean isEducationCertification() {
        return EducationCertification;
    }

    public void setEducationCertification(boolean educationCertification) {
        EducationCertification = educationCertification;
    }

    public boolean isSesameCredit() {
        return SesameCredit;
    }

    public void setSesameCredit(boolean sesameCredit) {
        SesameCredit = sesameCredit;
    }

    public boolean isPhoneList() {
        return PhoneList;
    }

    public void setPhoneList(boolean phoneList) {
        PhoneList = phoneList;
    }

    public boolean isTuandaiDueIn() {
        return TuandaiDueIn;
    }

    public void setTuandaiDueIn(boolean tuandaiDueIn) {
        TuandaiDueIn = tuandaiDueIn;
    }

    public double getCreditAmount() {
        return CreditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        CreditAmount = creditAmount;
    }

    public boolean isCarCredit() {
        return CarCredit;
    }

    public void setCarCredit(boolean carCredit) {
        CarCredit = carCredit;
    }

    public boolean isCreditCard() {
        return CreditCard;
    }

    public void setCreditCard(boolean creditCard) {
        CreditCard = creditCard;
    }
}
