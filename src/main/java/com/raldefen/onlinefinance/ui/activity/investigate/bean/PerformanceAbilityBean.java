/*
 * Holds the overall operating part of a repayment-ability investigation: yearly income, a
 * consumer-expenditure entry (type plus monthly average), a housing type, and house and car
 * ownership flags with change notes. The JSON constructor reads these from the constant keys, and
 * the static getJsonObject writes the same keys back. A bean read from the server can therefore be
 * edited through its public fields and sent again. Ownership flags use YES = 0 and NO = 1, which
 * isHaveHouse and isHaveCar test.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：还款能力整体运营能力
 */
public class PerformanceAbilityBean {

    /**
     * Here 0 means yes, so a field left unset or a key missing from the JSON (optInt defaults to
     * 0) counts as owning.
     */
    public static final int NO = 1;
    public static final int YES = 0;

    /**
     * JSON字段
     */
    private static final String YEAR_INCOME = "YearIncome";
    private static final String CONSUMER_EXPENDITURE = "ConsumerExpenditure";
    private static final String HOUSING_TYPE = "HousingType";
    private static final String EXPENDITURE_TYPE = "ExpenditureType";
    private static final String MONTH_AVG = "MonthAvg";
    /**
     * 消费支出
     */
    public class ConsumerExpenditure {
        /**
         * Non-static inner class, so each instance belongs to an outer PerformanceAbilityBean;
         * getJsonObject sends only the name of this ItemSelectVo.
         */
        private ItemSelectVo ExpenditureType;
        private String MonthAvg;

        /**
         * MonthAvg stays null, but the type object is created so getJsonObject can call getName on
         * it.
         */
        public ConsumerExpenditure() {
            ExpenditureType = new ItemSelectVo();
        }

        public ConsumerExpenditure(String ExpenditureType, String MonthAvg) {
            // The type text from JSON is wrapped in a new ItemSelectVo; only its name is written
            // back later.
            this.ExpenditureType = new ItemSelectVo(ExpenditureType, 0, true);
            this.MonthAvg = MonthAvg;
        }

        public ItemSelectVo getExpenditureType() {
            return ExpenditureType;
        }

        public void setExpenditureType(ItemSelectVo expenditureType) {
            this.ExpenditureType = expenditureType;
        }

        public String getMonthAvg() {
            return MonthAvg;
        }

        public void setMonthAvg(String monthAvg) {
            this.MonthAvg = monthAvg;
        }
    }

    public String yearIncome;
    public ConsumerExpenditure consumerExpenditure;
    public ItemSelectVo housingType;
    /**
     * 房产详情
     */

    public static final String IS_HAVE_HOUSE_PROPERTY = "IsHaveHouseProperty";
    public static final String HOUSE_INFO_CHANGE_NOTE = "HouseInfoChangeNote";
    public int isHaveHouseProperty;
    public String houseInfoChangeNote;

    /**
     * 车辆详情
     */
    public static final String IS_HAVE_CAR_PRODUCTION = "IsHaveCarProduction";
    public static final String CAR_INFO_CHANGE_NOTE = "CarInfoChangeNote";
    public int isHaveCarProduction;
    public String carInfoChangeNote;


    /**
     * The expenditure and housing-type objects are created first, so getJsonObject finds them
     * non-null unless a caller assigns null to the public fields.
     */
    public PerformanceAbilityBean() {
        consumerExpenditure = new ConsumerExpenditure();
        housingType = new ItemSelectVo();
        isHaveHouseProperty = YES;
        isHaveCarProduction = YES;
    }

    public PerformanceAbilityBean(JSONObject jsonObject) {
        consumerExpenditure = new ConsumerExpenditure();
        housingType = new ItemSelectVo();
        isHaveHouseProperty = YES;
        isHaveCarProduction = YES;
        // A null object keeps these defaults: both flags YES, and yearIncome and both notes null.
        if (null == jsonObject) {
            return;
        }
        yearIncome = jsonObject.optString(YEAR_INCOME);
        JSONObject consumerExpenditureJsonObj = jsonObject.optJSONObject(CONSUMER_EXPENDITURE);
        if (null != consumerExpenditureJsonObj) {
            // Without a ConsumerExpenditure object, the empty default created above is kept.
            consumerExpenditure = new ConsumerExpenditure(consumerExpenditureJsonObj.optString(EXPENDITURE_TYPE), consumerExpenditureJsonObj.optString(MONTH_AVG));
        }
        // The housing type is marked selected even when HousingType is missing; its name is then
        // the empty string from optString.
        housingType.setSelected(true);
        housingType.setName(jsonObject.optString(HOUSING_TYPE));
        // optInt returns 0 (YES) for a missing key and also parses numeric strings, so the "0" or
        // "1" written by getJsonObject reads back as 0 or 1.
        isHaveHouseProperty = jsonObject.optInt(IS_HAVE_HOUSE_PROPERTY);
        isHaveCarProduction = jsonObject.optInt(IS_HAVE_CAR_PRODUCTION);
        houseInfoChangeNote = jsonObject.optString(HOUSE_INFO_CHANGE_NOTE);
        carInfoChangeNote = jsonObject.optString(CAR_INFO_CHANGE_NOTE);
    }

    public boolean isHaveHouse() {
        return YES == this.isHaveHouseProperty;
    }

    public boolean isHaveCar() {
        return YES == this.isHaveCarProduction;
    }

    /**
     * Returns null for a null bean. Otherwise it mirrors the JSON constructor key by key, so a
     * parsed bean serializes to the same layout.
     */
    public static JSONObject getJsonObject(PerformanceAbilityBean bean) {
        if (null == bean) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(YEAR_INCOME, bean.yearIncome);
            JSONObject consumerExpenditureJsonObj = new JSONObject();
            consumerExpenditureJsonObj.put(EXPENDITURE_TYPE, bean.consumerExpenditure.getExpenditureType().getName());
            consumerExpenditureJsonObj.put(MONTH_AVG, bean.consumerExpenditure.getMonthAvg());
            jsonObject.put(CONSUMER_EXPENDITURE, consumerExpenditureJsonObj);
            jsonObject.put(HOUSING_TYPE, bean.housingType.getName());
            // Flags go out as strings: isHaveHouseProperty 1 (NO) is sent as "1".
            jsonObject.put(IS_HAVE_HOUSE_PROPERTY, String.valueOf(bean.isHaveHouseProperty));
            jsonObject.put(IS_HAVE_CAR_PRODUCTION, String.valueOf(bean.isHaveCarProduction));
            jsonObject.put(HOUSE_INFO_CHANGE_NOTE, bean.houseInfoChangeNote);
            jsonObject.put(CAR_INFO_CHANGE_NOTE, bean.carInfoChangeNote);
        } catch (JSONException e) {
            // A failing put stops the remaining writes, and the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
