/*
 * Parses a JSON string into an application-step model for a guarantee company: audit status,
 * identity details, per-provider auth statuses, company profile text and portrait-auth settings.
 * decode is the only way to build an instance from outside, and it returns null when parsing
 * fails. After parsing, resetAuth copies the auth and identity fields from a fresher instance.
 * loadDataFormCache restores the four editable profile fields from a cached instance and leaves
 * the rest untouched.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import com.raldefen.onlinefinance.bean.BaseGuaranteeCpyInfo;
import com.raldefen.onlinefinance.bean.PortraitAuthConfigInfo;
import com.raldefen.onlinefinance.bean.PortraitAuthInfo;
import com.raldefen.onlinefinance.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微贷客信息
 */
public class GuaranteeCpyApplayStep1Mdl extends BaseGuaranteeCpyInfo {
    /**
     * 电话认证
     */
    public static final int PHONE_LIST_STATUS_NO = 0;
    public static final int PHONE_LIST_STATUS_YES = 1;

    /**
     * 学籍认证
     */
    public static final int EDUCATION_STATUS_NO = 0;
    public static final int EDUCATION_STATUS_YES = 1;

    /**
     * 法大大认证
     */
    public static final int FADADA_STATUS_NO = 0;
    public static final int FADADA_STATUS_YES = 1;

    /**
     * p银行认证
     */
    public static final int PBANK_STATUS_NO = 0;
    /**
     * These codes are not in step order: YES is 2, while DOING is 1.
     */
    public static final int PBANK_STATUS_YES = 2;
    public static final int PBANK_STATUS_DOING = 1;
    public static final int PBANK_STATUS_FAIL = 3;
    public static final int PBANK_STATUS_EMPTY = 4;
    public static final int PNBAK_STATUS_TIME_OUT = 5;
    public static final int PNBAK_STATUS_UPLOADED = 6;
    public static final int PNBAK_STATUS_UPLOADED_SUCCESS = 7;

    /**
     * 芝麻认证
     */
    public static final int SESAME_STATUS_NO = 0;
    public static final int SESAME_STATUS_YES = 1;
    public static final int SESAME_STATUS_ERROR = 2;

    public static final int BASIC_STATUS_NO = 0;
    public static final int BASIC_STATUS_YES = 1;
    private int mAuditStatus;

    private String mNickName;
    private String mHeadImage;
    private String mMobileNo;
    /**
     * parserNetworkMdl never sets these two fields, so they stay 0 unless resetAuth copies them
     * from another instance.
     */
    private int mPhoneList;
    private int mEducationCertification;
    /**
     * Holds only whether the raw PBankOpenState equalled PBANK_STATUS_DOING; the raw code itself
     * is not kept.
     */
    private boolean mPBankOpenState;
    private int mPBankCredit;        //p银行状态
    private int mSesameCredit;        //芝麻信用状态

    private String mRealName;
    private String mIdentityCard;

    private String mMicroGCName;
    private String mMicroGCOldNAME;
    private String mMicroGCIcon;
    private String mMicroGCIntro;
    private String mInvestigationArea;
    private int mBasicInfo;
    private int mFaDaDaAuthStatus;
    private int mGuaranteeFraudLibra;

    private String mPBankLoginUrl;
    private boolean isOpenFaDaDa;

    private int IdCardMsgCodeForLoan;
    private int IdCardMsgCodeForGuarantorApply;

    /**
     * Private, so code outside the class can get an instance only through decode.
     */
    private GuaranteeCpyApplayStep1Mdl() {
    }

    /**
     * Any exception is swallowed and null is returned, so callers must check for null. For
     * example, a body without "MobileNo" makes getString throw JSONException, and the result is
     * null.
     */
    public static GuaranteeCpyApplayStep1Mdl decode(String in) {
        GuaranteeCpyApplayStep1Mdl mdl = null;
        try {
            mdl = parserNetworkMdl(in);
        } catch (Exception e) {
        }
        return mdl;
    }

    /**
     * Stays true unless the parser finds a non-empty company name.
     */
    private boolean isNotPost = true;

