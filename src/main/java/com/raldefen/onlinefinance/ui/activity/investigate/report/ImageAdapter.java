package com.raldefen.onlinefinance.ui.activity.investigate.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.raldefen.onlinefinance.bean.ImageRecFile;

import java.util.List;

/**
 * The row of pictures of one report item.
 */
public class ImageAdapter extends BaseAdapter {

    private final Context context;
    private final List<ImageRecFile> files;
    private final FinalBitmap bitmapLoader;

    public ImageAdapter(Context context, List<ImageRecFile> files) {
        this.context = context;
        this.files = files;
        this.bitmapLoader = FinalBitmap.create(context);
    }

    public ImageRecFile getImageFile(int position) {
        return files.get(position);
    }

    @Override
    public int getCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public ImageRecFile getItem(int position) {
        return getImageFile(position);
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
        bitmapLoader.displayThumbnail(imageView, getImageFile(position).getFileUrl(), bitmapLoader.loadDefautConfig());
        return imageView;
    }
}
