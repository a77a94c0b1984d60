// Stand-in for the AMap search SDK's geocoder (com.amap.api.services.geocoder.GeocodeSearch), which
// no registry serves. Reverse geocoding answers from the local list (core.LocalPlaces): the nearest
// place within the query's radius gives the address; with none, the answer has no address. The
// answer comes later on the main thread, with code 0 (success), as the SDK's does.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalPlaces;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        LocalPlaces.Place nearest = null;
        double best = Double.MAX_VALUE;
        if (query.point != null) {
            for (LocalPlaces.Place place : LocalPlaces.PLACES) {
                double d = LocalPlaces.distance(query.point, place.point);
                if (d <= query.radius && d < best) {
                    best = d;
                    nearest = place;
                }
            }
        }
        final RegeocodeAddress address = nearest == null ? null : new RegeocodeAddress(
                nearest.province + nearest.city + nearest.district + nearest.address,
                nearest.province, nearest.city, nearest.district);
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onRegeocodeSearched(new RegeocodeResult(query, address), 0);
            }
        });
    }
}