    public String getPBankLoginUrl() {
        return mPBankLoginUrl;
    }

    public int getGuaranteeFraudLibra() {
        return mGuaranteeFraudLibra;
    }

    /**
     * Every top-level key read with get* is required and throws if absent; the portrait-auth keys
     * use opt* and may be missing.
     */
    private static GuaranteeCpyApplayStep1Mdl parserNetworkMdl(String in) throws JSONException {
        GuaranteeCpyApplayStep1Mdl mdl = new GuaranteeCpyApplayStep1Mdl();
        JSONObject object = new JSONObject(in);
        mdl.mAuditStatus = object.getInt("AuditStatus");
        mdl.mNickName = object.getString("NickName");
        mdl.mHeadImage = object.getString("HeadImage");
        mdl.mMobileNo = object.getString("MobileNo");
        mdl.mRealName = object.getString("RealName");
        mdl.mIdentityCard = object.getString("IdentityCard");
        // For example, a raw value of 1 gives true, while 0, 2 or any other value gives false.
        mdl.mPBankOpenState = object.getInt("PBankOpenState") == PBANK_STATUS_DOING;
        mdl.mPBankCredit = object.getInt("PBankCredit");
        mdl.mSesameCredit = object.getInt("SesameCredit");
        mdl.mBasicInfo = object.getInt("BasicInfo");
        mdl.mMicroGCName = object.getString("MicroGCName");
        // Keeps the name as parsed, so it still holds the original after setMicroGCName or
        // loadDataFormCache change mMicroGCName.
        mdl.mMicroGCOldNAME = mdl.mMicroGCName;
        mdl.mMicroGCIcon = object.getString("MicroGCIcon");
        mdl.mMicroGCIntro = object.getString("MicroGCIntro");
        mdl.mInvestigationArea = object.getString("InvestigationArea");

        mdl.mPBankLoginUrl = object.getString("PBankLoginUrl");
        // Only a raw value of exactly 1 counts as open; the raw BigLawCredit is kept separately as
        // the auth status.
        mdl.isOpenFaDaDa = object.getInt("BigLawOpenState") == 1;
        mdl.mFaDaDaAuthStatus = object.getInt("BigLawCredit");
        mdl.mGuaranteeFraudLibra = object.getInt("GuaranteeFraudLibra");
        // The flag is derived from the parsed name only; later name setters do not recompute it.
        mdl.isNotPost = StringUtil.isEmpty(mdl.mMicroGCName);

        mdl.IdCardMsgCodeForLoan = object.getInt("IdCardMsgCodeForLoan");
        mdl.IdCardMsgCodeForGuarantorApply = object.getInt("IdCardMsgCodeForGuarantorApply");

        // Each portrait value defaults to 0 when its key is absent or not numeric.
        PortraitAuthInfo portraitAuthInfo = new PortraitAuthInfo();
        portraitAuthInfo.setPortraitAuthDayLimitTimes(object.optInt("PortraitAuthDayLimitTimes"));
        portraitAuthInfo.setPortraitAuthOpenState(object.optInt("PortraitAuthOpenState"));
        portraitAuthInfo.setPortraitAuthState(object.optInt("PortraitAuthState"));
        portraitAuthInfo.setPortraitAuthTodayTimes(object.optInt("PortraitAuthTodayTimes"));
        JSONObject configObject = object.optJSONObject("PortraitAuthConfig");

        // The config object is created even without PortraitAuthConfig, so the parsed portrait
        // info always carries a non-null config, just with its fields unset.
        PortraitAuthConfigInfo portraitAuthConfigInfo = new PortraitAuthConfigInfo();
        if (configObject != null) {
            portraitAuthConfigInfo.setBioassayAction(configObject.optString("BioassayAction"));
            portraitAuthConfigInfo.setBioassayDifficulty(configObject.optInt("BioassayDifficulty"));
        }
        portraitAuthInfo.setPortraitAuthConfig(portraitAuthConfigInfo);
        mdl.setPortraitAuthInfo(portraitAuthInfo);
        return mdl;
    }

    public String getMicroGCOldNAME() {
        return mMicroGCOldNAME;
    }

