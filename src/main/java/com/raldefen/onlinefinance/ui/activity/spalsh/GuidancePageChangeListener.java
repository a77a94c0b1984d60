/*
 * Keeps an ImageSwitcher in step with a ViewPager: the constructor shows the first image id, so
 * the array must hold at least one entry, and each page selection switches to the image at the
 * same index.
 */
package com.raldefen.onlinefinance.ui.activity.spalsh;

import android.support.v4.view.ViewPager;
import android.widget.ImageSwitcher;

public class GuidancePageChangeListener implements ViewPager.OnPageChangeListener {

    private ImageSwitcher imageSwitcher;
    private int[] imageIds;

    public GuidancePageChangeListener(ImageSwitcher imageSwitcher, int[] imageIds) {
        this.imageSwitcher = imageSwitcher;
        this.imageIds = imageIds;
        this.imageSwitcher.setImageResource(imageIds[0]);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // A selected page with no matching image, e.g. page 4 with three ids, is ignored, so the
        // last image stays shown.
        if (imageSwitcher != null && imageIds != null && imageIds.length > i) {
            imageSwitcher.setImageResource(imageIds[i]);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
