/*
 * Routes between the liveness screens and starts detection. navigate maps a step number to a
 * destination. Steps 1 and 2 open LivenessResultActivity with status "1" or "2" through
 * ChangeViewUtil. Steps 0 and 3 start LivenessNoteActivity, and any other value finishes the
 * calling activity. startDetection builds a fresh LivenessPresenter on each call and starts it
 * with start2. PortraitWay maps numeric channels to the two detection providers.
 */
package com.raldefen.onlinefinance.ui.activity.liveness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldefen.onlinefinance.bean.auth.PortraitAuthConfigInfo;
import com.raldefen.onlinefinance.ui.activity.liveness.callback.LivenessResultListener;
import com.raldefen.onlinefinance.ui.activity.liveness.presenter.LivenessPresenter;
import com.raldefen.onlinefinance.util.ChangeViewUtil;

public class LivenessManager {

    /**
     * The step constants are private, so callers pass raw ints. Steps 0 and 3 behave the same way.
     */
    private static final int STEP_INIT = 0;
    private static final int STEP_RESULT_PASS = 1;
    private static final int STEP_RESULT_FAIL = 2;
    private static final int STEP_NOTE = 3;

    /**
     * 按步骤跳转到须知页或结果页，其余步骤关闭当前界面
     */
    public static void navigate(Activity activity, int step) {

        Bundle bundle = new Bundle();
        // Stays null in the note and finish branches, so the shared changeView call at the end
        // runs only for the two result steps.
        Class clz = null;
        if (step == STEP_RESULT_PASS) {
            clz = LivenessResultActivity.class;
            bundle.putString(LivenessResultActivity.STATUS, "1");
        } else if (step == STEP_RESULT_FAIL) {
            clz = LivenessResultActivity.class;
            bundle.putString(LivenessResultActivity.STATUS, "2");
        } else if (step == STEP_INIT || step == STEP_NOTE) {
            // The caller stays open here, unlike in the fallback branch.
            activity.startActivity(new Intent(activity, LivenessNoteActivity.class));
        } else {
            activity.finish();
        }

        if (clz != null)
            ChangeViewUtil.changeView(activity, clz, bundle);
    }

    /**
     * 启动活体检测
     */
    public static void startDetection(Activity activity, PortraitAuthConfigInfo authConfigInfo, LivenessResultListener listener) {

        // One presenter per call; nothing in this class keeps a reference to it.
        // LivenessResultActivity passes a null listener.
        LivenessPresenter presenter = new LivenessPresenter(activity, authConfigInfo, listener);
        presenter.start2();
    }

    public static enum PortraitWay {
        /**
         * face++
         */
        FACE(1),

        /**
         * 商汤
         */
        SHANG_TANG(2);

        int type;

        PortraitWay(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }

        /**
         * Any index other than 1 or 2, including 0, falls back to FACE. For example, get(7)
         * returns FACE, so an unknown channel never yields null.
         */
        public static PortraitWay get(int index) {
            PortraitWay result;
            switch (index) {
                case 1:
                    result = FACE;
                    break;
                case 2:
                    result = SHANG_TANG;
                    break;
                default:
                    result = FACE;
                    break;
            }

            return result;
        }
    }
}
