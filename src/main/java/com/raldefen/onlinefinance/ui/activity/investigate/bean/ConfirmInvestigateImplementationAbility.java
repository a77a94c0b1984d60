/*
 * Holds the repayment-ability section of an investigation, parsed from JSON. Yearly income and
 * asset text default to empty strings. IncomePapers URLs are copied into IncomePapersList and then
 * wrapped one by one as InvestigateImage entries with matching small image URLs. For a non-null
 * input both lists are created, even when the array is missing.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 还钱能力
 */
public class ConfirmInvestigateImplementationAbility implements Serializable {
    /**
     * JSON keys; ASSETS_ONFO holds "AssetsInfo" and fills AssetsInfo.
     */
    private static final String YEAR_INCOME = "YearIncome";
    private static final String ASSETS_ONFO = "AssetsInfo";
    private static final String INCOME_PAPERS = "IncomePapers";
    private String YearIncome;

    private String AssetsInfo;

    /**
     * Raw URLs; investigateImages holds one wrapped image per entry in the same order.
     */
    private List<String> IncomePapersList;
    private List<InvestigateImage> investigateImages;

    public String getYearIncome() {
        return YearIncome;
    }

    public void setYearIncome(String yearIncome) {
        YearIncome = yearIncome;
    }

    public String getAssetsInfo() {
        return AssetsInfo;
    }

    public void setAssetsInfo(String assetsInfo) {
        AssetsInfo = assetsInfo;
    }

    public List<String> getIncomePapersList() {
        return IncomePapersList;
    }

    /**
     * Setting either list alone leaves the other as it was.
     */
    public void setIncomePapersList(List<String> incomePapersList) {
        IncomePapersList = incomePapersList;
    }

    public List<InvestigateImage> getInvestigateImages() {
        return investigateImages;
    }

    public void setInvestigateImages(List<InvestigateImage> investigateImages) {
        this.investigateImages = investigateImages;
    }

    /**
     * A null object leaves both text fields and both lists null.
     */
    public ConfirmInvestigateImplementationAbility(JSONObject jsonObject) {
        if (null != jsonObject) {
            this.setYearIncome(jsonObject.optString(YEAR_INCOME, ""));
            this.setAssetsInfo(jsonObject.optString(ASSETS_ONFO, ""));
            // Created before the array lookup, so a missing or non-array IncomePapers value gives
            // an empty list, not null.
            IncomePapersList = new ArrayList<String>();
            JSONArray array = jsonObject.optJSONArray(INCOME_PAPERS);
            if (null != array && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    IncomePapersList.add(array.optString(i));
                }
            }
            // Example: ["i1","i2","i3"] gives three images whose small URLs are i1, i2 and i3, in
            // that order.
            investigateImages = new ArrayList<InvestigateImage>();
            if (null != IncomePapersList && IncomePapersList.size() > 0) {
                for (int i = 0; i < IncomePapersList.size(); i++) {
                    InvestigateImage image = new InvestigateImage();
                    image.setSmallImageUrl(IncomePapersList.get(i));
                    investigateImages.add(image);
                }
            }
        }
    }
}
