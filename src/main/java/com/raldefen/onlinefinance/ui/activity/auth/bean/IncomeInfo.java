/*
 * Holds one income source: its type code, given by one of the TYPE constants, the monthly average
 * and the proof pictures. The JSON constructor reads these values, and EstateInfo builds one
 * instance per element of its income array.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import com.raldefen.onlinefinance.bean.PictureInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @className:IncomeInfo
 * @classDescription:收入信息
 */
public class IncomeInfo implements Serializable {

    /* 1.普通上班族 */
    public final static int TYPE_SALARY = 1;
    /* 2.经营项目 */
    public final static int TYPE_OPERATING = 2;
    /* 3.抚养费 */
    public final static int TYPE_ALIMONY = 3;
    /* 4.兼职收入 */
    public final static int TYPE_PARTTIME_JOB = 4;
    /* 5.其他 */
    public final static int TYPE_OTHER = 5;

    private int MonthAvg;
    private int SourceType;
    public final static String MONTH_AVG = "MonthAvg";
    public final static String SOURCE_TYPE = "SourceType";
    public final static String PHOTO = "Photo";
    public final static String PHOTO_LIST = "PhotoList";

    /**
     * Null until a constructor or setPhoto assigns it. The no-argument constructor and any
     * non-null JSON give an empty list, but a null JSON object leaves it null.
     */
    private ArrayList<PictureInfo> photoList = null;

    /**
     * Returns the held list itself, so changes made through it show in this object.
     */
    public ArrayList<PictureInfo> getPhoto() {
        return photoList;
    }

    public void setPhoto(ArrayList<PictureInfo> photo) {
        this.photoList = photo;
    }

    public int getMonthAvg() {
        return MonthAvg;
    }

    public void setMonthAvg(int monthAvg) {
        MonthAvg = monthAvg;
    }

    public int getSourceType() {
        return SourceType;
    }

    public void setSourceType(int sourceType) {
        SourceType = sourceType;
    }

    public IncomeInfo() {
        photoList = new ArrayList<PictureInfo>();
    }

    public IncomeInfo(JSONObject jsonIncome) {
        if (jsonIncome != null) {
            // Both values default to 0 when the key is missing, and 0 matches none of the TYPE
            // constants.
            setSourceType(jsonIncome.optInt(SOURCE_TYPE, 0));
            setMonthAvg(jsonIncome.optInt(MONTH_AVG, 0));
            photoList = new ArrayList<PictureInfo>();
            JSONArray jsonArray = jsonIncome.optJSONArray(PHOTO);
            JSONArray jsonArray2 = jsonIncome.optJSONArray(IncomeInfo.PHOTO_LIST);
            // Pictures are read from Photo. PhotoList is used only when Photo is missing or not an
            // array, so when both are present PhotoList is ignored.
            if (null == jsonArray) {
                jsonArray = jsonArray2;
            }
            if (null != jsonArray && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    PictureInfo pictureInfo = new PictureInfo().parseAuthImage(jsonArray.optJSONObject(i));
                    // An entry that fails to parse is skipped, as HouseInfo does, so the pictures
                    // after it are still kept.
                    if (pictureInfo == null) {
                        continue;
                    } else {
                        photoList.add(pictureInfo);
                    }
                }
            }
            setPhoto(photoList);
        }
    }
}
