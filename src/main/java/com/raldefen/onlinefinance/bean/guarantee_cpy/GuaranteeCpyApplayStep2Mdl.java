/*
 * Holds the second step of a guarantee-company application: audit and work status, employer and
 * address details, work and social-insurance proof photos, industry and business-scope ID lists,
 * and extra score and investigation fields for QDB applicants. The constructor is private, so
 * callers build instances through decode, which parses the server JSON and returns null if any
 * step fails. Comma-separated ID strings become int arrays through parserIntArray and are joined
 * back by getIDArrayStr. Business-scope IDs are turned into display names through the
 * BusinessScope list parsed from the same JSON. Setters and loadDataFormCache let a screen
 * overwrite the editable fields after parsing.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import android.text.TextUtils;

import com.raldefen.onlinefinance.bean.BaseGuaranteeCpyInfo;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuaranteeCpyApplayStep2Mdl extends BaseGuaranteeCpyInfo {

    /**
     * The three audit states stored in mAuditStatus from "AuditStatus". The class stores the value
     * as sent and does not check it against these constants.
     */
    public static final int AUDIT_STATUS_ONTHING = 0;
    public static final int AUDIT_STATUS_DOING   = 1;
    public static final int AUDIT_STATUS_SUCCESS = 2;

    /**
     * Values for mHaveWork. 0 means not yet answered, and 1 and 2 are the two answers; the parsed
     * int is kept without range checking.
     */
    public static final int HAVA_WORK_STATUS_NOTHING = 0;
    public static final int HAVA_WORK_STATUS_YES = 1;
    public static final int HAVA_WORK_STATUS_NO = 2;

    /**
     * Markers for "not entered". A position level of 0 labels as not entered in
     * getPositionLevelStrById and feeds the isNotPost rule. Industry year 0 is what
     * parserNetworkMdl stores when "IndustryWorkYear" is empty. Work year uses -1 instead.
     */
    public static final int POSITION_LEVEL_NOT_INPUT = 0;
    public static final int WORK_YEAR_NOT_INPUT = -1;
    public static final int INDUSTRY_YEAR_NOT_INPUT = 0;

    /**
     * getBusinessScopeList leaves this business-scope ID out of the pick list.
     * getBusinessScopeById and getBusinessScopeStr still resolve its name when it is already
     * selected.
     */
    public static final int BUSINESS_SCOPE_SPECIAL_ID = 40; // 从业资格特殊ID

    /**
     * Separator used when joining IDs and names back into strings. parserIntArray splits on a
     * literal ",", so the two must stay equal for the ID strings to round-trip.
     */
    private final String FEN_GE_FU = ","; // ID组分隔符

    // 审核状态
    private int mAuditStatus;
    // 是否有工作
    private int mHaveWork;
    // 文案
    private String mApplyReason;
    // 单位名称
    private String mWorkCompany;
    // 单位所在省、市、区
    private String mCompanyProvince;
    /**
     * Province, city and area are kept apart and only joined for display by getCompanyAddressStr.
     */
    private String mCompanyCity;
    private String mCompanyArea;
    // 单位详细所在地址
    private String mCompanyAddress;
    // 单位电话
    private String mCompanyPhone;
    // 部门名称
    private String mDepartment;
    // 职位
    private String mPosition;
    // 职位级别
    private int mPositionLevel;
    // 工作年限
    private int mWorkYear;
    // 月收入
    private String mMonthIncome;
    // QQ号码
    private String mQQ;

    // 工作证明ID
    private int mWorkAuthId;
    // 是否上传
    private boolean mWorkIsUploaded;
    // 工作证明对应的图片对象
    private ArrayList<PictureInfo> mWorkPhotoList;
    // 社会保险证明ID
    private int mSocialAuthId;
    // 是否上传
    private boolean mSocialAuthIsUploaded;
    // 社会保险对应图片对象
    private ArrayList<PictureInfo> mSocialAuthPhotoList;
    // 现从事行业
    private String mCurrentIndustryStr;
    /**
     * Parsed from "CurrentIndustry" and null when that string is empty. mCurrentIndustryStr is
     * separate display text; the setters do not keep the two in step.
     */
    private int[] mCurrentIndustryIDArray;
    // 从业经历
    private int[] mBusinessScopeIDArray;
    // 相关从业经历
    private String mRelatedIndustryStr;
    /**
     * Same split as above: the display text and its ID array are set independently.
     */
    private int[] mRelatedIndustryIDArray;
    // 相关行业经历
    private String mRelatedPositionStr;
    private int[] mRelatedPositionIDArray;
    // 行业工作年限
    private int mIndustryWorkYear;

    /**
     * Gates the QDB fields. When false, parsing skips the score and investigation keys, and
     * loadDataFormCache does not copy the score.
     */
    private boolean IsQDB;
    // QDB考试分数
    private String mQDBTestScore;
    // 机构调查次数
    private String mInvestigationCount;
    // 机构调查坏账率
    private String mInvestigationBadDebtRatio;
    //是否不允许提交
    private boolean isNotPost = true;
    // 是否可以更改工作
    private boolean isCanChangeWorkType;
    // 服务权限判断，0可修改 1不可修改
    private boolean mQDBTestScoreCanUpdate;

    /**
     * Lookup table of business-scope ID to display name, filled from "BusinessScopeConfigList" by
     * parserNetworkMdl or from setBusinessScopeList. getBusinessScopeById and getBusinessScopeList
     * both need it to be non-null.
     */
    private List<BusinessScope> mBusinessScopeList;

    public void setApplyReason(String mApplyReason) {
        this.mApplyReason = mApplyReason;
    }

    private GuaranteeCpyApplayStep2Mdl() {
    }

    /**
     * Catches any exception from parsing and returns null, so callers must check for null. This
     * includes a JSONException for a missing key and a NumberFormatException from a bad ID list or
     * industry year.
     */
    public static GuaranteeCpyApplayStep2Mdl decode(String data) {
        GuaranteeCpyApplayStep2Mdl guaranteeCpyApplayStep2Mdl = null;
        try {
            guaranteeCpyApplayStep2Mdl = parserNetworkMdl(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return guaranteeCpyApplayStep2Mdl;
    }

    /**
     * Fills the fields with fixed literal values without reading any JSON. mApplyReason,
     * mMonthIncome and mBusinessScopeList stay null, mInvestigationCount and the other unset
     * fields keep their defaults, and isNotPost keeps its initial true.
     */
    private static GuaranteeCpyApplayStep2Mdl getJiaShuJU() {
        GuaranteeCpyApplayStep2Mdl guaranteeCpyApplayStep2Mdl = new GuaranteeCpyApplayStep2Mdl();
        guaranteeCpyApplayStep2Mdl.mAuditStatus = AUDIT_STATUS_SUCCESS;
        guaranteeCpyApplayStep2Mdl.mHaveWork = HAVA_WORK_STATUS_YES;
        guaranteeCpyApplayStep2Mdl.mWorkCompany = "示例公司";
        guaranteeCpyApplayStep2Mdl.mCompanyProvince = "广东省";
        guaranteeCpyApplayStep2Mdl.mCompanyCity = "深圳市";
        guaranteeCpyApplayStep2Mdl.mCompanyArea = "南山区";
        guaranteeCpyApplayStep2Mdl.mCompanyAddress = "示例大厦1楼";
        guaranteeCpyApplayStep2Mdl.mCompanyPhone = "01000000000";
        guaranteeCpyApplayStep2Mdl.mDepartment = "技术中心";
        guaranteeCpyApplayStep2Mdl.mPosition = "Android开发工程师";
        guaranteeCpyApplayStep2Mdl.mPositionLevel = 1;
        guaranteeCpyApplayStep2Mdl.mWorkYear = 1;
        guaranteeCpyApplayStep2Mdl.mQQ = "user@mail.example";
        guaranteeCpyApplayStep2Mdl.mWorkAuthId = 100;
        guaranteeCpyApplayStep2Mdl.mWorkIsUploaded = false;
        guaranteeCpyApplayStep2Mdl.mWorkPhotoList = new ArrayList<>();
        guaranteeCpyApplayStep2Mdl.mSocialAuthId = 200;
        guaranteeCpyApplayStep2Mdl.mSocialAuthIsUploaded = false;
        guaranteeCpyApplayStep2Mdl.mSocialAuthPhotoList = new ArrayList<>();
        guaranteeCpyApplayStep2Mdl.mCurrentIndustryStr = "行业1,行业2,行业3,行业4";
        guaranteeCpyApplayStep2Mdl.mCurrentIndustryIDArray = new int[]{1, 2, 3, 4};
        guaranteeCpyApplayStep2Mdl.mBusinessScopeIDArray = new int[]{1, 2};
        guaranteeCpyApplayStep2Mdl.mRelatedIndustryStr = "小额贷款公司,担保公司,个人放贷,消费金融";
        guaranteeCpyApplayStep2Mdl.mRelatedIndustryIDArray = new int[]{1, 2, 3, 4};
        guaranteeCpyApplayStep2Mdl.mRelatedPositionStr = "银行客户经理1,银行客户经理2,银行客户经理3";
        guaranteeCpyApplayStep2Mdl.mRelatedPositionIDArray = new int[]{1, 2, 3, 4};
        guaranteeCpyApplayStep2Mdl.mIndustryWorkYear = 1;
        guaranteeCpyApplayStep2Mdl.IsQDB = true;
        guaranteeCpyApplayStep2Mdl.mQDBTestScore = "100分";
        guaranteeCpyApplayStep2Mdl.mInvestigationCount = "152";
        guaranteeCpyApplayStep2Mdl.mInvestigationBadDebtRatio = "50%";
        guaranteeCpyApplayStep2Mdl.mQDBTestScoreCanUpdate = false;
        return guaranteeCpyApplayStep2Mdl;
    }

    /**
     * Most keys are read with getInt, getString or getJSONObject, which throw when the key is
     * absent, so one missing required key aborts the whole parse. "MonthIncome" is the only key
     * read with optString, giving "" when absent.
     */
    private static GuaranteeCpyApplayStep2Mdl parserNetworkMdl(String data) throws JSONException {
        GuaranteeCpyApplayStep2Mdl guaranteeCpyApplayStep2Mdl = new GuaranteeCpyApplayStep2Mdl();
        JSONObject jsonObject = new JSONObject(data);
        guaranteeCpyApplayStep2Mdl.mAuditStatus = jsonObject.getInt("AuditStatus");
        guaranteeCpyApplayStep2Mdl.mHaveWork = jsonObject.getInt("HaveWork");
        guaranteeCpyApplayStep2Mdl.mApplyReason = jsonObject.getString("ApplyReason");
        guaranteeCpyApplayStep2Mdl.mWorkCompany = jsonObject.getString("WorkCompany");
        guaranteeCpyApplayStep2Mdl.mCompanyProvince = jsonObject.getString("CompanyProvince");
        guaranteeCpyApplayStep2Mdl.mCompanyCity = jsonObject.getString("CompanyCity");
        guaranteeCpyApplayStep2Mdl.mCompanyArea = jsonObject.getString("CompanyArea");
        guaranteeCpyApplayStep2Mdl.mCompanyAddress = jsonObject.getString("CompanyAddress");
        guaranteeCpyApplayStep2Mdl.mCompanyPhone = jsonObject.getString("CompanyPhone");
        guaranteeCpyApplayStep2Mdl.mDepartment = jsonObject.getString("Department");
        guaranteeCpyApplayStep2Mdl.mPosition = jsonObject.getString("Position");
        guaranteeCpyApplayStep2Mdl.mPositionLevel = jsonObject.getInt("PositionLevel");
        guaranteeCpyApplayStep2Mdl.mWorkYear = jsonObject.getInt("WorkYear");
        guaranteeCpyApplayStep2Mdl.mMonthIncome = jsonObject.optString("MonthIncome");
        guaranteeCpyApplayStep2Mdl.mQQ = jsonObject.getString("QQNumber");
        guaranteeCpyApplayStep2Mdl.mWorkAuthId = jsonObject.getInt("WorkAuthId");
        JSONObject workJsonObject = jsonObject.getJSONObject("WorkCardPhotos");
        // Any non-zero "IsUploaded" counts as uploaded; only 0 gives false.
        guaranteeCpyApplayStep2Mdl.mWorkIsUploaded = workJsonObject.getInt("IsUploaded") != 0;
        // The work photo list comes from the "Photo" array inside "WorkCardPhotos". The
        // social-insurance list below is read the same way from "SocialAuthPhotos".
        guaranteeCpyApplayStep2Mdl.mWorkPhotoList = getUploadPhoto(workJsonObject);
        guaranteeCpyApplayStep2Mdl.mSocialAuthId = jsonObject.getInt("SocialAuthId");
        JSONObject socialJsonObject = jsonObject.getJSONObject("SocialAuthPhotos");
        guaranteeCpyApplayStep2Mdl.mSocialAuthIsUploaded = socialJsonObject.getInt("IsUploaded") != 0;
        guaranteeCpyApplayStep2Mdl.mSocialAuthPhotoList = getUploadPhoto(socialJsonObject);

        guaranteeCpyApplayStep2Mdl.mCurrentIndustryStr = jsonObject.getString("CurrentIndustryStr");
        // Each ID string becomes an int array. For example, "3,7" gives {3, 7}, and an empty
        // string gives null, not an empty array.
        guaranteeCpyApplayStep2Mdl.mCurrentIndustryIDArray = parserIntArray(jsonObject.getString("CurrentIndustry"));
        guaranteeCpyApplayStep2Mdl.mBusinessScopeIDArray = parserIntArray(jsonObject.getString("BusinessScope"));
        guaranteeCpyApplayStep2Mdl.mRelatedIndustryStr = jsonObject.getString("RelatedIndustryStr");
        guaranteeCpyApplayStep2Mdl.mRelatedIndustryIDArray = parserIntArray(jsonObject.getString("RelatedIndustry"));
        guaranteeCpyApplayStep2Mdl.mRelatedPositionStr = jsonObject.getString("RelatedPositionStr");
        guaranteeCpyApplayStep2Mdl.mRelatedPositionIDArray = parserIntArray(jsonObject.getString("RelatedPosition"));

        // Must be parsed in the same pass: getBusinessScopeStr and getBusinessScopeList read this
        // list later and do not reload it.
        guaranteeCpyApplayStep2Mdl.mBusinessScopeList = BusinessScope.decode(jsonObject.getJSONArray("BusinessScopeConfigList"));

        //现从事行业变更状态,为0<可以编辑>
        guaranteeCpyApplayStep2Mdl.isCanChangeWorkType = jsonObject.getInt("CanChangeWorkType") == 0;

        //职能级别和文案都为空直接置为true(不允许提交)
        if (guaranteeCpyApplayStep2Mdl.mPositionLevel == POSITION_LEVEL_NOT_INPUT && StringUtil.isEmpty(guaranteeCpyApplayStep2Mdl.mApplyReason)) {
            // isNotPost is true only when both the level is 0 and the apply text is empty. Level 3
            // with empty text, or level 0 with any text, gives false. Only this parse sets it;
            // later setters leave it unchanged.
            guaranteeCpyApplayStep2Mdl.isNotPost = true;
        } else {
            guaranteeCpyApplayStep2Mdl.isNotPost = false;
        }

        //行业工作年限
        guaranteeCpyApplayStep2Mdl.mIndustryWorkYear = StringUtil.isEmpty(jsonObject.getString("IndustryWorkYear")) ? INDUSTRY_YEAR_NOT_INPUT : Integer.parseInt(jsonObject.getString("IndustryWorkYear"));

        // A non-zero "IsQDB" makes the four following keys required. If any of them is missing,
        // the whole parse fails.
        guaranteeCpyApplayStep2Mdl.IsQDB = jsonObject.getInt("IsQDB") != 0;
        // For non-QDB data these fields stay null and mQDBTestScoreCanUpdate stays false.
        if (guaranteeCpyApplayStep2Mdl.IsQDB) {
            guaranteeCpyApplayStep2Mdl.mQDBTestScore = jsonObject.getString("QDBTestScore");
            //服务权限判断，0可修改 1不可修改
            guaranteeCpyApplayStep2Mdl.mQDBTestScoreCanUpdate = jsonObject.getInt("ScoreUpdateStatus") == 0;
            // Investigation count and bad-debt ratio are kept as strings exactly as sent, with no
            // numeric parsing.
            guaranteeCpyApplayStep2Mdl.mInvestigationCount = jsonObject.getString("InvestigationCount");
            guaranteeCpyApplayStep2Mdl.mInvestigationBadDebtRatio = jsonObject.getString("InvestigationBadDebtRatio");
        }
        return guaranteeCpyApplayStep2Mdl;
    }

    /**
     * Splits on "," and parses each piece as an int. String.split drops trailing empty pieces, so
     * "1,2," gives {1, 2}. An inner empty piece, as in "1,,2", or a piece with spaces throws
     * NumberFormatException. Empty or null input returns null.
     */
    public static int[] parserIntArray(String str) {
        if (StringUtil.isEmpty(str)) {
            return null;
        }
        String[] strIDArray = str.split(",");
        int[] idArray;
        idArray = new int[strIDArray.length];
        for (int i = 0; i < strIDArray.length; i++) {
            idArray[i] = Integer.parseInt(strIDArray[i]);
        }

        return idArray;
    }

    public String getApplyReason() {
        return mApplyReason;
    }

    /**
     * Reads the required "Photo" array from the given proof object and turns each element into a
     * PictureInfo through parseAuthImage, keeping the array order. An empty array gives an empty
     * list, not null.
     */
    public static ArrayList<PictureInfo> getUploadPhoto(JSONObject jsonObject) throws JSONException {

        ArrayList<PictureInfo> picList = new ArrayList<PictureInfo>();

        JSONArray ja = jsonObject.getJSONArray("Photo");
        for (int i = 0; i < ja.length(); ++i) {
            JSONObject js = ja.getJSONObject(i);
            PictureInfo pi = new PictureInfo().parseAuthImage(js);

            picList.add(pi);
        }
        return picList;
    }

    /**
     * 获取职能级别
     */
    public static List<HashMap<String, Object>> getPositionLevelList() {
        // Builds six pick-list entries with codes 1 through 6, counted up from
        // POSITION_LEVEL_NOT_INPUT, so the not-entered value 0 is never offered. Each map holds
        // the label under "key_show" and the boxed Integer code under "key_value_code", the same
        // keys getBusinessScopeList uses.
        List<HashMap<String, Object>> listInfo = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> mapTemp = new HashMap<String, Object>();
        mapTemp.put("key_show", getPositionLevelStrById(GuaranteeCpyApplayStep2Mdl.POSITION_LEVEL_NOT_INPUT + 1));
        mapTemp.put("key_value_code", GuaranteeCpyApplayStep2Mdl.POSITION_LEVEL_NOT_INPUT + 1);
        listInfo.add(mapTemp);
        mapTemp = new HashMap<>();
        mapTemp.put("key_show", getPositionLevelStrById(GuaranteeCpyApplayStep2Mdl.POSITION_LEVEL_NOT_INPUT + 2));
        mapTemp.put("key_value_code", GuaranteeCpyApplayStep2Mdl.POSITION_LEVEL_NOT_INPUT + 2);
        listInfo.add(mapTemp);
        mapTemp = new HashMap<>();
        mapTemp.put("key_show", getPositionLevelStrById(GuaranteeCpyApplayStep2Mdl.POSITION_LEVEL_NOT_INPUT + 3));
        mapTemp.put("key_value_code", GuaranteeCpyApplayStep2Mdl.POSITION_LEVEL_NOT_INPUT + 3);
        listInfo.add(mapTemp);
        mapTemp = new HashMap<>();
        mapTemp.put("key_show", getPositionLevelStrById(GuaranteeCpyApplayStep2Mdl.POSITION_LEVEL_NOT_INPUT + 4));
        mapTemp.put("key_value_code", GuaranteeCpyApplayStep2Mdl.POSITION_LEVEL_NOT_INPUT + 4);
        listInfo.add(mapTemp);
        mapTemp = new HashMap<>();
        mapTemp.put("key_show", getPositionLevelStrById(GuaranteeCpyApplayStep2Mdl.POSITION_LEVEL_NOT_INPUT + 5));
        mapTemp.put("key_value_code", GuaranteeCpyApplayStep2Mdl.POSITION_LEVEL_NOT_INPUT + 5);
        listInfo.add(mapTemp);
        mapTemp = new HashMap<>();
        mapTemp.put("key_show", getPositionLevelStrById(GuaranteeCpyApplayStep2Mdl.POSITION_LEVEL_NOT_INPUT + 6));
        mapTemp.put("key_value_code", GuaranteeCpyApplayStep2Mdl.POSITION_LEVEL_NOT_INPUT + 6);
        listInfo.add(mapTemp);
        return listInfo;
    }

    /**
     * Maps 0 to the not-entered label and 1 to 6 to the level names used by getPositionLevelList.
     * Any other id keeps the initial default label, so an out-of-range stored level still shows
     * text.
     */
    public static String getPositionLevelStrById(int id) {
        String str = "重新填写";
        if (id == 0) {
            str = "未填写";
        } else if (id == 1) {
            str = "普通职员";
        } else if (id == 2) {
            str = "主管";
        } else if (id == 3) {
            str = "部门经理";
        } else if (id == 4) {
            str = "副总";
        } else if (id == 5) {
            str = "总经理及以上";
        } else if (id == 6) {
            str = "其他";
        }
        return str;
    }

    /**
     * Linear search that returns the first matching name, or "" when no entry has that ID. It
     * needs mBusinessScopeList to be non-null, which decode or setBusinessScopeList provides.
     */
    public String getBusinessScopeById(int businessScopeId) {
        String businessScopeStr = "";
        for (int i = 0; i < mBusinessScopeList.size(); i++) {
            if (businessScopeId == mBusinessScopeList.get(i).mId) {
                businessScopeStr = mBusinessScopeList.get(i).mShowName;
                break;
            }
        }
        return businessScopeStr;
    }

    /**
     * Turns the business-scope table into pick-list maps in table order, skipping
     * BUSINESS_SCOPE_SPECIAL_ID. For example, a table with IDs 10, 40 and 41 yields two entries.
     */
    public List<HashMap<String, Object>> getBusinessScopeList() {
        List<HashMap<String, Object>> listInfo = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < mBusinessScopeList.size(); i++) {
            if (BUSINESS_SCOPE_SPECIAL_ID != mBusinessScopeList.get(i).mId) {
                HashMap<String, Object> mapTemp = new HashMap<String, Object>();
                mapTemp.put("key_show", mBusinessScopeList.get(i).mShowName);
                mapTemp.put("key_value_code", mBusinessScopeList.get(i).mId);
                listInfo.add(mapTemp);
            }
        }
        return listInfo;
    }

    /**
     * Null or empty arrays give false, which matches how parserIntArray returns null for an empty
     * ID string.
     */
    public static boolean isContain(int id, int[] array) {
        if (array == null || array.length <= 0) {
            return false;
        }
        for (int i = 0; i < array.length; i++) {
            if (id == array[i]) {
                return true;
            }
        }
        return false;
    }

    public int getAuditStatus() {
        return mAuditStatus;
    }

    public int getHaveWork() {
        return mHaveWork;
    }

    public String getWorkCompany() {
        return mWorkCompany;
    }

    public String getCompanyProvince() {
        return mCompanyProvince;
    }

    public String getCompanyCity() {
        return mCompanyCity;
    }

    public String getCompanyArea() {
        return mCompanyArea;
    }

    public String getCompanyAddress() {
        return mCompanyAddress;
    }

    public String getCompanyPhone() {
        return mCompanyPhone;
    }

    public String getDepartment() {
        return mDepartment;
    }

    public String getPosition() {
        return mPosition;
    }

    public int getPositionLevel() {
        return mPositionLevel;
    }

    public int getWorkYear() {
        return mWorkYear;
    }

    public String getQQ() {
        return mQQ;
    }

    public int getWorkAuthId() {
        return mWorkAuthId;
    }

    public boolean isWorkIsUploaded() {
        return mWorkIsUploaded;
    }

    public ArrayList<PictureInfo> getWorkPhotoList() {
        return mWorkPhotoList;
    }

    public int getSocialAuthId() {
        return mSocialAuthId;
    }

    public boolean isSocialAuthIsUploaded() {
        return mSocialAuthIsUploaded;
    }

    public ArrayList<PictureInfo> getSocialAuthPhotoList() {
        return mSocialAuthPhotoList;
    }

    public int[] getCurrentIndustryIDArray() {
        return mCurrentIndustryIDArray;
    }

    /**
     * Joins the current-industry IDs back into the comma format parsed from "CurrentIndustry".
     */
    public String getCurrentIndustryIDArrayStr() {
        return getIDArrayStr(mCurrentIndustryIDArray);
    }

    /**
     * Joins the IDs with FEN_GE_FU and no trailing separator, so {1, 2, 3} gives "1,2,3" and {5}
     * gives "5". Null or empty gives "". Output from this method parses back through
     * parserIntArray to the same array.
     */
    private String getIDArrayStr(int[] idArray) {
        String idArrayStr = "";
        if (idArray != null && idArray.length > 0) {
            for (int i = 0; i < idArray.length; i++) {
                if (i == idArray.length - 1) {
                    idArrayStr += idArray[i];
                } else {
                    idArrayStr += (idArray[i] + FEN_GE_FU);
                }
            }
        }
        return idArrayStr;
    }

    /**
     * Resolves each selected ID to its name and joins the names. IDs with no name in the table are
     * skipped, and index only counts names actually added, so no empty slot or doubled separator
     * appears. For example, IDs {1, 99, 2} with 99 unknown give "name1,name2".
     */
    public String getBusinessScopeStr() {
        String strArray = "";
        if (mBusinessScopeIDArray != null && mBusinessScopeIDArray.length > 0) {
            int index = 0;
            for (int i = 0; i < mBusinessScopeIDArray.length; i++) {
                String businessScopeStr = getBusinessScopeById(mBusinessScopeIDArray[i]);
                if (!TextUtils.isEmpty(businessScopeStr)) {
                    if (index > 0) {
                        strArray += FEN_GE_FU;
                    }
                    strArray += businessScopeStr;
                    index++;
                }
            }
        }
        return strArray;
    }

    /**
     * True when the server sent "CanChangeWorkType" as 0.
     */
    public boolean isCanChangeWorkType() {
        return isCanChangeWorkType;
    }

    public void setWorkIsUploaded(boolean mWorkIsUploaded) {
        this.mWorkIsUploaded = mWorkIsUploaded;
    }

    public void setWorkPhotoList(ArrayList<PictureInfo> mWorkPhotoList) {
        this.mWorkPhotoList = mWorkPhotoList;
    }

    /**
     * Returns the raw business-scope ID array. getBusinessScopeStr gives the joined names and
     * getBusinessScopeStrIDArrayStr gives the joined IDs.
     */
    public int[] getBusinessScopeStrIDArray() {
        return mBusinessScopeIDArray;
    }

    public String getBusinessScopeStrIDArrayStr() {
        return getIDArrayStr(mBusinessScopeIDArray);
    }

    public int[] getRelatedIndustryIDArray() {
        return mRelatedIndustryIDArray;
    }

    public String getRelatedIndustryIDArrayStr() {
        return getIDArrayStr(mRelatedIndustryIDArray);
    }

    public int[] getRelatedPositionIDArray() {
        return mRelatedPositionIDArray;
    }

    public String getRelatedPositionIDArrayStr() {
        return getIDArrayStr(mRelatedPositionIDArray);
    }

    public int getIndustryWorkYear() {
        return mIndustryWorkYear;
    }

    public String getQDBTestScore() {
        return mQDBTestScore;
    }

    public boolean isQDB() {
        return IsQDB;
    }

    public String getInvestigationCount() {
        return mInvestigationCount;
    }

    public String getInvestigationBadDebtRatio() {
        return mInvestigationBadDebtRatio;
    }

    public void setHaveWork(int mHaveWork) {
        this.mHaveWork = mHaveWork;
    }

    public void setWorkCompany(String mWorkCompany) {
        this.mWorkCompany = mWorkCompany;
    }

    public void setCompanyProvince(String mCompanyProvince) {
        this.mCompanyProvince = mCompanyProvince;
    }

    public void setCompanyCity(String mCompanyCity) {
        this.mCompanyCity = mCompanyCity;
    }

    public void setCompanyArea(String mCompanyArea) {
        this.mCompanyArea = mCompanyArea;
    }

    public void setCompanyAddress(String mCompanyAddress) {
        this.mCompanyAddress = mCompanyAddress;
    }

    public void setCompanyPhone(String mCompanyPhone) {
        this.mCompanyPhone = mCompanyPhone;
    }

    public void setDepartment(String mDepartment) {
        this.mDepartment = mDepartment;
    }

    public void setPosition(String mPosition) {
        this.mPosition = mPosition;
    }

    public void setPositionLevel(int mPositionLevel) {
        this.mPositionLevel = mPositionLevel;
    }

    public void setWorkYear(int mWorkYear) {
        this.mWorkYear = mWorkYear;
    }

    public void setQQ(String mQQ) {
        this.mQQ = mQQ;
    }

    public void setCurrentIndustryIDArray(int[] mCurrentIndustryIDArray) {
        this.mCurrentIndustryIDArray = mCurrentIndustryIDArray;
    }

    public void setBusinessScopeIDArray(int[] mBusinessScopeIDArray) {
        this.mBusinessScopeIDArray = mBusinessScopeIDArray;
    }

    public void setRelatedIndustryIDArray(int[] mRelatedIndustryIDArray) {
        this.mRelatedIndustryIDArray = mRelatedIndustryIDArray;
    }

    public void setRelatedPositionIDArray(int[] mRelatedPositionIDArray) {
        this.mRelatedPositionIDArray = mRelatedPositionIDArray;
    }

    public void setIndustryWorkYear(int mIndustryWorkYear) {
        this.mIndustryWorkYear = mIndustryWorkYear;
    }

    public void setQDBTestScore(String mQDBTestScore) {
        this.mQDBTestScore = mQDBTestScore;
    }

    /**
     * Concatenates province, city and area with no separator, skipping null or empty parts.
     * mCompanyAddress is not included. Three empty parts give "".
     */
    public String getCompanyAddressStr() {
        String strTemp = "";
        if (!TextUtils.isEmpty(mCompanyProvince)) {
            strTemp += mCompanyProvince;
        }
        if (!TextUtils.isEmpty(mCompanyCity)) {
            strTemp += mCompanyCity;
        }
        if (!TextUtils.isEmpty(mCompanyArea)) {
            strTemp += mCompanyArea;
        }
        return strTemp;
    }

    public String getRelatedIndustryStr() {
        return mRelatedIndustryStr;
    }

    public String getRelatedPositionStr() {
        return mRelatedPositionStr;
    }

    public String getCurrentIndustryStr() {
        return mCurrentIndustryStr;
    }

    public void setSocialAuthIsUploaded(boolean mSocialAuthIsUploaded) {
        this.mSocialAuthIsUploaded = mSocialAuthIsUploaded;
    }

    /**
     * True only when the record is QDB and "ScoreUpdateStatus" was 0; non-QDB records keep false.
     */
    public boolean isQDBTestScoreCanUpdate() {
        return mQDBTestScoreCanUpdate;
    }

    public void setSocialAuthPhotoList(ArrayList<PictureInfo> mSocialAuthPhotoList) {
        this.mSocialAuthPhotoList = mSocialAuthPhotoList;
    }

    /**
     * Reflects the rule applied at parse time. An instance not built by parserNetworkMdl keeps the
     * initial true.
     */
    public boolean isNotPost() {
        return isNotPost;
    }

    public void setCurrentIndustryStr(String mCurrentIndustryStr) {
        this.mCurrentIndustryStr = mCurrentIndustryStr;
    }

    public void setRelatedIndustryStr(String mRelatedIndustryStr) {
        this.mRelatedIndustryStr = mRelatedIndustryStr;
    }

    public void setRelatedPositionStr(String mRelatedPositionStr) {
        this.mRelatedPositionStr = mRelatedPositionStr;
    }

    public void setBusinessScopeList(List<BusinessScope> mBusinessScopeList) {
        this.mBusinessScopeList = mBusinessScopeList;
    }

    public String getMonthIncome() {
        return mMonthIncome;
    }

    public void setMonthIncome(String mMonthIncome) {
        this.mMonthIncome = mMonthIncome;
    }

    /**
     * Copies the editable employment and industry fields from another instance, assigning array
     * and string references so both objects share the same arrays. Audit status, auth IDs, upload
     * flags, photo lists, the business-scope table, isNotPost, isCanChangeWorkType and the
     * investigation fields keep this object's values.
     */
    public void loadDataFormCache(GuaranteeCpyApplayStep2Mdl applayStep2Mdl) {
        this.mHaveWork = applayStep2Mdl.mHaveWork;
        this.mApplyReason = applayStep2Mdl.mApplyReason;
        this.mWorkCompany = applayStep2Mdl.mWorkCompany;
        this.mCompanyProvince = applayStep2Mdl.mCompanyProvince;
        this.mCompanyCity = applayStep2Mdl.mCompanyCity;
        this.mCompanyArea = applayStep2Mdl.mCompanyArea;
        this.mCompanyAddress = applayStep2Mdl.mCompanyAddress;
        this.mCompanyPhone = applayStep2Mdl.mCompanyPhone;
        this.mDepartment = applayStep2Mdl.mDepartment;
        this.mPosition = applayStep2Mdl.mPosition;
        this.mPositionLevel = applayStep2Mdl.mPositionLevel;
        this.mWorkYear = applayStep2Mdl.mWorkYear;
        this.mMonthIncome = applayStep2Mdl.mMonthIncome;
        this.mQQ = applayStep2Mdl.mQQ;
        this.mCurrentIndustryStr = applayStep2Mdl.mCurrentIndustryStr;
        this.mCurrentIndustryIDArray = applayStep2Mdl.mCurrentIndustryIDArray;
        this.mBusinessScopeIDArray = applayStep2Mdl.mBusinessScopeIDArray;
        this.mRelatedIndustryStr = applayStep2Mdl.mRelatedIndustryStr;
        this.mRelatedIndustryIDArray = applayStep2Mdl.mRelatedIndustryIDArray;
        this.mRelatedPositionStr = applayStep2Mdl.mRelatedPositionStr;
        this.mRelatedPositionIDArray = applayStep2Mdl.mRelatedPositionIDArray;
        this.mIndustryWorkYear = applayStep2Mdl.mIndustryWorkYear;

        // The score is copied only when this object is QDB and the cached instance's own
        // mQDBTestScoreCanUpdate is true. This object's mQDBTestScoreCanUpdate is not checked.
        if (IsQDB) {
            if (applayStep2Mdl.mQDBTestScoreCanUpdate) {
                this.mQDBTestScore = applayStep2Mdl.mQDBTestScore;
            }
        }
    }

    /**
     * One entry of the business-scope table: a display name paired with its numeric ID.
     */
    private static class BusinessScope implements Serializable {

        private String mShowName;
        private int mId;

        /**
         * Reads "desc" as the name and "type" as the ID for each element, keeping array order. A
         * missing key throws and fails the enclosing parse. Duplicate IDs are kept, and
         * getBusinessScopeById returns the first one.
         */
        public static List<BusinessScope> decode(JSONArray jsonArray) throws JSONException {
            List<BusinessScope> businessScopeList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                BusinessScope businessScope = new BusinessScope();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                businessScope.mShowName = jsonObject.getString("desc");
                businessScope.mId = jsonObject.getInt("type");
                businessScopeList.add(businessScope);
            }
            return businessScopeList;
        }

    }

}
