/*
 * Shows a list of projects as map markers and centres the camera on the selected one. Each
 * marker's icon is an inflated layout showing amount, rate and term, rendered to a bitmap.
 * onCreate reads the project list, selected index and a longitude/latitude pair from the Intent,
 * passes the saved state to the MapView, then init fetches the map once, registers the click
 * listener and adds the markers. The MapView is kept in step with the activity through onResume,
 * onPause, onSaveInstanceState and onDestroy. Tapping a marker zooms in and opens a detail screen
 * using the project id stored on that marker, and command 12346 closes the activity.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.bean.ProjectList;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.TitleView;

import java.util.List;

public class BidMapActivity extends BelvoRiaBaseActivity implements AMap.OnMarkerClickListener{

    public static final String BID_LIST_EXTRA = "bid_list";
    public static final String CURRENT_ITEM_EXTRA = "current_item";

    private MapView mapView;
    private AMap aMap;

    /**
     * These coordinates come from the launching Intent and are only forwarded to the detail screen
     * in onMarkerClick; markers are placed from each project's own coordinates.
     */
    private double longitude;
    private double latitude;

    private List<Project> projects;
    private MarkerOptions markerOptions;
    private int currentItem;
    private TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_map_layout);

        if (getIntent().getExtras() != null) {
            // Missing coordinates default to 0, and a missing index defaults to 0, which selects
            // the first project.
            longitude = getIntent().getDoubleExtra("longitude", 0);
            latitude = getIntent().getDoubleExtra("latitude", 0);
            ProjectList projectList = (ProjectList) getIntent().getSerializableExtra(BID_LIST_EXTRA);
            currentItem = getIntent().getIntExtra(CURRENT_ITEM_EXTRA, 0);
            projects = projectList.getProject();
        }

        titleView = (TitleView) findViewById(R.id.titleView);

        mapView = (MapView) findViewById(R.id.mapView);
        // The saved bundle must reach the MapView's onCreate before init calls getMap, so the map
        // can restore its state.
        mapView.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        // The null check means the map is fetched, and the listener and markers added, only once
        // per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMapListeners();
        }
    }


    private void setupMapListeners() {
        aMap.setOnMarkerClickListener(this);
        addProjectMarkers();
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

    @Override
    public int[] registerReceiveCmdId() {
        // The only command this activity subscribes to is 12346, and onHandCommand answers it by
        // finishing.
        return (new int[]{
                12346
        });
    }

    @Override
    public void onHandCommand(int cmd, Object object) {
        super.onHandCommand(cmd, object);
        switch (cmd) {
            case 12346:
                finish();
                break;
        }
    }

    private void addProjectMarkers() {
        // A fresh MarkerOptions is built for each project, so the markerOptions field ends up
        // holding only the last project's options.
        for (Project project : projects) {
            LatLng latLng = new LatLng(project.getLatitude(), project.getLongitude());
            markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            // The rate shown is the invest rate unless it is 0, in which case the guarantee rate
            // is used. For example, investRate 0 and guaranteeRate 8.5 give "8.5%", and a deadline
            // of 12 gives "12月".
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                    captureViewBitmap(
                            createMarkerView(
                                    project.getTotalAmount() + "元",
                                    (project.getInvestRate() == 0 ? project.getGuaranteeRate() : project.getInvestRate()) + "%",
                                    project.getDeadline() + "月",
                                    project.getProjectId()))));
            Marker marker = aMap.addMarker(markerOptions);
            // The project id is stored on the marker so onMarkerClick can read it back with
            // toString.
            marker.setObject(project.getProjectId());
        }

        // currentItem must be a valid index into projects, or get throws IndexOutOfBoundsException
        // after all markers have been added.
        Project currentProject = projects.get(currentItem);
        if (currentProject != null) {
            // 将镜头移到当前项目的位置，缩放级别为15
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentProject.getLatitude(), currentProject.getLongitude()),15f));
        }
    }

    public View createMarkerView(String totalAmount, String investRate, String deadline, final String projectId) {
        // The view is inflated with no parent because it is only measured, laid out and rendered
        // into a bitmap, never attached to the window.
        final View markerView = getLayoutInflater().inflate(R.layout.amap_maker, null);
        TextView tvAmapAmount = (TextView) markerView.findViewById(R.id.tvAmapAmount);
        TextView tvAmapRate = (TextView) markerView.findViewById(R.id.tvAmapRate);
        TextView tvAmapDeadline = (TextView) markerView.findViewById(R.id.tvAmapDeadline);
        tvAmapAmount.setText(totalAmount);
        tvAmapRate.setText(investRate);
        tvAmapDeadline.setText(deadline);
        markerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(projectId);
            }
        });
        return markerView;
    }

    /**
     * 将View测量、布局后渲染为Bitmap
     */
    public static Bitmap captureViewBitmap(View view) {
        // UNSPECIFIED specs let the view take its natural content size. layout then gives it those
        // bounds; without this step width and height stay 0 and the drawing cache would be empty.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker != null && aMap != null) {
            // Zoom 18 is closer than the initial zoom of 15 used for the selected project.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 18f));
            Intent intent = new Intent(getApplication(), BidInvestDetailInvestigationActivity.class);
            intent.putExtra("projectId",marker.getObject().toString());
            intent.putExtra("longitude", longitude);
            intent.putExtra("latitude", latitude);
            startActivity(intent);
        }

        // Returning false lets the map's default marker handling run as well as this code.
        return false;
    }
}
