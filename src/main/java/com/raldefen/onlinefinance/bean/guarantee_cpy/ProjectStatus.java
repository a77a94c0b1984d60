/*
 * Reads an amount, a count and a status from one JSON object, all as text. Missing keys give empty
 * strings, and a null object throws a NullPointerException.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import org.json.JSONObject;

import java.io.Serializable;

public class ProjectStatus implements Serializable {

    public String Amount;
    public String Count;
    public String Status;

    public ProjectStatus(JSONObject json) {
        Amount = json.optString("Amount");
        Count = json.optString("Count");
        Status = json.optString("Status");
    }
}
