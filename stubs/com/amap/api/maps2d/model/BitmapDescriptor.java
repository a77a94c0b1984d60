// Stand-in for the AMap 2D map SDK's icon (com.amap.api.maps2d.model.BitmapDescriptor), which no
// registry serves. It holds the bitmap or the drawable resource it was made from.
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
