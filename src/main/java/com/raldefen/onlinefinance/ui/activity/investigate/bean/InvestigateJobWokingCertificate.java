/*
 * Models the work certificate section: a review result and three photo lists (borrower uploads,
 * reviewer photos and added photos), read from JSON and written back. What getJsonObject sends
 * depends on checkResult: a result of 1 sends the reviewer photos and a result of 2 sends the
 * added photos. The borrower photos are never sent. Photos are written by file ID only, through
 * the private getJsonArray.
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
 * 工作证明
 */
public class InvestigateJobWokingCertificate implements Serializable {

    public static final String TAG_NAME = "WorkCertificate";
    public static final String CHECKRESULT = "CheckResult";
    public static final String BORROWERIMAGES = "BorrowerImages";
    public static final String INVESTIGATIONTIMAGES = "InvestigationImages";
    public static final String INVESTIGATIONTADDIMAGES = "InvestigationAddImages";

    /**
     * The JSON constructor defaults this to -1 when the key is absent, while the no-arg
     * constructor leaves Java's default of 0.
     */
    public int checkResult;  //-1：未选择，0：无审核结果;1:电话或资料已核实;2:继续补充工作证明
    private List<PictureInfo> borrowerImages;// 借款人上传工作证明图片
    private List<PictureInfo> investigationtImages;// 审核人员上传工作证明图片
    private List<PictureInfo> InvestigationAddImages;//补充图片

    public InvestigateJobWokingCertificate() {

    }

    /**
     * The three arrays are read with the strict getJSONArray in borrower, reviewer, added order
     * inside one try. A missing BorrowerImages key therefore throws and leaves all three lists
     * null, and a missing InvestigationImages key also leaves the added list null. An empty array
     * leaves its own list null.
     */
    public InvestigateJobWokingCertificate(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                this.checkResult = jsonObject.optInt(CHECKRESULT, -1);
                JSONArray jsonarray = jsonObject.getJSONArray(BORROWERIMAGES);
                if (jsonarray.length() > 0) {
                    this.borrowerImages = new ArrayList<PictureInfo>();
                    for (int j = 0; j < jsonarray.length(); j++) {
                        PictureInfo pictureInfo = new PictureInfo(jsonarray.getJSONObject(j));
                        borrowerImages.add(pictureInfo);
                    }
                }
                JSONArray jsonarray2 = jsonObject.getJSONArray(INVESTIGATIONTIMAGES);
                if (jsonarray2.length() > 0) {
                    investigationtImages = new ArrayList<PictureInfo>();
                    for (int j = 0; j < jsonarray2.length(); j++) {
                        PictureInfo pictureInfo = new PictureInfo(jsonarray2.getJSONObject(j));
                        investigationtImages.add(pictureInfo);
                    }
                }
                JSONArray jsonarray3 = jsonObject.getJSONArray(INVESTIGATIONTADDIMAGES);
                if (jsonarray3.length() > 0) {
                    InvestigationAddImages = new ArrayList<PictureInfo>();
                    for (int j = 0; j < jsonarray3.length(); j++) {
                        PictureInfo pictureInfo = new PictureInfo(jsonarray3.getJSONObject(j));
                        InvestigationAddImages.add(pictureInfo);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null only for a null certificate. Any result other than 1 or 2, such as -1 or 0,
     * gives an empty object with no CheckResult key. For example, result 1 with reviewer photos
     * whose file IDs are "a" and "" writes CheckResult "1" and an InvestigationImages array
     * holding a single FileID object.
     */
    public static JSONObject getJsonObject(InvestigateJobWokingCertificate certificate) {
        JSONObject jsonObject = null;
        if (certificate != null) {
            try {
                jsonObject = new JSONObject();
                if (certificate.checkResult == 1) {
                    jsonObject.put(CHECKRESULT, String.valueOf(certificate.checkResult));
                    jsonObject.put(INVESTIGATIONTIMAGES, getJsonArray(certificate.getInvestigationtImages()));
                } else if (certificate.checkResult == 2) {
                    jsonObject.put(CHECKRESULT, String.valueOf(certificate.checkResult));
                    jsonObject.put(INVESTIGATIONTADDIMAGES, getJsonArray(certificate.getInvestigationAddImages()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    private static final String FILE_ID = "FileID";

    /**
     * Returns null for a null or empty list, so put leaves the key out. Photos that are null or
     * have an empty file ID are skipped, so a non-empty list can still produce an empty array.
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

    public List<PictureInfo> getBorrowerImages() {
        return borrowerImages;
    }

    public List<PictureInfo> getInvestigationtImages() {
        return investigationtImages;
    }

    public void setInvestigationtImages(List<PictureInfo> investigationtImages) {
        this.investigationtImages = investigationtImages;
    }

    public List<PictureInfo> getInvestigationAddImages() {
        return InvestigationAddImages;
    }

    public void setInvestigationAddImages(List<PictureInfo> investigationAddImages) {
        InvestigationAddImages = investigationAddImages;
    }
}
