/*
 * Runs asynchronous point-of-interest searches through the map library's PoiSearch and forwards
 * results to a PoiSearchCallback. Each searchPoi call builds a new query and search and keeps the
 * latest query in a field. onPoiSearched passes on only a result that belongs to that query, then
 * always reports the result code. convertResult turns the returned PoiItems into
 * MyLocationPoiSearchInfo entries.
 */
package com.raldefen.onlinefinance.geo;

import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.MyLocationPoiSearchInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchHelper implements PoiSearch.OnPoiSearchListener {
    private PoiSearchCallback listener;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    public void searchPoi(String keyword, String poiType, String city, double latitude, double longitude, int page) {
        query = new PoiSearch.Query(keyword, poiType, city);
        // Pages hold 20 items, and page selects which one of them is fetched.
        query.setPageSize(20);
        query.setPageNum(page);
        poiSearch = new PoiSearch(OnLineApplication.getContext(), query);
        poiSearch.setOnPoiSearchListener(this);
        // With no keyword, the search is bounded around the given point with 500000 as the bound's
        // radius argument. With a keyword, the coordinates are not used, and only keyword, type
        // and city shape the search.
        if(TextUtils.isEmpty(keyword))
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 500000, true));
        poiSearch.searchPOIAsyn();
    }

    public interface  PoiSearchCallback{
        public void onPoiSearchFinish(int rCode);
        public void onPoiSearchResult(PoiResult poiresult);
    }

    public PoiSearchHelper(PoiSearchCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onPoiSearched(PoiResult poiresult, int rCode) {
        // With no listener, the result and its code are dropped.
        if(null != listener) {
            // Matching the stored query drops results from an earlier search that finish after a
            // newer searchPoi call. An rCode other than 0 or a null result skips onPoiSearchResult
            // but still reaches onPoiSearchFinish.
            if(rCode == 0 && poiresult != null && poiresult.getQuery() != null && poiresult.getQuery().equals(query)) {
                listener.onPoiSearchResult(poiresult);

            }
            listener.onPoiSearchFinish(rCode);
        }
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode) {

    }

    public void setListener(PoiSearchCallback listener) {
        this.listener = listener;
    }


    /**
     * 解析 PoiResult, 转换成MyLocationPoiSearchInfo
     */
    public static List<MyLocationPoiSearchInfo> convertResult(PoiResult result) {
        // Returns null rather than an empty list when there are no POIs, so callers must check for
        // null. Each item needs a non-null LatLonPoint, and its distance, title and snippet go
        // straight into the constructor.
        List<MyLocationPoiSearchInfo> infoList = null;
        List<PoiItem> poiItems = result.getPois();
        if (poiItems != null && poiItems.size() > 0) {
            infoList = new ArrayList<MyLocationPoiSearchInfo>();
            for (int i = 0; i < poiItems.size(); i++) {
                infoList.add(new MyLocationPoiSearchInfo(
                        poiItems.get(i).getLatLonPoint().getLatitude(),
                        poiItems.get(i).getLatLonPoint().getLongitude(),
                        poiItems.get(i).getDistance(),
                        poiItems.get(i).getTitle(),
                        poiItems.get(i).getSnippet()));
            }
        }
        return infoList;
    }
}
