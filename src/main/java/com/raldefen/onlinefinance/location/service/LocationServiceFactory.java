/*
 * Public way to build a LocationService, whose constructor is package-private; locating begins as
 * soon as it returns.
 */
package com.raldefen.onlinefinance.location.service;

import android.content.Context;

import com.raldefen.onlinefinance.location.listener.LocationListener;

/**
 * 创建定位服务
 */
public class LocationServiceFactory {

    public static LocationService createLocationService(Context context, LocationListener listener) {
        return new LocationService(context, listener);
    }
}
