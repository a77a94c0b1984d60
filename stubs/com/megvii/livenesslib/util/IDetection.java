// Stand-in for the Megvii liveness SDK's action-step helper (com.megvii.livenesslib.util.IDetection),
// which no registry serves. It turns the app's action list ("1,4": 1 blink, 2 nod, 3 shake,
// 4 open mouth) into the detector's steps, and shows the current action's name in two prompt
// views that take turns.
package com.megvii.livenesslib.util;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.megvii.livenessdetection.Detector;

import java.util.ArrayList;
import java.util.List;

public class IDetection {

    public List<Detector.DetectionType> mDetectionSteps;
    public int mCurShowIndex = -1;
    public View[] mAnimViews;

    private final Activity activity;
    private final RelativeLayout rootView;
    private final String actions;
    private Runnable pendingChange;

    public IDetection(Activity activity, RelativeLayout rootView, String actions) {
        this.activity = activity;
        this.rootView = rootView;
        this.actions = actions;
    }

    public void viewsInit() {
        mAnimViews = new View[2];
        for (int i = 0; i < mAnimViews.length; i++) {
            TextView view = new TextView(activity);
            view.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(view, params);
            mAnimViews[i] = view;
        }
    }

    /** The SDK prepares its action animations here; the text prompts need nothing. */
    public void animationInit() {
    }

    public void detectionTypeInit() {
        List<Detector.DetectionType> steps = new ArrayList<Detector.DetectionType>();
        if (actions != null) {
            for (String code : actions.split(",")) {
                Detector.DetectionType type = typeOf(code.trim());
                if (type != null) {
                    steps.add(type);
                }
            }
        }
        if (steps.isEmpty()) {
            steps.add(Detector.DetectionType.BLINK);
            steps.add(Detector.DetectionType.MOUTH);
        }
        mDetectionSteps = steps;
    }

    public void changeType(final Detector.DetectionType type, long delay) {
        final int next = mCurShowIndex == -1 ? 0 : (mCurShowIndex + 1) % mAnimViews.length;
        final int current = mCurShowIndex;
        mCurShowIndex = next;
        rootView.removeCallbacks(pendingChange);
        pendingChange = new Runnable() {
            @Override
            public void run() {
                ((TextView) mAnimViews[next]).setText(nameOf(type));
                mAnimViews[next].setVisibility(View.VISIBLE);
                if (current != -1 && current != next) {
                    mAnimViews[current].setVisibility(View.INVISIBLE);
                }
            }
        };
        rootView.postDelayed(pendingChange, delay);
    }

    public void checkFaceTooLarge(boolean tooLarge) {
        if (mCurShowIndex != -1 && mAnimViews != null) {
            mAnimViews[mCurShowIndex].setVisibility(tooLarge ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void onDestroy() {
        rootView.removeCallbacks(pendingChange);
    }

    private static Detector.DetectionType typeOf(String code) {
        if ("1".equals(code)) {
            return Detector.DetectionType.BLINK;
        } else if ("2".equals(code)) {
            return Detector.DetectionType.POS_PITCH;
        } else if ("3".equals(code)) {
            return Detector.DetectionType.POS_YAW;
        } else if ("4".equals(code)) {
            return Detector.DetectionType.MOUTH;
        }
        return null;
    }

    private static String nameOf(Detector.DetectionType type) {
        switch (type) {
            case BLINK:
                return "眨眼";
            case POS_PITCH:
                return "缓慢点头";
            case POS_YAW:
                return "左右摇头";
            case MOUTH:
                return "张嘴";
            default:
                return "";
        }
    }
}
