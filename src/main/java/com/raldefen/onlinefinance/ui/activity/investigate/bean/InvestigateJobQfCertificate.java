/*
 * Models a qualification certificate, a name plus its photos, and converts lists of them to and
 * from JSON. TAG_NAME and TAG_STUDENT_NAME are two keys under which such lists can sit. The
 * constructor reads one certificate object. The static getJsonObject writes a whole list, dropping
 * blank entries and sending each photo only by its file ID.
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

/**
 * 学生资格证书  格式证明
 */
public class InvestigateJobQfCertificate implements Serializable {

    public static final String TAG_NAME = "QualificationCertificate";
    public static final String TAG_STUDENT_NAME = "StudentQualificationCertificate";
    public static final String NAME = "Name";
    public static final String INVESTIGATIONTIMAGES = "InvestigationImages";

    public String certificateName;//资格名称
    private List<PictureInfo> pictureInfoList;//资格证照片

    public InvestigateJobQfCertificate() {
    }

    /**
     * The name is set before the try, so it survives a failure while reading images. Images use
     * the strict getJSONArray, so a missing InvestigationImages key throws, is logged, and leaves
     * pictureInfoList null; an empty array also leaves it null. If an element fails, the photos
     * read before it are kept.
     */
    public InvestigateJobQfCertificate(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.certificateName = jsonObject.optString(NAME, "");
            try {
                JSONArray jsonarray = jsonObject.getJSONArray(INVESTIGATIONTIMAGES);
                if (jsonarray.length() > 0) {
                    setPictureInfoList(new ArrayList<PictureInfo>());
                    for (int j = 0; j < jsonarray.length(); j++) {
                        PictureInfo pictureInfo = new PictureInfo(jsonarray.getJSONObject(j));
                        getPictureInfoList().add(pictureInfo);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a null or empty list, but an empty array when every entry is filtered out.
     * An entry is kept when it is non-null and has a non-empty name or at least one photo. For
     * example, name "" with no photos is dropped, while name "A" with no photos is written as
     * {"Name":"A"}; the images key is omitted because the helper returns null.
     */
    public static JSONArray getJsonObject(List<InvestigateJobQfCertificate> certificate) {
        JSONArray jsonArray = null;
        if (certificate != null && certificate.size() > 0) {
            jsonArray = new JSONArray();
            try {
                for (InvestigateJobQfCertificate infomation : certificate) {
                    if (infomation != null && (!TextUtils.isEmpty(infomation.certificateName)
                            || (infomation.getPictureInfoList() != null && infomation.getPictureInfoList().size() > 0))) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(NAME, infomation.certificateName);
                        jsonObject.put(INVESTIGATIONTIMAGES, getJsonArray(infomation.getPictureInfoList()));
                        jsonArray.put(jsonObject);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    private static final String FILE_ID = "FileID";

    /**
     * Returns null for a null or empty list, and put then leaves the key out. Photos that are null
     * or have an empty file ID are skipped, so a non-empty list can still produce an empty array.
     */
    private static JSONArray getJsonArray(List<PictureInfo> pictureInfos) {
        JSONArray jsonArray = null;
        if (pictureInfos != null && pictureInfos.size() > 0) {
            jsonArray = new JSONArray();
            try {
                for (PictureInfo pictureInfo : pictureInfos) {
                    if (pictureInfo != null && !TextUtils.isEmpty(pictureInfo.getFileID())) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(FILE_ID, pictureInfo.getFileID());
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
