/*
 * Holds a borrower's credit check result, an education record, sesame score fields and credit
 * images, plus status code constants. parseImg turns the stored image list into PictureInfo
 * objects that all carry type 101. CreditImageList.parse converts a single image but never calls
 * setType. There is no other logic; the remaining members only read or write a field.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreditInfo extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;


    /**
     * The field has the same name as the inner class. Inside this class, a bare CreditImageList in
     * an expression such as CreditImageList.size() resolves to this field, because Java prefers a
     * variable over a type when a name is ambiguous.
     */
    private List<CreditImageList> CreditImageList;
    private double CreditAmount;//征信额度
    private double AverageAmount;//月均额度
    private int CreditResult;//征信结果
    private String EvaluateTime;//评估时间
    private String VerificationUrl;//    稍后认证链接
    private String ErrorMsg;//错误信息
    private int CreditType;//    征信类型
    private String CreditDate;//   征信上传时间
    private int EducationAuthId;//    学信认证ID

    private String XueXinUserName;//    学信用户名
    private String RealName;
    private String IdentityCard;
    private String GraduateSchool;
    private String GraduateDate;
    private String Major;
    private String DegreeType;
    /**
     * The int score fields read 0 when no value was set.
     */
    private int SesameScore;

    public int getExcellentSesameScore() {
        return ExcellentSesameScore;
    }

    public void setExcellentSesameScore(int excellentSesameScore) {
        ExcellentSesameScore = excellentSesameScore;
    }

    private int ExcellentSesameScore;

    public String getUsedAddress() {
        return UsedAddress;
    }

    public void setUsedAddress(String usedAddress) {
        UsedAddress = usedAddress;
    }

    private String UsedAddress;

    public int getStudentCheckStatus() {
        return StudentCheckStatus;
    }

    public void setStudentCheckStatus(int studentCheckStatus) {
        StudentCheckStatus = studentCheckStatus;
    }

    public int getCreditCardCheckStatus() {
        return CreditCardCheckStatus;
    }

    public void setCreditCardCheckStatus(int creditCardCheckStatus) {
        CreditCardCheckStatus = creditCardCheckStatus;
    }

    //学信认证状态 0未认证 1认证中 2认证通过 3认证失败
    private int	StudentCheckStatus;
    private int CreditCardCheckStatus;

    /**
     * Named forms of the 0–3 codes described for StudentCheckStatus. CreditCardCheckStatus is also
     * an int, but nothing here ties these constants to it.
     */
    public static final int AUTH_NO  = 0;
    public static final int AUTH_ING = 1;
    public static final int AUTH_YES = 2;
    public static final int AUTH_FAIL= 3;
    /**
     * A plain int flag with no checks; it reads 0 until set.
     */
    private int CreditFail;

    public int getCreditFail() {
        return CreditFail;
    }

    public void setCreditFail(int creditFail) {
        CreditFail = creditFail;
    }

    public int getSesameScore() {
        return SesameScore;
    }

    public void setSesameScore(int sesameScore) {
        SesameScore = sesameScore;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getIdentityCard() {
        return IdentityCard;
    }

    public void setIdentityCard(String identityCard) {
        IdentityCard = identityCard;
    }

    public String getGraduateSchool() {
        return GraduateSchool;
    }

    public void setGraduateSchool(String graduateSchool) {
        GraduateSchool = graduateSchool;
    }

    public String getGraduateDate() {
        return GraduateDate;
    }

    public void setGraduateDate(String graduateDate) {
        GraduateDate = graduateDate;
    }

    public String getMajor() {
        return Major;
    }

    public void setMajor(String major) {
        Major = major;
    }

    public String getDegreeType() {
        return DegreeType;
    }

    public void setDegreeType(String degreeType) {
        DegreeType = degreeType;
    }

    public double getCreditAmount() {
        return CreditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        CreditAmount = creditAmount;
    }

    public double getAverageAmount() {
        return AverageAmount;
    }

    public void setAverageAmount(double averageAmount) {
        AverageAmount = averageAmount;
    }

    public int getCreditResult() {
        return CreditResult;
    }

    public void setCreditResult(int creditResult) {
        CreditResult = creditResult;
    }

    public String getXueXinUserName() {
        return XueXinUserName;
    }

    public void setXueXinUserName(String xueXinUserName) {
        XueXinUserName = xueXinUserName;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public String getVerificationUrl() {
        return VerificationUrl;
    }

    public void setVerificationUrl(String verificationUrl) {
        VerificationUrl = verificationUrl;
    }

    public String getEvaluateTime() {
        return EvaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        EvaluateTime = evaluateTime;
    }

    public List<CreditImageList> getCreditImageList() {
        return CreditImageList;
    }

    public void setCreditImageList(List<CreditImageList> creditImageList) {
        CreditImageList = creditImageList;
    }


    public int getCreditType() {
        return CreditType;
    }

    public void setCreditType(int creditType) {
        CreditType = creditType;
    }

    public String getCreditDate() {
        return CreditDate;
    }

    public void setCreditDate(String creditDate) {
        CreditDate = creditDate;
    }

    public int getEducationAuthId() {
        return EducationAuthId;
    }

    public void setEducationAuthId(int educationAuthId) {
        EducationAuthId = educationAuthId;
    }

    /**
     * A non-static inner class, so each image entry keeps a reference to its enclosing CreditInfo.
     */
    public class CreditImageList implements Serializable {

        private String Id;//图片Id
        private String FileUrl;//图片地址

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getFileUrl() {
            return FileUrl;
        }

        public void setFileUrl(String fileUrl) {
            FileUrl = fileUrl;
        }

        /**
         * Copies only the id and URL into a new PictureInfo, unlike parseImg, which also sets type
         * 101.
         */
        public PictureInfo parse() {
            PictureInfo info = new PictureInfo();
            info.setFileID(this.Id);
            info.setPicServiceUrl(this.FileUrl);
            return info;
        }
    }

    /**
     * A null image list gives an empty list, never null. Order is kept, so two stored images give
     * two PictureInfo objects in the same order.
     */
    public List<PictureInfo> parseImg() {

        List<PictureInfo> list = new ArrayList<>();
        if (CreditImageList == null)
            return list;
        for (int i = 0; i < CreditImageList.size(); i++) {

            PictureInfo info = new PictureInfo();
            // Every image from this bean gets the same type value, whatever its content.
            info.setType(101);
            info.setFileID(CreditImageList.get(i).getId());
            info.setPicServiceUrl(CreditImageList.get(i).getFileUrl());
            list.add(info);
        }
        return list;
    }
}
