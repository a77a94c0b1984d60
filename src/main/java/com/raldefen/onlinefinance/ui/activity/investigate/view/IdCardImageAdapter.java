package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.raldefen.onlinefinance.bean.PictureInfo;

import java.util.List;

/**
 * The thumbnails of the borrower's ID card pictures in the identity check.
 */
public class IdCardImageAdapter extends BaseAdapter {

    private final List<PictureInfo> imageList;
    private final Context context;
    private final FinalBitmap bitmapLoader;

    public IdCardImageAdapter(List<PictureInfo> imageList, Context context) {
        this.imageList = imageList;
        this.context = context;
        this.bitmapLoader = FinalBitmap.create(context);
    }

    public List<PictureInfo> getPictureList() {
        return imageList;
    }

    @Override
    public int getCount() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public PictureInfo getItem(int position) {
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
            int size = (int) (context.getResources().getDisplayMetrics().density * 72);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        bitmapLoader.displayThumbnail(imageView, getItem(position).getThumbUrl(), bitmapLoader.loadDefautConfig());
        return imageView;
    }
}
