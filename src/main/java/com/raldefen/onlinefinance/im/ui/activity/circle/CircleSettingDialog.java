/*
 * Dialog that always uses the MyDialog style and the activity_circle_settings layout; the style
 * and layout arguments are not used.
 */
package com.raldefen.onlinefinance.im.ui.activity.circle;

import android.content.Context;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.dialog.LayoutDialog;

/**
 * 设置Dialog
 */
public class CircleSettingDialog extends LayoutDialog {
    private Context mContext;
    public CircleSettingDialog(Context context, int style, int layout) {
        super(context, R.style.MyDialog, R.layout.activity_circle_settings);
    }

    public CircleSettingDialog(Context context) {
        this(context, 0, 0);
    }


}
