/*
 * Holds a borrower's identity details built from one JSON object. Missing string keys become empty
 * strings. The IdCardImgList array becomes PictureInfo entries, and each one is labelled by its
 * position in the array.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import android.text.TextUtils;

import com.raldefen.onlinefinance.bean.PictureInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckBorrowerIdentityInfo {

    public static final String REALNAME = "RealName";
    public static final String IDCARD = "IdCard";
    public static final String SEX = "Sex";
    public static final String HEADIMAGE = "HeadImage";
    public static final String BORRWERUSERID = "BorrwerUserId";
    public static final String IDCARDIMGLIST = "IdCardImgList";

    /**
     * Labels by array index 0 to 2; the loop skips any index above 2, so this array is never
     * indexed past its end.
     */
    private String[] imgName = new String[] {"正面照","反面照","手持照"};

    public String realName;  // 真实姓名
    public String idCard; // 身份证号码
    public String sex;  // 性别
    public String headImage; // 头像
    public String borrwerUserId; // 借款人用户ID
    public List<PictureInfo> idCardImgList; // 身份证照片列表

    public CheckBorrowerIdentityInfo(){

    }

    /**
     * A null object leaves every field null, including idCardImgList.
     */
    public CheckBorrowerIdentityInfo(JSONObject jsonObject){
        if(null != jsonObject){
            this.realName = jsonObject.optString(REALNAME, "");
            this.idCard = jsonObject.optString(IDCARD, "");
            this.sex = jsonObject.optString(SEX, "");
            this.headImage = jsonObject.optString(HEADIMAGE, "");
            this.borrwerUserId = jsonObject.optString(BORRWERUSERID, "");

            try {
                // If the key is absent, idCardImgList stays null, not empty; a value that is not
                // an array makes getJSONArray throw, and the catch leaves the list null.
                if(jsonObject.has(IDCARDIMGLIST)){
                    JSONArray idCardImgArray = jsonObject.getJSONArray(IDCARDIMGLIST);
                    if(null != idCardImgArray){
                        idCardImgList = new ArrayList<PictureInfo>();
                        for (int i = 0; i < idCardImgArray.length(); i++) {
                            String url = idCardImgArray.getString(i);
                            PictureInfo pictureInfo = new PictureInfo();
                            // Empty entries and entries past the third are dropped, but the labels
                            // stay tied to the index, e.g. ["a","","c","d"] gives a labelled 正面照
                            // and c labelled 手持照.
                            if(TextUtils.isEmpty(url) || i > 2){
                                continue;
                            }
                            pictureInfo.setPicServiceUrl(url);
                            // The position label, not a server id, is stored through setFileID.
                            pictureInfo.setFileID(imgName[i]);
                            idCardImgList.add(pictureInfo);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
