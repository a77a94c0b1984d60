/*
 * Hosts an auto-scrolling image banner with a page indicator, sized to the screen width at a fixed
 * width-to-height ratio. Each constructor inflates the banner layout and settles the ratio. It
 * then calls init to size the placeholder image and pager, and adds the layout to this panel.
 * setupBanners hands the banner list, an interval of 4000 and the indicator resources to
 * MyImgScroll; setFromType forwards a type to the pager when it exists.
 */
package com.raldefen.onlinefinance.view;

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
import com.raldefen.onlinefinance.bean.operate.ActiveBean;
import com.raldefen.onlinefinance.util.OnItemClickCallback;
import com.raldefen.onlinefinance.util.Tools;

import java.util.ArrayList;

public class BannerPanel extends LinearLayout {
    private static final String INVEST_BANNER_TYPE = "invest_banner";
    private MyImgScroll bannerPager;
    private LinearLayout indicatorLayout;
    /**
     * Width divided by height; 2.2 unless a constructor replaces it.
     */
    private float ratio = 2.2f;
    public BannerPanel(Context context, float f) {
        super(context, null, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.banner_panel, this, false);
        // The ratio must be set before init, which reads it to compute the height.
        ratio = f;
        init(view);
        addView(view);
    }

    public BannerPanel(Context context) {
        this(context, null);
    }

    public BannerPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.banner_panel, this, false);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BannerPanel);
        String type = ta.getString(0);
        // Only the invest_banner value of the first styleable attribute switches to the flatter
        // 5.36 ratio; any other or absent value keeps 2.2.
        if(INVEST_BANNER_TYPE .equals(type)) {
            ratio = 5.36f;
        }
        init(view);
        addView(view);
        ta.recycle();
    }


    private void init(View view) {
        // In the layout editor nothing is looked up or sized, so bannerPager stays null there.
        if (!isInEditMode()) {
            ImageView placeImg = (ImageView) view.findViewById(R.id.bg_iv);
            bannerPager = (MyImgScroll) view.findViewById(R.id.bannerViewPager);
            indicatorLayout = (LinearLayout) view.findViewById(R.id.layIndicator);
            int w = Tools.getScreenPixelsWidth(getContext());
            // On a 1080 px wide screen, 1080 / 2.2 gives 490 px and 1080 / 5.36 gives 201 px, the
            // cast dropping the fraction.
            int h = (int) (w / ratio);
            RelativeLayout.LayoutParams placeLp = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, h);
            // One LayoutParams instance gives the placeholder and the pager the same full width
            // and height.
            placeImg.setLayoutParams(placeLp);
            bannerPager.setLayoutParams(placeLp);
        }
    }

    public void setupBanners(Activity activity, ArrayList<ActiveBean> banners, OnItemClickCallback allClickCallBack) {

        bannerPager.setupBannerWithCallback(activity, banners, 4000, indicatorLayout,
                R.layout.bid_banner_circle, R.id.add_circle_item,
                R.drawable.banner_circle_normal,
                R.drawable.banner_circle_focused, allClickCallBack);
    }


    public void setFromType(int fromType) {
        if (bannerPager != null) {
            bannerPager.setFromTye(fromType);
        }
    }

}
