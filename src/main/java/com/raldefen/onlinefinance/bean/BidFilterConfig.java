/*
 * Parses the bid filter options response into four lists of FilterConfigItem: project types,
 * deadline ranges, rate ranges and amount ranges. Each JSON array is converted by
 * FilterConfigItem.opt and appended to a list created at field initialization, so the getters
 * never return null and hand back the live lists.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BidFilterConfig implements Serializable {

    private ArrayList<FilterConfigItem> projectTypeList = new ArrayList<>();
    private ArrayList<FilterConfigItem> DeadLineList = new ArrayList<>();
    private ArrayList<FilterConfigItem> RateList = new ArrayList<>();
    private ArrayList<FilterConfigItem> AmountList = new ArrayList<>();

    //过滤器数据返回的JSON格式为：
    //{"ProjectTypeList":[{"ProjectName":"多平台","ProjectType":1}],"DeadLineList":[{"Desc":"1-29天","MaxValue":29,"MinValue":1},{"Desc":"30天及以上","MaxValue":3000,"MinValue":30}],"RateList":[{"Desc":"(0%-12%]","MaxValue":1200,"MinValue":0},{"Desc":"(12%-18%]","MaxValue":1800,"MinValue":1200},{"Desc":"(18%-24%]","MaxValue":2400,"MinValue":1800},{"Desc":"24%以上","MaxValue":10000,"MinValue":2400}],"AmountList":[{"Desc":"(0-4000]","MaxValue":4000,"MinValue":0},{"Desc":"(4000-20000)","MaxValue":20000,"MinValue":4000},{"Desc":"20000及以上","MaxValue":500000,"MinValue":20000}]}
    public BidFilterConfig(String json) {
        // On malformed JSON or a non-object array entry the exception is only printed; lists
        // converted before the failing array keep their items and the rest stay empty, since each
        // addAll runs only after its whole array converted.
        try {
            JSONObject jSONObject = new JSONObject(json);
            JSONArray tmpProjectType = jSONObject.optJSONArray("ProjectTypeList");
            JSONArray tmpDeadLine = jSONObject.optJSONArray("DeadLineList");
            JSONArray tmpRate = jSONObject.optJSONArray("RateList");
            JSONArray tmpAmount = jSONObject.optJSONArray("AmountList");
            if (tmpProjectType != null) {
                // Project types use the special mapping in FilterConfigItem; the other three
                // arrays hold min/max ranges.
                projectTypeList.addAll(FilterConfigItem.opt(tmpProjectType, true));
            }
            if (tmpDeadLine != null) {
                DeadLineList.addAll(FilterConfigItem.opt(tmpDeadLine, false));
            }
            if (tmpRate != null) {
                RateList.addAll(FilterConfigItem.opt(tmpRate, false));
            }
            if (tmpAmount != null) {
                AmountList.addAll(FilterConfigItem.opt(tmpAmount, false));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<FilterConfigItem> getProjectTypeList() {
        return projectTypeList;
    }

    public ArrayList<FilterConfigItem> getDeadLineList() {
        return DeadLineList;
    }

    public ArrayList<FilterConfigItem> getRateList() {
        return RateList;
    }

    public ArrayList<FilterConfigItem> getAmountList() {
        return AmountList;
    }

    /**
     * Static, so items can be created and serialized on their own without a BidFilterConfig.
     */
    public static class FilterConfigItem implements Serializable {
        private int MinValue;
        private int MaxValue;
        private String Desc;

        public FilterConfigItem() {
        }

        public FilterConfigItem(int minValue, int maxValue, String desc) {
            MinValue = minValue;
            MaxValue = maxValue;
            Desc = desc;
        }

        public FilterConfigItem(JSONObject jsonObject, boolean isProjectType) {
            // For a project type MinValue holds the type id and MaxValue stays 0, e.g.
            // {"ProjectName":"多平台","ProjectType":1} gives MinValue 1, MaxValue 0, Desc 多平台.
            if (isProjectType) {
                MinValue = jsonObject.optInt("ProjectType", 0);
                Desc = jsonObject.optString("ProjectName");
            } else {
                // Missing bounds default to 0; in the sample JSON rate bounds are percent times
                // 100, e.g. (12%-18%] has MinValue 1200 and MaxValue 1800.
                MinValue = jsonObject.optInt("MinValue", 0);
                MaxValue = jsonObject.optInt("MaxValue", 0);
                Desc = jsonObject.optString("Desc");
            }
        }

        public static List<FilterConfigItem> opt(JSONArray jSONArray, boolean isProjectType) throws JSONException {
            List<FilterConfigItem> configs = new ArrayList<>();
            for (int i = 0; i < jSONArray.length(); i++) {
                // getJSONObject throws for a non-object entry, aborting the whole array rather
                // than skipping it.
                configs.add(new FilterConfigItem(jSONArray.getJSONObject(i), isProjectType));
            }
            return configs;
        }

        public int getMinValue() {
            return MinValue;
        }

        public void setMinValue(int minValue) {
            MinValue = minValue;
        }

        public int getMaxValue() {
            return MaxValue;
        }

        public void setMaxValue(int maxValue) {
            MaxValue = maxValue;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String desc) {
            Desc = desc;
        }

        /**
         * Returning Desc lets the item be displayed directly by anything that renders objects with
         * toString.
         */
        @Override
        public String toString() {
            return Desc;
        }
    }
}
