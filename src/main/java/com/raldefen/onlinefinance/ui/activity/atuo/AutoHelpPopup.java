package com.raldefen.onlinefinance.ui.activity.atuo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 自动跟投担保说明：点标题弹出，点外面关闭
 */
public class AutoHelpPopup extends PopupWindow {

    public AutoHelpPopup(Activity activity, int type) {
        super(activity);
        TextView content = new TextView(activity);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);
        content.setText(type == 1
                ? "开启自动跟投后，您关注的大保担保的项目会按您的设置自动跟投担保，单笔金额、期限与费率以设置为准。"
                : "开启自动投资后，符合您所设利率、期限与金额的项目会自动为您投资，投资时使用支付密码授权。");
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public void showAt(View anchor) {
        show(anchor);
    }
}
