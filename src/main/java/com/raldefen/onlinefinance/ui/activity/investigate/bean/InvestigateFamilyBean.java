/*
 * Holds the home-visit family section (a home address, a marital status choice, a children choice
 * and the photos taken on the visit) and converts it to and from the server's JSON. The JSON
 * constructor and the static getJsonObject use the same key layout, so an object read by one can
 * be written back by the other. The address parts and HavingChildren sit at the top level. The
 * marital status name and the visit photos sit together in a nested object under the MaritalStatus
 * key. Both constructors give every field an empty object or list, so the getters return non-null
 * values until a setter stores null.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.Address;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestigateFamilyBean {

    private Address address;//家庭地址
    private ItemSelectVo maritalStatus;//婚姻状况
    private ItemSelectVo havingChildren;//是否有子女

    private static final String PROVINCE = "FamilyAddressProvince";
    private static final String CITY = "FamilyAddressCity";
    private static final String AREA = "FamilyAddressArea";
    private static final String ADDRESS = "FamilyAddress";
    private static final String MARITAL_STATUS = "MaritalStatus";
    private static final String INVESTIGATION_IMAGES = "InvestigationImages";
    private static final String HAVING_CHILDREN = "HavingChildren";

    /**
     * Filled only from the nested MaritalStatus object, never from a top-level InvestigationImages
     * key.
     */
    private List<PictureInfo> investigationImages;//家访图片

    public InvestigateFamilyBean() {
        this.address = new Address();
        this.maritalStatus = new ItemSelectVo();
        this.havingChildren = new ItemSelectVo();
        investigationImages = new ArrayList<>();
    }

    /**
     * Absent keys leave the address parts as empty strings, because optString returns "" for a
     * missing key. A null argument gives the same state as the no-arg constructor.
     */
    public InvestigateFamilyBean(JSONObject jsonObject) {
        this.address = new Address();
        this.maritalStatus = new ItemSelectVo();
        this.havingChildren = new ItemSelectVo();
        investigationImages = new ArrayList<>();
        if (jsonObject != null) {
            address.setProvince(jsonObject.optString(PROVINCE));
            address.setCity(jsonObject.optString(CITY));
            address.setCounty(jsonObject.optString(AREA));
            address.setDetail(jsonObject.optString(ADDRESS));

            // The display address joins the getters' values in province, city, county, detail
            // order with no separator, so an empty part simply drops out.
            address.setShowAddress(address.getProvince() + address.getCity() + address.getCounty() + address.getDetail());

            // havingChildren is marked selected even when HavingChildren is absent; in that case
            // its name is the empty string.
            havingChildren.setSelected(true);
            havingChildren.setName(jsonObject.optString(HAVING_CHILDREN));
            JSONObject jsonMarital = jsonObject.optJSONObject(MARITAL_STATUS);
            // Without the nested object, maritalStatus stays unselected and no photos are read.
            if (jsonMarital != null) {
                maritalStatus.setSelected(true);
                maritalStatus.setName(jsonMarital.optString(MARITAL_STATUS));
                JSONArray jsonArray = jsonMarital.optJSONArray(INVESTIGATION_IMAGES);
                if (jsonArray != null) {
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        // Each element has its own try, so an element that fails to parse is
                        // logged and skipped while the rest are still added.
                        try {
                            investigationImages.add(new PictureInfo(jsonArray.optJSONObject(i)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }


    public ItemSelectVo getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(ItemSelectVo maritalStatus) {
        this.maritalStatus = maritalStatus;
    }


    public ItemSelectVo getHavingChildren() {
        return havingChildren;
    }

    public void setHavingChildren(ItemSelectVo havingChildren) {
        this.havingChildren = havingChildren;
    }


    public List<PictureInfo> getInvestigationImages() {
        return investigationImages;
    }

    public void setInvestigationImages(List<PictureInfo> investigationImages) {
        this.investigationImages = investigationImages;
    }

    /**
     * Returns null for a null bean. If a put throws, the exception is logged and the partly filled
     * object is returned. A null name stores no mapping, because JSONObject.put with a null value
     * leaves the key out.
     */
    public static JSONObject getJsonObject(InvestigateFamilyBean bean) {
        JSONObject jsonObject = null;
        if (bean != null) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(PROVINCE, bean.getAddress().getProvince());
                jsonObject.put(CITY, bean.getAddress().getCity());
                jsonObject.put(AREA, bean.getAddress().getCounty());
                jsonObject.put(ADDRESS, bean.getAddress().getDetail());
                JSONObject jsonMarital = new JSONObject();
                jsonMarital.put(MARITAL_STATUS, bean.getMaritalStatus().getName());
                // A null or empty photo list still writes an empty array, so the nested object
                // always carries the InvestigationImages key.
                if (bean.getInvestigationImages() != null && bean.getInvestigationImages().size() > 0) {
                    jsonMarital.put(INVESTIGATION_IMAGES, PictureInfo.getJsonArray(bean.getInvestigationImages()));
                } else {
                    jsonMarital.put(INVESTIGATION_IMAGES, new JSONArray());
                }
                // The photos travel inside the nested marital object, matching where the
                // constructor looks for them.
                jsonObject.put(MARITAL_STATUS, jsonMarital);
                jsonObject.put(HAVING_CHILDREN, bean.getHavingChildren().getName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }
}
