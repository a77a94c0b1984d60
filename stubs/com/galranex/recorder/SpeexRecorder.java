/*
 * Stand-in for the Speex voice recorder of the outside Speex SDK (com.galranex.recorder), whose
 * native codec cannot be had. It creates the target file, writes a frame of silence to it for each
 * 20 ms recorded (38 bytes, the size of a narrowband Speex frame), and reports start/stop and the
 * recorded duration through OnSpeexListener.
 */
package com.galranex.recorder;

import com.galranex.inter.OnSpeexListener;

import java.io.File;
import java.io.FileOutputStream;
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
        FileOutputStream out = null;
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
        } catch (IOException e) {
            recording = false;
        }
        while (recording) {
            try {
                Thread.sleep(100);
                out.write(new byte[5 * 38]);
            } catch (InterruptedException | IOException e) {
                recording = false;
            }
            if (listener != null) {
                listener.onLevelChange(0, (System.currentTimeMillis() - start) / 1000);
            }
        }
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException ignored) {
        }
        if (listener != null) {
            listener.onStopRecorder(fileName, (System.currentTimeMillis() - start) / 1000);
        }
    }
}
