// Stand-in for the AMap 2D map SDK's icon factory (com.amap.api.maps2d.model.BitmapDescriptorFactory),
// which no registry serves.
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }
}
