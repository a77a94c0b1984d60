/*
 * Subclass that only forwards the activity and type to AutoInvestHelpPopup and adds no behaviour
 * of its own.
 */
package com.raldefen.onlinefinance.ui.activity.atuo;

import android.app.Activity;

/**
 * 自动跟投担保说明：点标题弹出，点外面关闭（同 AutoInvestHelpPopup，type 1 为跟投担保说明）
 */
public class AutoHelpPopup extends AutoInvestHelpPopup {

    public AutoHelpPopup(Activity activity, int type) {
        super(activity, type);
    }
}
