// Part of the stand-in for the AMap search SDK (com.amap.api.services), which no registry serves:
// the small local list of places that POI search and reverse geocoding answer from, in place of
// AMap's servers.
package com.amap.api.services.core;

import java.util.Arrays;
import java.util.List;

public final class LocalPlaces {

    public static final class Place {
        public final String title;
        public final String type;
        public final String province;
        public final String city;
        public final String district;
        public final String address;
        public final LatLonPoint point;

        Place(String title, String type, String province, String city, String district, String address,
              double latitude, double longitude) {
            this.title = title;
            this.type = type;
            this.province = province;
            this.city = city;
            this.district = district;
            this.address = address;
            this.point = new LatLonPoint(latitude, longitude);
        }
    }

    public static final List<Place> PLACES = Arrays.asList(
            new Place("深圳市民中心", "地名", "广东省", "深圳市", "福田区", "福中三路", 22.543096, 114.057865),
            new Place("莲花山公园", "风景", "广东省", "深圳市", "福田区", "红荔路6030号", 22.553855, 114.058560),
            new Place("深圳湾体育中心", "体育休闲", "广东省", "深圳市", "南山区", "滨海大道3001号", 22.518440, 113.942780),
            new Place("海岸城购物中心", "生活", "广东省", "深圳市", "南山区", "文心五路33号", 22.517510, 113.936470),
            new Place("天安门广场", "地名", "北京市", "", "东城区", "东长安街", 39.903740, 116.397827),
            new Place("王府井小吃街", "餐饮", "北京市", "", "东城区", "王府井大街", 39.913830, 116.410530));

    /** Distance in metres between two points (haversine on a 6 371 km sphere). */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000d * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private LocalPlaces() {
    }
}
