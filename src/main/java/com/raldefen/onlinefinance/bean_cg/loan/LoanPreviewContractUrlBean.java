/*
 * One entry in a contract preview list, holding a name and a link, built either empty or from a
 * JSON object.
 */
package com.raldefen.onlinefinance.bean_cg.loan;

import java.io.Serializable;

import org.json.JSONObject;

// 预览合同列表的单条数据Bean
public class LoanPreviewContractUrlBean implements Serializable {
    private String contractName;
    private String contractUrl;

    public LoanPreviewContractUrlBean() {
    }

    /**
     * JSONObject.optString returns an empty string, not null, for a missing key. Right after this
     * constructor, the getters never return null.
     */
    public LoanPreviewContractUrlBean(JSONObject jsonObject) {
        contractName = jsonObject.optString("contractName");
        contractUrl = jsonObject.optString("contractUrl");
    }

    /**
     * The title and url accessors read and write contractName and contractUrl, so the property
     * names differ from the field names.
     */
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
