package com.raldefen.onlinefinance.util.autoupdate;

/**
 * Download progress sent by DownloadService with command 5034: percent done, total size in bytes,
 * and state (0 downloading, -1 failed).
 */
public class UpdateCont {

    private int gress;
    private long totall;
    private int state;

    public void setGress(int gress) {
        this.gress = gress;
    }

    public void setTotall(long totall) {
        this.totall = totall;
    }

    public void setState(int state) {
        this.state = state;
    }
}
