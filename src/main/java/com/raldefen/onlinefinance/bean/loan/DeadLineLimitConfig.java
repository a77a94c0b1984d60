/*
 * Built from JSON, it keeps the bounds of an amount range and the list of terms allowed for that
 * range, and offers only getters.
 */
package com.raldefen.onlinefinance.bean.loan;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 借款金额区间[minAmount, maxAmount]可选的借款期限
 */
public class DeadLineLimitConfig implements Serializable {

    private double minAmount;
    private double maxAmount;
    private int[] deadLineConfigList;

    public DeadLineLimitConfig(JSONObject json) {
        // optDouble without a fallback gives NaN for a missing or non-numeric key. Every
        // comparison with NaN is false, so such a range matches no amount.
        minAmount = json.optDouble("minAmount");
        maxAmount = json.optDouble("maxAmount");
        // If the list key is missing, the array stays null and callers must check for that.
        // Entries that are not numbers become 0, so [3, "x", 12] gives {3, 0, 12}.
        JSONArray array = json.optJSONArray("deadLineConfigList");
        if (array != null) {
            deadLineConfigList = new int[array.length()];
            for (int i = 0; i < array.length(); i++) {
                deadLineConfigList[i] = array.optInt(i);
            }
        }
    }

    public double getMinAmount() {
        return minAmount;
    }

    public double getMaxAmount() {
        return maxAmount;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public int[] getDeadLineConfigList() {
        return deadLineConfigList;
    }
}
