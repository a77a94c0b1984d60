/*
 * Base activity that gets a single location fix and can then run a paged POI search around that
 * point, passing the results to subclass hooks. onCreate builds both helpers. onResume starts
 * locating while no fix has succeeded and relocating is enabled, and onPause stops it. A
 * successful fix stops the location client, stores the city and coordinates, and calls
 * doSearchQuery when POI search is on. nextSearch then moves currentPage through later pages of
 * the last result.
 */
package com.raldefen.onlinefinance.base;

import android.os.Bundle;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.poisearch.PoiResult;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.MyLocationPoiSearchInfo;
import com.raldefen.onlinefinance.geo.LocationHelper;
import com.raldefen.onlinefinance.geo.PoiSearchHelper;
import com.raldefen.onlinefinance.location.bean.LocationInfo;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;

import java.util.List;

public abstract class BaseLocationActivity extends BelvoRiaBaseActivity {

    private String currentCity;
    private double currentLatitude;
    private double currentLongitude;

    private PoiResult poiResult;
    private boolean isShowLocationProgress = false;
    private boolean isShowPoiSearchProgress = false;
    private boolean isPoiSearch = false;
    /**
     * Set once a fix arrives and cleared only in onCreate, so onResume does not locate again after
     * a success.
     */
    private boolean isLocationSuccess = false;

    private String keyWord = "";
    private final String searchType = "生活|餐饮|风景|地名|体育休闲";
    private int currentPage = 0;
    private LocationHelper locationClient;
    private PoiSearchHelper locationPoiSearchClient;

    /**
     * When false, onResume does not start locating, even if no fix has been obtained yet.
     */
    boolean location = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLocationSuccess = false;
        setShowLocationProgress(false);
        setShowPoiSearchProgress(false);
        // POI search is on by default here, so a subclass must call setPoiSearch(false) after
        // super.onCreate to turn it off.
        setPoiSearch(true);
        initLocation();
    }

    private void initLocation() {
        locationPoiSearchClient = new PoiSearchHelper(new PoiSearchHelper.PoiSearchCallback() {
            @Override
            public void onPoiSearchResult(PoiResult result) {
                showProgress(false);
                // Kept so that nextSearch can compare currentPage with the page count of the
                // latest result.
                poiResult = result;
                List<MyLocationPoiSearchInfo> myLocationPoiSearchInfos = PoiSearchHelper.convertResult(result);
                BaseLocationActivity.this.onPoiSearchResult(myLocationPoiSearchInfos, currentPage);
            }

            @Override
            public void onPoiSearchFinish(int rCode) {
                showProgress(false);
            }
        });

        locationClient = new LocationHelper(new LocationHelper.LocationCallback() {
            @Override
            public void setCurrLocationInfo(String path, double latitude, double longitude, float radius) {
                isLocationSuccess = true;
                if (null != locationClient) {
                    locationClient.stop();                   //定位请求停止
                }

                showProgress(false);

                // City and coordinates are stored only when POI search is on, so that
                // doSearchQuery uses the fresh fix.
                if (isPoiSearch) {
                    currentCity = path;
                    currentLatitude = latitude;
                    currentLongitude = longitude;
                    doSearchQuery();
                }

                BaseLocationActivity.this.onLocationSuccess(path, latitude, longitude, radius);
            }

            @Override
            public void onLocationResult(LocationInfo locationInfo) {
                BaseLocationActivity.this.onLocationResult(locationInfo);
            }

            @Override
            public void onLocationFailure() {
                if (null != locationClient) {
                    locationClient.stop();                   //定位请求停止
                }
                showProgress(false);
                BaseLocationActivity.this.onLocationFailure();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isLocationSuccess && location) {
            startLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != locationClient) {
            locationClient.stop();                   //定位请求停止
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != locationClient) {
            locationClient.destory();
        }
    }

    /**
     * 获得搜索结果的下一页，通过对象poiResult进行判断
     **/
    protected boolean nextSearch() {
        if (poiResult != null) {
            // Pages are zero-based. With a page count of 3 and currentPage 1, the test 2 > 1 holds
            // and page 2 is requested. At currentPage 2 the test fails and the toast shows
            // instead. If no result has arrived yet, the method returns false without a toast.
            if ((poiResult.getPageCount() - 1 > currentPage) && isPoiSearch) {
                currentPage++;
                doSearchQuery();
                return true;
            } else {
                ToastUtil.showToast("没有更多了");
            }
        }
        return false;
    }

    /**
     * 设置是否显示定位Progress
     **/
    protected void setShowLocationProgress(boolean isShowLocationProgress) {
        this.isShowLocationProgress = isShowLocationProgress;
    }

    /**
     * 设置是否显示poi搜索Progress
     **/
    protected void setShowPoiSearchProgress(boolean isShowPoiSearchProgress) {
        this.isShowPoiSearchProgress = isShowPoiSearchProgress;
    }

    /**
     * 设置是否是poi搜索
     **/
    protected void setPoiSearch(boolean isPoiSearch) {
        this.isPoiSearch = isPoiSearch;
    }
  /*
   * 设置是否重新定位
   * */

    protected void setLocation(boolean location) {
        this.location = location;
    }

    /**
     * 设置关键字
     **/
    protected void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * 设置经纬度
     **/
    protected void setLatLng(LatLng latLng) {
        this.currentLatitude = latLng.latitude;
        this.currentLongitude = latLng.longitude;
        // The city is cleared so that a later search passes these coordinates with an empty city
        // instead of the one found by locating.
        this.currentCity = "";
    }

    /**
     * 设置开始要查询的页码
     **/
    protected void setCurrentPage(int page) {
        this.currentPage = page;
    }

    /**
     * 执行搜索方法
     **/
    protected void doSearchQuery() {
        // Progress is shown only when the POI flag is set. Both search callbacks call
        // showProgress(false), which dismisses it.
        if (isShowPoiSearchProgress) {
            showProgress(null);
        }
        locationPoiSearchClient.searchPoi(keyWord, searchType, currentCity, currentLatitude, currentLongitude, currentPage);
    }

    /**
     * poi搜索结果
     **/
    protected void onPoiSearchResult(List<MyLocationPoiSearchInfo> result, int currentPage) {
    }

    /**
     * 定位详细信息结果回调
     **/
    protected void onLocationResult(LocationInfo locationInfo) {
    }

    /**
     * 定位成功
     **/
    protected abstract void onLocationSuccess(String path, double lat, double lon, float radius);

    /**
     * 定位失败
     **/
    protected void onLocationFailure() {
    }

    /**
     * 网络不可以用
     **/
    protected void onNetWorkUnable() {
    }

    public void startLocation() {
        // Without a network, locating is not started, and the subclass is told through
        // onNetWorkUnable.
        if (Tools.isNetWorkAvailable()) {
            showProgress(true);
            locationClient.start();                    //定位请求开启
        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
            onNetWorkUnable();
        }
    }

    /**
     * 是否显示Progress
     **/
    protected void showProgress(boolean show) {
        // A call with false, or with true while the location progress flag is off, dismisses the
        // progress, including one opened for a POI search.
        if (show && isShowLocationProgress) {
            showProgress(null);
        } else {
            dismissProgress();
        }
    }
}
