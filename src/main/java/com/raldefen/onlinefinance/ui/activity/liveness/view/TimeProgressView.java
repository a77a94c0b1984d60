/*
 * Countdown display contract that CircleTimeView implements: progress, visibility toggles and
 * maximum time.
 */
package com.raldefen.onlinefinance.ui.activity.liveness.view;

public interface TimeProgressView {

    int getMaxTime();

    void setProgress(float progress);

    void hide();

    void show();
}
