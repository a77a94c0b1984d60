/*
 * An award record holds a name, a time and a list of PictureInfo images, parsed from one JSON
 * object and serialized as part of a list. The images travel back only as {"FileID": ...} objects,
 * while parsing hands each whole image object to PictureInfo.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import android.text.TextUtils;

import com.raldefen.onlinefinance.bean.PictureInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestigateAptitudeWinningRecords implements Serializable {
    public static final String TAG_NAME = "WinningRecord";
    public static final String NAME = "Name";
    public static final String TIME = "Time";
    public static final String INVESTIGATIONTIMAGES = "InvestigationImages";

    public String awardsName;//获奖名称
    public String awardsTime;//获奖时间
    /**
     * Stays null unless parsing finds a non-empty image array or the setter is called.
     */
    private List<PictureInfo> pictureInfoList;

    public InvestigateAptitudeWinningRecords() {
    }

    public InvestigateAptitudeWinningRecords(JSONObject jsonObject) {
        if (jsonObject != null) {
            awardsName = jsonObject.optString(NAME, "");
            awardsTime = jsonObject.optString(TIME, "");
            // getJSONArray throws when the image key is absent or not an array. That exception is
            // caught below, and name and time are already set by then.
            try {
                JSONArray picArray = jsonObject.getJSONArray(INVESTIGATIONTIMAGES);
                // An empty image array leaves pictureInfoList null rather than an empty list.
                if (picArray.length() > 0) {
                    // Must run before the loop, since the loop adds to the field directly.
                    setPictureInfoList(new ArrayList<PictureInfo>());
                    for (int i = 0; i < picArray.length(); i++) {
                        PictureInfo sleepInfo = new PictureInfo(picArray.getJSONObject(i));
                        pictureInfoList.add(sleepInfo);
                    }
                }
            } catch (JSONException e) {
                // A failure partway through, from a bad element or the PictureInfo constructor,
                // keeps the images parsed so far.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a null or empty list and skips null records. A record is kept if its name
     * or time is non-empty or it has at least one image.
     */
    public static JSONArray getJsonObject(List<InvestigateAptitudeWinningRecords> list) {
        JSONArray jsonArray = null;
        if (list != null && list.size() > 0) {
            jsonArray = new JSONArray();
            try {
                for (InvestigateAptitudeWinningRecords records : list) {
                    if (records != null) {
                        if (!TextUtils.isEmpty(records.awardsName) || !TextUtils.isEmpty(records.awardsTime) || (records.getPictureInfoList() != null && records.getPictureInfoList().size() > 0)) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put(NAME, records.awardsName);
                            jsonObject.put(TIME, records.awardsTime);
                            // getJsonArray gives null when there are no usable images, and put
                            // then leaves the key out. So a record with only a name carries no
                            // InvestigationImages key.
                            jsonObject.put(INVESTIGATIONTIMAGES, getJsonArray(records.getPictureInfoList()));
                            jsonArray.put(jsonObject);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * Keeps only non-null pictures with a non-empty file id. It returns null for a null or empty
     * list, but an empty array when every picture is filtered out.
     */
    private static JSONArray getJsonArray(List<PictureInfo> pictureInfoList) {
        JSONArray jsonArray = null;
        if (pictureInfoList != null && pictureInfoList.size() > 0) {
            jsonArray = new JSONArray();
            try {
                for (PictureInfo pictureInfo : pictureInfoList) {
                    if (pictureInfo != null && !TextUtils.isEmpty(pictureInfo.getFileID())) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("FileID", pictureInfo.getFileID());
                        jsonArray.put(jsonObject);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    public List<PictureInfo> getPictureInfoList() {
        return pictureInfoList;
    }

    public void setPictureInfoList(List<PictureInfo> pictureInfoList) {
        this.pictureInfoList = pictureInfoList;
    }
}
