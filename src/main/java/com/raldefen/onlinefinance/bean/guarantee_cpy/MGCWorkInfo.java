/*
 * Holds a borrower's work details, audit state and proof photos decoded from a server JSON reply,
 * along with static helpers for position-level choices and comma-separated integer lists. decode
 * is the entry point. It hands the text to parseFromServer, which fills every field from required
 * keys, builds both photo lists through getUploadPhoto, reads QQNumber and MonthIncome as optional
 * and caps the income. Any parse failure is printed and becomes a null result rather than a thrown
 * exception, so callers must check for null. After that, the getters and setters read and write
 * the same fields with no checks.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import android.text.TextUtils;

import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MGCWorkInfo implements Serializable {

    /**
     * Codes for HaveWork. The field keeps whatever integer the server sends, so values outside 0
     * to 2 are not rejected.
     */
    public static final int HAVA_WORK_STATUS_NOTHING = 0;
    public static final int HAVA_WORK_STATUS_YES = 1;
    public static final int HAVA_WORK_STATUS_NO = 2;

    /**
     * Codes for AuditStatus, matching the 0 to 2 scale noted on that field.
     */
    public static final int AUDIT_STATUS_ONTHING = 0;
    public static final int AUDIT_STATUS_DOING = 1;
    public static final int AUDIT_STATUS_SUCCESS = 2;

    private int AuditStatus;// 审核状态，0-未填写，1-审核中，2-已通过
    private int HaveWork;// 是否有工作，0-未填写，1-是，2-否
    /**
     * Kept as the raw integer from the reply; no code here turns it into a flag.
     */
    private int CanChangeWorkType;// 是否可以更改工作类型
    private String ApplyReason;// 拒绝理由
    private String WorkCompany;// 工作单位
    private String CompanyProvince;// 工作单位地址省级
    private String CompanyCity;// 工作单位地址市级
    private String CompanyArea;// 工作单位地址区级
    private String CompanyAddress;// 工作单位地址详细地址
    private String CompanyPhone;// 工作单位电话
    private String Department;// 所在部门
    private String Position;// 职务
    /**
     * This is the same scale that getPositionLevelStrById turns into a label.
     */
    private int PositionLevel;// 职务级别，0-未填写，1-普通员工，2-业务主管，3-部门经理，4-副总，5-总经理及以上，6-我不清楚
    private int WorkYear;// 工作时间
    private String Email;// 邮箱地址
    private int WorkAuthId;// 工作照片凭证ID
    /**
     * True when WorkCardPhotos.IsUploaded is any non-zero number, not only 1.
     */
    private boolean WorkIsUploaded;
    private ArrayList<PictureInfo> WorkPhotoList;// 工作凭证
    private int SocialAuthId;// 个人信息ID
    /**
     * Set the same way, from SocialAuthPhotos.IsUploaded.
     */
    private boolean SocialAuthIsUploaded;
    private ArrayList<PictureInfo> SocialAuthPhotoList;
    /**
     * Optional in the reply: an absent key leaves an empty string here, not null.
     */
    private String QQNumber;
    /**
     * Decimal text as sent, capped at 1000000 during parsing; empty when the key is absent.
     */
    private String MonthIncome;

    public String getMonthIncome() {
        return MonthIncome;
    }

    public void setMonthIncome(String monthIncome) {
        MonthIncome = monthIncome;
    }

    public String getQQNumber() {
        return QQNumber;
    }

    public void setQQNumber(String qqNumber) {
        QQNumber = qqNumber;
    }

    /**
     * Returns null instead of throwing when the text is not a JSON object, a required key is
     * missing or has the wrong type, or MonthIncome is not a number. Every exception from
     * parseFromServer is caught here and only printed.
     */
    public static MGCWorkInfo decode(String json) {
        MGCWorkInfo info = null;
        try {
            info = parseFromServer(json);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Uses getInt, getString and getJSONObject for every key except the last two, so each of those
     * keys must be present; a missing one aborts the whole parse with JSONException. getInt also
     * accepts numeric strings such as "3".
     */
    private static MGCWorkInfo parseFromServer(String json)
            throws JSONException {
        MGCWorkInfo info = new MGCWorkInfo();
        JSONObject jsonObject = new JSONObject(json);

        info.AuditStatus = jsonObject.getInt("AuditStatus");
        info.HaveWork = jsonObject.getInt("HaveWork");
        info.CanChangeWorkType = jsonObject.getInt("CanChangeWorkType");
        info.ApplyReason = jsonObject.getString("ApplyReason");
        info.WorkCompany = jsonObject.getString("WorkCompany");
        info.CompanyProvince = jsonObject.getString("CompanyProvince");
        info.CompanyCity = jsonObject.getString("CompanyCity");
        info.CompanyArea = jsonObject.getString("CompanyArea");
        info.CompanyAddress = jsonObject.getString("CompanyAddress");
        info.CompanyPhone = jsonObject.getString("CompanyPhone");
        info.Department = jsonObject.getString("Department");
        info.Position = jsonObject.getString("Position");
        info.PositionLevel = jsonObject.getInt("PositionLevel");
        info.WorkYear = jsonObject.getInt("WorkYear");
        info.Email = jsonObject.getString("Email");
        info.WorkAuthId = jsonObject.getInt("WorkAuthId");
        // Each photo block needs an IsUploaded number and a Photo array. The flag and the list are
        // read independently of each other, so neither one is checked against the other.
        JSONObject workCardPhotos = jsonObject.getJSONObject("WorkCardPhotos");
        info.WorkIsUploaded = workCardPhotos.getInt("IsUploaded") == 0 ? false
                : true;
        info.WorkPhotoList = MGCWorkInfo.getUploadPhoto(workCardPhotos);

        info.SocialAuthId = jsonObject.getInt("SocialAuthId");
        JSONObject SocialAuthPhotos = jsonObject
                .getJSONObject("SocialAuthPhotos");
        info.SocialAuthIsUploaded = SocialAuthPhotos.getInt("IsUploaded") == 0 ? false
                : true;
        info.SocialAuthPhotoList = getUploadPhoto(SocialAuthPhotos);
        // QQ号码，收入
        info.QQNumber = jsonObject.optString("QQNumber");
        info.MonthIncome = jsonObject.optString("MonthIncome");
        // Income is capped at 1000000: "2500000" is stored as "1000000" and "999999" is kept. The
        // text is compared as a double, so decimal amounts and large values are decoded too.
        if (!TextUtils.isEmpty(info.MonthIncome) && Double.parseDouble(info.MonthIncome) >= 1000000)
            info.MonthIncome = "1000000";
        return info;
    }

    /**
     * Builds one PictureInfo per element of jobj's Photo array, in array order. An empty array
     * gives an empty list; a missing array or a non-object element throws JSONException to the
     * caller.
     */
    public static ArrayList<PictureInfo> getUploadPhoto(JSONObject jobj)
            throws JSONException {
        ArrayList<PictureInfo> uploadedPhotos = new ArrayList<PictureInfo>();
        JSONArray jsonArray = jobj.getJSONArray("Photo");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            PictureInfo Auth = new PictureInfo();
            // The object returned by parseAuthImage replaces the freshly built one, so the list
            // holds whatever that method returns.
            Auth = Auth.parseAuthImage(json);
            uploadedPhotos.add(Auth);
        }
        return uploadedPhotos;
    }

    /**
     * 解析数组 字符转逗号转数组
     */
    public static int[] parserIntArray(String rs) {
        // Returns null, not an empty array, when StringUtil.isEmpty reports rs empty. Otherwise
        // "3,1,2" gives {3,1,2}, and split drops trailing empty parts, so "1,2," gives {1,2}.
        // However, "1,,2" or "1, 2" pass "" or " 2" to parseInt, which throws
        // NumberFormatException.
        String[] stringArray = null;
        int[] intArray = null;
        if (!StringUtil.isEmpty(rs)) {
            stringArray = rs.split(",");
            if (stringArray != null) {
                intArray = new int[stringArray.length];
                for (int i = 0; i < stringArray.length; i++) {
                    intArray[i] = Integer.parseInt(stringArray[i]);
                }
            }
        }
        return intArray;
    }

    /**
     * Passes only province, city and area to StringUtil.getAddress2; the street detail in
     * CompanyAddress is not passed.
     */
    public String getCompanyAddressStr() {
        String addressStr = StringUtil.getAddress2(CompanyProvince,
                CompanyCity, CompanyArea);
        return addressStr;
    }

    /**
     * Builds a new list of the six selectable position levels, ids 1 to 6 in order. Each level is
     * a map with the label under key_show and the integer id under key_value_code. Level 0, the
     * unfilled state, is left out so it cannot be picked. Labels come from
     * GuaranteeCpyApplayStep2Mdl's lookup, not from getPositionLevelStrById in this class.
     */
    public static List<HashMap<String, Object>> getPositionLevelList() {

        List<HashMap<String, Object>> rdDatas = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> item1 = new HashMap<String, Object>();
        item1.put("key_show",
                GuaranteeCpyApplayStep2Mdl.getPositionLevelStrById(1));
        item1.put("key_value_code", 1);
        rdDatas.add(item1);

        HashMap<String, Object> item2 = new HashMap<String, Object>();
        item2.put("key_show",
                GuaranteeCpyApplayStep2Mdl.getPositionLevelStrById(2));
        item2.put("key_value_code", 2);
        rdDatas.add(item2);

        HashMap<String, Object> item3 = new HashMap<String, Object>();
        item3.put("key_show",
                GuaranteeCpyApplayStep2Mdl.getPositionLevelStrById(3));
        item3.put("key_value_code", 3);
        rdDatas.add(item3);

        HashMap<String, Object> item4 = new HashMap<String, Object>();
        item4.put("key_show",
                GuaranteeCpyApplayStep2Mdl.getPositionLevelStrById(4));
        item4.put("key_value_code", 4);
        rdDatas.add(item4);

        HashMap<String, Object> item5 = new HashMap<String, Object>();
        item5.put("key_show",
                GuaranteeCpyApplayStep2Mdl.getPositionLevelStrById(5));
        item5.put("key_value_code", 5);
        rdDatas.add(item5);

        HashMap<String, Object> item6 = new HashMap<String, Object>();
        item6.put("key_show",
                GuaranteeCpyApplayStep2Mdl.getPositionLevelStrById(6));
        item6.put("key_value_code", 6);
        rdDatas.add(item6);

        return rdDatas;

    }

    /**
     * Maps the PositionLevel scale to its label: 0 gives the unfilled label and 1 to 6 give their
     * levels. Anything else, such as 7 or -1, falls through to the final "重新填写" label.
     */
    public static String getPositionLevelStrById(int id) {
        return id == 0 ? "未填写" : id == 1 ? "普通员工"
                : id == 2 ? "业务主管" : id == 3 ? "部门经理" : id == 4 ? "副总" : id == 5 ? "总经理及以上" : id == 6 ? "我不清楚"
                        : "重新填写";
    }

    public String getApplyReason() {
        return ApplyReason;
    }

    public void setApplyReason(String applyReason) {
        ApplyReason = applyReason;
    }

    public int getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        AuditStatus = auditStatus;
    }

    public int getCanChangeWorkType() {
        return CanChangeWorkType;
    }

    public void setCanChangeWorkType(int canChangeWorkType) {
        CanChangeWorkType = canChangeWorkType;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        CompanyAddress = companyAddress;
    }

    public String getCompanyArea() {
        return CompanyArea;
    }

    public void setCompanyArea(String companyArea) {
        CompanyArea = companyArea;
    }

    public String getCompanyCity() {
        return CompanyCity;
    }

    public void setCompanyCity(String companyCity) {
        CompanyCity = companyCity;
    }

    public String getCompanyPhone() {
        return CompanyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        CompanyPhone = companyPhone;
    }

    public String getCompanyProvince() {
        return CompanyProvince;
    }

    public void setCompanyProvince(String companyProvince) {
        CompanyProvince = companyProvince;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    /**
     * Compare the result against the HAVA_WORK_STATUS constants.
     */
    public int getHaveWork() {
        return HaveWork;
    }

    public void setHaveWork(int haveWork) {
        HaveWork = haveWork;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public int getPositionLevel() {
        return PositionLevel;
    }

    public void setPositionLevel(int positionLevel) {
        PositionLevel = positionLevel;
    }

    public int getSocialAuthId() {
        return SocialAuthId;
    }

    public void setSocialAuthId(int socialAuthId) {
        SocialAuthId = socialAuthId;
    }

    public boolean isSocialAuthIsUploaded() {
        return SocialAuthIsUploaded;
    }

    public void setSocialAuthIsUploaded(boolean socialAuthIsUploaded) {
        SocialAuthIsUploaded = socialAuthIsUploaded;
    }

    /**
     * Returns the list itself, so changes the caller makes show up in this object.
     */
    public ArrayList<PictureInfo> getSocialAuthPhotoList() {
        return SocialAuthPhotoList;
    }

    public void setSocialAuthPhotoList(
            ArrayList<PictureInfo> socialAuthPhotoList) {
        SocialAuthPhotoList = socialAuthPhotoList;
    }

    public int getWorkAuthId() {
        return WorkAuthId;
    }

    public void setWorkAuthId(int workAuthId) {
        WorkAuthId = workAuthId;
    }

    public String getWorkCompany() {
        return WorkCompany;
    }

    public void setWorkCompany(String workCompany) {
        WorkCompany = workCompany;
    }

    public boolean isWorkIsUploaded() {
        return WorkIsUploaded;
    }

    public void setWorkIsUploaded(boolean workIsUploaded) {
        WorkIsUploaded = workIsUploaded;
    }

    /**
     * Returns the list itself rather than a copy; it is null on an instance that decode did not
     * fill.
     */
    public ArrayList<PictureInfo> getWorkPhotoList() {
        return WorkPhotoList;
    }

    public void setWorkPhotoList(ArrayList<PictureInfo> workPhotoList) {
        WorkPhotoList = workPhotoList;
    }

    public int getWorkYear() {
        return WorkYear;
    }

    public void setWorkYear(int workYear) {
        WorkYear = workYear;
    }

}
