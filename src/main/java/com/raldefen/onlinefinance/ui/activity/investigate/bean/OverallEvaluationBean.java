/*
 * Holds one overall evaluation of a borrower: a relationship text, a tag list and a picture list,
 * all filled by decode from a JSONObject. decode splits the comma-separated BorrowerTags string
 * into tagList and builds picInfos from the InvestigationImages array nested inside the IBPhotos
 * object. The getters and setters expose the same fields, so values set before decode may be
 * overwritten by it.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import android.text.TextUtils;

import com.raldefen.onlinefinance.bean.PictureInfo;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对借款人的综合评价
 */
public class OverallEvaluationBean {

    private String RelationshipWithBorrower;
    private List<String> tagList;
    private List<PictureInfo> picInfos;

    public String getRelationshipWithBorrower() {
        return RelationshipWithBorrower;
    }

    public void setRelationshipWithBorrower(String relationshipWithBorrower) {
        RelationshipWithBorrower = relationshipWithBorrower;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public List<PictureInfo> getPicInfos() {
        return picInfos;
    }

    public void setPicInfos(List<PictureInfo> picInfos) {
        this.picInfos = picInfos;
    }

    public void decode(JSONObject obj) {
        RelationshipWithBorrower = obj.optString("RelationshipWithBorrower");
        String BorrowerTag = obj.optString("BorrowerTags");
        // optString gives an empty string for a missing key, and trim makes a whitespace-only
        // value count as empty too; in both cases tagList is left as it was (null on a new bean).
        if (BorrowerTag != null && !TextUtils.isEmpty(BorrowerTag.trim())) {
            try {
                // Tags are not trimmed, so "a, b" gives "a" and " b"; split drops trailing empty
                // pieces, so "a,b," yields two tags.
                String tagStr[] = BorrowerTag.split(",");
                if (tagStr != null && tagStr.length > 0) {
                    tagList = new ArrayList<String>();
                    for (int i = 0; i < tagStr.length; i++) {
                        tagList.add(tagStr[i]);
                    }
                }
            } catch (Exception e) {
                Logs.logE(e);
            }
        }

        if (obj.has("IBPhotos")) {
            // The list is created as soon as the key exists, so an IBPhotos that is present but
            // not an object, or has no images, still leaves picInfos empty rather than null.
            picInfos = new ArrayList<PictureInfo>();
            JSONObject picObj = obj.optJSONObject("IBPhotos");
            if (picObj != null) {
                JSONArray picArray = picObj.optJSONArray("InvestigationImages");
                if (picArray != null && picArray.length() > 0) {
                    for (int i = 0; i < picArray.length(); i++) {
                        try {
                            // Each element is parsed on its own: one that fails is logged and
                            // skipped, and the rest are still added.
                            PictureInfo temp = new PictureInfo(picArray.getJSONObject(i));
                            picInfos.add(temp);
                        } catch (Exception e) {
                            Logs.logE(e);
                        }
                    }
                }
            }
        }
    }
}
