/*
 * Parses a JSON array of job-position groups, each a type name with its list of positions, into
 * group models holding WorkPosition entries. decode is the entry point: it calls parserNetworkMdl,
 * which creates one group per array element and passes each inner object to addWorkPosition. The
 * private constructor always allocates the position list, so every group, even an empty one, has a
 * non-null list to append to.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the nested WorkPosition implements Serializable; this group class does not.
 */
public class WorkPositionArrayMdl {
    /** 键值名称 */
    public static final String KEY_VALUE = "value";

    /** 职位类型 */
    private String mPositionType;
    /** 职位列表 */
    public List<WorkPosition> mWorkPositionList;

    /**
     * Allocating the list here is what lets addWorkPosition append without a null check; instances
     * are created only inside this class.
     */
    private WorkPositionArrayMdl() {
        mWorkPositionList = new ArrayList<WorkPosition>();
    }

    /**
     * Null until parsing sets it; for a decoded group it holds the PositionType string.
     */
    public String getPositionType() {
        return mPositionType;
    }

    /**
     * Returns the live list, the same object as the public field, so a caller that adds or removes
     * entries changes this group.
     */
    public List<WorkPosition> getWorkPositionList() {
        return mWorkPositionList;
    }

    /**
     * Reads PositionId with getInt and PositionName with getString before adding. If either is
     * missing or of the wrong type, the JSONException propagates and nothing is added for that
     * object. Positions keep the order in which they are added.
     */
    private void addWorkPosition(final JSONObject json) throws JSONException {
        WorkPosition workPos = new WorkPosition();
        workPos.mPositionId = json.getInt("PositionId");
        workPos.mPositionName = json.getString("PositionName");
        mWorkPositionList.add(workPos);
    }

    /**
     * Returns the full list or null: any exception during parsing, including one raised by a
     * single position deep inside a group, discards every group already built. An input of "[]"
     * returns an empty list.
     */
    public static List<WorkPositionArrayMdl> decode(final String strInfoNet) {
        List<WorkPositionArrayMdl> ArrayInfo = null;
        try {
            ArrayInfo = parserNetworkMdl(strInfoNet);
        } catch (Exception e) {
            e.printStackTrace();
            ArrayInfo = null;
        }
        return ArrayInfo;
    }

