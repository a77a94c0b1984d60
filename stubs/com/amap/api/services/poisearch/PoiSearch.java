// Stand-in for the AMap search SDK's POI search (com.amap.api.services.poisearch.PoiSearch), which
// no registry serves. It searches the local list (core.LocalPlaces): a place matches when its title
// or address holds the keyword, its type is one of the '|'-separated types and its city or province
// is the query's city (each only when given), and, with a bound, it lies within the bound's radius
// (then nearest first). Pages count from 0. The answer comes later on the main thread with code 0.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Query)) {
                return false;
            }
            Query q = (Query) o;
            return TextUtils.equals(keyword, q.keyword) && TextUtils.equals(type, q.type)
                    && TextUtils.equals(city, q.city) && pageSize == q.pageSize && pageNum == q.pageNum;
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[]{keyword, type, city, pageSize, pageNum});
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener l = listener;
        final ArrayList<PoiItem> found = new ArrayList<PoiItem>();
        List<String> types = TextUtils.isEmpty(query.type) ? null : Arrays.asList(query.type.split("\\|"));
        for (LocalPlaces.Place place : LocalPlaces.PLACES) {
            if (!TextUtils.isEmpty(query.keyword)
                    && !place.title.contains(query.keyword) && !place.address.contains(query.keyword)) {
                continue;
            }
            if (types != null && !types.contains(place.type)) {
                continue;
            }
            if (!TextUtils.isEmpty(query.city)
                    && !query.city.equals(place.city) && !query.city.equals(place.province)) {
                continue;
            }
            int distance = -1;
            if (bound != null) {
                double d = LocalPlaces.distance(bound.center, place.point);
                if (d > bound.radius) {
                    continue;
                }
                distance = (int) d;
            }
            found.add(new PoiItem(place.point, place.title, place.address, distance));
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return a.getDistance() - b.getDistance();
                }
            });
        }
        int size = Math.max(1, query.pageSize);
        int pageCount = (found.size() + size - 1) / size;
        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        for (int i = query.pageNum * size; i >= 0 && i < found.size() && i < (query.pageNum + 1) * size; i++) {
            page.add(found.get(i));
        }
        final PoiResult result = new PoiResult(query, page, pageCount);
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onPoiSearched(result, 0);
            }
        });
    }
}
