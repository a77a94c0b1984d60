/*
 * Collects a borrower's income, house and car records together with the three authentication ids
 * that go with them. The JSONObject constructor reads the ids first. It then reads each of the
 * three arrays in turn, building one IncomeInfo, HouseInfo or CarInfo per array element and
 * keeping them in element order. The no-argument constructor leaves every field at its default,
 * for code that fills the object through setters.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import com.belvoria.util.log.Logs;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @className:EstateInfo
 * @classDescription:财产信息
 */
public class EstateInfo implements Serializable {

    /** 收入认证ID */
    private int mIncomeAuthId;
    /** 房产认证ID */
    private int mHouseAuthId;
    /** 车产认证ID */
    private int mCarAuthId;

    /**
     * JSON keys for the three ids; a missing key reads as 0 through optInt.
     */
    public static final String KEY_INCOMEAUTHID = "IncomeAuthId";
    public static final String KEY_HOUSEAUTHID = "HouseAuthId";
    public static final String KEY_CARAUTHID = "CarAuthId";

    /* 收入情况 */
    private ArrayList<IncomeInfo> IncomeInfo;

    public ArrayList<IncomeInfo> getIncomeInfo() {
        return IncomeInfo;
    }

    public void setIncomeInfo(ArrayList<IncomeInfo> incomeInfo) {
        IncomeInfo = incomeInfo;
    }

    public ArrayList<HouseInfo> getHouseInfo() {
        return HouseInfo;
    }

    public void setHouseInfo(ArrayList<HouseInfo> houseInfo) {
        HouseInfo = houseInfo;
    }

    public ArrayList<CarInfo> getCarInfo() {
        return CarInfo;
    }

    public void setCarInfo(ArrayList<CarInfo> carInfo) {
        CarInfo = carInfo;
    }

    /* 房产信息 */
    private ArrayList<HouseInfo> HouseInfo;
    /* 车产信息 */
    private ArrayList<CarInfo> CarInfo;

    /**
     * JSON keys of the three record arrays read by the parsing constructor.
     */
    public final static String HOUSE_INFO = "HouseInfo";
    public final static String CAR_INFO = "CarInfo";
    public final static String INCOME_INFO = "IncomeInfo";

    /** 信息解析 */
    public EstateInfo(JSONObject json) {
        // With a null object nothing is parsed, and all three lists stay null, the same as after
        // the no-argument constructor.
        if (json != null) {
            mIncomeAuthId = json.optInt(KEY_INCOMEAUTHID);
            mHouseAuthId = json.optInt(KEY_HOUSEAUTHID);
            mCarAuthId = json.optInt(KEY_CARAUTHID);

            // A list is created only when its key holds an array. A missing or non-array value
            // leaves that list null, while an empty array gives an empty list, so callers of
            // getIncomeInfo, getHouseInfo and getCarInfo must allow for both.
            JSONArray jsonArray = json.optJSONArray(INCOME_INFO);
            if (jsonArray != null) {
                IncomeInfo = new ArrayList<IncomeInfo>();
                for (int i = 0; i < jsonArray.length(); ++i) {
                    com.raldefen.onlinefinance.ui.activity.auth.bean.IncomeInfo incomeInfo = new com.raldefen.onlinefinance.ui.activity.auth.bean.IncomeInfo(
                            jsonArray.optJSONObject(i));
                    if (incomeInfo == null) {
                        break;
                    } else {
                        IncomeInfo.add(incomeInfo);
                    }
                }

            }

            JSONArray jsonArray2 = json.optJSONArray(HOUSE_INFO);
            if (jsonArray2 != null) {
                HouseInfo = new ArrayList<HouseInfo>();
                for (int i = 0; i < jsonArray2.length(); ++i) {
                    HouseInfo houseInfo = new HouseInfo(jsonArray2.optJSONObject(i));
                    if (houseInfo == null) {
                        break;
                    } else {
                        HouseInfo.add(houseInfo);
                    }
                }

            }

            JSONArray jsonArray3 = json.optJSONArray(CAR_INFO);
            if (jsonArray3 != null) {
                CarInfo = new ArrayList<CarInfo>();
                for (int i = 0; i < jsonArray3.length(); ++i) {
                    CarInfo carInfo = new CarInfo(jsonArray3.optJSONObject(i));
                    if (carInfo == null) {
                        break;
                    } else {
                        CarInfo.add(carInfo);
                    }
                }

            }
            // Logged once after all three arrays are handled, including when every array is
            // missing.
            Logs.v("EstateInfo", "数据解析成功");
        }
    }

    public EstateInfo() {
    }

    /**
     * Each id getter returns 0 when the id was missing from the JSON or no JSON was given.
     */
    public int getmIncomeAuthId() {
        return mIncomeAuthId;
    }

    public void setmIncomeAuthId(int mIncomeAuthId) {
        this.mIncomeAuthId = mIncomeAuthId;
    }

    public int getmHouseAuthId() {
        return mHouseAuthId;
    }

    public void setmHouseAuthId(int mHouseAuthId) {
        this.mHouseAuthId = mHouseAuthId;
    }

    public int getmCarAuthId() {
        return mCarAuthId;
    }

    public void setmCarAuthId(int mCarAuthId) {
        this.mCarAuthId = mCarAuthId;
    }

}
