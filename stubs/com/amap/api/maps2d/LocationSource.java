// Stand-in for the AMap 2D map SDK's location source (com.amap.api.maps2d.LocationSource), which no
// registry serves. The map activates it when my-location is enabled and shows the fixes it passes.
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
