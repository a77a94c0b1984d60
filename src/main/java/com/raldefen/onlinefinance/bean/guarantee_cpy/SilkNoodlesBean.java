/*
 * Parses a fans response into the total fan count and a list of per-fan item beans. Each item is
 * built as an inner-class instance tied to this outer bean.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 粉丝的总的item json model
 */
public class SilkNoodlesBean implements Serializable {

    public int totalFans;//粉丝数量

    /**
     * Null when FansList is absent, or when getJSONArray throws before the list is created.
     */
    public List<SilkNoodlesItemBean> itemBeanList = null;//粉丝单个item

    public SilkNoodlesBean() {
        super();
    }

    public SilkNoodlesBean(JSONObject json) {

        if (json != null) {
            totalFans = json.optInt("TotalFans");
            if (json.has("FansList")) {
                // One try covers the whole loop, so the first element that fails to parse ends it
                // and items parsed before it are kept; e.g. a bad third element leaves two items.
                try {
                    JSONArray array = json.getJSONArray("FansList");
                    itemBeanList = new ArrayList<SilkNoodlesItemBean>();
                    for (int i = 0; i < array.length(); i++) {
                        SilkNoodlesItemBean itemBean = new SilkNoodlesItemBean(array.getJSONObject(i));
                        itemBeanList.add(itemBean);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * As a non-static inner class, each instance holds a reference to its SilkNoodlesBean, and
     * serializing an item also serializes that outer bean.
     */
    public class SilkNoodlesItemBean implements Serializable {

        public String fansAvater;//粉丝的头像
        public String fansName;//粉丝的名字
        public String fansTime;//粉丝的加入时间
        public String fansAddress;//粉丝的所在地,
        public int fansSex;//粉丝的性别
        public int fansNew;//是否是最近7天新增的粉丝
        public int fansDoubleWith;//是否是有交集 1=有交集,0=无交集
        public String fansIdentity;// 身份 如： 银行高管/高级工程师教授
        public double MaxFollowAmount;// 最后一次关注金额

        public SilkNoodlesItemBean(JSONObject json) {
            // Missing strings become empty, missing ints 0 and a missing MaxFollowAmount NaN.
            if (json != null) {
                fansAvater = json.optString("FansHeadImage");
                fansName = json.optString("NickName");
                fansTime = json.optString("AddFansTime");
                fansAddress = json.optString("LiveCity");
                fansSex = json.optInt("FansSex");
                fansNew = json.optInt("IsNew");
                fansDoubleWith = json.optInt("IsDouble");
                fansIdentity = json.optString("UserRole");
                MaxFollowAmount = json.optDouble("MaxFollowAmount");
            }
        }

    }


}
