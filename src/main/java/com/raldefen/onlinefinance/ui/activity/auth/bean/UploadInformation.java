/*
 * Holds an upload flag and a list of PictureInfo for images uploaded earlier, parsed from a JSON
 * object with the keys "IsUploaded" and "Photo".
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import com.raldefen.onlinefinance.bean.PictureInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadInformation implements Serializable {

    private int IsUploaded;

    public final static String IS_UPLOADED = "IsUploaded";

    public final static String PHOTO = "Photo";

    private ArrayList<PictureInfo> photoList;

    public int getIsUploaded() {
        return IsUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        IsUploaded = isUploaded;
    }

    public UploadInformation() {
    }

    public ArrayList<PictureInfo> getPhoto() {
        return photoList;
    }

    public void setPhoto(ArrayList<PictureInfo> photo) {
        this.photoList = photo;
    }

    /**
     * A null object leaves IsUploaded at 0 and photoList null. Otherwise the list is always
     * non-null: a missing or empty Photo array gives an empty list. Each array element is parsed
     * in order by PictureInfo.parseAuthImage, and an element that is not an object reaches that
     * method as null.
     */
    public UploadInformation(JSONObject jsonObject) {
        if (null != jsonObject) {
            setIsUploaded(jsonObject.optInt(IS_UPLOADED));
            photoList = new ArrayList<PictureInfo>();
            JSONArray jsonArray = jsonObject.optJSONArray(PHOTO);
            if (null != jsonArray && jsonArray.length() > 0) {
                for (int index = 0; index < jsonArray.length(); index++) {
                    PictureInfo pictureInfo = new PictureInfo().parseAuthImage(jsonArray.optJSONObject(index));
                    photoList.add(pictureInfo);
                }
            }
            setPhoto(photoList);

        }
    }
}
