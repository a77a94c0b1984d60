/*
 * Holds a guarantee company's editable settings: logo, name, introduction, usual area, manager id
 * and document images, parsed from a JSON object. Since the class is Serializable, serializing it
 * with documents in QFiles also requires CompanyDocument to be Serializable.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuaranteeCpySetBean implements Serializable {
    /**
     * Three of these match keys the constructor reads as literals. BondingCompanyId is not read
     * there.
     */
    public static final String COMPANY_NAME = "CompanyName";
    public static final String BONDING_COMPANY_ID = "BondingCompanyId";
    public static final String COMPANY_INTRODUCE = "CompanyIntroduce";
    public static final String ALWAYS_INVESTIGATION_AREA = "AlwaysInvestigationArea";
    /**
     * 机构logo地址
     */
    public String cpyLogo;
    /**
     * 机构名称
     */
    public String cpyName;
    /**
     * Not set by the JSON constructor, so it is 0 unless assigned.
     */
    public int bondingCompanyId;
    /**
     * 经理Id
     */
    public String managerId;

    /**
     * 机构简介
     */
    public String cpyIntroduce;

    /**
     * 经常出没地区
     */
    public String cpyArea;

    public ArrayList<CompanyDocument> QFiles = new ArrayList<CompanyDocument>();

    public GuaranteeCpySetBean() {
    }

    public GuaranteeCpySetBean(JSONObject obj) {
        if (obj != null) {
            this.cpyLogo = obj.optString("CompanyLOGO", "");
            this.cpyName = obj.optString("CompanyName", "");
            this.cpyIntroduce = obj.optString("CompanyIntroduce", "");
            this.cpyArea = obj.optString("AlwaysInvestigationArea", "");
            // optString without a default gives an empty string when ManagerId is absent.
            this.managerId = obj.optString("ManagerId");
            try {
                // A missing QFiles key leaves the list empty. A missing ImageUrl or ImageName
                // stops the loop, with earlier entries kept.
                JSONArray jsonArray = (JSONArray) obj.get("QFiles");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objS1 = (JSONObject) jsonArray.get(i);
                    QFiles.add(i, new CompanyDocument(objS1.getString("ImageUrl"), objS1.getString("ImageName")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
