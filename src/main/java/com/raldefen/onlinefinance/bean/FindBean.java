/*
 * decode reads two integer flags from a JSON object, and optInt leaves a flag at 0 when its key is
 * missing or not numeric.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class FindBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public int hasHot;
    public int hasNew;

    public void decode(JSONObject json) {
        hasHot = json.optInt("hasHot");
        hasNew = json.optInt("hasNew");
    }
}
