/*
 * Draws a one-time tutorial overlay over the screen: a dark mask with transparent cut-outs over
 * chosen views, hint images placed above or below each cut-out, and optional full-screen images at
 * given y offsets. show builds the overlay in a PopupWindow only when the preference key is
 * non-empty and not yet marked as guided. dismiss, triggered by any tap on the overlay, closes the
 * popup and marks the key as guided in SharedPreference, so the guide for that key is not shown
 * again. The target views must already be laid out when show runs, since their screen positions
 * and heights are read at that moment.
 */
package com.raldefen.onlinefinance.ui.fragment.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.util.ScreenUtils;
import com.raldefen.onlinefinance.util.SharedPreference;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：教程遮罩界面
 */
public class SpecialGuidePanel implements View.OnClickListener {

    /**
     * Created on the first show call that passes the key check and never set back to null, so
     * every later show call goes to dismiss instead of rebuilding.
     */
    protected PopupWindow popupWindow;
    protected SharedPreference sharedPreference = SharedPreference.getInstance();
    protected View rootView;
    /**
     * Preference key that records whether this guide has been seen; with a null or empty key show
     * does nothing.
     */
    protected String key;
    protected List<GuideViewInfo> guideViews;
    /**
     * Paired by index with imageYPositions; only as many images as the shorter array holds are
     * added.
     */
    protected int[] imageResIds;
    protected int[] imageYPositions;
    // 1:通过rootView.post方式show，其他:直接show
    private int showMode = 0;

    public SpecialGuidePanel(String key, View rootView, List<GuideViewInfo> guideViews,
                             int[] imageResIds, int[] imageYPositions) {
        this.key = key;
        this.rootView = rootView;
        this.guideViews = guideViews;
        this.imageResIds = imageResIds;
        this.imageYPositions = imageYPositions;
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    public void show() {
        if (popupWindow == null) {
            // Skips building entirely when the guide for this key was already dismissed once.
            if (!TextUtils.isEmpty(key) && !sharedPreference.isGuided(key)) {
                popupWindow = new PopupWindow();
                Context context = rootView.getContext();
                RelativeLayout container = new RelativeLayout(context);
                LinearLayout wrapper = new LinearLayout(context);
                wrapper.setOrientation(LinearLayout.VERTICAL);
                container.addView(wrapper,
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT));

                if (this.guideViews != null) {
                    int lastY = 0;
                    // Targets are read in list order and must run from top to bottom for the mask
                    // bands to line up.
                    for (int i = 0; i < this.guideViews.size(); i++) {
                        View transparentView = this.guideViews.get(i).getTransparentView();

                        int[] locations = new int[2];
                        transparentView.getLocationOnScreen(locations);

                        int translucentMaskHeight = 0;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                            // On API levels above 21 the status bar height is taken off the screen
                            // y, so the offset counts from below the status bar; on 21 and lower
                            // the raw screen y is used.
                            translucentMaskHeight = locations[1] - getStatusBarHeight(context);
                        } else {
                            translucentMaskHeight = locations[1];
                        }

                        View translucentMask = new View(context);
                        translucentMask.setBackgroundColor(context.getResources().getColor(R.color.color_A0000000));
                        // The vertical wrapper stacks a dark band from the bottom of the previous
                        // cut-out (lastY) down to this target, then an empty view as tall as the
                        // target, leaving it uncovered. Example: with a 60 px status bar and a 100
                        // px target at screen y 300, the band is 240 - 0 = 240 px and lastY
                        // becomes 340; a next target at screen y 500 gets a band of 440 - 340 =
                        // 100 px.
                        wrapper.addView(translucentMask,
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, translucentMaskHeight - lastY));
                        View view = new View(context);
                        wrapper.addView(view,
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                        transparentView.getHeight()));
                        lastY = translucentMaskHeight + transparentView.getHeight();

                        // A drawable id of 0 or less means this target has no hint image.
                        if (this.guideViews.get(i).getDrawableRes() > 0) {
                            ImageView imageView = new ImageView(context);
                            imageView.setImageResource(this.guideViews.get(i).getDrawableRes());
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            container.addView(imageView, layoutParams);

                            if (this.guideViews.get(i).isShowUpside()) {
                                Bitmap bitmap =
                                        BitmapFactory.decodeResource(context.getResources(),
                                                this.guideViews.get(i).getDrawableRes());
                                // The height comes from decoding the resource to a bitmap, or from
                                // the drawable's intrinsic height if decoding returns null; the
                                // image is then moved up so its bottom meets the target's top.
                                int imageHeight = bitmap != null ? bitmap.getHeight()
                                        : imageView.getDrawable().getIntrinsicHeight();
                                imageView.setY(translucentMaskHeight - imageHeight);
                            } else {
                                // Otherwise the image starts right under the target's bottom edge.
                                imageView.setY(transparentView.getHeight() + translucentMaskHeight);
                            }
                        }
                    }

                    // A last band of MATCH_PARENT height covers everything below the final target.
                    View translucentMask = new View(context);
                    translucentMask.setBackgroundColor(context.getResources().getColor(R.color.color_A0000000));
                    wrapper.addView(translucentMask,
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT));
                }

                // Each full-screen image is stretched to the window size and shifted down by the y
                // offset at the same index.
                for (int i = 0; i < imageResIds.length && i < imageYPositions.length; i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setImageResource(imageResIds[i]);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ScreenUtils.getWindowWidth(context),
                            ScreenUtils.getWindowHeight(context));
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    container.addView(imageView,
                            layoutParams);
                    imageView.setY(imageYPositions[i]);
                }

                // A tap anywhere on the overlay dismisses it and marks the key as guided.
                container.setOnClickListener(this);

                popupWindow.setContentView(container);
                popupWindow.setWidth(ScreenUtils.getWindowWidth(context));
                popupWindow.setHeight(ScreenUtils.getWindowHeight(context));
                popupWindow.setFocusable(true);
                // Clipping is turned off so the window-sized popup is not held inside the screen
                // bounds; focusable lets it take input while shown.
                popupWindow.setClippingEnabled(false);
                popupWindow.update();
                // Mode 1 queues the showing on rootView, so it runs after work already posted
                // there; any other value shows at once.
                if (showMode == 1) {
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                        }
                    });
                } else {
                    popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                }
            }
        } else {
            // A call while the popup already exists acts as a toggle and dismisses it.
            dismiss();
        }
    }

    /**
     * Looks up the platform dimension named status_bar_height and returns 0 when no such resource
     * id is found.
     */
    private int getStatusBarHeight(Context context) {
        int height = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = (int) (context.getResources().getDimension(resourceId));
        }
        return height;
    }

    /**
     * Does nothing if show never built the popup; otherwise saving the key here is what stops show
     * from displaying this guide again.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            if (!TextUtils.isEmpty(key)) {
                sharedPreference.setIsGuided(key);
            }
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * One target: the view left uncovered, an optional hint drawable id used only when above 0,
     * and whether that drawable sits above (true) or below (false) the target.
     */
    public static class GuideViewInfo implements Serializable{

        private View transparentView;
        private int drawableRes;
        private boolean isShowUpside;

        public GuideViewInfo(View transparentView, int drawableRes, boolean isShowUpside) {
            this.transparentView = transparentView;
            this.drawableRes = drawableRes;
            this.isShowUpside = isShowUpside;
        }

        public View getTransparentView() {
            return transparentView;
        }

        public int getDrawableRes() {
            return drawableRes;
        }

        public boolean isShowUpside() {
            return isShowUpside;
        }
    }

}
