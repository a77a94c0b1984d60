// Stand-in for the AMap 2D map SDK's control settings (com.amap.api.maps2d.UiSettings), which no
// registry serves. The plain map view has no controls to show.
package com.amap.api.maps2d;

public class UiSettings {
    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }
}
