package com.raldefen.onlinefinance.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 邀请用户去应用市场评价
 */
public class MarketCommentDialog extends AlertDialog {

    public MarketCommentDialog(final Activity activity) {
        super(activity);
        setTitle("给我们评个分吧");
        setMessage("您的评价是对我们最大的鼓励");
        setButton(BUTTON_NEGATIVE, "残忍拒绝", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, "去评价", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
