/*
 * Holds one person's profile for an investigation, read from a JSON object. The JSON constructor
 * hands a non-null object to decodeInvestigateUserInfo, which reads each key with its own default
 * through setters. It copies the IdentityImgList array into a string list, then wraps each string
 * in an InvestigateImage whose small image URL is that string. Both lists are rebuilt from scratch
 * on every decode, and the string list must be filled before the image list, because the second
 * loop reads the first.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.options;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvestigateUserInfo implements Serializable{
    
    //姓名
    private static final String NAME = "Name";
    //手机是否认证
    private static final String IS_VALIDATE_MOBILENO = "IsValidateMobileNo";
    //身份证是否认证
    private static final String IS_VALIDATE_IDENTITY = "IsValidateIdentity";
    //年龄
    private static final String AGE = "Age";
    //性别
    private static final  String SEX = "Sex";
    //户籍地址
    private static final String REGISTER_ADDRESS = "RegisterAddress";
    //是否是本地人
    private static final String IS_NATIVE = "IsNative";
    //个人手机号
    private static final String TELNO = "TelNo";
    //学历
    private static final String EDUCATION_NAME = "EducationName";
    //教育信息认证状态
    private static final String EDUCATION_CHECKED = "EducationChecked";
    //居住地址
    private static final String PRESENT_ADDRESS = "PresentAddress";
    /**
     * JSON key for an array of image strings; each entry ends up both in IdentityImgList and as
     * one InvestigateImage.
     */
    private static final String IDENTITY_IMGLIST = "IdentityImgList";
    
    private String Name;
    
    /**
     * Set to -1 by decode when the key is absent.
     */
    private int IsValidateMobileNo;
    //身份证是否认证
    private boolean IsValidateIdentity;
    //户籍地址
    private String RegisterAddress;
    
    /**
     * Decode reads this with optString and no default, so a missing key gives an empty string.
     */
    private String EducationName;

    private String PresentAddress;
    /**
     * Set to -1 by decode when the key is absent.
     */
    private int EducationChecked;
    //个人手机号
    private String TelNo;
    /**
     * Has no setter and is filled only by decode; it stays null for an instance built with the
     * no-argument constructor or from a null JSON object.
     */
    private List<String> IdentityImgList;
    /**
     * Derived from IdentityImgList with one image per string in the same order, but its setter can
     * replace it alone, so after a set the two lists need not match.
     */
    private List<InvestigateImage> investigateImages;
    /**
     * Set to -1 by decode when the key is absent, as is Sex.
     */
    private int Age;
    //性别
    private int Sex;
    //是否是本地人
    private int IsNative;
    
    
    
    /**
     * Reads false when the JSON key is absent, since decode uses optBoolean with a false default.
     */
    public boolean isValidateIdentity() {
        return IsValidateIdentity;
    }

    public List<InvestigateImage> getInvestigateImages() {
        return investigateImages;
    }

    public void setInvestigateImages(List<InvestigateImage> investigateImages) {
        this.investigateImages = investigateImages;
    }

    public void setIsValidateIdentity(boolean isValidateIdentity) {
        IsValidateIdentity = isValidateIdentity;
    }

    public List<String> getIdentityImgList() {
        return IdentityImgList;
    }

    public int getIsNative() {
        return IsNative;
    }

    public void setIsNative(int isNative) {
        IsNative = isNative;
    }

    public String getPresentAddress() {
        return PresentAddress;
    }

    public void setPresentAddress(String presentAddress) {
        PresentAddress = presentAddress;
    }

    public int getIsValidateMobileNo() {
        return IsValidateMobileNo;
    }

    public void setIsValidateMobileNo(int isValidateMobileNo) {
        IsValidateMobileNo = isValidateMobileNo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getRegisterAddress() {
        return RegisterAddress;
    }

    public void setRegisterAddress(String registerAddress) {
        RegisterAddress = registerAddress;
    }

    public String getTelNo() {
        return TelNo;
    }

    public void setTelNo(String telNo) {
        TelNo = telNo;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int age) {
        Age = age;
    }

    public String getEducationName() {
        return EducationName;
    }

    public void setEducationName(String educationName) {
        EducationName = educationName;
    }

    public int getEducationChecked() {
        return EducationChecked;
    }

    public void setEducationChecked(int educationChecked) {
        EducationChecked = educationChecked;
    }

    public InvestigateUserInfo() {
	}

    /**
     * A null object skips decoding, so fields keep Java defaults (null, 0, false) rather than
     * decode's defaults such as -1.
     */
    public InvestigateUserInfo(JSONObject ob) {
        if (ob != null) {
            decodeInvestigateUserInfo(ob);
        }
    }

    /**
     * ob must be non-null, since it is dereferenced straight away; the JSON constructor checks
     * this, but direct callers must too.
     */
    public void decodeInvestigateUserInfo(JSONObject ob) {
        if (this != null) {
            setName(ob.optString(NAME, ""));
            setAge(ob.optInt(AGE, -1));
            setSex(ob.optInt(SEX, -1));
            setRegisterAddress(ob.optString(REGISTER_ADDRESS, ""));
            setTelNo(ob.optString(TELNO, ""));
            // Defaults to 0, not -1 like the other int flags, so a missing key reads the same as
            // an explicit 0.
            setIsNative(ob.optInt(IS_NATIVE, 0));
            setEducationName(ob.optString(EDUCATION_NAME));
            setIsValidateIdentity(ob.optBoolean(IS_VALIDATE_IDENTITY, false));
            setIsValidateMobileNo(ob.optInt(IS_VALIDATE_MOBILENO, -1));
            setEducationChecked(ob.optInt(EDUCATION_CHECKED, -1));
            setPresentAddress(ob.optString(PRESENT_ADDRESS));
            // A fresh list on every call, so decoding again replaces the earlier entries instead
            // of appending to them; a missing or empty array leaves it empty, not null.
            IdentityImgList = new ArrayList<String>();
            JSONArray array = ob.optJSONArray(IDENTITY_IMGLIST);
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Elements are taken as strings in array order; an array of three entries
                    // fills indexes 0 to 2.
                    IdentityImgList.add(array.optString(i));
                }
            }
            // For example ["a.jpg","b.jpg"] yields two images whose small URLs are "a.jpg" and
            // "b.jpg"; an empty string list yields an empty image list.
            investigateImages = new ArrayList<InvestigateImage>();
            if (IdentityImgList != null && IdentityImgList.size() > 0) {
                for (int i = 0; i < IdentityImgList.size(); i++) {
                    InvestigateImage image = new InvestigateImage();
                    image.setSmallImageUrl(IdentityImgList.get(i));
                    investigateImages.add(image);
                }
            }
        }
    }

}
