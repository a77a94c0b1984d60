/*
 * Checks the face liveness SDK license on a worker thread and opens FaceLivenessActivity for a
 * result only when the license is valid. start2 notifies the listener and then starts the check.
 * The worker posts 1 or 2 to mHandler, which reports the outcome to the listener and launches the
 * activity on 1. The host activity's onActivityResult later receives the liveness screen's result
 * under REQUEST_CODE_LIVENESS.
 */
package com.raldefen.onlinefinance.ui.activity.liveness.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.raldefen.onlinefinance.bean.auth.PortraitAuthConfigInfo;
import com.raldefen.onlinefinance.ui.activity.liveness.FaceLivenessActivity;
import com.raldefen.onlinefinance.ui.activity.liveness.LivenessManager;
import com.raldefen.onlinefinance.ui.activity.liveness.callback.LivenessResultListener;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.util.ConUtil;

public class LivenessPresenter implements LivenessStarter {
    private Activity activity;
    private LivenessResultListener callback;
    private PortraitAuthConfigInfo portraitConfig;
    /**
     * Request code the host's onActivityResult must match to pick out the liveness screen's
     * result.
     */
    public final static int REQUEST_CODE_LIVENESS = 1001;

    /**
     * Created through the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the presenter; messages sent from the license thread are handled there, not on
     * the worker.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The listener hears the outcome for both message values, true only for 1, before any
            // activity is launched.
            if (callback != null) {
                callback.onResult(LivenessManager.PortraitWay.FACE, msg.what == 1);
            }
            if (msg.what == 1) {
                onVerified();
            }
        }
    };

    public LivenessPresenter(Activity activity, PortraitAuthConfigInfo portraitConfig, LivenessResultListener callback) {
        this.activity = activity;
        this.callback = callback;
        this.portraitConfig = portraitConfig;
    }

    @Override
    public void start2() {
        if (callback != null) {
            callback.onStart2();
        }
        // onStart2 has already returned by the time the license thread starts, so the listener
        // always sees it first.
        requestLicense();
    }

    private void requestLicense() {
        // The license fetch does network I/O, so it runs on a new thread rather than on the
        // caller's.
        new Thread(new Runnable() {
            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                try {
                    String uuidStr = ConUtil.getUUIDString(activity);
                    Manager manager = new Manager(activity);
                    LivenessLicenseManager livenessLicenseManager = new LivenessLicenseManager(activity);
                    manager.registerLicenseManager(livenessLicenseManager);

                    // The network fetch stores the license, and the cached copy is then checked;
                    // any positive value counts as valid.
                    manager.takeLicenseFromNetwork(uuidStr);
                    // 1: 授权有效, 2: 授权无效
                    if (livenessLicenseManager.checkCachedLicense() > 0) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    // A failure here sends no message, so the listener never gets onResult for
                    // this start2 call.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void onVerified() {
        launchLivenessActivity();
    }

    private void launchLivenessActivity() {
        Intent intent = new Intent(activity, FaceLivenessActivity.class);
        // The config travels as an extra under this key, so its type must match one of putExtra's
        // overloads, such as Parcelable or Serializable.
        intent.putExtra("portraitConfigInfo", portraitConfig);
        activity.startActivityForResult(intent, REQUEST_CODE_LIVENESS);
    }
}
