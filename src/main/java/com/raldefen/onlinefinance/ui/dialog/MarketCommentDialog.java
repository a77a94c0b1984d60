package com.raldefen.onlinefinance.ui.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 邀请用户去应用市场评价。"去评价" 打开本应用在市场中的页面，"以后再说" 关闭。
 */
public class MarketCommentDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Button commentButton;
    private Button laterButton;

    public MarketCommentDialog(Context context) {
        super(context);
        this.mContext = context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 20dp to pixels; for example, density 2.0 gives 40px, and fractions are
        // truncated by the int cast.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView messageView = new TextView(context);
        messageView.setText("喜欢我们的应用吗？去应用市场给我们一个好评吧！");
        commentButton = new Button(context);
        commentButton.setText("去评价");
        commentButton.setOnClickListener(this);
        laterButton = new Button(context);
        laterButton.setText("以后再说");
        laterButton.setOnClickListener(this);
        layout.addView(messageView);
        layout.addView(commentButton);
        layout.addView(laterButton);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        if (v == commentButton) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName()));
            // NEW_TASK lets startActivity work even when mContext is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        dismiss();
    }
}
