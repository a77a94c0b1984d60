/*
 * Pairs a contract name with its URL; the title accessors read and write contractName and the URL
 * accessors contractUrl.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.io.Serializable;

import org.json.JSONObject;

public class LoanPreviewContractUrlBean implements Serializable {

    private String contractName;
    private String contractUrl;


    public LoanPreviewContractUrlBean() {

    }

    /**
     * optString gives an empty string, not null, for a missing key; a null argument throws
     * NullPointerException.
     */
    public LoanPreviewContractUrlBean(JSONObject contractXml) {
        this.contractName = contractXml.optString("contractName");
        this.contractUrl = contractXml.optString("contractUrl");
    }

    public String getTitle() {
        return contractName;
    }

    public void setTitle(String title) {
        this.contractName = title;
    }

    public String getUrl() {
        return contractUrl;
    }

    public void setUrl(String url) {
        this.contractUrl = url;
    }

}
