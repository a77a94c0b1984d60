/*
 * Describes one row of an info list: a title, an icon resource id, a type and a status code, and
 * the status text with its color. All six values come in through the constructor, and each setter
 * can replace one afterwards.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class InfoItemData implements Serializable {

    /**
     * The icon's resource id, held as an int. The class does not check that it names a real
     * resource.
     */
    private int iconResId;
    private String statusText;
    /**
     * The color for the status text, stored as an int exactly as given.
     */
    private int statusTextColor;
    private String title;
    /**
     * type and status are plain int codes that nothing here ties to statusText or its color.
     * Calling setStatus leaves the text and color as they were, so a caller changing the status
     * usually has to set those too.
     */
    private int type;
    private int status;

    public InfoItemData(String title, int iconResId, int type, int status, String statusText, int statusTextColor) {
        this.title = title;
        this.iconResId = iconResId;
        this.type = type;
        this.status = status;
        this.statusText = statusText;
        this.statusTextColor = statusTextColor;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public int getStatusTextColor() {
        return statusTextColor;
    }

    public void setStatusTextColor(int statusTextColor) {
        this.statusTextColor = statusTextColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
