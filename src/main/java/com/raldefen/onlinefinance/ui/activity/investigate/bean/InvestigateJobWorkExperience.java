/*
 * Holds one work-history entry of a borrower survey and converts it between the server's JSON form
 * and the objects the UI selects from. The JSON constructor merges four address keys into one
 * Address. It also maps the numeric work-year and work-level codes through WorkYear and WorkLevel
 * into selected ItemSelectVo items, whose names come from string resources. The static
 * getJsonObject goes the other way for a whole list of entries, writing the same keys with numbers
 * turned into strings. The key constants are public so other code can refer to them by name.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.auth.bean.Address;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.WorkLevel;
import com.raldefen.onlinefinance.ui.activity.auth.bean.WorkYear;
import com.raldefen.onlinefinance.util.StringUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作经历 Bean
 */
public class InvestigateJobWorkExperience implements Serializable {
    public String companyName;
    public Address address;
    public String companyTel;
    public ItemSelectVo workYears;
    public ItemSelectVo workLevel;
    public String takePost;
    public String postSalary;
    public String department;
    public String QQ;
    /**
     * Defaults to 1 when the Checked key is missing, and is sent back as a string.
     */
    public int checked;
    /**
     * Stays -1 for the no-arg constructor and whenever the PhoneValid key is absent from the JSON.
     */
    public int phoneValid=-1;

    public final static String TAG_NAME = "WorkExperience";
    public final static String WORKCOMPANY = "WorkCompany";
    public final static String COMPANYPROVINCE = "companyProvince";
    public final static String COMPANYCITY = "CompanyCity";
    public final static String COMPANYAREA = "CompanyArea";
    public final static String COMPANYADDRESS = "CompanyAddress";
    public final static String COMPANYPHONE = "CompanyPhone";
    public final static String POSITION = "Position";
    public final static String SALARY = "Salary";
    public final static String WORKPART = "WorkPart";
    public final static String WORKYEAR = "WorkYear";
    public final static String WORKLEVEL = "WorkLevel";
    public final static String QQ_ = "QQ";
    public final static String CHECKED = "Checked";
    public final static String PHONE_VALID = "PhoneValid";

    public InvestigateJobWorkExperience() {

    }

    /**
     * A null object leaves every field unset, so the address and both selection items stay null,
     * and getJsonObject cannot serialize such an entry. Missing string keys become empty strings
     * rather than null.
     */
    public InvestigateJobWorkExperience(JSONObject jsonObject) {
        if (jsonObject != null) {
            companyName = jsonObject.optString(WORKCOMPANY, "");

            String province = jsonObject.optString(COMPANYPROVINCE, "");
            String city = jsonObject.optString(COMPANYCITY, "");
            String area = jsonObject.optString(COMPANYAREA, "");
            String address = jsonObject.optString(COMPANYADDRESS, "");
            this.address = new Address();
            this.address.setProvince(province);
            this.address.setCity(city);
            this.address.setCounty(area);
            this.address.setDetail(address);
            // The display text is built from the four parts just stored, so this call must come
            // after the four setters.
            this.address.setShowAddress(StringUtil.getAddress(this.address.getProvince(), this.address.getCity(), this.address.getCounty(), this.address.getDetail()));

            companyTel = jsonObject.optString(COMPANYPHONE, "");
            takePost = jsonObject.optString(POSITION, "");
            postSalary = jsonObject.optString(SALARY, "");
            department = jsonObject.optString(WORKPART, "");
            QQ = jsonObject.optString(QQ_, "");
            checked = jsonObject.optInt(CHECKED, 1);

            workYears = new ItemSelectVo();
            // optInt returns 0 when the key is missing or not numeric, so a missing year is looked
            // up as code 0. OnLineApplication.getContext() must be available here because the
            // label is read from a string resource.
            WorkYear workYear = WorkYear.valueOf(jsonObject.optInt(WORKYEAR));
            workYears.setName(OnLineApplication.getContext().getString(workYear.getDisplayId()));
            workYears.setId(workYear.getValue());
            workYears.setSelected(true);
            phoneValid = jsonObject.optInt(PHONE_VALID,-1);

            workLevel = new ItemSelectVo();
            WorkLevel workLevelTemp = WorkLevel.valueOf(jsonObject.optInt(WORKLEVEL));
            workLevel.setName(OnLineApplication.getContext().getString(workLevelTemp.getDisplayId()));
            workLevel.setId(workLevelTemp.getValue());
            workLevel.setSelected(true);
            phoneValid = jsonObject.optInt(PHONE_VALID,-1);
        }
    }

    public ItemSelectVo getWorkYears() {
        return workYears;
    }

    public ItemSelectVo getWorkLevel() {
        return workLevel;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setWorkLevel(ItemSelectVo workLevel) {
        this.workLevel = workLevel;
    }

    public void setWorkYears(ItemSelectVo workYears) {
        this.workYears = workYears;
    }

    /**
     * Returns null, not an empty array, when the list is null or empty, and skips null entries.
     * Each non-null entry must have address, workYears and workLevel set, since their getters are
     * called without checks. Numbers go out as strings: checked 1 and a work-year id of 3 become
     * "1" and "3". If put throws, the stack trace is printed and the entries added so far are
     * returned.
     */
    public static JSONArray getJsonObject(List<InvestigateJobWorkExperience> list) {
        JSONArray jsonArray = null;
        if (list != null && list.size() > 0) {
            jsonArray = new JSONArray();
            try {
                for (InvestigateJobWorkExperience bean : list) {
                    if (bean != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(WORKCOMPANY, bean.companyName);
                        jsonObject.put(COMPANYPROVINCE, bean.address.getProvince());
                        jsonObject.put(COMPANYCITY, bean.address.getCity());
                        jsonObject.put(COMPANYAREA, bean.address.getCounty());
                        jsonObject.put(COMPANYADDRESS, bean.address.getDetail());
                        jsonObject.put(COMPANYPHONE, bean.companyTel);
                        jsonObject.put(POSITION, bean.takePost);
                        jsonObject.put(SALARY, bean.postSalary);
                        jsonObject.put(WORKPART, bean.department);
                        jsonObject.put(QQ_, bean.QQ);
                        jsonObject.put(CHECKED, String.valueOf(bean.checked));
                        jsonObject.put(WORKYEAR, String.valueOf(bean.workYears.getId()));
                        jsonObject.put(WORKLEVEL, String.valueOf(bean.workLevel.getId()));
                        // String.valueOf never yields null, so putOpt always writes this key, for
                        // example "-1" for the default.
                        jsonObject.putOpt(PHONE_VALID, String.valueOf(bean.phoneValid));

                        jsonArray.put(jsonObject);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * Returns the JSON key name "QQ", not the QQ field of any entry.
     */
    public static String getQq() {
        return QQ_;
    }
}
