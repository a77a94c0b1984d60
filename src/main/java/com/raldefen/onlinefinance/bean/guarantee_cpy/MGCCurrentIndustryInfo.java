/*
 * Parses the JSON for a company's current business area and scope: an audit status, a display
 * string, two comma-separated ID lists turned into int arrays, and a table mapping scope codes to
 * descriptions. The table drives lookups that turn scope IDs into text and build the selectable
 * option list. getIDArrayStr turns the ID arrays back into comma strings. The lookup methods read
 * BusinessScopeConfigList, so decode or its setter must set it before they are called.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import com.raldefen.onlinefinance.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 当前业务区域
 */
public class MGCCurrentIndustryInfo {
    //审核状态
    public static final int AUDIT_STATUS_ONTHING = 0;
    /**
     * Values held in AuditStatus. The class itself does not compare against them.
     */
    public static final int AUDIT_STATUS_DOING = 1;
    public static final int AUDIT_STATUS_SUCCESS = 2;
    /**
     * 业务范围特殊的其中一项，不在可选列表中展示
     */
    public static final int BUSINESS_SCOPE_SPECIAL_ID = 40;
    /**
     * 分割符
     */
    private final String FEN_GE_FU = ",";

    /**
     * 经营范围ID数组
     */
    private int[] BusinessScopeIDArray;
    /**
     * 当前所在行业ID数组
     */
    private int[] CurrentIndustryIDArray;
    /**
     * 经营范围配置列表
     */
    private List<BusinessScopeConfig> BusinessScopeConfigList;
    /**
     * 审核状态
     */
    private int AuditStatus;
    /**
     * 当前经营区域名称
     */

    private String CurrentIndustryStr;

    /**
     * 解析MGCCurrentIndustryInfo，失败时返回null
     */
    public static MGCCurrentIndustryInfo decode(String result) {
        // Any exception in parsing, such as malformed JSON, a missing key or a non-numeric ID,
        // yields null, so callers must check the result.
        MGCCurrentIndustryInfo po = null;
        try {
            po = parseFromServer(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return po;
    }

    private static MGCCurrentIndustryInfo parseFromServer(String resul) throws JSONException {
        MGCCurrentIndustryInfo data = new MGCCurrentIndustryInfo();
        JSONObject obj = new JSONObject(resul);
        // getInt, getString and getJSONArray throw on absent keys, so all five keys are required
        // for a result.
        data.setAuditStatus(obj.getInt("AuditStatus"));
        data.setCurrentIndustryStr(obj.getString("CurrentIndustryStr"));
        data.setCurrentIndustryIDArray(parserIntArray(obj.getString("CurrentIndustry")));
        data.setBusinessScopeIDArray(parserIntArray(obj.getString("BusinessScope")));
        data.setBusinessScopeConfigList(BusinessScopeConfig.decode(obj.getJSONArray("BusinessScopeConfigList")));
        return data;
    }

    /**
     * An empty value gives null rather than an empty array. "3,7,12" gives {3, 7, 12}. split drops
     * trailing commas, but a space or an empty middle item makes parseInt throw.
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
     * Reverses parserIntArray: {3, 7, 12} becomes "3,7,12", with no separator after the last item.
     * A null or empty array gives an empty string.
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
     * 获取经营范围描述，各项之间用逗号隔开
     */
    public String getBusinessScopeStr() {
        // Skips IDs with no matching config entry or an empty description. count puts a separator
        // only between appended items, so IDs {3, 99} with 99 unknown give just the description of
        // 3.
        StringBuilder businessScopeStrBuilder = new StringBuilder("");
        if (BusinessScopeIDArray != null && BusinessScopeIDArray.length > 0) {
            int count = 0;
            for (int i = 0; i < BusinessScopeIDArray.length; i++) {
                String desc = getBusinessScopeById(BusinessScopeIDArray[i]);
                if (!StringUtil.isEmpty(desc)) {
                    if (count > 0) {
                        businessScopeStrBuilder.append(FEN_GE_FU);
                    }
                    businessScopeStrBuilder.append(desc);
                    count++;
                }
            }
        }
        return businessScopeStrBuilder.toString();
    }

    /**
     * Scans the table in order and returns the first matching description, or an empty string when
     * no entry has that code.
     */
    public String getBusinessScopeById(int id) {
        String desc = "";
        for (int i = 0; i < BusinessScopeConfigList.size(); i++) {
            if (id == BusinessScopeConfigList.get(i).type) {
                desc = BusinessScopeConfigList.get(i).desc;
                break;
            }
        }
        return desc;
    }

    /**
     * Each map holds the description under key_show and the code, boxed as an Integer, under
     * key_value_code, in table order.
     */
    public List<HashMap<String, Object>> getBusinessScopeList() {
        List<HashMap<String, Object>> businessScopeList = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < BusinessScopeConfigList.size(); i++) {
            if (BusinessScopeConfigList.get(i).type != BUSINESS_SCOPE_SPECIAL_ID) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("key_show", BusinessScopeConfigList.get(i).desc);
                map.put("key_value_code", BusinessScopeConfigList.get(i).type);
                businessScopeList.add(map);
            }
        }
        return businessScopeList;
    }

    public String getCurrentIndustryIDArrayStr() {
        return getIDArrayStr(CurrentIndustryIDArray);
    }

    public String getBusinessScopeStrIDArrayStr() {
        return getIDArrayStr(BusinessScopeIDArray);
    }

    public int getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.AuditStatus = auditStatus;
    }

    public int[] getBusinessScopeIDArray() {
        return BusinessScopeIDArray;
    }

    public void setBusinessScopeIDArray(int[] businessScopeIDArray) {
        this.BusinessScopeIDArray = businessScopeIDArray;
    }

    public int[] getCurrentIndustryIDArray() {
        return CurrentIndustryIDArray;
    }

    public void setCurrentIndustryIDArray(int[] currentIndustryIDArray) {
        this.CurrentIndustryIDArray = currentIndustryIDArray;
    }

    public List<BusinessScopeConfig> getBusinessScopeConfigList() {
        return BusinessScopeConfigList;
    }

    public void setBusinessScopeConfigList(List<BusinessScopeConfig> businessScopeConfigList) {
        this.BusinessScopeConfigList = businessScopeConfigList;
    }

    public String getCurrentIndustryStr() {
        return CurrentIndustryStr;
    }

    public void setCurrentIndustryStr(String currentIndustryStr) {
        this.CurrentIndustryStr = currentIndustryStr;
    }

    /**
     * 经营范围配置bean
     */
    private static class BusinessScopeConfig {
        /**
         * 经营范围描述
         */
        private String desc;
        /**
         * 经营范围编码
         */
        private int type;

        /**
         * Every element needs desc and type. A missing or wrongly typed value throws, and the
         * outer decode then returns null.
         */
        public static List<BusinessScopeConfig> decode(JSONArray array) throws JSONException {
            List<BusinessScopeConfig> list = new ArrayList<BusinessScopeConfig>();
            for (int i = 0; i < array.length(); i++) {
                BusinessScopeConfig businessScopeConfig = new BusinessScopeConfig();
                JSONObject obj = array.getJSONObject(i);
                businessScopeConfig.desc = obj.getString("desc");
                businessScopeConfig.type = obj.getInt("type");
                list.add(businessScopeConfig);
            }
            return list;
        }
    }
}
