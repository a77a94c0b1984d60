/*
 * Base for recent-list entries. It holds the Android View that shows an entry, a long time value
 * and a view type code. viewType starts as TYPE_CHAT, and the four TYPE_ constants name the codes
 * it may take, though the setter accepts any int.
 */
package com.raldefen.onlinefinance.bean;

import android.view.View;

public class SuperRecent {


    public static final int TYPE_CHAT=101;
    public static final int TYPE_NOTIFY=202;
    public static final int TYPE_QX2=303;
    public static final int TYPE_NEWFRIEND=304;

    private View showView;

    private long timeLong;

    public View getShowView() {
        return showView;
    }

    public void setShowView(View showView) {
        this.showView = showView;
    }

    private int viewType=TYPE_CHAT;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public long getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }
}
