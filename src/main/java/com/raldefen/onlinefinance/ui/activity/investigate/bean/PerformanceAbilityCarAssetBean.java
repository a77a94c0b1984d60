/*
 * Vehicle-asset item of a repayment-ability investigation: it adds a car value selection to the
 * shared image lists, check result and origin flag. The JSON constructor lets the base class read
 * the common keys, then maps the integer CarValue code through the CarValue enum to an id and a
 * label from the application's string resources. getJsonArray turns a list of these beans into the
 * request array, one object per car.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.auth.bean.CarValue;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：还款能力车辆资产
 */
public class PerformanceAbilityCarAssetBean extends PerformanceAbilityBaseBean {

    /**
     * JSON字段
     */
    public static final String CAR_INFO_LIST = "CarInfoList";
    private static final String CAR_VALUE = "CarValue";

    public ItemSelectVo carValue;

    public PerformanceAbilityCarAssetBean() {
        super();
        carValue = new ItemSelectVo();
    }

    public PerformanceAbilityCarAssetBean(JSONObject jsonObject) {
        super(jsonObject);
        // Needs a non-null object, unlike the base constructor; a missing CarValue is read as 0
        // before the enum lookup.
        CarValue carValueEnum = CarValue.valueOf(jsonObject.optInt(CAR_VALUE));
        this.carValue = new ItemSelectVo();
        this.carValue.setId(carValueEnum.getValue());
        // The label is loaded through the application context when the JSON is parsed, so that
        // context must already exist.
        this.carValue.setName(OnLineApplication.getContext().getString(carValueEnum.getDisplayId()));
        this.carValue.setSelected(true);
    }

    public static JSONArray getJsonArray(List<PerformanceAbilityCarAssetBean> carAssetList) {
        if (null == carAssetList) {
            // A null list returns null, and an empty list returns an empty array.
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        try {
            int size = carAssetList.size();
            for (int i = 0; i < size; i++) {
                PerformanceAbilityCarAssetBean bean = carAssetList.get(i);
                JSONObject jsonObject = new JSONObject();
                // Only the id goes out, as a string; the display name is not sent.
                jsonObject.put(CAR_VALUE, String.valueOf(bean.carValue.getId()));

                // 采风图
                if (null != bean.investigationImageList && bean.investigationImageList.size() > 0) {
                    // A missing or empty list becomes an empty array, so both image keys are
                    // always present.
                    jsonObject.put(INVESTIGATION_IMAGES, getPicJsonArray(bean.investigationImageList));
                } else {
                    jsonObject.put(INVESTIGATION_IMAGES, new JSONArray());
                }

                // 补充采风图
                if (null != bean.investigationAddImageList && bean.investigationAddImageList.size() > 0) {
                    jsonObject.put(INVESTIGATION_ADD_IMAGES,getPicJsonArray(bean.investigationAddImageList));
                } else {
                    jsonObject.put(INVESTIGATION_ADD_IMAGES,new JSONArray());
                }

                // Borrower images read into the bean are not written; only the two investigation
                // lists, the check result and the origin flag are sent, the numbers as strings
                // (UNCHECKED as "-1").
                jsonObject.put(CHECK_RESULT, String.valueOf(bean.checkResult));
                jsonObject.put(FROM_BORROWER, String.valueOf(bean.fromBorrower));
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

}
