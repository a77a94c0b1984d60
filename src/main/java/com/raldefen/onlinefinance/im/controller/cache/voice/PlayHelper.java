/*
 * Drives a voice message's playing state from Speex playback events. When playback starts, the
 * assigned AnimationDrawable starts and the playing flag is set; when it stops, the animation
 * halts and the flag is cleared. Recording and level events are ignored.
 */
package com.raldefen.onlinefinance.im.controller.cache.voice;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.galranex.inter.OnSpeexListener;

public class PlayHelper implements OnSpeexListener {
    private boolean isPlaying = false;

    protected ImageView mImageView;

    public void setPlay(boolean state) {
        isPlaying = state;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    private AnimationDrawable playingAnimDrawable;

    public AnimationDrawable getAnimDrawable() {
        return playingAnimDrawable;
    }

    /**
     * Set the drawable before playback begins; onStartPlay skips the animation when it is null but
     * still marks playing.
     */
    public void setAnimDrawable(AnimationDrawable drawable) {
        playingAnimDrawable = drawable;
    }

    @Override
    public void onStartRecorder(String path) {

    }

    @Override
    public void onStartPlay(String path) {
        if (playingAnimDrawable != null)
            playingAnimDrawable.start();
        setPlay(true);
    }

    @Override
    public void onStopRecorder(String path, long duration) {

    }

    public void stopAnimation() {
        if (playingAnimDrawable != null) {
            playingAnimDrawable.stop();
            // Going back to frame 0 leaves the image on its first frame instead of wherever the
            // animation stopped.
            playingAnimDrawable.selectDrawable(0);
        }
    }

    @Override
    public void onStopPlay(String path) {
        stopAnimation();
        setPlay(false);
    }

    @Override
    public void onLevelChange(int level, long realTime) {

    }
}
