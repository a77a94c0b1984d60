/*
 * Pages through a list of PictureInfo images, each shown in a zoomable PhotoView inflated per
 * page. In local mode a page draws the item's resource id, or reads getPicUrl as an asset path
 * when the id is 0. In remote mode it loads getImageUrl through FinalBitmap, using a cached
 * thumbnail as the placeholder, and loadOver rescales the view afterwards. Every page shares one
 * BitmapDisplayConfig, and currentPosition is kept across state saves in a Bundle.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.view.photoview.PhotoView;
import com.raldefen.onlinefinance.view.photoview.listener.OnViewTapListener;
import com.belvoria.frame.controller.bitmap.BitmapCallBack;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.util.log.Logs;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AlphaImageAdapter extends PagerAdapter implements BitmapCallBack {

    private Context context;
    private List<PictureInfo> pictures;
    private static final String CURRENT_POSITION_KEY = "current_position";
    /**
     * Overwritten by each instantiateItem call and saved under CURRENT_POSITION_KEY, so it holds
     * the position of the page built last.
     */
    private int currentPosition = 0;
    private OnViewTapListener tapListener;
    private FinalBitmap finalBitmap;
    /**
     * One config object is reused for every page, so any change made for one page must be reset
     * before the next page loads.
     */
    private BitmapDisplayConfig displayConfig;
    private boolean localImages = false;

    public AlphaImageAdapter(Context c, List<PictureInfo> multiphotoList, OnViewTapListener listener, boolean isUseLocalImages) {
        this.context = c;
        this.pictures = multiphotoList;
        this.tapListener = listener;
        localImages = isUseLocalImages;
        finalBitmap = FinalBitmap.create(c);
        displayConfig = finalBitmap.loadDefautConfig();
        displayConfig.setLoadfailBitmapRes(R.drawable.ic_default);
        displayConfig.setLoadingBitmapRes(R.drawable.ic_default);
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The view is inflated without a parent, then added to the container below. It is returned
        // as the page key, which isViewFromObject compares by identity.
        View rootView = LayoutInflater.from(context).inflate(R.layout.show_alpha_image_item, null);
        PhotoView pvImg = (PhotoView) rootView.findViewById(R.id.pvImg);
        pvImg.setScaleType(ScaleType.CENTER_INSIDE);
        PictureInfo info = pictures.get(position);
        displayConfig.setLoadfailBitmapRes(R.drawable.ic_default);
        displayConfig.setLoadingBitmapRes(R.drawable.ic_default);
        // Clears bitmap placeholders set for an earlier page, so that page's thumbnail is not
        // shown while this one loads.
        displayConfig.setLoadingBitmap(null);
        displayConfig.setLoadfailBitmap(null);
        if (null != info) {
            if (localImages) {
                if (info.getId() != 0) {
                    pvImg.setImageResource(info.getId());
                } else {
                    String assetPath = info.getPicUrl();
                    loadAssetImage(this.context, pvImg, assetPath);
                }
            } else {
                if (!TextUtils.isEmpty(info.getThumbUrl())) {
                    Bitmap thumb = finalBitmap.getBitmapFromCache(info.getThumbUrl());
                    // A thumbnail is used only if it is still cached and not recycled; it then
                    // serves as both the loading image and the failure image.
                    if (thumb != null && !thumb.isRecycled()) {
                        displayConfig.setLoadingBitmap(thumb);
                        displayConfig.setLoadfailBitmap(thumb);
                    }
                }
                finalBitmap.display(pvImg, info.getImageUrl(), displayConfig, this);
            }
            // A null PictureInfo skips all loading, but the blank page is still added to the
            // pager.
            pvImg.setTag(info);
        }
        container.addView(rootView);

        currentPosition = position;
        pvImg.setOnViewTapListener(tapListener);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            PhotoView pvImg = (PhotoView) ((View) object).findViewById(R.id.pvImg);
            // Removes the page and drops its bitmap. Any failure, such as an object that is not a
            // View, is logged and ignored.
            if (pvImg != null) {
                container.removeView((View) object);
                pvImg.setImageBitmap(null);
            }
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
        // A null state keeps the current value. A non-null state must be the Bundle built by
        // saveState, or the cast throws.
        if (state != null) {
            Bundle bundle = (Bundle) state;
            currentPosition = bundle.getInt(CURRENT_POSITION_KEY);
        }
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = new Bundle();
        bundle.putInt(CURRENT_POSITION_KEY, currentPosition);
        return bundle;
    }

    @Override
    public void loadOver(String arg0, View arg1) {
        if (arg1 != null && arg1 instanceof ImageView) {
            ImageView imv = (ImageView) arg1;
            // Replaces the CENTER_INSIDE set in instantiateItem, so a remotely loaded image is
            // scaled to fit the view.
            imv.setScaleType(ScaleType.FIT_CENTER);
        }

    }

    /**
     * Decodes the asset into a Drawable and stretches it with FIT_XY. A missing or unreadable
     * asset only prints the error and leaves the view as it was, and the stream is closed in every
     * case.
     */
    private void loadAssetImage(Context container, PhotoView pvImg, String assetPath) {
        AssetManager assets = container.getAssets();
        Drawable drawable;
        InputStream in = null;
        try {
            in = assets.open(assetPath);
            drawable = Drawable.createFromStream(in, null);
            pvImg.setImageDrawable(drawable);
            pvImg.setScaleType(ScaleType.FIT_XY);
            pvImg.setAdjustViewBounds(true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
