/*
 * Parses a company's related business history from a JSON string: the audit status, the years in
 * the industry, and the related industry and position lists. Each list comes both as a display
 * string and as comma-separated IDs turned into int arrays. getRelatedIndustryIDArrayStr and
 * getRelatedPositionIDArrayStr turn the arrays back into comma strings.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import com.raldefen.onlinefinance.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 相关业务经历
 */
public class MGCHistoryIndustryInfo {
    //审核状态
    public static final int AUDIT_STATUS_ONTHING = 0;
    /**
     * Values for AuditStatus. The class itself does not compare against them.
     */
    public static final int AUDIT_STATUS_DOING = 1;
    public static final int AUDIT_STATUS_SUCCESS = 2;
    /**
     * 分割符
     */
    private final String FEN_GE_FU = ",";
    /**
     * 相关职务经历
     */
    private int[] RelatedPositionIDArray;
    /**
     * 相关行业经历
     */
    private int[] RelatedIndustryIDArray;
    /**
     * 审核状态
     */
    private int AuditStatus;
    /**
     * 相关行业工作年限(单位年）
     */
    private int IndustryWorkYear;
    /**
     * 相关职务经历描述
     */

    private String RelatedPositionStr;
    /**
     * 相关行业描述
     */
    private String RelatedIndustryStr;

    /**
     * 解析MGCHistoryIndustryInfo，失败时返回null
     */
    public static MGCHistoryIndustryInfo decode(String result) {
        MGCHistoryIndustryInfo po = null;
        try {
            // A malformed string, a missing required key, or a non-numeric ID or year makes this
            // return null.
            po = parseFromServer(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return po;
    }

    private static MGCHistoryIndustryInfo parseFromServer(String resul) throws JSONException {
        MGCHistoryIndustryInfo data = new MGCHistoryIndustryInfo();
        JSONObject obj = new JSONObject(resul);
        // optInt makes AuditStatus optional, with a default of 0. The other five keys use
        // getString and are required.
        data.setAuditStatus(obj.optInt("AuditStatus"));
        data.setRelatedIndustryStr(obj.getString("RelatedIndustryStr"));
        data.setRelatedIndustryIDArray(parserIntArray(obj.getString("RelatedIndustry")));
        data.setRelatedPositionStr(obj.getString("RelatedPositionStr"));
        data.setRelatedPositionIDArray(parserIntArray(obj.getString("RelatedPosition")));
        // An empty IndustryWorkYear gives 0. Otherwise the text must be a plain integer such as
        // "5", or parseInt throws.
        data.setIndustryWorkYear(StringUtil.isEmpty(obj.getString("IndustryWorkYear")) ? 0 : Integer.parseInt(obj.getString("IndustryWorkYear")));
        return data;
    }

    /**
     * An empty value gives null, and "2,5" gives {2, 5}. A space or an empty middle item makes
     * parseInt throw.
     */
    public static int[] parserIntArray(String value) {
        int[] temp = null;
        if (!StringUtil.isEmpty(value)) {
            String[] strArray = value.split(",");
            temp = new int[strArray.length];
            for (int nIndex = 0; nIndex < strArray.length; nIndex++) {
                temp[nIndex] = Integer.parseInt(strArray[nIndex]);
            }
        }
        return temp;
    }

    /**
     * {2, 5} becomes "2,5", and a null or empty array gives an empty string.
     */
    private String getIDArrayStr(int[] array) {
        String value = "";
        if (array != null && array.length > 0) {
            for (int nIndex = 0; nIndex < array.length; nIndex++) {
                if (nIndex == array.length - 1) {
                    value += array[nIndex];
                    continue;
                }
                value += array[nIndex] + FEN_GE_FU;
            }
        }
        return value;
    }

    /**
     * Returns an empty string until the array is set, since getIDArrayStr treats null as empty.
     */
    public String getRelatedIndustryIDArrayStr() {
        return getIDArrayStr(RelatedIndustryIDArray);
    }

    public String getRelatedPositionIDArrayStr() {
        return getIDArrayStr(RelatedPositionIDArray);
    }

    public int getIndustryWorkYear() {
        return IndustryWorkYear;
    }

    public void setIndustryWorkYear(int industryWorkYear) {
        this.IndustryWorkYear = industryWorkYear;
    }

    public int[] getRelatedIndustryIDArray() {
        return RelatedIndustryIDArray;
    }

    public void setRelatedIndustryIDArray(int[] relatedIndustryIDArray) {
        this.RelatedIndustryIDArray = relatedIndustryIDArray;
    }

    public String getRelatedIndustryStr() {
        return RelatedIndustryStr;
    }

    public void setRelatedIndustryStr(String relatedIndustryStr) {
        this.RelatedIndustryStr = relatedIndustryStr;
    }

    public int[] getRelatedPositionIDArray() {
        return RelatedPositionIDArray;
    }

    public void setRelatedPositionIDArray(int[] relatedPositionIDArray) {
        this.RelatedPositionIDArray = relatedPositionIDArray;
    }

    public String getRelatedPositionStr() {
        return RelatedPositionStr;
    }

    public void setRelatedPositionStr(String relatedPositionStr) {
        this.RelatedPositionStr = relatedPositionStr;
    }

    public int getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.AuditStatus = auditStatus;
    }
}
