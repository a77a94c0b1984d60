/*
 * Holds a nested alias of the tap listener, adding no methods.
 */
package com.raldefen.onlinefinance.view.photoview;

/**
 * PhotoView的回调
 */
public class PhotoViewListener {

    public interface OnViewTapListener extends com.raldefen.onlinefinance.view.photoview.listener.OnViewTapListener {
    }
}
