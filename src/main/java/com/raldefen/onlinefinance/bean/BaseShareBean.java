/*
 * Holds a share's title, text, link, icon by URL or resource id, plus an extra Bundle.
 */
package com.raldefen.onlinefinance.bean;

import android.os.Bundle;

public class BaseShareBean {
    public String shareTitle;
    public String shareContent;
    public String shareUrl;
    public String shareIconUrl;
    public int shareIconId;
    public Bundle bd;
}
