/*
 * Bundles every parameter of a combined identity-verification and bank-card update request into
 * one Serializable object of 21 String fields. The constructor takes all of them by position, and
 * each field has a plain getter and setter. No field is validated, converted or defaulted here.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import java.io.Serializable;

/**
 * Description:  实名认证和更新银行卡 请求参数
 */
public class RealnameWithBankRequest implements Serializable{

    /**
     * Every field is a String, including the dates, the result flag and the URL list, so any
     * number or collection must be turned into text before construction.
     */
    private String Name;            //用户姓名
    private String IdentityCard;    //身份证号码
    private String Sex;             //性别
    private String Nation;          //民族
    private String Address;         //地址
    private String SigningAuthority;//签发机关
    private String Birthday;        //出生年 月
    /**
     * The date fields are free text. This class does not check their format or that StartDate
     * comes before EndDate.
     */
    private String StartDate;       //签证期限 开始年 月
    private String EndDate;         //签证期限 结束年 月
    /**
     * DevType holds the result as the text "1" or "0", not as an int.
     */
    private String DevType;         //认证结果 1：成功 0：失败
    /**
     * ImageFace and ImageBack hold address strings, not image bytes.
     */
    private String ImageFace;       //身份证正面图片地址
    private String ImageBack;       //身份证反面图片地址
    private String BankAccount;     //银行卡的卡号
    private String BankCode;        //银行Id
    private String BankName;        //银行名称
    private String BankProvince;    //开户银行所在省
    private String BankCity;        //开户银行所在市
    private String BankAddress;     //开户支行
    private String BindMobile;      //绑定手机号，用于确认的手机号必须 是银行卡的预留手机号
    /**
     * The URLs are joined into one String, for example two URLs become "u1,u2", rather than kept
     * in a List.
     */
    private String MaterialImageUrlList;    //银行卡识别结果返回的图片Url集合(格式：url,url,....)
    private String Description;     //认证帐户与银行卡人员关系描述，本人或无法同用户关系


    /**
     * The argument order must match the field order exactly. Because every argument is a String,
     * swapping two of them, say bankProvince and bankCity, still compiles and stores each value in
     * the wrong field. Null arguments are stored as null.
     */
    public RealnameWithBankRequest(String name, String identityCard, String sex, String nation, String address,
                                   String signingAuthority, String birthday, String startDate, String endDate,
                                   String devType, String imageFace, String imageBack, String bankAccount,
                                   String bankCode, String bankName, String bankProvince, String bankCity,
                                   String bankAddress, String bindMobile, String materialImageUrlList, String description) {
        Name = name;
        IdentityCard = identityCard;
        Sex = sex;
        Nation = nation;
        Address = address;
        SigningAuthority = signingAuthority;
        Birthday = birthday;
        StartDate = startDate;
        EndDate = endDate;
        DevType = devType;
        ImageFace = imageFace;
        ImageBack = imageBack;
        BankAccount = bankAccount;
        BankCode = bankCode;
        BankName = bankName;
        BankProvince = bankProvince;
        BankCity = bankCity;
        BankAddress = bankAddress;
        BindMobile = bindMobile;
        MaterialImageUrlList = materialImageUrlList;
        Description = description;
    }

    /**
     * The getters and setters below read and write the fields directly with no checks. A setter
     * lets a caller correct one value after construction without rebuilding the whole object.
     */
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIdentityCard() {
        return IdentityCard;
    }

    public void setIdentityCard(String identityCard) {
        IdentityCard = identityCard;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getNation() {
        return Nation;
    }

    public void setNation(String nation) {
        Nation = nation;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getSigningAuthority() {
        return SigningAuthority;
    }

    public void setSigningAuthority(String signingAuthority) {
        SigningAuthority = signingAuthority;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getDevType() {
        return DevType;
    }

    public void setDevType(String devType) {
        DevType = devType;
    }

    public String getImageFace() {
        return ImageFace;
    }

    public void setImageFace(String imageFace) {
        ImageFace = imageFace;
    }

    public String getImageBack() {
        return ImageBack;
    }

    public void setImageBack(String imageBack) {
        ImageBack = imageBack;
    }

    public String getBankAccount() {
        return BankAccount;
    }

    public void setBankAccount(String bankAccount) {
        BankAccount = bankAccount;
    }

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankProvince() {
        return BankProvince;
    }

    public void setBankProvince(String bankProvince) {
        BankProvince = bankProvince;
    }

    public String getBankCity() {
        return BankCity;
    }

    public void setBankCity(String bankCity) {
        BankCity = bankCity;
    }

    public String getBankAddress() {
        return BankAddress;
    }

    public void setBankAddress(String bankAddress) {
        BankAddress = bankAddress;
    }

    public String getBindMobile() {
        return BindMobile;
    }

    public void setBindMobile(String bindMobile) {
        BindMobile = bindMobile;
    }

    public String getMaterialImageUrlList() {
        return MaterialImageUrlList;
    }

    public void setMaterialImageUrlList(String materialImageUrlList) {
        MaterialImageUrlList = materialImageUrlList;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
