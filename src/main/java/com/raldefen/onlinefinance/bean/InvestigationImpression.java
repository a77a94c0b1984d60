/*
 * Parses a JSON array of impression records into objects that hold a name and an id; the private
 * constructor makes decode the only way to create them.
 */
package com.raldefen.onlinefinance.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvestigationImpression {

    private String mWorkName;
    private int mWorkId;

    private InvestigationImpression() {
    }

    public String getWorkName() {
        return mWorkName;
    }

    public int getWorkId() {
        return mWorkId;
    }

    /**
     * Returns an empty list for an empty array but null on any failure, such as a non-object
     * element or a missing ImpressionName or ImpressionId. Callers therefore never get a partial
     * list, but they must check for null.
     */
    public static List<InvestigationImpression> decode(String jsonArrayStr) {
        List<InvestigationImpression> deviceInfoList = null;
        try {
            deviceInfoList = new ArrayList<InvestigationImpression>();
            JSONArray jsonArray = new JSONArray(jsonArrayStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                InvestigationImpression deviceInfo = new InvestigationImpression();
                final JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                deviceInfo.mWorkName = jsonObj.getString("ImpressionName");
                deviceInfo.mWorkId = jsonObj.getInt("ImpressionId");

                deviceInfoList.add(deviceInfo);
            }
        } catch (Exception e) {
            deviceInfoList = null;
        }
        return deviceInfoList;
    }
}
