/*
 * Lets the user pan a map to pick a spot and returns the camera's centre point. The starting
 * camera comes from an optional LatLonPoint under CAMERA_CENTER_POINT_KEY. The title bar's save
 * button sends the current centre back under the same key with RESULT_OK. The activity is also the
 * map's LocationSource: once my-location is enabled the map calls activate, which creates a
 * location service. That service's fixes reach onSuccess and are passed to the map's listener to
 * draw the user's marker. MapView lifecycle calls are forwarded from the activity's own lifecycle.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.location.bean.LocationInfo;
import com.raldefen.onlinefinance.location.listener.LocationListener;
import com.raldefen.onlinefinance.location.service.LocationService;
import com.raldefen.onlinefinance.location.service.LocationServiceFactory;
import com.raldefen.onlinefinance.view.TitleView;

public class LocationSelectionActivity extends BelvoRiaBaseActivity implements View.OnClickListener, AMap.OnMapClickListener, AMap.OnMapLongClickListener, LocationSource, LocationListener {

    private MapView mapView;
    private AMap map;
    private LocationService locationService;
    private OnLocationChangedListener locationChangedListener;

    public static final String CAMERA_CENTER_POINT_KEY = "camera_center_point";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_selection_layout);
        // initMapView has to run first, since the other two steps use the map it assigns.
        initMapView(savedInstanceState);
        moveToInitialPosition();
        setupMyLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops the location service while the screen is paused. deactivate also clears the
        // listener, so no fix is forwarded meanwhile.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void initMapView(Bundle savedInstanceState) {
        TitleView titleView = (TitleView) findViewById(R.id.titleView);
        Button saveButton = (Button) titleView.findViewById(R.id.right_btn);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText("保存");
        findViewById(R.id.right_btn).setOnClickListener(this);
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView must receive onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
    }

    private void moveToInitialPosition() {
        Intent intent = getIntent();
        if (null != intent) {
            LatLonPoint centerPoint = intent.getParcelableExtra(CAMERA_CENTER_POINT_KEY);
            // A point at exactly (0, 0) is treated as unset and leaves the camera at its default.
            // One non-zero coordinate is enough, so (30.5, 0) still moves the camera there at zoom
            // 18.
            if (null != centerPoint && (0 != centerPoint.getLatitude() || 0 != centerPoint.getLongitude())) {
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(centerPoint.getLatitude(), centerPoint.getLongitude()), 18.0f);
                map.moveCamera(update);
            }
        }
    }

    private void setupMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_me));
        myLocationStyle.strokeColor(Color.BLACK);
        // Alpha 100 of 255 makes the accuracy circle a translucent green.
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 180, 0));
        myLocationStyle.strokeWidth(1.0f);
        map.setMyLocationStyle(myLocationStyle);
        // The source is registered before my-location is enabled, so the map has this activity to
        // activate.
        map.setLocationSource(this);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.setMyLocationEnabled(true);

        map.setOnMapClickListener(this);
        map.setOnMapLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                save();
                break;
        }
    }

    private void save() {
        // The saved point is the camera target, that is the screen centre after panning, not a
        // tapped point.
        CameraPosition cameraPosition = map.getCameraPosition();
        LatLonPoint centerPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        Intent intent = new Intent();
        intent.putExtra(CAMERA_CENTER_POINT_KEY, centerPoint);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The listener is replaced on every activation, even when the service already exists.
        locationChangedListener = onLocationChangedListener;
        if (locationService == null) {
            // The service is created when none is active. This activity serves as both its context
            // and its listener.
            locationService = LocationServiceFactory.createLocationService(this, this);
        }
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (null != locationService) {
            // Releasing and nulling the service lets the next activate build a new one.
            locationService.onDestroy();
            locationService = null;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onMapLongClick(LatLng latLng) {
    }

    @Override
    public void onSuccess(LocationInfo locationInfo) {
        // The Location gets an empty provider name and only latitude and longitude. Fixes arriving
        // after deactivate are dropped because the listener is null.
        Location location = new Location("");
        location.setLatitude(locationInfo.getLatitude());
        location.setLongitude(locationInfo.getLongitude());
        if (null != locationChangedListener) {
            locationChangedListener.onLocationChanged(location);
        }
    }

    @Override
    public void onFail(String failMessage) {

    }
}
