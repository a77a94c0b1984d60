package com.raldefen.onlinefinance.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.raldefen.onlinefinance.R;

/**
 * 通知栏消息
 */
public class NotificationUtil {
    private static final String CHANNEL_ID = "belvoria_message";
    private final Context context;
    private final NotificationManager manager;

    public NotificationUtil(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void sendNotification(int id, String title, String content, int defaults, PendingIntent intent) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(R.mipmap.img_navigation)
                .setDefaults(defaults)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        manager.notify(id, builder.build());
    }

    public void cleanNotification(int id) {
        manager.cancel(id);
    }
}
