/*
 * Holds one company entry from a search result in public fields and builds lists of them from a
 * JSON array: getResultList walks the array and hands each element to the JSON constructor.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CpySearchListItemMdl implements Serializable {
    //公司ID
    public int CompanyId;

    //公司内部ID
    public String BusinessId;

    //公司名称
    public String CompanyName;

    //公司LOGO url
    public String CompanyLOGO;

    //公司法人姓名
    public String CompanyLeaderNickName;

    //公司法人性别
    public int CompanyLeaderSex;

    //公司所在城市
    public String City;

    //公司认证状态
    public int AuditStatus;

    //是否关注此公司
    public int attentionStatus;

    public CpySearchListItemMdl(){

    }

    public CpySearchListItemMdl(JSONObject json){
        // optInt and optString are lenient, so a missing key gives 0 or "" instead of an error;
        // with a null object every field keeps its Java default (0 or null).
        if (json!=null){
            CompanyId = json.optInt("CompanyId");
            BusinessId = json.optString("BusinessId");
            CompanyName = json.optString("CompanyName");
            CompanyLOGO = json.optString("CompanyLOGO");
            CompanyLeaderNickName = json.optString("CompanyLeaderNickName");
            CompanyLeaderSex = json.optInt("CompanyLeaderSex");
            City = json.optString("City");
            AuditStatus = json.optInt("AuditStatus");
            attentionStatus = json.optInt("attentionStatus");
        }
    }

    /**
     * 解析搜索列表
     */
    public static ArrayList<CpySearchListItemMdl>getResultList(JSONArray jsonArray){
        ArrayList<CpySearchListItemMdl>infoList = new ArrayList<>();
        // Null or empty input returns an empty list, never null.
        if (jsonArray!=null&&jsonArray.length()>0){
            int len = jsonArray.length();
            for (int i = 0;i<len;i++){
                try {
                    // An element that is not a JSON object makes getJSONObject throw; the
                    // exception is logged and the element skipped. So for [{...}, "x", {...}] the
                    // result holds 2 items, and the list can be shorter than the array.
                    CpySearchListItemMdl cpy = new CpySearchListItemMdl(jsonArray.getJSONObject(i));
                    infoList.add(cpy);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
        return infoList;
    }
}
