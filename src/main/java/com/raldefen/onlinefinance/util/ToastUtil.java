package com.raldefen.onlinefinance.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.view.CustToast;

/**
 * Toast工具类：全局只保留一个Toast，可在任意线程调用
 */
public class ToastUtil {
    private static CustToast toast;
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = new CustToast(OnLineApplication.getContext());
                }
                toast.showMessage(msg);
            }
        });
    }

    public static void showToast(int resId) {
        showToast(OnLineApplication.getContext().getString(resId));
    }

    /**
     * 与屏幕等宽的提示
     */
    public static void showScreenWidthToast(final Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                Toast t = new Toast(context.getApplicationContext());
                View view = LayoutInflater.from(context).inflate(R.layout.custmer_toast, null);
                TextView tv = (TextView) view.findViewById(R.id.toastTv);
                tv.setText(msg);
                tv.setWidth(Tools.getScreenPixelsWidth(context));
                t.setView(view);
                t.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
                t.setDuration(Toast.LENGTH_SHORT);
                t.show();
            }
        });
    }

    /**
     * 带图标的半透明提示
     */
    public static void ShowAlphaToast(int iconRes, String msg) {
        ShowScreenAlphaToast(OnLineApplication.getContext(), iconRes, msg);
    }

    public static void ShowScreenAlphaToast(final Context context, final int iconRes, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                Toast t = new Toast(context.getApplicationContext());
                View view = LayoutInflater.from(context).inflate(R.layout.custmer_toast, null);
                TextView tv = (TextView) view.findViewById(R.id.toastTv);
                tv.setText(msg);
                if (iconRes != 0) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
                }
                t.setView(view);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.setDuration(Toast.LENGTH_SHORT);
                t.show();
            }
        });
    }

    private static void runOnUi(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }
}
