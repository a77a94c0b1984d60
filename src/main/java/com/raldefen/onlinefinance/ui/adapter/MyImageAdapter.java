/*
 * Supplies a ViewPager with one PhotoView page per ImageBean. Remote URLs are loaded through
 * FinalBitmap, and other paths are decoded straight from the file. Each page starts in
 * CENTER_INSIDE, with the cached thumbnail as placeholder when one exists; the loadOver callback
 * switches it to FIT_CENTER once a remote image arrives. currentPosition, set on each
 * instantiateItem, is saved and restored through a Bundle.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.ImageBean;
import com.raldefen.onlinefinance.view.photoview.PhotoView;
import com.raldefen.onlinefinance.view.photoview.listener.OnViewTapListener;
import com.belvoria.frame.controller.bitmap.BitmapCallBack;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDecoder;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.util.log.Logs;

import java.util.List;

public class MyImageAdapter extends PagerAdapter implements BitmapCallBack{
	private Context context;
	private static final String KEY_CURRENT_POSITION = "current_position";
	private List<? extends ImageBean> imageList;
	private FinalBitmap bitmapLoader;
	private int currentPosition = 0;
	private BitmapDisplayConfig displayConfig;
	private View.OnLongClickListener longClickListener; // 长按监听
	private OnViewTapListener tapListener; // 点击监听

	/**
	 * A value of 1 disables zooming on every page; the four-argument constructor leaves it at 0.
	 */
	private int type = 0; // 查看图片类型
	/**
	 * Screen width and height in pixels, used as bounds when decoding local image files.
	 */
	private int defaultWidth = 0;// 默认显示大图的宽度
	private int screenHeight = 0;

	public MyImageAdapter(Context context, List<? extends ImageBean> imageList,
			View.OnLongClickListener longClickListener,
			OnViewTapListener tapListener) {
		this.context = context;
		this.imageList = imageList;
		this.longClickListener = longClickListener;
		this.tapListener = tapListener;

		bitmapLoader = FinalBitmap.create(context);
		displayConfig = bitmapLoader.loadDefautConfig();
		displayConfig.setLoadfailBitmapRes(R.drawable.ic_default);
		displayConfig.setLoadingBitmapRes(R.drawable.ic_default);

		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
		defaultWidth = (int) Math.floor(dm.widthPixels);
		screenHeight = (int) Math.floor(dm.heightPixels);
	}
	public MyImageAdapter(Context context, List<? extends ImageBean> imageList,
			View.OnLongClickListener longClickListener,
			OnViewTapListener tapListener , int type) {
		this.context = context;
		this.imageList = imageList;
		this.longClickListener = longClickListener;
		this.tapListener = tapListener;

		bitmapLoader = FinalBitmap.create(context);
		displayConfig = bitmapLoader.loadDefautConfig();
		displayConfig.setLoadfailBitmapRes(R.drawable.ic_default);
		displayConfig.setLoadingBitmapRes(R.drawable.ic_default);
		this.type   = type;

		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
		defaultWidth = (int) Math.floor(dm.widthPixels);
		screenHeight = (int) Math.floor(dm.heightPixels);
	}

    @Override
	public int getCount() {
		return imageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.my_image_list_item, null);
		PhotoView imgView = (PhotoView) view.findViewById(R.id.pvImg);
		if (type == 1){
			imgView.setZoomable(false);
		}
		imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ImageBean imgbean = imageList.get(position);
       
		// displayConfig is shared by all pages, so its placeholder bitmaps are cleared here and
		// set again only from this page's own cached thumbnail. This stops the previous page's
		// thumbnail from showing as this page's placeholder.
		displayConfig.setLoadfailBitmapRes(R.drawable.ic_default);
		displayConfig.setLoadingBitmapRes(R.drawable.ic_default);
        displayConfig.setLoadingBitmap(null);
        displayConfig.setLoadfailBitmap(null);
       
		if (imgbean != null) {
            // A cached thumbnail that has not been recycled serves as both the loading and the
            // failure image, so the page shows it instead of ic_default.
            if(!TextUtils.isEmpty(imgbean.getThumbUrl())){// 如果缩略图缓存的话，就直接用
            	Bitmap bitmap = bitmapLoader.getBitmapFromCache(imgbean.getThumbUrl());
            	if(bitmap != null && !bitmap.isRecycled()){
            		displayConfig.setLoadingBitmap(bitmap);
            		displayConfig.setLoadfailBitmap(bitmap);
            	}
            }
            
			// Any URL starting with "http", which covers https too, is loaded asynchronously with
			// this adapter as callback. Anything else is treated as a local file path and decoded
			// synchronously, bounded by the screen size.
			if (imgbean.getImageUrl() != null && imgbean.getImageUrl().startsWith("http")){
				bitmapLoader.display(imgView, imgbean.getImageUrl(), displayConfig, this);
			}else{
				Bitmap bitmap = BitmapDecoder.decodeFile(
						imgbean.getImageUrl(), defaultWidth,
						screenHeight);
				imgView.setImageBitmap(bitmap);
			}
			// Tags the PhotoView with its bean, so listeners that receive the view can read which
			// image it shows.
			imgView.setTag(imgbean);
		}

		container.addView(view);
		// Records the last position instantiated, which saveState persists.
		currentPosition = position;

		imgView.setOnLongClickListener(longClickListener);// 长按监听
		imgView.setOnViewTapListener(tapListener);// 点击事件

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		try {
			PhotoView iv =  (PhotoView)((View)object).findViewById(R.id.pvImg);
			if(iv!=null){
				container.removeView((View) object);
				iv.setImageBitmap(null);
			}			
		} catch (Exception e) {
			Logs.logE(e);
		}


	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		super.restoreState(state, loader);
		// Reads back the position saveState stored under KEY_CURRENT_POSITION; a null state leaves
		// currentPosition unchanged.
		Bundle bundle = (Bundle) state;
		if (state != null)
			currentPosition = bundle.getInt(KEY_CURRENT_POSITION);
	}

	@Override
	public Parcelable saveState() {
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_CURRENT_POSITION, currentPosition);
		return bundle;
	}
	
	@Override
	public void loadOver(String ortherUrl, View view) {
		if (view != null && view instanceof ImageView) {
			((ImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
		}	
	}

}
