/*
 * Shows the pictures of one report item as thumbnails, taking each ImageRecFile's file URL as its
 * thumbnail address.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.report;

import android.content.Context;

import com.raldefen.onlinefinance.bean.ImageRecFile;
import com.raldefen.onlinefinance.ui.activity.investigate.view.ThumbnailAdapter;

import java.util.List;

/**
 * The row of pictures of one report item.
 */
public class ImageAdapter extends ThumbnailAdapter<ImageRecFile> {

    /**
     * The shared adapter takes the list before the context, so the two arguments are passed on in
     * swapped order.
     */
    public ImageAdapter(Context context, List<ImageRecFile> files) {
        super(files, context);
    }

    public ImageRecFile getImageFile(int position) {
        return getItem(position);
    }

    @Override
    protected String getThumbUrl(ImageRecFile item) {
        return item.getFileUrl();
    }
}
