/*
 * Receives LivenessPresenter's progress: onStart2 when start2 begins, then onResult with the
 * license outcome for the FACE way.
 */
package com.raldefen.onlinefinance.ui.activity.liveness.callback;

import com.raldefen.onlinefinance.ui.activity.liveness.LivenessManager;

public interface LivenessResultListener {
    void onStart2();

    void onResult(LivenessManager.PortraitWay portraitWay, boolean verifyRes);

}
