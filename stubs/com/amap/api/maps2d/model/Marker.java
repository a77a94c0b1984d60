// Stand-in for the AMap 2D map SDK's marker (com.amap.api.maps2d.model.Marker), which no registry
// serves: a point on the map with its icon and the object the app attaches.
package com.amap.api.maps2d.model;

public class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private Object object;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
