/*
 * Serializable holder of sync progress: the current news serial, the last sync serial and a last
 * record time, with both serials starting at "0".
 */
package com.raldefen.onlinefinance.im.controller.cache.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class SerialBean implements Serializable {

    private static final long serialVersionUID = -1271192792303317597L;

    private String currentNewsSerial = "0";
    private long lastRecordTime;
    private String lastSyncSerial = "0";

    public String getCurrentNewsSerial() {
        return currentNewsSerial;
    }

    public void setCurrentNewsSerial(String currentNewsSerial) {
        this.currentNewsSerial = currentNewsSerial;
    }

    public long getLastRecordTime() {
        return lastRecordTime;
    }

    public void setLastRecordTime(long lastRecordTime) {
        this.lastRecordTime = lastRecordTime;
    }

    public String getLastSyncSerial() {
        // TextUtils.isEmpty is true for both null and "", so a cleared or null serial reads back
        // as "0"; currentNewsSerial has no such fallback.
        return TextUtils.isEmpty(lastSyncSerial) ? "0" : lastSyncSerial;
    }

    public void setLastSyncSerial(String lastSyncSerial) {
        this.lastSyncSerial = lastSyncSerial;
    }
}
