/*
 * Holds a user's employment details as public fields and converts them to and from the entries of
 * string-array resources through ConstList. The four int fields store keys: each *Text method
 * looks up the matching text, and each (Context, String) overload maps text back to a key with 0
 * as the default. These overloads only return the key; they never write the field, so the caller
 * must assign it. Department and position are stored as text, and their *Text methods return that
 * text only when it equals an array entry. uiParseString concatenates every field into one string.
 */
package com.raldefen.onlinefinance.bean.userdata;

import android.content.Context;
import android.text.TextUtils;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.BaseBean;
import com.raldefen.onlinefinance.bean.ConstListItem;
import com.raldefen.onlinefinance.util.ConstList;

import java.util.List;

/**
 * 用户工作信息
 */
public class UserProfessionInfoBean extends BaseBean {

    //   单位性质
    public int companyProperty;

    //  所属行业
    public int companyTrades;

    // 岗位
    public String position;

    //    收入
    public int incomeLevel;

    // 收入来源
    public int sourceOfIncome;

    //所属部门
    public String department;

    //    公司电话
    public String companyPhone;

    //    公司名称
    public String companyName;

    //    公司地址
    public String companyAddress;

    public String companyProvince;

    public String companyCity;

    public String companyArea;

    //    edittext 提示语
    public String copyWritingHintsOfficeName;
    public String copyWritingHintsOfficePhoneNum;
    public String copyWritingHintsOfficeAddress;

    public String getCompanyPropertyText(Context context) {
        return getArrayTextOfIndex(context, companyProperty, R.array.work_nature);
    }

    /**
     * Returns the key for the given text in R.array.work_nature and leaves companyProperty
     * unchanged.
     */
    public int getCompanyProperty(Context context, String value) {
        return getArrayIndex(context, value, R.array.work_nature);
    }

    public String getCompanyTradesText(Context context) {
        return getArrayTextOfIndex(context, companyTrades, R.array.work_trade);
    }

    public int getCompanyTrades(Context context, String value) {
        return getArrayIndex(context, value, R.array.work_trade);
    }

    public String getIncomeLevelText(Context context) {
        return getArrayTextOfIndex(context, incomeLevel, R.array.work_income);
    }

    public int getIncomeLevel(Context context, String value) {
        return getArrayIndex(context, value, R.array.work_income);
    }

    public int getSourceOfIncome(Context context, String value) {
        return getArrayIndex(context, value, R.array.work_income_source);
    }

    public String getSourceOfIncomeText(Context context) {
        return getArrayTextOfIndex(context, sourceOfIncome, R.array.work_income_source);
    }

    /**
     * Returns department only when it equals an entry of R.array.work_department, otherwise null.
     */
    public String getDepartmentText(Context context) {
        return getArrayValue(context, department, R.array.work_department);
    }

    public String getPositionText(Context context) {
        return getArrayValue(context, position, R.array.work_position);
    }

    /**
     * Loads the resource list and passes 0 as ConstList.getKey's default, the same value the int
     * fields start with.
     */
    private int getArrayIndex(Context context, String value, int arrayRes) {
        List<ConstListItem> list = ConstList.getList(context, arrayRes);
        return ConstList.getKey(list, value, 0);
    }

    /**
     * Acts as a membership check. It returns the input string itself when it equals an item's
     * value, and null for empty input, a null or empty list, or no match. For example, "Sales" in
     * a list containing "Sales" returns "Sales", while "sales" returns null because equals is
     * case-sensitive.
     */
    private String getArrayValue(Context context, String value, int arrayRes) {
        if (!TextUtils.isEmpty(value)) {
            List<ConstListItem> list = ConstList.getList(context, arrayRes);
            if (list != null && !list.isEmpty()) {
                for (ConstListItem item : list) {
                    if (value.equals(item.value)) {
                        return item.value;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Reverse of getArrayIndex: resolves a stored key to its text through ConstList.getValue(list,
     * index).
     */
    private String getArrayTextOfIndex(Context context, int index, int arrayRes) {
        List<ConstListItem> list = ConstList.getList(context, arrayRes);
        return ConstList.getValue(list, index);
    }

    /**
     * String fields are appended only when non-empty, in the order province, city, area, address,
     * name, phone, department, position. The four int fields follow with no separators.
     */
    public String uiParseString() {

        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(companyProvince)) {
            builder.append(companyProvince);
        }
        if (!TextUtils.isEmpty(companyCity)) {
            builder.append(companyCity);
        }
        if (!TextUtils.isEmpty(companyArea)) {
            builder.append(companyArea);
        }
        if (!TextUtils.isEmpty(companyAddress)) {
            builder.append(companyAddress);
        }
        if (!TextUtils.isEmpty(companyName)) {
            builder.append(companyName);
        }
        if (!TextUtils.isEmpty(companyPhone)) {
            builder.append(companyPhone);
        }
        if (!TextUtils.isEmpty(department)) {
            builder.append(department);
        }
        if (!TextUtils.isEmpty(position)) {
            builder.append(position);
        }
        // The int fields are appended unconditionally, so an untouched bean yields "0000".
        builder.append(companyProperty);  // 单位性质
        builder.append(companyTrades); // 所属行业
        builder.append(incomeLevel); //收入
        builder.append(sourceOfIncome);//收入来源
        return builder.toString();
    }
}
