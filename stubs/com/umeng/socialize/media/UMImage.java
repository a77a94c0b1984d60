// Stand-in for the Umeng share SDK's image item (com.umeng.socialize.media.UMImage), which no
// registry serves. It holds the bitmap to share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
