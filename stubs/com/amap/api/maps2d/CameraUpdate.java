// Stand-in for the AMap 2D map SDK's camera move (com.amap.api.maps2d.CameraUpdate), which no
// registry serves: the position the camera moves to.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
