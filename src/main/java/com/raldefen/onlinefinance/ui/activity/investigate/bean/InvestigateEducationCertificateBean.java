/*
 * Education-certificate section: borrower, investigation and added investigation image lists plus
 * an int check result with named values 0, 1 and 2. Parsing builds PictureInfo lists. Serializing
 * always sends the check result as a string and adds the investigation list for 1 or the added
 * list for 2. Borrower images are read but never written.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import com.raldefen.onlinefinance.bean.PictureInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestigateEducationCertificateBean {


    public static final String TAG_NAME = "EducationCertificate";
    public static final String TAG_NAME_STUDENT = "StudentEducationCertificate";
    public static final String BORROWER_IMG_LIST = "BorrowerImages";
    public static final String INVESTIGATION_IMG_LIST = "InvestigationImages";
    public static final String CHECK_RESULT = "CheckResult";
    public static final String INVESTIGATION_IMG_ADD_LIST = "InvestigationAddImages";
    public static final int RESULT_REAL = 0;
    public static final int RESULT_WRONG = 1;
    public static final int RESULT_ADD = 2;

    private List<PictureInfo> BorrowerImgList;//借款人信息
    private List<PictureInfo> InvestigationImgList;//调查人信息
    private List<PictureInfo> InvestigationAddImgList;//调查人追加信息

    /**
     * RESULT_REAL after the no-arg constructor, -1 when parsed without the key.
     */
    private int CheckResult = RESULT_REAL;//-1 表示数据为空

    public List<PictureInfo> getInvestigationAddImgList() {
        return InvestigationAddImgList;
    }

    public void setInvestigationAddImgList(List<PictureInfo> investigationAddImgList) {
        InvestigationAddImgList = investigationAddImgList;
    }

    public InvestigateEducationCertificateBean() {
    }


    /**
     * A null object leaves the lists null and the result at RESULT_REAL.
     */
    public InvestigateEducationCertificateBean(JSONObject jo) {
        if (jo != null) {
            // parseFileList returns null for an absent array, so any list can be null after
            // parsing.
            setBorrowerImgList(parseFileList(jo.optJSONArray(BORROWER_IMG_LIST)));
            setInvestigationImgList(parseFileList(jo.optJSONArray(INVESTIGATION_IMG_LIST)));
            setInvestigationAddImgList(parseFileList(jo.optJSONArray(INVESTIGATION_IMG_ADD_LIST)));

            setCheckResult(jo.optInt(CHECK_RESULT, -1));
        }
    }

    /**
     * Returns null only for a null array. Each element has its own try, so a non-object element is
     * logged and skipped while the rest still load. For example, [obj, 5, obj] yields two entries.
     */
    private ArrayList<PictureInfo> parseFileList(JSONArray jsonArray) {
        ArrayList<PictureInfo> fileList = null;
        if (jsonArray != null) {
            int length = jsonArray.length();
            fileList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    PictureInfo fileInfo = null;
                    if (jo != null) {
                        fileInfo = new PictureInfo(jo);
                        fileList.add(fileInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return fileList;
    }

    public List<PictureInfo> getBorrowerImgList() {
        return BorrowerImgList;
    }

    public void setBorrowerImgList(List<PictureInfo> borrowerImgList) {
        BorrowerImgList = borrowerImgList;
    }

    public List<PictureInfo> getInvestigationImgList() {
        return InvestigationImgList;
    }

    public void setInvestigationImgList(List<PictureInfo> investigationImgList) {
        InvestigationImgList = investigationImgList;
    }

    public int getCheckResult() {
        return CheckResult;
    }

    public void setCheckResult(int checkResult) {
        CheckResult = checkResult;
    }

    /**
     * Returns null for a null argument or when a put throws. Results 0 and -1 never write images.
     */
    public static JSONObject getJsonObject(InvestigateEducationCertificateBean investigateEducationCertificateBean) {
        if (investigateEducationCertificateBean != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Images are written only when InvestigationImgList is non-null, or for result 2
                // when the added list is non-null. Result 2 sends the added list.
                if (investigateEducationCertificateBean.getInvestigationImgList() != null
                        || (investigateEducationCertificateBean.getCheckResult() == RESULT_ADD && investigateEducationCertificateBean.getInvestigationAddImgList() != null)) {
                    // For example, result 1 with a null investigation list fails the outer test
                    // and sends no images. Result 2 with only the added list set passes it.
                    if (investigateEducationCertificateBean.getCheckResult() == 1) {
                        // getJsonArray here never returns null, so putOpt always writes the key,
                        // even as an empty array.
                        jsonObject.putOpt(INVESTIGATION_IMG_LIST, getJsonArray(investigateEducationCertificateBean.getInvestigationImgList()));
                    } else if (investigateEducationCertificateBean.getCheckResult() == 2) {
                        jsonObject.putOpt(INVESTIGATION_IMG_ADD_LIST, getJsonArray(investigateEducationCertificateBean.getInvestigationAddImgList()));
                    }
                }
                // Sent unchanged as a string, so a parsed -1 goes out as "-1", unlike the credit
                // report which remaps it.
                jsonObject.putOpt(CHECK_RESULT, String.valueOf(investigateEducationCertificateBean.getCheckResult()));
                return jsonObject;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Always returns an array, empty for a null list. Each element is converted by
     * PictureInfo.getJsonObject rather than reduced to a FileID.
     */
    private static JSONArray getJsonArray(List<PictureInfo> pictureInfoList) {
        JSONArray jsonArray = new JSONArray();
        if (pictureInfoList != null) {
            int length = pictureInfoList.size();
            for (int i = 0; i < length; i++) {
                jsonArray.put(PictureInfo.getJsonObject(pictureInfoList.get(i)));
            }
        }
        return jsonArray;
    }
}