    private static List<WorkPositionArrayMdl> getJiaShuJU() throws JSONException {
        List<WorkPositionArrayMdl> ArrayInfo = new ArrayList<WorkPositionArrayMdl>();

        WorkPositionArrayMdl bankPos = new WorkPositionArrayMdl();
        bankPos.mPositionType = "银行相关";
        JSONObject bankJJ1 = new JSONObject();
        bankJJ1.put("PositionId", 1);
        bankJJ1.put("PositionName", "银行客户经理");
        bankPos.addWorkPosition(bankJJ1);
        JSONObject bankJJ2 = new JSONObject();
        bankJJ2.put("PositionId", 2);
        bankJJ2.put("PositionName", "银行客户经理2");
        bankPos.addWorkPosition(bankJJ2);
        JSONObject bankJJ3 = new JSONObject();
        bankJJ3.put("PositionId", 3);
        bankJJ3.put("PositionName", "银行客户经理3");
        bankPos.addWorkPosition(bankJJ3);
        JSONObject bankJJ4 = new JSONObject();
        bankJJ4.put("PositionId", 4);
        bankJJ4.put("PositionName", "银行客户经理4");
        bankPos.addWorkPosition(bankJJ4);
        JSONObject bankJJ5 = new JSONObject();
        bankJJ5.put("PositionId", 5);
        bankJJ5.put("PositionName", "银行客户经理5");
        bankPos.addWorkPosition(bankJJ5);
        JSONObject bankJJ6 = new JSONObject();
        bankJJ6.put("PositionId", 6);
        bankJJ6.put("PositionName", "银行客户经理6");
        bankPos.addWorkPosition(bankJJ6);
        JSONObject bankJJ7 = new JSONObject();
        bankJJ7.put("PositionId", 7);
        bankJJ7.put("PositionName", "银行客户经理7");
        bankPos.addWorkPosition(bankJJ7);
        JSONObject bankJJ8 = new JSONObject();
        bankJJ8.put("PositionId", 8);
        bankJJ8.put("PositionName", "银行客户经理8");
        bankPos.addWorkPosition(bankJJ8);
        JSONObject bankJJ9 = new JSONObject();
        bankJJ9.put("PositionId", 9);
        bankJJ9.put("PositionName", "银行客户经理9");
        bankPos.addWorkPosition(bankJJ9);
        ArrayInfo.add(bankPos);

        WorkPositionArrayMdl trustPos = new WorkPositionArrayMdl();
        trustPos.mPositionType = "信托/担保/拍卖/典当";
        JSONObject trustJJ1 = new JSONObject();
        trustJJ1.put("PositionId", 12);
        trustJJ1.put("PositionName", "信托服务");
        trustPos.addWorkPosition(trustJJ1);
        JSONObject trustJJ2 = new JSONObject();
        trustJJ2.put("PositionId", 22);
        trustJJ2.put("PositionName", "信托服务2");
        trustPos.addWorkPosition(trustJJ2);
        JSONObject trustJJ3 = new JSONObject();
        trustJJ3.put("PositionId", 32);
        trustJJ3.put("PositionName", "信托服务3");
        trustPos.addWorkPosition(trustJJ3);
        JSONObject trustJJ4 = new JSONObject();
        trustJJ4.put("PositionId", 42);
        trustJJ4.put("PositionName", "信托服务4");
        trustPos.addWorkPosition(trustJJ4);
        JSONObject trustJJ5 = new JSONObject();
        trustJJ5.put("PositionId", 52);
        trustJJ5.put("PositionName", "信托服务5");
        trustPos.addWorkPosition(trustJJ5);
        JSONObject trustJJ6 = new JSONObject();
        trustJJ6.put("PositionId", 62);
        trustJJ6.put("PositionName", "信托服务6");
        trustPos.addWorkPosition(trustJJ6);
        JSONObject trustJJ7 = new JSONObject();
        trustJJ7.put("PositionId", 72);
        trustJJ7.put("PositionName", "信托服务7");
        trustPos.addWorkPosition(trustJJ7);
        JSONObject trustJJ8 = new JSONObject();
        trustJJ8.put("PositionId", 82);
        trustJJ8.put("PositionName", "信托服务8");
        trustPos.addWorkPosition(trustJJ8);
        JSONObject trustJJ9 = new JSONObject();
        trustJJ9.put("PositionId", 92);
        trustJJ9.put("PositionName", "信托服务9");
        trustPos.addWorkPosition(trustJJ9);
        ArrayInfo.add(trustPos);

        WorkPositionArrayMdl otherPos = new WorkPositionArrayMdl();
        otherPos.mPositionType = "其他";
        JSONObject otherJJ1 = new JSONObject();
        otherJJ1.put("PositionId", 11);
        otherJJ1.put("PositionName", "其他金融自由职业者");
        otherPos.addWorkPosition(otherJJ1);
        JSONObject otherJJ2 = new JSONObject();
        otherJJ2.put("PositionId", 21);
        otherJJ2.put("PositionName", "其他金融自由职业者2");
        otherPos.addWorkPosition(otherJJ2);
        JSONObject otherJJ3 = new JSONObject();
        otherJJ3.put("PositionId", 31);
        otherJJ3.put("PositionName", "其他金融自由职业者3");
        otherPos.addWorkPosition(otherJJ3);
        JSONObject otherJJ4 = new JSONObject();
        otherJJ4.put("PositionId", 41);
        otherJJ4.put("PositionName", "其他金融自由职业者4");
        otherPos.addWorkPosition(otherJJ4);
        JSONObject otherJJ5 = new JSONObject();
        otherJJ5.put("PositionId", 51);
        otherJJ5.put("PositionName", "其他金融自由职业者5");
        otherPos.addWorkPosition(otherJJ5);
        JSONObject otherJJ6 = new JSONObject();
        otherJJ6.put("PositionId", 61);
        otherJJ6.put("PositionName", "其他金融自由职业者6");
        otherPos.addWorkPosition(otherJJ6);
        JSONObject otherJJ7 = new JSONObject();
        otherJJ7.put("PositionId", 71);
        otherJJ7.put("PositionName", "其他金融自由职业者7");
        otherPos.addWorkPosition(otherJJ7);
        JSONObject otherJJ8 = new JSONObject();
        otherJJ8.put("PositionId", 81);
        otherJJ8.put("PositionName", "其他金融自由职业者8");
        otherPos.addWorkPosition(otherJJ8);
        JSONObject otherJJ9 = new JSONObject();
        otherJJ9.put("PositionId", 91);
        otherJJ9.put("PositionName", "其他金融自由职业者9");
        otherPos.addWorkPosition(otherJJ9);
        ArrayInfo.add(otherPos);

        return ArrayInfo;
    }

    /**
     * 解析网络
     */
    private static List<WorkPositionArrayMdl> parserNetworkMdl(final String strInfoNet)
            throws Exception {
        List<WorkPositionArrayMdl> ArrayInfo = new ArrayList<WorkPositionArrayMdl>();

        // Expected shape:
        // [{"PositionType":"Bank","PositionList":[{"PositionId":1,"PositionName":"Manager"}]}]
        // gives one group of type "Bank" holding one position with id 1. Each element needs a
        // string PositionType and an array PositionList; a missing PositionList makes getJSONArray
        // throw, and decode then returns null for the whole input.
        JSONArray jsonArray = new JSONArray(strInfoNet);
        for (int i = 0; i < jsonArray.length(); i++) {
            WorkPositionArrayMdl Obj = new WorkPositionArrayMdl();
            JSONObject mObj = jsonArray.getJSONObject(i);
            Obj.mPositionType = mObj.getString("PositionType");

            JSONArray positionListJsonArray = mObj.getJSONArray("PositionList");
            // An empty PositionList still yields a group with an empty position list, because the
            // group is added after this loop however many positions it ran over.
            for (int j = 0; j < positionListJsonArray.length(); j++) {
                JSONObject positionObj = positionListJsonArray.getJSONObject(j);
                Obj.addWorkPosition(positionObj);
            }

            ArrayInfo.add(Obj);
        }

        return ArrayInfo;
    }

    /**
     * One position's id and name. The fields are private and set only by addWorkPosition in the
     * outer class, so outside code can read them but not change them.
     */
    public static class WorkPosition implements Serializable {
        /** 职位名称 */
        private String mPositionName;
        /** 职位 id */
        private int mPositionId;

        public String getPositionName() {
            return mPositionName;
        }

        public int getPositionId() {
            return mPositionId;
        }

    }
}
