package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateImage;

import java.util.List;

/**
 * The thumbnails of the borrower's pictures in the investigation report confirmation.
 */
public class InvestigateImageAdapter extends BaseAdapter {

    private final List<InvestigateImage> imageList;
    private final Context context;
    private final FinalBitmap bitmapLoader;

    public InvestigateImageAdapter(List<InvestigateImage> imageList, Context context) {
        this.imageList = imageList;
        this.context = context;
        this.bitmapLoader = FinalBitmap.create(context);
    }

    public List<InvestigateImage> getImageList() {
        return imageList;
    }

    @Override
    public int getCount() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public InvestigateImage getItem(int position) {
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
        bitmapLoader.displayThumbnail(imageView, getItem(position).getSmallImageUrl(), bitmapLoader.loadDefautConfig());
        return imageView;
    }
}
