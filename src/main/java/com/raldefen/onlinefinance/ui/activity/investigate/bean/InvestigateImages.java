/*
 * Holds three picture lists for one section (borrower uploads, investigator photos and added
 * photos) read from matching JSON arrays. It also provides a helper that turns a picture list back
 * into an array of file-ID objects. A list whose key is absent stays null, as all three do after
 * the no-arg constructor.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import com.raldefen.onlinefinance.bean.PictureInfo;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资产性质 图片信息
 */
public class InvestigateImages implements Serializable {

    public static final String BORROWER_IMAGES = "BorrowerImages";
    public static final String INVESTIGATION_IMAGES = "InvestigationImages";
    public static final String INVESTIGATION_ADD_IMAGES = "InvestigationAddImages";

    public List<PictureInfo> borrowerImageList;
    public List<PictureInfo> investigationImageList;
    public List<PictureInfo> investigationAddImageList;
    public static final String FILE_ID = "FileID";


    public InvestigateImages() {
    }

    /**
     * The arrays are read in borrower, investigation, added order inside one try. If
     * PictureInfo.getPictureInfo throws for one array, the lists after it stay null while those
     * before it keep their values.
     */
    public InvestigateImages(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JSONArray jsonArray = jsonObject.optJSONArray(BORROWER_IMAGES);
                if (jsonArray != null) {
                    borrowerImageList = PictureInfo.getPictureInfo(jsonArray);
                }
                JSONArray investigationJsonArray = jsonObject.optJSONArray(INVESTIGATION_IMAGES);
                if (investigationJsonArray != null) {
                    investigationImageList = PictureInfo.getPictureInfo(investigationJsonArray);
                }
                JSONArray jsonAddArray = jsonObject.optJSONArray(INVESTIGATION_ADD_IMAGES);
                if (jsonAddArray != null) {
                    investigationAddImageList = PictureInfo.getPictureInfo(jsonAddArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Never returns null: a null list gives an empty array. Each picture becomes an object holding
     * only its FileID, so other picture fields are not sent. If a put throws, the array keeps only
     * the entries written before it.
     */
    public static JSONArray getPicJsonArray(List<PictureInfo> pictureInfos) {
        JSONArray jsonArray = new JSONArray();
        if (pictureInfos != null) {
            try {
                int size = pictureInfos.size();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(FILE_ID, pictureInfos.get(i).getFileID());
                    jsonArray.put(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }
}
