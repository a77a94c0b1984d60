/*
 * Public way to build a LocationClient, whose constructor is package-private; the one-argument
 * form leaves the listener null until setCallback.
 */
package com.raldefen.onlinefinance.location.client;

import android.content.Context;

import com.raldefen.onlinefinance.location.listener.LocationListener;

/**
 * 创建定位客户端
 */
public class LocationClientFactory {

    public static LocationClient create(Context context) {
        return new LocationClient(context, null);
    }

    public static LocationClient create(Context context, LocationListener listener) {
        return new LocationClient(context, listener);
    }
}
