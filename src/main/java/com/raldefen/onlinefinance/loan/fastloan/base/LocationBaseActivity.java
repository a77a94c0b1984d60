/*
 * Base activity that starts a one-shot location fix when it is created, and lets a subclass
 * trigger another fix from a button after a permission and network check. onCreate builds the
 * client through createLocator and the subclass callback through createLocationListener. It then
 * installs a wrapper callback that hides the progress indicator and stops the client before
 * passing success or failure on to the subclass. A click on the view whose id getLocationButtonId
 * returns runs onLocateClick, then either shows a dialog that leads to the app's settings page or
 * relocates with a progress message. The client is destroyed in onDestroy.
 */
package com.raldefen.onlinefinance.loan.fastloan.base;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.PermissionChecker;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.location.callback.LocationCallback;
import com.raldefen.onlinefinance.location.bean.LocationInfo;
import com.raldefen.onlinefinance.location.client.LocationClient;
import com.raldefen.onlinefinance.location.client.LocationClientFactory;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.dialog_cg.ConfirmClickListener;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;

public abstract class LocationBaseActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    /**
     * Created once in onCreate and shared by the start, relocate, stop and destroy paths.
     */
    private LocationClient locator;
    /**
     * Subclass callback; the client reaches it only through the wrapper installed in
     * startLocation, never directly.
     */
    private LocationCallback locationListener;
    /**
     * Counts permission dialogs closed by either button; once it reaches 2, no more dialogs are
     * shown.
     */
    private int permissionDialogCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: startLocation reads both fields that initLocator sets.
        initLocator();
        startLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-bound on every resume. The listener is set only when the id from
        // getLocationButtonId is found in the layout.
        View locateButton = findViewById(getLocationButtonId());
        if (locateButton != null) {
            locateButton.setOnClickListener(this);
        }
    }

    /**
     * Overridable hook for the client; the default asks LocationClientFactory for one bound to
     * this activity.
     */
    protected LocationClient createLocator() {
        return LocationClientFactory.create(this);
    }

    /**
     * Returns true when either coarse or fine location is not granted; it returns false only when
     * both are granted.
     */
    protected boolean lacksLocationPermission() {
        boolean coarseLocation = PermissionChecker.checkSelfPermission(LocationBaseActivity.this.context,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;
        boolean fineLocation = PermissionChecker.checkSelfPermission(LocationBaseActivity.this.context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;
        return !(coarseLocation && fineLocation);
    }

    /**
     * The default -1 equals View.NO_ID, for which findViewById returns null, so without an
     * override no button gets the listener and onClick never matches.
     */
    protected int getLocationButtonId() {
        return -1;
    }

    /**
     * Hook that runs on every matching click before the permission check, whatever that check then
     * decides.
     */
    protected void onLocateClick() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getLocationButtonId()) {
            onLocateClick();
            handleLocationPermission();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls onDestroy on the client, whereas the success and failure paths only call onStop.
        releaseLocator();
    }

    private void initLocator() {
        locator = createLocator();
        locationListener = createLocationListener();
    }

    private void startLocation() {
        // Each result hides the progress indicator and stops the client before the subclass sees
        // it, so the subclass must call requestLocation to get another fix.
        locator.setCallback(new LocationCallback() {
            @Override
            public void onSuccess(LocationInfo locationInfo) {
                dismissProgress();
                locator.onStop();
                locationListener.onSuccess(locationInfo);
            }

            @Override
            public void onFail(String reason) {
                dismissProgress();
                locator.onStop();
                locationListener.onFail(reason);
            }
        });
        if (locator != null) {
            locator.start();
        }
    }

    /**
     * Final, so subclasses can ask for a fresh fix through this method but cannot change what it
     * does.
     */
    protected final void requestLocation() {
        if (locator != null) {
            locator.relocate();
        }
    }

    protected final void stopLocation() {
        if (locator != null) {
            locator.onStop();
        }
    }

    private void releaseLocator() {
        if (locator != null) {
            locator.onDestroy();
        }
    }

    /**
     * Without a network it only shows a toast asking the user to check the network and leaves the
     * client alone; otherwise it shows a progress message that the wrapper callback later
     * dismisses.
     */
    private void locateIfNetworkAvailable() {
        if (Tools.isNetWorkAvailable()) {
            showProgress("正在获取位置信息...");
            requestLocation();
        } else {
            ToastUtil.showToast("请检查网络");
        }
    }

    // The permission prompt is offered at most twice; afterwards locating is tried directly.
    private void handleLocationPermission() {
        // Trace: first click without permission shows the dialog and either button makes the count
        // 1; the second click shows it again and the count becomes 2; the third click skips the
        // check and locates even if permission is still missing.
        if (permissionDialogCount < 2) {
            if (lacksLocationPermission()) {
                new BelvoriaCommonDialog.Builder(context).
                        setContent("请授权\"示例钱包\"访问定位服务，允许访问位置信息后才可借款。").
                        setCancelText(getString(R.string.common_cancel)).
                        setConfirmText("去授权").
                        setTitle("授权访问定位服务").
                        setTips("示例钱包不会泄露位置信息，仅用于借款评估。").
                        setListener(new ConfirmClickListener() {
                            @Override
                            public void onConfirmBtnClick() {
                                // Counted before settings are launched, so the attempt counts even
                                // if starting the activity throws.
                                ++permissionDialogCount;
                                try {
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    // The package URI built from this app's package name targets
                                    // this app's own details page in system settings.
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    // A failure to open settings is only printed; the count has
                                    // already been raised.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancelBtnClick() {
                                ++permissionDialogCount;
                            }
                        })
                        .create().show();
            } else {
                // Permission is already granted, so it locates at once without touching the count.
                locateIfNetworkAvailable();
            }
        } else {
            locateIfNetworkAvailable();
        }
    }

    /**
     * Called from this class's onCreate, so it runs before any code a subclass places after its
     * own super.onCreate call.
     */
    protected abstract LocationCallback createLocationListener();
}
