/*
 * Credit-report section of an investigation: a check result, a ReportInfo, and three PictureInfo
 * lists (borrower, investigation and added investigation images). The JSON constructor fills all
 * of them. getJSONObject writes the check result as a string and the report info, then writes at
 * most one image list chosen by the result: 1 sends the investigation images, 2 sends the added
 * ones. Borrower images are read but never written.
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
 * 个人征信
 *
 */
public class InvestigateCreditReportBean implements Serializable {

    public static final String INVESTIGATION_IMAGES = "InvestigationImages";
    public static final String INVESTIGATION_ADD_IMAGES = "InvestigationAddImages";

    private static final String BORROWER_IMAGES = "BorrowerImages";
    /**
     * Holds the same key string as INVESTIGATION_IMAGES.
     */
    private static final String INVESTIGATE_IMAGES = "InvestigationImages";
    private static final String REPORT_INFO = "ReportInfo";
    private static final String CHECK_RESULT = "CheckResult";

    private ArrayList<PictureInfo> BorrowerImages;//借款人信息
    private List<PictureInfo> InvestigationImages;//调查人信息
    private List<PictureInfo> InvestigationAddImages;//调查人追加信息


    /**
     * Integer, so it can be null: null after the no-arg constructor, -1 when parsed without the
     * key.
     */
    private Integer CheckResult ; //-1 表示数据为空
    private ReportInfo reportInfo;

    public List<PictureInfo> getInvestigationAddImages() {
        return InvestigationAddImages;
    }

    public void setInvestigationAddImages(List<PictureInfo> investigationAddImages) {
        InvestigationAddImages = investigationAddImages;
    }

    public List<PictureInfo> getInvestigationImages() {
        return InvestigationImages;
    }

    public void setInvestigationImages(List<PictureInfo> inspectorImgList) {
        this.InvestigationImages = inspectorImgList;
    }

    public ArrayList<PictureInfo> getBorrowerImages() {
        return BorrowerImages;
    }

    public void setBorrowerImages(ArrayList<PictureInfo> borrowerImgList) {
        this.BorrowerImages = borrowerImgList;
    }

    public InvestigateCreditReportBean() {
    }

    public Integer getCheckResult() {
        return CheckResult;
    }

    public void setCheckResult(Integer checkResult) {
        CheckResult = checkResult;
    }

    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    public void setReportInfo(ReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    /**
     * A null object leaves every field null, lists included. Otherwise all three lists are
     * non-null, though possibly empty.
     */
    public InvestigateCreditReportBean(JSONObject jo) {
        if (jo != null) {

            // Defaults to -1. The serializer later sends both -1 and null as "1".
            setCheckResult(jo.optInt(CHECK_RESULT, -1));
            // Built even when the key is absent, in which case optJSONObject passes null to the
            // ReportInfo constructor.
            setReportInfo(new ReportInfo(jo.optJSONObject(REPORT_INFO)));

            JSONArray borrowerImgArray = jo.optJSONArray(BORROWER_IMAGES);

            BorrowerImages = new ArrayList<>();
            if (borrowerImgArray != null && borrowerImgArray.length() > 0) {
                for (int i = 0; i < borrowerImgArray.length(); i++) {
                    // optJSONObject yields null for a non-object element. When construction
                    // throws, pictureInfo stays null and is still added, so the lists can hold
                    // nulls, which getJsonArray skips.
                    PictureInfo pictureInfo = null;
                    try {
                        pictureInfo = new PictureInfo(borrowerImgArray.optJSONObject(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BorrowerImages.add(pictureInfo);
                }
            }

            InvestigationImages = new ArrayList<>();
            JSONArray inspectorImgArray = jo.optJSONArray(INVESTIGATION_IMAGES);
            if (inspectorImgArray != null && inspectorImgArray.length() > 0) {
                for (int i = 0; i < inspectorImgArray.length(); i++) {
                    PictureInfo pictureInfo = null;
                    try {
                        pictureInfo = new PictureInfo(inspectorImgArray.optJSONObject(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    InvestigationImages.add(pictureInfo);
                }
            }

            InvestigationAddImages = new ArrayList<>();
            JSONArray inspectorAddImgArray = jo.optJSONArray(INVESTIGATION_ADD_IMAGES);
            if (inspectorAddImgArray != null && inspectorAddImgArray.length() > 0) {
                for (int i = 0; i < inspectorAddImgArray.length(); i++) {
                    PictureInfo pictureInfo = null;
                    try {
                        pictureInfo = new PictureInfo(inspectorAddImgArray.optJSONObject(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    InvestigationAddImages.add(pictureInfo);
                }
            }
        }
    }

    /**
     * Returns null for a null argument, and also when any put throws, because jo is assigned only
     * after every put succeeds, so no partial object escapes.
     */
    public static JSONObject getJSONObject(InvestigateCreditReportBean investigateCreditReportBean) {
        JSONObject jo = null;
        if (investigateCreditReportBean != null) {
            JSONObject result = new JSONObject();
            try {
                // Maps null to "1", -1 to "1", and any other value to its string, so 2 becomes
                // "2".
                if(investigateCreditReportBean.getCheckResult()!=null){
                    if(investigateCreditReportBean.getCheckResult()==-1){
                        result.put("CheckResult", "1");
                    }else {
                        result.put("CheckResult", String.valueOf(investigateCreditReportBean.getCheckResult()));
                    }
                }else {
                    result.put("CheckResult", "1");
                }
                result.put("ReportInfo", ReportInfo.getJsonObject(investigateCreditReportBean.getReportInfo()));
                // Tests the stored value, not the string sent. A null or -1 result is sent as "1"
                // yet gets no images, while a stored 1 sends InvestigationImages.
                if (investigateCreditReportBean.getCheckResult() != null) {
                    if (investigateCreditReportBean.getCheckResult() == 1) {
                        result.put(INVESTIGATION_IMAGES, getJsonArray(investigateCreditReportBean.getInvestigationImages()));
                    } else if (investigateCreditReportBean.getCheckResult() == 2) {
                        result.put(INVESTIGATION_ADD_IMAGES, getJsonArray(investigateCreditReportBean.getInvestigationAddImages()));
                    }
                }
                jo = result;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jo;
    }

    /**
     * Writes only FileID for each non-null picture with a non-empty id. It returns null for a null
     * or empty list, so the key is omitted when there is nothing to send.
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
}
