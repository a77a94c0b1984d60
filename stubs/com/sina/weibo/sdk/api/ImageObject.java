// Stand-in for the Weibo SDK's image item (com.sina.weibo.sdk.api.ImageObject), which no registry
// serves. It holds the bitmap to share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    private Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        this.image = bitmap;
    }
}
