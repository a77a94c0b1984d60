// Stand-in for the AMap 2D map SDK's camera state (com.amap.api.maps2d.model.CameraPosition), which
// no registry serves: the point the map is centred on and its zoom.
package com.amap.api.maps2d.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
