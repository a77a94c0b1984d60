/*
 * Income-source item of a repayment-ability investigation: a source type selection and a monthly
 * average amount on top of the shared base fields. The JSON constructor maps the integer
 * SourceType through IncomeTypeEnum to an id and a resource label. getJsonArray writes each bean
 * back and uses its check result to choose which picture list to send.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：还款能力收入来源
 */
public class PerformanceAbilityIncomeSourceBean extends PerformanceAbilityBaseBean {
    /**
     * JSON字段
     */
    public static final String INCOME_INFO = "IncomeInfo";
    private static final String SOURCE_TYPE = "SourceType";
    private static final String MONTH_AVG = "MonthAvg";

    public ItemSelectVo sourceType;
    public String monthAvg;

    public PerformanceAbilityIncomeSourceBean() {
        super();
        sourceType = new ItemSelectVo();
    }

    public PerformanceAbilityIncomeSourceBean(JSONObject jsonObject) {
        super(jsonObject);
        // Needs a non-null object; a missing SourceType is looked up as code 0.
        IncomeTypeEnum incomeTypeEnum = IncomeTypeEnum.valueOf(jsonObject.optInt(SOURCE_TYPE, 0));
        this.sourceType = new ItemSelectVo();
        this.sourceType.setSelected(true);
        this.sourceType.setName(OnLineApplication.getContext().getString(incomeTypeEnum.getDisplayId()));
        this.sourceType.setId(incomeTypeEnum.getValue());
        // optString gives an empty string when MonthAvg is missing.
        monthAvg = jsonObject.optString(MONTH_AVG);
    }

    public static JSONArray getJsonArray(List<PerformanceAbilityIncomeSourceBean> incomeInfoList) {
        // A null list returns null, and an empty list returns an empty array.
        if (null == incomeInfoList) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        try {
            int size = incomeInfoList.size();
            for (int i = 0; i < size; i++) {
                PerformanceAbilityIncomeSourceBean bean = incomeInfoList.get(i);
                JSONObject jsonObject = new JSONObject();
                // The type goes out as its id string; its label is not sent.
                jsonObject.put(SOURCE_TYPE, String.valueOf(bean.sourceType.getId()));
                jsonObject.put(MONTH_AVG, bean.monthAvg);
                jsonObject.put(CHECK_RESULT, String.valueOf(bean.checkResult));
                // Pictures depend on the check result: WRONG (1) sends the investigation list, ADD
                // (2) sends the supplementary list, and REAL (0) or UNCHECKED (-1) sends neither
                // key. For the chosen key, a null or empty list still sends an empty array.
                if (bean.checkResult == WRONG) {
                    if (null != bean.investigationImageList && bean.investigationImageList.size() > 0) {
                        jsonObject.put(INVESTIGATION_IMAGES, getPicJsonArray(bean.investigationImageList));
                    }else{
                        jsonObject.put(INVESTIGATION_IMAGES,new JSONArray());
                    }
                } else if (bean.checkResult == ADD) {
                    if (null != bean.investigationAddImageList && bean.investigationAddImageList.size() > 0) {
                        jsonObject.put(INVESTIGATION_ADD_IMAGES, getPicJsonArray(bean.investigationAddImageList));
                    }else{
                        jsonObject.put(INVESTIGATION_ADD_IMAGES,new JSONArray());
                    }
                }
                jsonObject.put(FROM_BORROWER, String.valueOf(bean.fromBorrower));
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

}
