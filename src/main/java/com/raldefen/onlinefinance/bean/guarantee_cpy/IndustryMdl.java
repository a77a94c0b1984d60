/*
 * Parses a JSON array of industries into id-and-name models and turns such a list into the maps a
 * selection view consumes. decode feeds the raw text to parserNetworkMdl; getShowMap then wraps
 * each decoded model, marking the ones whose ids appear in a preselection array. Instances are
 * created only by this class, since the constructor is private.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndustryMdl implements Serializable {
    /** 键值名称 */
    public static final String KEY_VALUE = "show";

    private int mId;
    private String mIndustryName;

    private IndustryMdl() {
    }

    /**
     * Wraps parserNetworkMdl so callers get either the full list or null: any exception, even on
     * the last element, discards the entries already parsed. An input of "[]" gives an empty list,
     * not null.
     */
    public static List<IndustryMdl> decode(final String strInfoNet) {
        List<IndustryMdl> ArrayInfo = null;
        try {
            ArrayInfo = parserNetworkMdl(strInfoNet);
        } catch (Exception e) {
            e.printStackTrace();
            ArrayInfo = null;
        }
        return ArrayInfo;
    }

    private static List<IndustryMdl> getJiaShuJU() {
        List<IndustryMdl> ArrayInfo = new ArrayList<IndustryMdl>();

        IndustryMdl bankMdl = new IndustryMdl();
        bankMdl.mId = 1;
        bankMdl.mIndustryName = "行业1";
        ArrayInfo.add(bankMdl);

        IndustryMdl bankMdl2 = new IndustryMdl();
        bankMdl2.mId = 2;
        bankMdl2.mIndustryName = "行业2";
        ArrayInfo.add(bankMdl2);

        IndustryMdl bankMdl3 = new IndustryMdl();
        bankMdl3.mId = 3;
        bankMdl3.mIndustryName = "行业3";
        ArrayInfo.add(bankMdl3);

        IndustryMdl bankMdl4 = new IndustryMdl();
        bankMdl4.mId = 4;
        bankMdl4.mIndustryName = "行业4";
        ArrayInfo.add(bankMdl4);

        IndustryMdl bankMdl5 = new IndustryMdl();
        bankMdl5.mId = 5;
        bankMdl5.mIndustryName = "行业5";
        ArrayInfo.add(bankMdl5);

        IndustryMdl bankMdl6 = new IndustryMdl();
        bankMdl6.mId = 6;
        bankMdl6.mIndustryName = "行业6";
        ArrayInfo.add(bankMdl6);

        IndustryMdl bankMdl7 = new IndustryMdl();
        bankMdl7.mId = 7;
        bankMdl7.mIndustryName = "行业7";
        ArrayInfo.add(bankMdl7);

        IndustryMdl bankMdl8 = new IndustryMdl();
        bankMdl8.mId = 8;
        bankMdl8.mIndustryName = "行业8";
        ArrayInfo.add(bankMdl8);


        return ArrayInfo;
    }

    /**
     * 解析网络
     */
    private static List<IndustryMdl> parserNetworkMdl(final String strInfoNet)
            throws Exception {
        List<IndustryMdl> ArrayInfo = new ArrayList<IndustryMdl>();

        // Each element must be an object with an integer IndustryId and a string IndustryName;
        // getInt and getString throw otherwise, and decode turns that into null. The list keeps
        // the order of the array.
        JSONArray jsonArray = new JSONArray(strInfoNet);
        for (int i = 0; i < jsonArray.length(); i++) {
            IndustryMdl Obj = new IndustryMdl();
            JSONObject mObj = jsonArray.getJSONObject(i);
            Obj.mId = mObj.getInt("IndustryId");
            Obj.mIndustryName = mObj.getString("IndustryName");
            ArrayInfo.add(Obj);
        }

        return ArrayInfo;
    }

    /**
     * 获得需要展示的处理数据
     */
    public static List<HashMap<String, Object>> getShowMap(
            final List<IndustryMdl> cpyNatureList, final int[] defaultSelectList) {


        // cpyNatureList must not be null, and one map is built per model in list order. Each map
        // holds the name under "show_key" and the model itself under "value". "default_select" is
        // added only as true, so for unselected items the key is absent rather than false. For ids
        // 1, 2, 3 and a defaultSelectList of {2}, only the second map gets the key.
        List<HashMap<String, Object>> showMapList = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < cpyNatureList.size(); i++) {
            IndustryMdl workPositionMdl = cpyNatureList.get(i);
            HashMap<String, Object> showMap = new HashMap<String, Object>();
            showMap.put("show_key", workPositionMdl.getIndustryName());
            showMap.put("value", workPositionMdl);
            // A null or empty defaultSelectList leaves every item unselected. A repeated id, as in
            // {2, 2}, just puts true a second time, with the same result.
            if (defaultSelectList != null && defaultSelectList.length > 0) {
                for (int j = 0; j < defaultSelectList.length; j++) {
                    int selectValue = defaultSelectList[j];
                    if (selectValue == workPositionMdl.getId()) {
                        showMap.put("default_select", true);
                    }
                }
            }
            showMapList.add(showMap);
        }
        return showMapList;
    }


    public int getId() {
        return mId;
    }

    public String getIndustryName() {
        return mIndustryName;
    }
}
