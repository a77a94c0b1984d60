// Stand-in for the Sobot customer-service chat SDK (com.sobot.chat.SobotApi), which no registry
// serves. There is no Sobot service here, so no chat session opens: every call is a no-op and the
// caller goes on as after the chat screen was left.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

public class SobotApi {

    public static void initSobotChannel(Context context) {
    }

    public static void setEvaluationCompletedExit(Context context, boolean exit) {
    }

    public static void setNotificationFlag(Context context, boolean flag, int smallIcon, int largeIcon) {
    }

    public static void startSobotChat(Context context, Information info) {
    }

    public static void exitSobotChat(Context context) {
    }
}
