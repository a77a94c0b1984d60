// Stand-in for the Megvii liveness SDK's prompt player (com.megvii.livenesslib.util.IMediaPlayer),
// which no registry serves. It plays the raw sound the app names; the SDK's own per-action prompts
// do not ship with the stand-in, so getSoundRes has none (0) and playing 0 is silent.
package com.megvii.livenesslib.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.megvii.livenessdetection.Detector;

public class IMediaPlayer {

    private final Context context;
    private MediaPlayer player;

    public IMediaPlayer(Context context) {
        this.context = context;
    }

    public void doPlay(int rawId) {
        close();
        if (rawId == 0) {
            return;
        }
        try {
            player = MediaPlayer.create(context, rawId);
        } catch (RuntimeException e) {
            player = null;
        }
        if (player != null) {
            player.start();
        }
    }

    public int getSoundRes(Detector.DetectionType type) {
        return 0;
    }

    /** After the current sound, plays the prompt for the given next action. */
    public void setOnCompletionListener(final Detector.DetectionType type) {
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                doPlay(getSoundRes(type));
            }
        });
    }

    public void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public void reset() {
        if (player != null) {
            player.reset();
        }
    }

    public void close() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
