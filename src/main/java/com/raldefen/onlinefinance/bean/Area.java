/*
 * Holds one area record (code, name, parent code, municipality and hot-city flags) and orders
 * areas for display. The six-argument and name/code constructors derive firstLetter from the name
 * through PinYinUtils. compareTo sorts by that letter and forces the entry named 其他 to the end.
 * The JSON constructor reads three server keys and sets both flags by substring matching on the
 * name. listHot and listAccess let one Area carry grouped lists of other areas.
 */
package com.raldefen.onlinefinance.bean;

import android.text.TextUtils;

import com.raldefen.onlinefinance.new_im.util.PinYinUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Area implements Serializable, Comparable<Area> {
    // 数据库字典表
    public static final String KEY_AREA_CODE = "KEY_AREA_CODE";
    public static final String KEY_PROVINCE_CODE = "KEY_PROVINCE_CODE";
    public static final String KEY_CITY_CODE = "KEY_CITY_CODE";

    /**
     * Table name and the five column names for stored areas; each column constant matches a field
     * below.
     */
    public static final String TABLE_NAME = "area";
    public static final String AREA_CODE = "areaCode";
    public static final String AREA_NAME = "areaName";
    public static final String PARENT_CODE = "parentCode";
    public static final String IS_MUNICIPALITY = "isMunicipality";
    public static final String IS_HOT_CITY = "isHotCity";

    private int id;
    private String areaCode;
    private String areaName;
    private String parentCode;
    private String firstLetter;
    private boolean isMunicipality = false;
    private boolean isHotCity = false;

    private List<Area> listHot;                //存放热门城市
    private List<Area> listAccess;             //存放开通城市

    public Area() {

    }

    public Area(int id, String areaCode, String areaName, String parentCode, boolean isMunicipality, boolean isHotCity) {
        this.id = id;
        this.areaCode = areaCode;
        this.areaName = areaName;
        this.parentCode = parentCode;
        this.isMunicipality = isMunicipality;
        this.isHotCity = isHotCity;
        // An empty or null name gives an empty firstLetter without calling PinYinUtils, so this
        // path never leaves it null; the "" + turns the returned letter into a String.
        if (!TextUtils.isEmpty(areaName))
            this.firstLetter = "" + PinYinUtils.getFirstLetter(areaName);
        else this.firstLetter = "";
    }

    public Area(String areaName, String areaCode) {
        this.areaCode = areaCode;
        this.areaName = areaName;
        if (!TextUtils.isEmpty(areaName))
            this.firstLetter = "" + PinYinUtils.getFirstLetter(areaName);
        else this.firstLetter = "";
    }
    /**
     * This constructor sets neither firstLetter nor parentCode. firstLetter stays null until
     * setFirstLetter is called, and compareTo reads it, so objects built here need that call
     * before sorting.
     */
    public Area(String areaName, String areaCode,int id) {
        this.id = id;
        this.areaCode = areaCode;
        this.areaName = areaName;

    }
    /**
     * getString throws JSONException when AreaCode, AreaName or ParentCode is absent, and the
     * exception reaches the caller. firstLetter is not set here.
     */
    public Area(JSONObject json) throws JSONException {
        areaCode = json.getString("AreaCode");
        areaName = json.getString("AreaName");
        parentCode = json.getString("ParentCode");
        // Substring match: a name that only contains one of the four listed names, for example
        // with a suffix added, is still flagged. Any other name keeps the default false.
        if (areaName.contains("北京") || areaName.contains("上海") || areaName.contains("天津") || areaName.contains("重庆"))
            isMunicipality = true;
        if(areaName.contains("广州") || areaName.contains("深圳") || areaName.contains("东莞") )
            isHotCity = true;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public boolean isMunicipality() {
        return isMunicipality;
    }

    public void setMunicipality(boolean isMunicipality) {
        this.isMunicipality = isMunicipality;
    }

    public boolean isHotCity() {
        return isHotCity;
    }

    public void setHotCity(boolean isHotCity) {
        this.isHotCity = isHotCity;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public List<Area> getListHot() {
        return listHot;
    }

    public void setListHot(List<Area> listHot) {
        this.listHot = listHot;
    }

    public List<Area> getListAccess() {
        return listAccess;
    }

    public void setListAccess(List<Area> listAccess) {
        this.listAccess = listAccess;
    }

    /**
     * Returns 1 whenever this area is 其他 and -1 when only the other one is, so 其他 sorts last.
     * Otherwise it compares firstLetter strings, for example "B" before "S". Equal letters return
     * 0, which leaves their relative order to the sort.
     */
    @Override
    public int compareTo(Area another) {
        //其他放最后
        if("其他".equals(getAreaName()))
            return 1;
        else if("其他".equals(another.getAreaName()))
            return -1;
        return getFirstLetter().compareTo(another.getFirstLetter());
    }
}
