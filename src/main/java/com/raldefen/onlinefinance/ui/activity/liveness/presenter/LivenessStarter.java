/*
 * Single-method entry point; LivenessPresenter implements start2 to begin its license check.
 */
package com.raldefen.onlinefinance.ui.activity.liveness.presenter;

public interface LivenessStarter {

    void start2();

}
