/*
 * Shows images in ImageViews through one shared FinalBitmap loader, with a single display config
 * whose loading and load-failure placeholders are the same drawable resource. getInstance keeps
 * one static instance and, on each later call, rebuilds the config from the loader's defaults. The
 * placeholder from the most recent call then applies to every later display on that instance.
 */
package com.raldefen.onlinefinance.util;

import android.widget.ImageView;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

/**
 * Description:图片加载帮助类，做缓存
 */
public class PictureLoader {

    /**
     * Field initializers run before the constructor body, so options already exists when the
     * constructor sets the placeholders.
     */
    private FinalBitmap imageLoader = FinalBitmap.create(OnLineApplication.getContext());
    private BitmapDisplayConfig options = imageLoader.loadDefautConfig();
    private static PictureLoader mPictureLoader;
    public PictureLoader(int disableRes) {
        options.setLoadfailBitmapRes(disableRes);
        options.setLoadingBitmapRes(disableRes);
    }

    public static PictureLoader getInstance(int disableRes) {
        if(mPictureLoader == null){
            mPictureLoader = new PictureLoader(disableRes);
        }else {
            if(mPictureLoader.imageLoader == null){
                mPictureLoader.imageLoader = FinalBitmap.create(OnLineApplication.getContext());
            }
            mPictureLoader.options = mPictureLoader.imageLoader.loadDefautConfig();
            mPictureLoader.options.setLoadfailBitmapRes(disableRes);
            mPictureLoader.options.setLoadingBitmapRes(disableRes);
        }
        return mPictureLoader;
    }

    public void displayImage(String url, ImageView imageView) {
        imageLoader.display(imageView, url, options);
    }

    public void displayThumbnailImage(String url, ImageView imageView) {
        if (url != null && url.startsWith("http:") && !url.endsWith("_s.jpg")) {
            url = url.replace(".jpg", "_s.jpg");
        }
        imageLoader.display(imageView, url, options);
    }

    public BitmapDisplayConfig getBitmapDisplayConfig() {
        if (options != null) {
            return options;
        }
        return null;
    }
}
