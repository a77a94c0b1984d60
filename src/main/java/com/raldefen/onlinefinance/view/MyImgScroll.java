/*
 * A ViewPager that shows a looping carousel of banner images from a list of ActiveBean items,
 * loaded through FinalBitmap, with an optional indicator row and optional timed auto-advance.
 * setupBanner and setupBannerWithCallback store the list and interval, build the indicators, and
 * install a BannerAdapter that maps each page position onto a banner with modulo. When the
 * interval is nonzero and there are two or more banners, they attach a FixedSpeedScroller and
 * start a Handler loop in which each message advances one page and queues the next. Touches pause
 * and resume that loop, and window attach and detach restart and stop it. startScroll converts a
 * second bean type through JSON and hands clicks back as the caller's own objects.
 */
package com.raldefen.onlinefinance.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.operate.ActiveBean;
import com.raldefen.onlinefinance.util.OnItemClickCallback;
import com.raldefen.onlinefinance.util.helper.WebViewHelper;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.util.log.Logs;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MyImgScroll extends ViewPager {

    /**
     * Delay in milliseconds passed to sendMessageDelayed between advances. A value of 0 keeps auto
     * scroll off, because setup returns before starting it and onAttachedToWindow checks it.
     */
    private int scrollInterval = 0;
    private List<ActiveBean> activeBeans;
    /**
     * Index into activeBeans of the indicator that is currently highlighted. onPageSelected clears
     * that indicator before highlighting the new one.
     */
    private int lastPosition = 0;
    private int currentPosition = 0;
    /**
     * True while an advance message is queued. startAutoScroll checks it so that touch events and
     * the handler's own rearming never queue a second message.
     */
    private AtomicBoolean messagePending = new AtomicBoolean(false);
    private FinalBitmap bitmapLoader;
    private OnItemClickCallback itemClickCallback;
    /**
     * Chooses the placeholder drawables in instantiateItem: 1 selects default_banner and any other
     * value selects index_banner_small.
     */
    private int fromType = 0;
    public MyImgScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupBanner(Activity activity, List<ActiveBean> banners, int intervalTime, LinearLayout indicatorLayout, int indicatorLayoutId, int layoutIdSelected, int selectedResId,
                            int normalResId) {
        // An empty list returns before anything is replaced, so the previous banners, adapter and
        // callback stay in effect.
        if (banners.size() < 1) {
            return;
        }
        bitmapLoader = FinalBitmap.create(getContext());
        activeBeans = banners;
        scrollInterval = intervalTime;
        setupIndicators(indicatorLayout, indicatorLayoutId, layoutIdSelected, selectedResId, normalResId);
        currentPosition = 0;
        lastPosition = 0;
        BannerAdapter adapter = new BannerAdapter(activity, banners);
        setAdapter(adapter);
        // With an interval of 0 or a single banner, the pages stay static: no touch listener is
        // set and no loop starts.
        if (intervalTime == 0 || activeBeans.size() <= 1) {
            return;
        }
        FixedSpeedScroller scroller = new FixedSpeedScroller(getContext());
        scroller.attachToViewPager(this, 700);
        // Any touch action other than ACTION_UP removes the queued message, and ACTION_UP queues a
        // new one after a full interval. Returning false lets the ViewPager still handle the
        // swipe.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    startAutoScroll();
                } else {
                    stopAutoScroll();
                }
                return false;
            }
        });
        startAutoScroll();

    }

    /**
     * 首页轮播：数据为bean.ActiveBean（字段与运营位ActiveBean相同），转换后同setupBannerWithCallback
     */
    public void startScroll(Activity activity, List<com.raldefen.onlinefinance.bean.ActiveBean> banners, int intervalTime, LinearLayout indicatorLayout, int indicatorLayoutId, int layoutIdSelected, int selectedResId,
                            int normalResId, OnItemClickCallback callback) {
        final List<com.raldefen.onlinefinance.bean.ActiveBean> source = banners;
        // The JSON round trip copies fields by name into new objects, so converted and source line
        // up by index, not by identity.
        final List<ActiveBean> converted = com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.toJSONString(banners), ActiveBean.class);
        final OnItemClickCallback sourceCallback = callback;
        // 回调时交回调用方自己的bean
        OnItemClickCallback mapped = callback == null ? null : new OnItemClickCallback() {
            @Override
            public void onBannerItemClick(int position, Object item) {
                // The tag on a clicked page is an element of converted, so indexOf finds its
                // index, which is then used to return source.get(index). If no element matches,
                // the item itself is passed on.
                int index = converted.indexOf(item);
                sourceCallback.onBannerItemClick(position, index >= 0 ? source.get(index) : item);
            }
        };
        setupBannerWithCallback(activity, converted, intervalTime, indicatorLayout, indicatorLayoutId, layoutIdSelected,
                selectedResId, normalResId, mapped);
    }

    public void setupBannerWithCallback(Activity activity, List<ActiveBean> banners, int intervalTime, LinearLayout indicatorLayout, int indicatorLayoutId, int layoutIdSelected, int selectedResId,
                            int normalResId,OnItemClickCallback callback) {
        // The callback is stored before the empty check, so even an empty list replaces the
        // previous callback.
        itemClickCallback = callback;
        if (banners.size() < 1) {
            return;
        }
        bitmapLoader = FinalBitmap.create(getContext());
        activeBeans = banners;
        scrollInterval = intervalTime;
        setupIndicators(indicatorLayout, indicatorLayoutId, layoutIdSelected, selectedResId, normalResId);
        currentPosition = 0;
        lastPosition = 0;
        BannerAdapter adapter = new BannerAdapter(activity, banners);
        setAdapter(adapter);
        if (intervalTime == 0 || activeBeans.size() <= 1) {
            return;
        }
        FixedSpeedScroller scroller = new FixedSpeedScroller(getContext());
        scroller.attachToViewPager(this, 700);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    startAutoScroll();
                } else {
                    stopAutoScroll();
                }
                return false;
            }
        });
        startAutoScroll();

    }











    /**
     * Each message moves one page and then calls startAutoScroll again, so the loop runs until
     * stopAutoScroll removes the pending message.
     */
    private Handler autoScrollHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            PagerAdapter adapter = getAdapter();
            if (adapter.getCount() == 2) {
                int currentItem = getCurrentItem();
                if (currentItem == 1) {
                    setCurrentItem(0);
                } else {
                    setCurrentItem(1);
                }
            } else {
                int currentItem = getCurrentItem();
                // With more than two pages, the item only ever grows. Because the adapter reports
                // Integer.MAX_VALUE pages, the banner shown wraps by modulo instead.
                setCurrentItem(currentItem + 1);
            }
            // The flag must be cleared first; otherwise the guard in startAutoScroll would see
            // true and the loop would end here.
            messagePending.set(false);
            startAutoScroll();
            return true;
        }
    });

    private void startAutoScroll() {
        if (!messagePending.get()) {
            messagePending.set(true);
            // Messages use what 0, which is the code stopAutoScroll removes by.
            autoScrollHandler.sendMessageDelayed(autoScrollHandler.obtainMessage(0), scrollInterval);
        }
    }

    private void stopAutoScroll() {
        // Clearing the flag lets the next startAutoScroll queue again, even though the message it
        // stood for is removed here.
        messagePending.set(false);
        if (autoScrollHandler != null) {
            autoScrollHandler.removeMessages(0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Auto scroll stopped at detach starts again, when the banners were set up to turn.
        if (scrollInterval != 0 && activeBeans != null && activeBeans.size() > 1) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The self-rearming message would otherwise keep the view and its activity alive.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        private Activity mActivity;
        final List<ActiveBean> beans;

        public BannerAdapter(Activity activity, List<ActiveBean> banners) {
            this.beans = banners;
            this.mActivity = activity;
        }

        @Override
        public int getCount() {
            if (beans.size() < 1) {
                return 0;
            }
            if (beans.size() == 1) {
                return 1;
            }
            // For two or more banners, the adapter reports an effectively endless count and
            // instantiateItem wraps positions. The current item starts at 0, so wrapping happens
            // only when moving forward.
            return Integer.MAX_VALUE;
        }

        @Override
        public int getItemPosition(Object object) {
            final int position = super.getItemPosition(object);
            return position;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Example: with 4 banners, position 9 gives 9 % 4 = banner 1.
            int bannerIndex = position % beans.size();
            ActiveBean activeBean = null;
            // A null element leaves activeBean null, so the page gets no tag and an empty image
            // URL.
            if (beans.get(bannerIndex) instanceof ActiveBean)
                activeBean = beans.get(bannerIndex);
            // A new ImageView is built for every position and is also the page key returned to the
            // pager.
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setAdjustViewBounds(true);
            if (activeBean != null)
                image.setTag(activeBean);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActiveBean banner = (ActiveBean) v.getTag();
                    WebViewHelper.activeUrlToView(mActivity, banner, false);
                    if (itemClickCallback != null) {
                        // position is the raw pager position, which can be far larger than the
                        // list size, not bannerIndex.
                        itemClickCallback.onBannerItemClick(position, banner);
                    }
                }
            });
            String url = activeBean != null ? activeBean.activitImgUrl : "";
            BitmapDisplayConfig displayConfig = bitmapLoader.loadDefautConfig();
            displayConfig.setCornerPx(6);
            // fromType is read when a page is created, so setFromTye only affects pages
            // instantiated after it is called.
            if(fromType == 1){
                displayConfig.setLoadfailBitmapRes(R.drawable.default_banner);
                displayConfig.setLoadingBitmapRes(R.drawable.default_banner);
            }else{
                displayConfig.setLoadfailBitmapRes(R.drawable.index_banner_small);
                displayConfig.setLoadingBitmapRes(R.drawable.index_banner_small);
            }
            bitmapLoader.display(image, url, displayConfig);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(image);
            return image;

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by the ImageView itself, so identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page's view is removed here. Coming back to that position builds a fresh view
            // through instantiateItem.
            container.removeView((View) object);

        }
    }

    // Fills the indicator row with one item per banner and keeps the selected one highlighted
    private void setupIndicators(LinearLayout layout, int layoutId, final int layoutIdSelected, final int selectedResId, final int normalResId) {
        // A null layout skips the indicators entirely, including the page-change listener that
        // tracks currentPosition.
        if (layout != null) {
            layout.removeAllViews();
            // With fewer than two banners there is nothing to switch between, so the row is
            // hidden.
            if (activeBeans.size() < 2) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(getContext());
                for (int i = 0; i < activeBeans.size(); i++) {
                    View view = inflater.inflate(layoutId, null);
                    layout.addView(view);
                }
                // Inside the layoutIdSelected RelativeLayout, child 0 is the highlighted state and
                // child 1 is the normal state. The first indicator starts highlighted.
                View view = layout.getChildAt(0);
                if (view != null) {
                    RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(layoutIdSelected);
                    relativeLayout.getChildAt(1).setVisibility(View.GONE);
                    relativeLayout.getChildAt(0).setVisibility(View.VISIBLE);
                }

                final LinearLayout finalLayout = layout;
                // Each setup call registers another listener, and earlier ones stay registered
                // alongside it.
                addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageSelected(int arg0) {
                        if (activeBeans == null) {
                            return;
                        }
                        if (finalLayout != null) {
                            try {
                                // Example: page 7 with 3 banners gives index 1. Indicator
                                // lastPosition switches to child 1 and indicator 1 switches to
                                // child 0. If an exception occurs here, it is logged and
                                // lastPosition keeps its old value.
                                currentPosition = arg0 % activeBeans.size();
                                RelativeLayout lastLayout = (RelativeLayout) finalLayout.getChildAt(lastPosition).findViewById(layoutIdSelected);
                                RelativeLayout currentLayout = (RelativeLayout) finalLayout.getChildAt(currentPosition).findViewById(layoutIdSelected);

                                lastLayout.getChildAt(0).setVisibility(View.GONE);
                                lastLayout.getChildAt(1).setVisibility(View.VISIBLE);
                                currentLayout.getChildAt(0).setVisibility(View.VISIBLE);
                                currentLayout.getChildAt(1).setVisibility(View.GONE);
                                lastPosition = currentPosition;
                            } catch (Exception e) {
                                Logs.logE(e);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置从那个页面来得
     * @param fromType 来源页面类型
     */
    public void setFromTye(int fromType){
        // Only stores the value; it takes effect on pages created afterwards.
        this.fromType = fromType;
    }

}
