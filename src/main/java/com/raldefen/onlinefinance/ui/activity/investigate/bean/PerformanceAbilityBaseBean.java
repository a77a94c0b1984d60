/*
 * Shared state for one repayment-ability investigation item: three picture lists (borrower
 * material, investigation and supplementary investigation pictures), an integer check result and
 * an origin flag. The JSON constructor fills these from the keys named by the constants, and
 * subclass constructors call it before reading their own fields. Subclasses build request arrays
 * field by field, using getPicJsonArray to turn a picture list into objects that carry only
 * FileID. isReally and isFromBorrower test the stored ints against 0.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import com.raldefen.onlinefinance.bean.PictureInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：还款能力调查基类
 */
public class PerformanceAbilityBaseBean implements Serializable {

    /**
     * 配置项
     */
    public static final int UNCHECKED = -1;
    /**
     * Codes held in checkResult, next to UNCHECKED (-1), which both constructors set as the
     * default; only REAL makes isReally true.
     */
    public static final int REAL = 0;
    public static final int WRONG = 1;
    public static final int ADD = 2;

    /**
     * JSON字段
     */
    public static final String BORROWER_IMAGES = "BorrowerImages";
    public static final String INVESTIGATION_IMAGES = "InvestigationImages";
    public static final String INVESTIGATION_ADD_IMAGES = "InvestigationAddImages";
    public static final String CHECK_RESULT = "CheckResult";
    public static final String FROM_BORROWER = "FromBorrower";
    public static final String FILE_ID = "FileID";
    public static final String FILE_URL = "FileUrl";

    /**
     * 借款人资料图片
     */
    public List<PictureInfo> borrowerImageList;
    /**
     * 采风图
     */
    public List<PictureInfo> investigationImageList;
    /**
     * 补充采风图
     */
    public List<PictureInfo> investigationAddImageList;
    /**
     * 审核结果
     */
    public int checkResult;
    /**
     * 信息是否来自借款人
     */
    public int fromBorrower;

    /**
     * Lists start empty and non-null so callers can add pictures directly; fromBorrower keeps
     * Java's default 0, which isFromBorrower reads as true.
     */
    public PerformanceAbilityBaseBean() {
        borrowerImageList = new ArrayList<>();
        investigationImageList = new ArrayList<>();
        investigationAddImageList = new ArrayList<>();
        checkResult = UNCHECKED;
    }

    public PerformanceAbilityBaseBean(JSONObject jsonObject) {
        borrowerImageList = new ArrayList<>();
        investigationImageList = new ArrayList<>();
        investigationAddImageList = new ArrayList<>();
        checkResult = UNCHECKED;
        if (null == jsonObject) {
            return;
        }
        try {
            JSONArray borrowerImageJsonList = jsonObject.optJSONArray(BORROWER_IMAGES);
            // A list is replaced only when its key holds an array, so a missing or non-array key
            // keeps the empty list rather than null.
            if (null != borrowerImageJsonList) {
                borrowerImageList = PictureInfo.getPictureInfo(borrowerImageJsonList);
            }
            JSONArray investigateImageJsonList = jsonObject.optJSONArray(INVESTIGATION_IMAGES);
            if (null != investigateImageJsonList) {
                investigationImageList = PictureInfo.getPictureInfo(investigateImageJsonList);
            }
            JSONArray addImageJsonList = jsonObject.optJSONArray(INVESTIGATION_ADD_IMAGES);
            if (null != addImageJsonList) {
                investigationAddImageList = PictureInfo.getPictureInfo(addImageJsonList);
            }
            // A missing CheckResult falls back to UNCHECKED, while a missing FromBorrower becomes
            // 0.
            checkResult = jsonObject.optInt(CHECK_RESULT, UNCHECKED);
            fromBorrower = jsonObject.optInt(FROM_BORROWER);
        } catch (JSONException e) {
            // If a picture conversion throws, the fields after it are not read; a bad
            // InvestigationImages, for example, leaves the supplementary list empty and
            // checkResult UNCHECKED.
            e.printStackTrace();
        }
    }

    public List<PictureInfo> getInvestigationAddImageList() {
        return investigationAddImageList;
    }

    public void setInvestigationAddImageList(List<PictureInfo> investigationAddImageList) {
        this.investigationAddImageList = investigationAddImageList;
    }

    /**
     * 查看数据是否正常
     *
     * @return true表示正常，false表示有问题
     */
    public boolean isReally() {
        return REAL == checkResult;
    }

    /**
     * A null list returns null, and an empty list returns an empty array; each entry becomes
     * {"FileID": id}, so no URL or other picture data is sent.
     */
    public static JSONArray getPicJsonArray(List<PictureInfo> investigateImageList) {
        JSONArray investigateImageJSONArray = null;
        if (null != investigateImageList) {
            try {
                investigateImageJSONArray = new JSONArray();
                int size = investigateImageList.size();
                for (int i = 0; i < size; i++) {
                    JSONObject imageJsonObject = new JSONObject();
                    imageJsonObject.put(FILE_ID, investigateImageList.get(i).getFileID());
                    investigateImageJSONArray.put(imageJsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return investigateImageJSONArray;
    }


    public boolean isFromBorrower() {
        // Origin is flagged by 0: fromBorrower 0, also the default, gives true, and any other
        // value gives false.
        return 0 == fromBorrower;
    }
}
