/*
 * Serializable holder for a third-party or phone-based login request: platform, openid, access
 * token, user and nickname, avatar, device type, registration id, phone, SMS code, password and
 * coordinates. Every field has a plain getter and setter with no validation or conversion, so
 * callers fill only the fields their login path needs and unset ones stay null.
 */
package com.raldefen.onlinefinance.bean.login;

import java.io.Serializable;

public class LoginThirdPlamBean implements Serializable {

    public String getPlatform() {
        return Platform;
    }

    public void setPlatform(String platform) {
        Platform = platform;
    }

    public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String openId) {
        OpenId = openId;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getDevType() {
        return DevType;
    }

    public void setDevType(String devType) {
        DevType = devType;
    }

    public String getRegistrationId() {
        return RegistrationId;
    }

    public void setRegistrationId(String registrationId) {
        RegistrationId = registrationId;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getMsgCode() {
        return MsgCode;
    }

    public void setMsgCode(String msgCode) {
        MsgCode = msgCode;
    }

    public String getPassword() {
        return Password;
    }

    /**
     * The password is kept as given in an ordinary field that is not transient, so Java
     * serialization of this object includes it.
     */
    public void setPassword(String password) {
        Password = password;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    //平台的类型
    private String Platform;
    //第三方登录的时候openId
    private String OpenId;
    /**
     * Paired with OpenId for the third-party platform named in Platform.
     */
    private String AccessToken;
    //用户名
    private String UserName;
    //用户呢称
    private String NickName;
    //登录用户头像
    private String HeadImage;
    //login devtype
    private String DevType;
    //用户极光的id
    private String RegistrationId;
    //-------------手机绑定信息
    //手机号
    private String Phone;
    //登录短信验证码
    private String MsgCode;
    //登录密码
    private String Password;
    /**
     * Longitude and latitude are stored as strings, so any numeric formatting is up to the code
     * that sets them.
     */
    private String Longitude;
    private String Latitude;
}
