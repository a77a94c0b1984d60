/*
 * Adapts a list of items to square ImageView cells, leaving each subclass to say through
 * getThumbUrl which URL to load for an item. getView reuses a recycled cell when there is one and
 * hands the URL to the FinalBitmap loader created at construction.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvoria.frame.controller.bitmap.FinalBitmap;

import java.util.List;

/**
 * A grid of 72dp thumbnails, one per picture; each subclass says where its picture's thumbnail is.
 */
public abstract class ThumbnailAdapter<T> extends BaseAdapter {

    protected final List<T> imageList;
    private final Context context;
    private final FinalBitmap bitmapLoader;

    protected ThumbnailAdapter(List<T> imageList, Context context) {
        this.imageList = imageList;
        this.context = context;
        this.bitmapLoader = FinalBitmap.create(context);
    }

    protected abstract String getThumbUrl(T item);

    @Override
    public int getCount() {
        // A null list shows as an empty grid.
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public T getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // 72dp converted to pixels: at density 3.0 this gives 216.
            int size = (int) (context.getResources().getDisplayMetrics().density * 72);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Runs for reused cells too, so a recycled cell is pointed at the picture of its new
        // position.
        bitmapLoader.displayThumbnail(imageView, getThumbUrl(getItem(position)), bitmapLoader.loadDefautConfig());
        return imageView;
    }
}
