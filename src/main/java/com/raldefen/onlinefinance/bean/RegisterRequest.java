/*
 * A plain data holder for a registration request: the caller fills the fields through setters, and
 * a request is built from the getters. Nothing here checks or transforms values. Three getters,
 * for the inviter phone, the IP and the email, return an empty string instead of null. All other
 * getters return whatever was stored, null included. So only those three fields can be read
 * without a null check.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class RegisterRequest implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable after edits that do not change the
     * field layout.
     */
    private static final long serialVersionUID = 1L;


    /**
     * @Field:
     * @Description: 经度,通过地址获得的经度
     */
    private String Longitude;

    /**
     * @Field:
     * @Description: 纬度,通过地址获得的纬度
     */
    private String Latitude;

    /**
     * @Field:
     * @Description: 头像地址
     */
    private String HeadImage;

    /**
     * @Field:
     * @Description:注册用户的IP
     */
    private String StrIP;

    /**
     * @Field:
     * @Description:用户名称 同phone一样
     */
    private String UserName;

    /**
     * @Field:
     * @Description:呢称
     */
    private String NickName;

    /**
     * @Field:
     * @Description:用户登录密码
     */
    private String PassWord;

    /**
     * @Field:
     * @Description:注册用户的手机号
     */
    private String Phone;

    /**
     * @Field:
     * @Description: 用户邮箱
     */
    private String Email;

    /**
     * @Field:
     * @Description: 用户来源 1-Android 2-IOS 3-PC 4-WAP 5:自定义来源（连连支付）
     */
    private String FromType;

    /**
     * @Field:
     * @Description: 注册方式 1-手机号注册 2-微信注册   3-QQ注册  4-新浪注册
     */
    private String RegType;

    /**
     * @Field:
     * @Description: 注册用户类型同问答接口返回的参数
     */
    private String UserTypeId;

    /**
     * @Field:
     * @Description:1.安卓 2.苹果
     */
    private String DevType;

    /**
     * @Field:
     * @Description:phone.MD5.DevType
     */
    private String token;

    /**
     * @Field:
     * @Description:邀请用户手机号
     */
    private String InviteUserPhone;

    /**
     * @Field:
     * @Description:填写的验证码
     */
    private String RegisterCode;

    /**
     * Returned as entered; this class does not check its length or format.
     */
    public String getRegisterCode() {
        return RegisterCode;
    }

    public void setRegisterCode(String registerCode) {
        this.RegisterCode = registerCode;
    }

    public String getInviteUserPhone() {
        // An unset inviter phone comes back as "" rather than null, so callers can send or compare
        // it directly.
        return InviteUserPhone == null ? "" : InviteUserPhone;
    }

    public void setInviteUserPhone(String inviteUserPhone) {
        this.InviteUserPhone = inviteUserPhone;
    }

    /**
     * @return the longitude
     */
    public String getLongitude() {
        // Coordinates are kept as strings and never parsed, so no range or number check happens
        // here.
        return Longitude;
    }

    /**
     * @param longitude the longitude to set
     */
    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    /**
     * @return the latitude
     */
    public String getLatitude() {
        return Latitude;
    }

    /**
     * @param latitude the latitude to set
     */
    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    /**
     * @return the headImage
     */
    public String getHeadImage() {
        return HeadImage;
    }

    /**
     * @param headImage the headImage to set
     */
    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getStrIP() {
        // Like the inviter phone, a missing IP yields "" rather than null.
        return StrIP == null ? "" : StrIP;
    }

    public void setStrIP(String strIP) {
        this.StrIP = strIP;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        this.NickName = nickName;
    }

    public String getPassWord() {
        // The password is returned exactly as stored; this class applies no hashing or encoding of
        // its own.
        return PassWord;
    }

    public void setPassWord(String passWord) {
        this.PassWord = passWord;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }

    public String getEmail() {
        // A missing email yields "", so an optional email never reaches callers as null.
        return Email == null ? "" : Email;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public String getFromType() {
        // The source code is a string, so callers must compare it as text, for example "1" and not
        // the int 1.
        return FromType;
    }

    public void setFromType(String fromType) {
        this.FromType = fromType;
    }

    public String getRegType() {
        return RegType;
    }

    public void setRegType(String regType) {
        this.RegType = regType;
    }

    public String getUserTypeId() {
        return UserTypeId;
    }

    public void setUserTypeId(String userTypeId) {
        this.UserTypeId = userTypeId;
    }

    public String getDevType() {
        return DevType;
    }

    public void setDevType(String devType) {
        this.DevType = devType;
    }

    public String getToken() {
        // The token is never derived here from the phone or device type; the caller must compute
        // it and set it before the request is used.
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


}
