/*
 * Builds one house record from JSON. Two coded choices, market value and loan amount, become
 * ItemSelectVo pairs of code and localized label, and the photos are grouped by kind. Labels come
 * from string resources through the application context, so parsing needs that context to be
 * available. Photo is a list of lists whose position marks the kind of picture, so code reading it
 * must index by slot rather than search by name.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.PictureInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @className:HouseInfo
 * @classDescription:房产信息
 */
public class HouseInfo implements Serializable {

    /** 照片 */
    private List<List<PictureInfo>> Photo;

    /**
     * Each holds the numeric code as its id and the resolved label as its name; both stay null
     * when no JSON was given.
     */
    private ItemSelectVo houseValue;
    private ItemSelectVo houseLoanState;

    public HouseInfo(JSONObject json) {
        if (json != null) {
            houseValue = new ItemSelectVo();
            // optInt gives 0 for a missing key, and valueOf maps 0 and any code outside 1 to 8 to
            // the first level. A missing or unknown value therefore still yields a label rather
            // than failing. Example: HouseValue 9 is shown as level 1, with id 1.
            HouseValue houseValueObj = HouseValue.valueOf(json.optInt("HouseValue"));
            houseValue.setId(houseValueObj.getValue());
            houseValue.setName(OnLineApplication.getContext().getString(houseValueObj.getDisplayId()));

            houseLoanState = new ItemSelectVo();
            HouseLoan houseLoan = HouseLoan.valueOf(json.optInt("HouseLoan"));
            houseLoanState.setId(houseLoan.getValue());
            houseLoanState.setName(OnLineApplication.getContext().getString(houseLoan.getDisplayId()));

            // Created for any non-null JSON, so an absent or empty Photo array leaves an empty
            // outer list, not null.
            Photo = new ArrayList<List<PictureInfo>>();
            JSONArray array = json.optJSONArray("Photo");
            if (null != array && array.length() > 0) {
                // Array position decides which key is read: slot 0 HouseCard, 1 HouseContract, 2
                // HouseInvoice, 3 ChadangData. Elements after the fourth are ignored, so an array
                // of six gives four inner lists. Each handled slot adds its list even when it has
                // no pictures, which keeps the later slots at their index.
                for (int i = 0; i < array.length(); i++) {
                    List<PictureInfo> list = new ArrayList<PictureInfo>();
                    if (i == 0) {
                        JSONArray arr = array.optJSONObject(i).optJSONArray("HouseCard");
                        if (null != arr && arr.length() > 0) {
                            for (int j = 0; j < arr.length(); j++) {
                                PictureInfo picture = new PictureInfo().parseAuthImage(arr.optJSONObject(j));
                                // Pictures that parse to null are left out, so an inner list can
                                // be shorter than its JSON array.
                                if (picture != null)
                                    list.add(picture);
                            }
                        }
                        Photo.add(list);
                    } else if (i == 1) {
                        JSONArray arr = array.optJSONObject(i).optJSONArray("HouseContract");
                        if (null != arr && arr.length() > 0) {
                            for (int j = 0; j < arr.length(); j++) {
                                PictureInfo picture = new PictureInfo().parseAuthImage(arr.optJSONObject(j));
                                if (picture != null)
                                    list.add(picture);
                            }
                        }
                        Photo.add(list);
                    } else if (i == 2) {
                        JSONArray arr = array.optJSONObject(i).optJSONArray("HouseInvoice");
                        if (null != arr && arr.length() > 0) {
                            for (int j = 0; j < arr.length(); j++) {
                                PictureInfo picture = new PictureInfo().parseAuthImage(arr.optJSONObject(j));
                                if (picture != null)
                                    list.add(picture);
                            }
                        }
                        Photo.add(list);
                    } else if (i == 3) {
                        JSONArray arr = array.optJSONObject(i).optJSONArray("ChadangData");
                        if (null != arr && arr.length() > 0) {
                            for (int j = 0; j < arr.length(); j++) {
                                PictureInfo picture = new PictureInfo().parseAuthImage(arr.optJSONObject(j));
                                if (picture != null)
                                    list.add(picture);
                            }
                        }
                        Photo.add(list);
                    }
                }
            }
            setPhoto(Photo);
        }
    }

    public HouseInfo() {
    }

    public List<List<PictureInfo>> getPhoto() {
        return Photo;
    }

    public void setPhoto(List<List<PictureInfo>> photo) {
        Photo = photo;
    }

    public ItemSelectVo getHouseValue() {
        return houseValue;
    }

    public void setHouseValue(ItemSelectVo houseValue) {
        this.houseValue = houseValue;
    }

    public ItemSelectVo getHouseLoanState() {
        return houseLoanState;
    }

    public void setHouseLoanState(ItemSelectVo houseLoanState) {
        this.houseLoanState = houseLoanState;
    }

}