    public int getAuditStatus() {
        return mAuditStatus;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getHeadImage() {
        return mHeadImage;
    }

    public String getMobileNo() {
        return mMobileNo;
    }

    public int getPhoneList() {
        return mPhoneList;
    }

    public String getRealName() {
        return mRealName;
    }

    public String getIdentityCard() {
        return mIdentityCard;
    }

    public int getEducationCertification() {
        return mEducationCertification;
    }

    public int getPBankCredit() {
        return mPBankCredit;
    }

    public int getSesameCredit() {
        return mSesameCredit;
    }

    public int getBasicInfo() {
        return mBasicInfo;
    }

    public String getMicroGCName() {
        return mMicroGCName;
    }

    public String getMicroGCIcon() {
        return mMicroGCIcon;
    }

    public String getMicroGCIntro() {
        return mMicroGCIntro;
    }

    public String getInvestigationArea() {
        return mInvestigationArea;
    }

    /**
     * Overwrites identity, auth statuses, fraud flag and audit status from mdl. It leaves
     * untouched the nickname, head image, company profile, open-state flags, PBank login URL,
     * portrait info, id-card codes and isNotPost. A null mdl throws NullPointerException.
     */
    public void resetAuth(GuaranteeCpyApplayStep1Mdl mdl) {
        this.mMobileNo = mdl.getMobileNo();
        this.mPhoneList = mdl.getPhoneList();
        this.mFaDaDaAuthStatus = mdl.getFaDaDaAuthStatus();
        this.mRealName = mdl.getRealName();
        this.mIdentityCard = mdl.getIdentityCard();
        this.mEducationCertification = mdl.getEducationCertification();
        this.mPBankCredit = mdl.getPBankCredit();
        this.mSesameCredit = mdl.getSesameCredit();
        this.mBasicInfo = mdl.getBasicInfo();
        this.mGuaranteeFraudLibra = mdl.getGuaranteeFraudLibra();
        this.mAuditStatus = mdl.getAuditStatus();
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

    public int getFaDaDaAuthStatus() {
        return mFaDaDaAuthStatus;
    }


    public boolean isOpenFaDaDa() {
        return isOpenFaDaDa;
    }

    public boolean isPBankOpenState() {
        return mPBankOpenState;
    }

    /**
     * Changes only the current name; mMicroGCOldNAME and isNotPost keep their parsed values.
     */
    public void setMicroGCName(String mMicroGCName) {
        this.mMicroGCName = mMicroGCName;
    }

    public void setMicroGCIcon(String mMicroGCIcon) {
        this.mMicroGCIcon = mMicroGCIcon;
    }

    public void setMicroGCIntro(String mMicroGCIntro) {
        this.mMicroGCIntro = mMicroGCIntro;
    }

    public void setInvestigationArea(String mInvestigationArea) {
        this.mInvestigationArea = mInvestigationArea;
    }

    public void setFaDaDaAuthStatus(int mFaDaDaAuthStatus) {
        this.mFaDaDaAuthStatus = mFaDaDaAuthStatus;
    }

    public boolean isNotPost() {
        return isNotPost;
    }

    /**
     * Reads the cache's fields directly and copies only the four profile texts; the old name,
     * isNotPost and all auth fields stay as they were.
     */
    public void loadDataFormCache(GuaranteeCpyApplayStep1Mdl cache) {
        mMicroGCName = cache.mMicroGCName;
        mMicroGCIcon = cache.mMicroGCIcon;
        mMicroGCIntro = cache.mMicroGCIntro;
        mInvestigationArea = cache.mInvestigationArea;
    }

    /**
     * Set once during parsing and replaceable through the setter; the getter returns the same
     * object, so edits to it are shared.
     */
    private PortraitAuthInfo mPortraitAuthInfo;

    public PortraitAuthInfo getPortraitAuthInfo() {
        return mPortraitAuthInfo;
    }

    public void setPortraitAuthInfo(PortraitAuthInfo portraitAuthInfo) {
        mPortraitAuthInfo = portraitAuthInfo;
    }
}
