package com.raldefen.onlinefinance.location.callback;

import com.raldefen.onlinefinance.location.listener.LocationListener;

/**
 * 一次定位的回调
 */
public interface LocationCallback extends LocationListener {
}
