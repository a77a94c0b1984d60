/*
 * Drives a two-step guide over the find page. The first tap, on the circle marker or anywhere on
 * the container, removes that marker and shows the nearby marker. The second tap removes the
 * nearby marker and ends the guide. FindGuideLayoutListener creates container, circleImage and
 * nearbyImage, so onClick relies on that listener having run.
 */
package com.raldefen.onlinefinance.ui.fragment.a;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

public class FindGuideOverlay extends GuideOverlayBase implements View.OnClickListener {

    public static final String KEY_NAME = "FindGuidePanel";

    Context context;
    ImageView circleImage, nearbyImage;
    TextView findText,nearbyText;
    FrameLayout container;

    public FindGuideOverlay(Context context, View view) {
        this.context = context;
        init(view);
    }

    private void init(View view) {
        findText= (TextView) view.findViewById(R.id.find_font);
        nearbyText= (TextView) view.findViewById(R.id.tvNearby);
    }

    @Override
    public void prepare() {
    }

    @Override
    public void finishGuide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Records KEY_NAME as guided even when no popup is open.
        preference.setIsGuided(KEY_NAME);
    }

    @Override
    public void onClick(View v) {
        if (v == circleImage) {
            container.removeView(circleImage);
            nearbyImage.setVisibility(View.VISIBLE);
            currentStep = 1;
        } else if (v == nearbyImage) {
            container.removeView(nearbyImage);
            finishGuide();
        } else if (v == container) {
            // Taps on the empty container go to the marker for the current step, so the user can
            // move on by tapping anywhere.
            if (currentStep == 0) {
                circleImage.performClick();
            } else if (currentStep == 1) {
                nearbyImage.performClick();
            }
        }
    }
}
