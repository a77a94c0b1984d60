/*
 * Stand-in for the Speex voice recorder of the outside Speex SDK (com.galranex.recorder), whose
 * native codec cannot be had. It creates the target file, reports start/stop and the recorded
 * duration through OnSpeexListener, and encodes no audio (the file stays empty).
 */
package com.galranex.recorder;

import com.galranex.inter.OnSpeexListener;

import java.io.File;
import java.io.IOException;

public class SpeexRecorder implements Runnable {

    private volatile boolean recording;
    private String fileName;
    private OnSpeexListener listener;

    public SpeexRecorder(String fileName) {
        this.fileName = fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOnSpeexListener(OnSpeexListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        File file = new File(fileName);
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        } catch (IOException e) {
            recording = false;
        }
        while (recording) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                recording = false;
            }
            if (listener != null) {
                listener.onLevelChange(0, (System.currentTimeMillis() - start) / 1000);
            }
        }
        if (listener != null) {
            listener.onStopRecorder(fileName, (System.currentTimeMillis() - start) / 1000);
        }
    }
}
