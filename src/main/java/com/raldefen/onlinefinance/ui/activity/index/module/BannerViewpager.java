/*
 * ViewPager that shows advertisement images as an endless carousel and opens each one on tap.
 * initBanners stores the list and installs an adapter that reports Integer.MAX_VALUE pages and
 * maps positions onto the list by modulo. A self-reposting Handler message advances the pages.
 * Touching the pager or detaching it stops the message, and lifting the finger or reattaching
 * starts it again. DepthPageTransformer shrinks pages as they move off centre.
 */
package com.raldefen.onlinefinance.ui.activity.index.module;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean_cg.operate.HomePageSmallAdvertisementBean;
import com.raldefen.onlinefinance.util.OnItemClickCallback;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.WebViewHelper;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.raldefen.onlinefinance.view.FixedSpeedScroller;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BannerViewpager extends ViewPager {
    private List<HomePageSmallAdvertisementBean> advertisements;
    private int intervalMillis = 0;
    private AtomicBoolean autoScrolling = new AtomicBoolean(false);
    private OnItemClickCallback itemClickCallback;
    private FinalBitmap bitmapLoader;
    /**
     * Created without a Looper, so it runs on the thread that builds the view. With two pages it
     * switches between 0 and 1, otherwise it moves one page forward. It then clears the flag so
     * that startAutoScroll can queue the next message, which keeps the cycle going until
     * stopAutoScroll removes it.
     */
    private Handler autoScrollHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (BannerViewpager.this.getAdapter().getCount() == 2) {
                if (BannerViewpager.this.getCurrentItem() == 1) {
                    BannerViewpager.this.setCurrentItem(0);
                } else {
                    BannerViewpager.this.setCurrentItem(1);
                }
            } else {
                BannerViewpager.this.setCurrentItem(BannerViewpager.this.getCurrentItem() + 1);
            }
            autoScrolling.set(false);
            startAutoScroll();
            return true;
        }
    });

    public BannerViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list must be non-null and non-empty, because its size sets the offscreen limit and is
     * the divisor in instantiateItem. Starting at size * 100 leaves room to swipe backwards and
     * lands on the first ad: with 3 ads the pager opens at 300, and 300 % 3 is 0.
     */
    public void initBanners(List<HomePageSmallAdvertisementBean> advertisements, int intervalMillis,
                            OnItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
        bitmapLoader = FinalBitmap.create(getContext());

        this.advertisements = advertisements;
        this.intervalMillis = intervalMillis;
        setAdapter(new BannerPagerAdapter());
        setOffscreenPageLimit(advertisements.size());
        setPageMargin(10);
        setCurrentItem(advertisements.size() * 100);
        this.setPageTransformer(true, new DepthPageTransformer());

        // Auto-scroll, the fixed-speed scroller and the touch listener are set up only with a
        // non-zero interval and at least two ads; otherwise the pager moves only by hand.
        if (intervalMillis != 0 && advertisements.size() > 1) {
            FixedSpeedScroller scroller = new FixedSpeedScroller(getContext());
            scroller.attachToViewPager(this, 700);
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // ACTION_UP and ACTION_CANCEL restart auto-scroll and any other action pauses
                    // it. Returning false passes the event on, so swiping still works.
                    if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        BannerViewpager.this.startAutoScroll();
                    } else {
                        BannerViewpager.this.stopAutoScroll();
                    }
                    return false;
                }
            });
            startAutoScroll();
        }
    }

    private void startAutoScroll() {
        // The flag stops a second message being queued, for example when both initBanners and
        // onAttachedToWindow call this before the first message fires.
        if (!autoScrolling.get()) {
            autoScrolling.set(true);
            autoScrollHandler.sendMessageDelayed(autoScrollHandler.obtainMessage(0), intervalMillis);
        }
    }

    private void stopAutoScroll() {
        autoScrolling.set(false);
        // Only messages with what 0 are removed, which is the only code this class posts.
        autoScrollHandler.removeMessages(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // advertisements is null until initBanners runs, so attaching earlier does not start
        // scrolling.
        if (intervalMillis != 0 && advertisements != null && advertisements.size() > 1) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    class DepthPageTransformer implements PageTransformer {
        private static final float MIN_SCALE = 0.9f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();
            // Take a page 1000 wide and 400 high. At position 0 the scale is 1 and the shift is 0.
            // At 0.05 the scale is 0.95, the margins are 25 and 10, and translationX is -25 + 5 =
            // -20. From 0.1 outwards the scale stays at 0.9.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;

            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }
            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {
        public BannerPagerAdapter() {
        }

        @Override
        public int getCount() {
            // The very large count lets the user swipe in both directions without reaching an end;
            // instantiateItem maps each position onto the list.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // With 3 ads, position 301 shows advertisements.get(1).
            final int index = position % BannerViewpager.this.advertisements.size();
            final HomePageSmallAdvertisementBean advertisement = BannerViewpager.this.advertisements.get(index);
            ImageView bannerImageView = new ImageView(BannerViewpager.this.getContext());
            bannerImageView.setTag(advertisement);
            bannerImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomePageSmallAdvertisementBean tempAd = (HomePageSmallAdvertisementBean) v.getTag();
                    // skipType 1 opens an in-app screen by skipCode and needs the pager's context
                    // to be an Activity. Any other value opens linkUrl with its title in the web
                    // view. The tag holds the same bean as advertisement.
                    if (advertisement.skipType == 1) {
                        WebViewHelper.uiNative((Activity) BannerViewpager.this.getContext(), advertisement.skipCode);
                    } else {
                        UIHelper.jumpToNWWebView(BannerViewpager.this.getContext(), tempAd.linkUrl, tempAd.title);
                    }

                    if (BannerViewpager.this.itemClickCallback != null) {
                        // The callback gets the raw adapter position, such as 301, not the list
                        // index.
                        BannerViewpager.this.itemClickCallback.onBannerItemClick(position, tempAd);
                    }
                }
            });
            String imageUrl = advertisement.imageUrl;
            BitmapDisplayConfig bitmapDisplayConfig = bitmapLoader.loadDefautConfig();
            // The same placeholder drawable shows while loading and after a failed load, and
            // FIT_XY stretches the image to fill the page.
            bitmapDisplayConfig.setLoadfailBitmapRes(R.drawable.index_banner_small);
            bitmapDisplayConfig.setLoadingBitmapRes(R.drawable.index_banner_small);
            bitmapLoader.display(bannerImageView, imageUrl, bitmapDisplayConfig);
            bannerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(bannerImageView);

            return bannerImageView;
        }
    }

}
