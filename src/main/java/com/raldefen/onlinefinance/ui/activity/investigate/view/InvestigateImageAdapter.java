/*
 * Feeds a list of investigation images to the shared thumbnail adapter, giving each item's
 * small-image URL as its thumbnail; the list itself is held by the superclass and handed back
 * through getImageList.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.content.Context;

import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateImage;

import java.util.List;

/**
 * The thumbnails of the borrower's pictures in the investigation report confirmation.
 */
public class InvestigateImageAdapter extends ThumbnailAdapter<InvestigateImage> {

    public InvestigateImageAdapter(List<InvestigateImage> imageList, Context context) {
        super(imageList, context);
    }

    public List<InvestigateImage> getImageList() {
        return imageList;
    }

    @Override
    protected String getThumbUrl(InvestigateImage item) {
        return item.getSmallImageUrl();
    }
}
