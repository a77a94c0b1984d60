// Stand-in for the AMap location SDK's listener (com.amap.api.location.AMapLocationListener), which
// no registry serves. See AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
