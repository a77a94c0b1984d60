/*
 * Wraps a SpecialGuidePanel built under the given key for one anchor view, so callers only
 * construct it and call show().
 */
package com.raldefen.onlinefinance.ui.fragment.guide;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次进入页面时，在右上角的说明按钮处显示一次引导（以 key 记录是否已引导）。
 */
public class GuideHelper {

    private SpecialGuidePanel guidePanel;

    public GuideHelper(Activity activity, ImageView anchorView, View rootView, String key) {
        List<SpecialGuidePanel.GuideViewInfo> guideViews = new ArrayList<SpecialGuidePanel.GuideViewInfo>();
        // The anchor is the only entry in the guide list, and the two int arrays passed next are
        // empty.
        guideViews.add(new SpecialGuidePanel.GuideViewInfo(anchorView, 0, false));
        guidePanel = new SpecialGuidePanel(key, rootView, guideViews, new int[0], new int[0]);
        guidePanel.setShowMode(1);
    }

    public void show() {
        guidePanel.show();
    }
}
