// Stand-in for the AMap search SDK's place (com.amap.api.services.core.PoiItem), which no registry
// serves: a place of the local list (LocalPlaces) as a search answers it.
package com.amap.api.services.core;

public class PoiItem {
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private final int distance;

    public PoiItem(LatLonPoint latLonPoint, String title, String snippet, int distance) {
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
        this.distance = distance;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** Metres from the search centre; -1 when the search had none. */
    public int getDistance() {
        return distance;
    }
}
