package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.content.Context;

import com.raldefen.onlinefinance.bean.PictureInfo;

import java.util.List;

/**
 * The thumbnails of the borrower's ID card pictures in the identity check.
 */
public class IdCardImageAdapter extends ThumbnailAdapter<PictureInfo> {

    public IdCardImageAdapter(List<PictureInfo> imageList, Context context) {
        super(imageList, context);
    }

    public List<PictureInfo> getPictureList() {
        return imageList;
    }

    @Override
    protected String getThumbUrl(PictureInfo item) {
        return item.getThumbUrl();
    }
}
