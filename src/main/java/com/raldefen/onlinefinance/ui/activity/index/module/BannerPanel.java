/*
 * Compound view that inflates banner_panel, sets its background image and MyImgScroll pager to a
 * height of screen width divided by a ratio, and passes banner data to the pager. The ratio is 2.2
 * by default, 5.36 when the XML type is "invest_banner", or the value given to the float
 * constructor. It must be settled before init runs, because init reads it once.
 */
package com.raldefen.onlinefinance.ui.activity.index.module;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.ActiveBean;
import com.raldefen.onlinefinance.util.OnItemClickCallback;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.MyImgScroll;

import java.util.ArrayList;

public class BannerPanel extends LinearLayout {
    private static final String INVEST_BANNER_TYPE = "invest_banner";

    private LinearLayout indicatorLayout;
    private MyImgScroll bannerPager;
    private float screenRatio = 2.2f;

    public BannerPanel(Context context) {
        this(context, null);
    }

    /**
     * The field initializer has already set 2.2 once super returns, so the given ratio is stored
     * before init. A ratio of 0 gives Infinity, which the int cast turns into Integer.MAX_VALUE.
     */
    public BannerPanel(Context context, float screenRation) {
        super(context, null, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.banner_panel, this, false);
        this.screenRatio = screenRation;
        init(view);
        this.addView(view);
    }

    public BannerPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.banner_panel, this, false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerPanel);
        // Index 0 is the first attribute of the BannerPanel styleable; any other value, or none,
        // keeps 2.2.
        String bannerType = typedArray.getString(0);
        if (INVEST_BANNER_TYPE.equals(bannerType)) {
            screenRatio = 5.36f;
        }

        init(view);
        this.addView(view);
        typedArray.recycle();
    }

    private void init(View view) {
        // In the layout editor the views are not looked up, so bannerPager stays null. setFromType
        // checks for that, while loadBanners needs init to have found the pager.
        if (isInEditMode())
            return;
        ImageView bgImageView = (ImageView) view.findViewById(R.id.bg_iv);
        bannerPager = (MyImgScroll) view.findViewById(R.id.bannerViewPager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.layIndicator);

        // On a 1080-pixel-wide screen, 1080 / 2.2 gives 490 after the int cast and 1080 / 5.36
        // gives 201. The same params object is set on both views, so they share one height.
        int bannerHeight = (int) (Tools.getScreenPixelsWidth(getContext()) / screenRatio);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        bgImageView.setLayoutParams(layoutParams);
        bannerPager.setLayoutParams(layoutParams);
    }

    public void loadBanners(Activity activity, ArrayList<ActiveBean> bannerDataList, OnItemClickCallback itemClickCallback) {
        bannerPager.startScroll(activity, bannerDataList, 2000, indicatorLayout,
                R.layout.bid_banner_circle, R.id.add_circle_item,
                R.drawable.banner_circle_normal, R.drawable.banner_circle_focused,
                itemClickCallback);
    }

    public void setFromType(int fromType) {
        if (bannerPager != null) {
            bannerPager.setFromTye(fromType);
        }
    }
}
