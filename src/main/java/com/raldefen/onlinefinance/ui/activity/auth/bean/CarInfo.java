/*
 * Car asset data for authentication: a car-value selection and a list of uploaded photos, built
 * either empty or from a JSON object. The JSON constructor turns the integer under CarValue into a
 * CarValue level with its localized label and parses each Photo entry through
 * PictureInfo.parseAuthImage.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.PictureInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车辆信息
 */
public class CarInfo implements Serializable{

    public static final String CAR_VALUE = "CarValue";
    public static final String PHOTO = "Photo";

    private ItemSelectVo CarValues; //车辆价值
    private ArrayList<PictureInfo> Photo; //照片
    private boolean isUpload;

    public boolean isUpload() {
        return isUpload;
    }

    /**
     * setIsUpload and setUpload both write the same field.
     */
    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public CarInfo() {
    }

    public CarInfo(JSONObject jsonObject) {
        if(jsonObject != null){
            // A missing or non-numeric key makes optInt return 0, which CarValue.valueOf maps to
            // VALUE_LEVEL1, so the stored id becomes 1.
            CarValue status = CarValue.valueOf(jsonObject.optInt(CAR_VALUE));
            this.CarValues = new ItemSelectVo();
            this.CarValues.setId(status.getValue());
            this.CarValues.setName(OnLineApplication.getContext().getString(status.getDisplayId()));

            // After this constructor runs with a non-null object, Photo is a list even when empty;
            // the no-arg constructor leaves it null.
            Photo = new ArrayList<>();
            JSONArray photos = jsonObject.optJSONArray(PHOTO);
            if (photos != null && photos.length() > 0) {
                for (int i = 0; i < photos.length(); i++) {
                    JSONObject object = photos.optJSONObject(i);
                    PictureInfo pictureInfo = new PictureInfo().parseAuthImage(object);
                    if (pictureInfo != null) {
                        // isUpload becomes true as soon as one photo parses; with no array, or
                        // only entries that fail to parse, it stays false.
                        isUpload = true;
                        Photo.add(pictureInfo);
                    }
                }
            }
        }
    }

    public ItemSelectVo getCarValue() {
        return CarValues;
    }

    public void setCarValue(ItemSelectVo carValues) {
        CarValues = carValues;
    }

    public ArrayList<PictureInfo> getPhoto() {
        return Photo;
    }

    public void setPhoto(ArrayList<PictureInfo> photo) {
        Photo = photo;
    }

    public void setUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

}
