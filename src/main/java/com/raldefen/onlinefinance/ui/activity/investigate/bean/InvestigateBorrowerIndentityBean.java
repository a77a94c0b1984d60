/*
 * Parses borrower identity data: four strings and a list of ID card image strings. It has no
 * serialization, so it is read-only.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestigateBorrowerIndentityBean implements Serializable {

    public static final String REALNAME = "RealName";
    public static final String IDCARD = "IdCard";
    public static final String SEX = "Sex";
    public static final String HEADIMAGE = "HeadImage";
    public static final String IDCARDIMGLIST = "IdCardImgList";

    public String realName;//姓名
    public String idCard;//身份证号
    public String sex;//性别
    public String headImage;//头像信息
    /**
     * Null when the key is absent; otherwise it holds only non-empty image strings.
     */
    public List<String> idCardImgList;//身份证照片信息


    public InvestigateBorrowerIndentityBean() {
    }

    public InvestigateBorrowerIndentityBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            realName = jsonObject.optString(REALNAME, "");
            idCard = jsonObject.optString(IDCARD, "");
            sex = jsonObject.optString(SEX, "");
            headImage = jsonObject.optString(HEADIMAGE, "");
            try {
                // The has() guard leaves the list null when the key is absent. A present but
                // non-array value makes getJSONArray throw, and that exception is caught below.
                if(jsonObject.has(IDCARDIMGLIST)) {
                    JSONArray idCardImgArray = jsonObject.getJSONArray(IDCARDIMGLIST);
                    if (idCardImgArray != null) {
                        idCardImgList = new ArrayList<>();
                        for (int i = 0; i < idCardImgArray.length(); i++) {
                            String image = idCardImgArray.getString(i);
                            if (!TextUtils.isEmpty(image)) {
                                idCardImgList.add(image);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // An exception inside the loop keeps the images already added.
                e.printStackTrace();
            }
        }
    }
}
