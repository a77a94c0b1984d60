/*
 * Holds the state of each credit material a borrower can supply, such as identity card, bank
 * credit, income, car, house and portrait authentication, as raw int codes, plus authorization
 * photos and a portrait authentication config. The JSON constructor fills every field from one
 * server object, while the no-arg constructor leaves everything at Java defaults for the setters
 * to fill. After parsing a non-null object, SocialAuthPhotos and PortraitAuthConfig are always
 * non-null, but the no-arg path leaves both null, so callers that may receive either kind must
 * check before use.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BorrowerCreditMaterialBean implements Serializable {
    /**
     * Each of these state fields is an opaque int code from the server; nothing in this class
     * interprets or bounds the values, and an absent key reads as 0.
     */
    private int IdentityCardState;
    private int BigLawOpenState;
    private int BigLawCreditState;
    private int MOperatorsOpenState;
    private int MOperatorsState;
    private int BasicInfoState;
    private int JobInfoState;
    private int PBankOpenState;
    private int PBankCreditState;
    private int IdCardMsgCodeForLoan;//借款IdCard校验编码，0表示输入正确
    private int IdCardMsgCodeForGuarantorApply;//担保IdCard校验编码，0表示输入正确
    /**
     * Read with optString, so a missing key gives the library's fallback string instead of
     * throwing.
     */
    private String PBCSite;
    private int IncomeState;
    private int SocialSecurityState;
    private int CarInfoState;
    private int HouseInfoState;
    private int SesameCreditState;
    private int UserFileChangeFlag;
    private int SocialAuthId;//社保验证Id
    private List<PictureInfo> SocialAuthPhotos;//授权照片
    private int PortraitAuthOpenState;//肖像认证是否开通
    private int PortraitAuthState;// 肖像认证状态：0未认证 1认证通过 2等待看检查状态
    private int PortraitAuthTodayTimes;// 当天可做认证次数
    private int PortraitAuthDayLimitTimes;// 当日限制可认证次数
    private PortraitAuthConfigInfo PortraitAuthConfig;// 活体认证配置信息

    /**
     * Leaves SocialAuthPhotos and PortraitAuthConfig null and every int at 0; only the setters
     * fill it.
     */
    public BorrowerCreditMaterialBean() {
    }

    /**
     * Copies each key into its matching field, and a null object is tolerated, giving the same
     * state as the no-arg constructor. optInt gives 0 for a missing or unparseable key, so after
     * parsing a 0 cannot be told apart from an absent value.
     */
    public BorrowerCreditMaterialBean(JSONObject object) {
        if (object != null) {
            IdentityCardState = object.optInt("IdentityCardState");
            BigLawOpenState = object.optInt("BigLawOpenState");
            BigLawCreditState = object.optInt("BigLawCreditState");
            MOperatorsOpenState = object.optInt("MOperatorsOpenState");
            MOperatorsState = object.optInt("MOperatorsState");
            BasicInfoState = object.optInt("BasicInfoState");
            JobInfoState = object.optInt("JobInfoState");
            PBankOpenState = object.optInt("PBankOpenState");
            PBankCreditState = object.optInt("PBankCreditState");
            PBCSite = object.optString("PBCSite");
            IncomeState = object.optInt("IncomeState");
            SocialSecurityState = object.optInt("SocialSecurityState");
            CarInfoState = object.optInt("CarInfoState");
            HouseInfoState = object.optInt("HouseInfoState");
            SesameCreditState = object.optInt("SesameCreditState");
            UserFileChangeFlag = object.optInt("UserFileChangeFlag");
            SocialAuthId = object.optInt("SocialAuthId");
            IdCardMsgCodeForLoan = object.optInt("IdCardMsgCodeForLoan");
            IdCardMsgCodeForGuarantorApply = object.optInt("IdCardMsgCodeForGuarantorApply");
            // The list is created before the array is checked, so a response without
            // SocialAuthPhotos still yields an empty list rather than null.
            SocialAuthPhotos = new ArrayList<>();
            JSONArray authImages = object.optJSONArray("SocialAuthPhotos");
            if (authImages != null) {
                // Adds one entry per array slot, in array order, so an array of 3 elements yields
                // 3 list entries. optJSONObject returns null for a slot that is not an object, and
                // that null is passed to parseAuthImage as is.
                for (int i = 0; i < authImages.length(); i++) {
                    PictureInfo info = new PictureInfo();
                    // The instance made on the line above is replaced by whatever parseAuthImage
                    // returns, and that return value is what gets added.
                    info = info.parseAuthImage(authImages.optJSONObject(i));
                    SocialAuthPhotos.add(info);
                }
            }
            PortraitAuthDayLimitTimes = object.optInt("PortraitAuthDayLimitTimes");
            PortraitAuthOpenState = object.optInt("PortraitAuthOpenState");
            PortraitAuthState = object.optInt("PortraitAuthState");
            PortraitAuthTodayTimes = object.optInt("PortraitAuthTodayTimes");
            // The config object is always created; when the key is missing, its action and
            // difficulty are never set, so they keep PortraitAuthConfigInfo's own defaults.
            JSONObject portraitAuthConfig = object.optJSONObject("PortraitAuthConfig");
            PortraitAuthConfigInfo configInfo = new PortraitAuthConfigInfo();
            if (portraitAuthConfig != null) {
                configInfo.setBioassayAction(portraitAuthConfig.optString("BioassayAction"));
                configInfo.setBioassayDifficulty(portraitAuthConfig.optInt("BioassayDifficulty"));
            }
            PortraitAuthConfig = configInfo;
        }
    }

    public int getIdentityCardState() {
        return IdentityCardState;
    }

    public void setIdentityCardState(int identityCardState) {
        IdentityCardState = identityCardState;
    }

    public int getBigLawOpenState() {
        return BigLawOpenState;
    }

    public void setBigLawOpenState(int bigLawOpenState) {
        BigLawOpenState = bigLawOpenState;
    }

    public int getBigLawCreditState() {
        return BigLawCreditState;
    }

    public void setBigLawCreditState(int bigLawCreditState) {
        BigLawCreditState = bigLawCreditState;
    }

    public int getMOperatorsOpenState() {
        return MOperatorsOpenState;
    }

    public void setMOperatorsOpenState(int mOperatorsOpenState) {
        MOperatorsOpenState = mOperatorsOpenState;
    }

    public int getMOperatorsState() {
        return MOperatorsState;
    }

    public void setMOperatorsState(int mOperatorsState) {
        MOperatorsState = mOperatorsState;
    }

    public int getBasicInfoState() {
        return BasicInfoState;
    }

    public void setBasicInfoState(int basicInfoState) {
        BasicInfoState = basicInfoState;
    }

    public int getJobInfoState() {
        return JobInfoState;
    }

    public void setJobInfoState(int jobInfoState) {
        JobInfoState = jobInfoState;
    }

    public int getPBankOpenState() {
        return PBankOpenState;
    }

    public void setPBankOpenState(int pBankOpenState) {
        PBankOpenState = pBankOpenState;
    }

    public int getPBankCreditState() {
        return PBankCreditState;
    }

    public void setPBankCreditState(int pBankCreditState) {
        PBankCreditState = pBankCreditState;
    }

    public int getIdCardMsgCodeForLoan() {
        return IdCardMsgCodeForLoan;
    }

    public void setIdCardMsgCodeForLoan(int idCardMsgCodeForLoan) {
        IdCardMsgCodeForLoan = idCardMsgCodeForLoan;
    }

    public int getIdCardMsgCodeForGuarantorApply() {
        return IdCardMsgCodeForGuarantorApply;
    }

    public void setIdCardMsgCodeForGuarantorApply(int idCardMsgCodeForGuarantorApply) {
        IdCardMsgCodeForGuarantorApply = idCardMsgCodeForGuarantorApply;
    }

    public String getPBCSite() {
        return PBCSite;
    }

    public void setPBCSite(String PBCSite) {
        this.PBCSite = PBCSite;
    }

    public int getIncomeState() {
        return IncomeState;
    }

    public void setIncomeState(int incomeState) {
        IncomeState = incomeState;
    }

    public int getSocialSecurityState() {
        return SocialSecurityState;
    }

    public void setSocialSecurityState(int socialSecurityState) {
        SocialSecurityState = socialSecurityState;
    }

    public int getCarInfoState() {
        return CarInfoState;
    }

    public void setCarInfoState(int carInfoState) {
        CarInfoState = carInfoState;
    }

    public int getHouseInfoState() {
        return HouseInfoState;
    }

    public void setHouseInfoState(int houseInfoState) {
        HouseInfoState = houseInfoState;
    }

    public int getSesameCreditState() {
        return SesameCreditState;
    }

    public void setSesameCreditState(int sesameCreditState) {
        SesameCreditState = sesameCreditState;
    }

    public int getUserFileChangeFlag() {
        return UserFileChangeFlag;
    }

    public void setUserFileChangeFlag(int userFileChangeFlag) {
        UserFileChangeFlag = userFileChangeFlag;
    }

    public int getSocialAuthId() {
        return SocialAuthId;
    }

    public void setSocialAuthId(int socialAuthId) {
        SocialAuthId = socialAuthId;
    }

    /**
     * Returns the live list, so changes made through it alter this bean's state.
     */
    public List<PictureInfo> getSocialAuthPhotos() {
        return SocialAuthPhotos;
    }

    /**
     * Stores the given reference without copying and accepts null, which drops the non-null list
     * that the JSON constructor provides.
     */
    public void setSocialAuthPhotos(List<PictureInfo> socialAuthPhotos) {
        SocialAuthPhotos = socialAuthPhotos;
    }

    public int getPortraitAuthOpenState() {
        return PortraitAuthOpenState;
    }

    public void setPortraitAuthOpenState(int portraitAuthOpenState) {
        PortraitAuthOpenState = portraitAuthOpenState;
    }

    public int getPortraitAuthState() {
        return PortraitAuthState;
    }

    public void setPortraitAuthState(int portraitAuthState) {
        PortraitAuthState = portraitAuthState;
    }

    public int getPortraitAuthTodayTimes() {
        return PortraitAuthTodayTimes;
    }

    public void setPortraitAuthTodayTimes(int portraitAuthTodayTimes) {
        PortraitAuthTodayTimes = portraitAuthTodayTimes;
    }

    public int getPortraitAuthDayLimitTimes() {
        return PortraitAuthDayLimitTimes;
    }

    public void setPortraitAuthDayLimitTimes(int portraitAuthDayLimitTimes) {
        PortraitAuthDayLimitTimes = portraitAuthDayLimitTimes;
    }

    public PortraitAuthConfigInfo getPortraitAuthConfig() {
        return PortraitAuthConfig;
    }

    /**
     * Accepts null, whereas the JSON constructor always sets a config object.
     */
    public void setPortraitAuthConfig(PortraitAuthConfigInfo portraitAuthConfig) {
        PortraitAuthConfig = portraitAuthConfig;
    }
}
