/*
 * Outcome of one fix: onSuccess with the location, or onFail with an error text.
 */
package com.raldefen.onlinefinance.location.listener;

import com.raldefen.onlinefinance.location.bean.LocationInfo;

/**
 * 定位结果
 */
public interface LocationListener {
    void onSuccess(LocationInfo locationInfo);

    void onFail(String errorMessage);
}
