/*
 * Collects tracking records in insertion order and serializes them into one JSON object holding
 * three arrays, one per upload event type; getPointings hands out the live list itself.
 */
package com.raldefen.onlinefinance.data_point.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一批待发送的用户行为记录，按上传的事件类型分组
 */
public class PointingBatch {

    private final List<AbstractPointing> pointings = new ArrayList<AbstractPointing>();

    public void add(AbstractPointing pointing) {
        pointings.add(pointing);
    }

    public List<AbstractPointing> getPointings() {
        return pointings;
    }

    public int size() {
        return pointings.size();
    }

    public JSONObject toJson() throws JSONException {
        JSONArray start = new JSONArray();
        JSONArray page = new JSONArray();
        JSONArray click = new JSONArray();
        // Loops over a copy, so records added to the list while the loop runs are not visited;
        // records of any other subclass match no branch and are left out.
        for (AbstractPointing pointing : new ArrayList<AbstractPointing>(pointings)) {
            if (pointing instanceof AppStartPointing) {
                start.put(pointing.toJson());
            } else if (pointing instanceof AppAccessPointing) {
                page.put(pointing.toJson());
            } else if (pointing instanceof AppEventPointing) {
                click.put(pointing.toJson());
            }
        }
        JSONObject json = new JSONObject();
        // All three keys are always written, even with empty arrays: a batch holding only one
        // start record yields one element under StartTrace and empty arrays under PageTrace and
        // ClickTrace.
        json.put("&eventType=StartTrace", start);
        json.put("&eventType=PageTrace", page);
        json.put("&eventType=ClickTrace", click);
        return json;
    }
}
