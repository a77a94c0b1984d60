/*
 * Stand-in for the Speex voice player of the outside Speex SDK (com.galranex.recorder), whose
 * native decoder cannot be had. startPlay reports start and, with nothing to decode, stop at once
 * through OnSpeexListener.
 */
package com.galranex.recorder;

import com.galranex.inter.OnSpeexListener;

public class SpeexPlayer {

    private String fileName;
    private OnSpeexListener listener;
    private boolean playing;

    public SpeexPlayer(String fileName) {
        this.fileName = fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOnSpeexListener(OnSpeexListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void startPlay() {
        playing = true;
        if (listener != null) {
            listener.onStartPlay(fileName);
        }
        stopPlay();
    }

    public void stopPlay() {
        if (!playing) {
            return;
        }
        playing = false;
        if (listener != null) {
            listener.onStopPlay(fileName);
        }
    }
}
