/*
 * Builds a one-shot LocationClient for the listener and starts it at once; onDestroy stops then
 * releases the client, which is never rebuilt. Other packages create it through
 * LocationServiceFactory.
 */
package com.raldefen.onlinefinance.location.service;

import android.content.Context;

import com.raldefen.onlinefinance.location.client.LocationClient;
import com.raldefen.onlinefinance.location.client.LocationClientFactory;
import com.raldefen.onlinefinance.location.listener.LocationListener;

/**
 * 地图页的定位源：创建即开始定位，销毁时停止
 */
public class LocationService {
    private final LocationClient client;

    LocationService(Context context, LocationListener listener) {
        client = LocationClientFactory.create(context, listener);
        client.start();
    }

    public void onDestroy() {
        client.onStop();
        client.onDestroy();
    }
}
