/*
 * Each static entry point builds a fresh checker and sends one GET through SingleHttpTask, with
 * the checker as listener. onSuccess parses the reply and routes a bad respCode or bad JSON into
 * onFailure. It then stores versionCode and url in fields, notifies the callback and, in dialog
 * mode, shows the dialog. The dialog's download button reads those fields when tapped, so
 * showUpdateDialog relies on a successful onSuccess having run first.
 */
package com.raldefen.onlinefinance.util.autoupdate;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.frame.controller.http.SingleHttpTask;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.HttpRequest;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.frame.model.response.SingleHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the latest app version (url_app_version) and compares its versionCode with
 * the installed one. Only a higher code counts as a new version: checkForCallback then tells the
 * callback, checkForDialog tells the activity (when it is a callback) and shows the update dialog
 * itself. Updating downloads the APK with DownloadService.
 */
public class UpdateChecker implements SingleHttpListener {

    /**
     * The checker itself is passed along so the receiver can call showUpdateDialog later with the
     * stored url and version.
     */
    public interface CheckerCallback {
        void onNewVersionFounded(UpdateChecker checker, int versionCode, String versionName, String updateContent,
                                 boolean isForceUpdate, int fileSize, String url, String md5);
    }

    private final Activity activity;
    private final CheckerCallback callback;
    private final boolean showDialog;
    /**
     * Set in onSuccess and read by the download button's listener.
     */
    private int versionCode;
    private String url;

    private UpdateChecker(Activity activity, CheckerCallback callback, boolean showDialog) {
        this.activity = activity;
        this.callback = callback;
        this.showDialog = showDialog;
    }

    /**
     * Checks in the background; only a new version reaches the callback.
     */
    public static void checkForCallback(Activity activity, CheckerCallback callback) {
        new UpdateChecker(activity, callback, false).check();
    }

    /**
     * Checks on the user's request: a new version shows the update dialog, otherwise a toast says
     * why there is none.
     */
    public static void checkForDialog(Activity activity) {
        // The activity also serves as the callback only if it implements CheckerCallback.
        new UpdateChecker(activity, activity instanceof CheckerCallback ? (CheckerCallback) activity : null, true).check();
    }

    private void check() {
        HttpRequest request = new HttpRequest(activity.getClass().getSimpleName());
        request.setRequestType(HTTP_TYPE.GET);
        request.setUrl(ServerConfig.getBaseUrl() + activity.getString(R.string.url_app_version));
        new SingleHttpTask(this).sendHttpRquest(request);
    }

    @Override
    public void onSuccess(String result, int requestId, PageInfo pageInfo, HttpResponse response) {
        JSONObject data;
        try {
            JSONObject json = new JSONObject(result);
            // Any respCode other than "0000" counts as failure, and the server's message is passed
            // on as errorMsg.
            if (!"0000".equals(json.optString("respCode"))) {
                onFailure(requestId, 0, json.optString("message"), response);
                return;
            }
            data = json.getJSONObject("data");
        } catch (JSONException e) {
            // Malformed JSON or a missing data object also counts as failure.
            onFailure(requestId, 0, null, response);
            return;
        }
        versionCode = data.optInt(Constants.APK_VERSION_CODE);
        url = data.optString(Constants.APK_DOWNLOAD_URL);
        // Only a strictly higher code is new: server 12 against installed 12 is up to date, and so
        // is a missing code, which optInt reads as 0. An empty url also stops here.
        if (versionCode <= Tools.getCurrentVersionCode() || TextUtils.isEmpty(url)) {
            if (showDialog) {
                ToastUtil.showToast("当前已是最新版本");
            }
            return;
        }
        String versionName = data.optString("versionName");
        String updateContent = data.optString(Constants.APK_UPDATE_CONTENT);
        // Only a value of exactly 1 forces the update.
        boolean isForceUpdate = data.optInt("forceUpdate") == 1;
        int fileSize = data.optInt("fileSize");
        // The callback runs before the dialog, so in dialog mode an activity that implements
        // CheckerCallback receives both.
        if (callback != null) {
            callback.onNewVersionFounded(this, versionCode, versionName, updateContent, isForceUpdate, fileSize,
                    url, data.optString("md5"));
        }
        if (showDialog) {
            showUpdateDialog(versionName, updateContent, isForceUpdate, fileSize);
        }
    }

    @Override
    public void onFailure(int requestId, int code, String errorMsg, HttpResponse response) {
        // In background mode failures stay silent.
        if (showDialog) {
            ToastUtil.showToast("检查更新失败，请稍后重试");
        }
    }

    @Override
    public void onProgress(int current, int total) {
    }

    /**
     * A forced update has no cancel button. packageSize is in bytes; 0 leaves the size out.
     */
    public void showUpdateDialog(String title, String content, boolean isForceUpdate, int packageSize) {
        // A finishing activity can no longer host the dialog.
        if (activity.isFinishing()) {
            return;
        }
        String message = content;
        if (packageSize > 0) {
            // Converts bytes to MB with one decimal: 5242880 gives 大小：5.0M.
            message = content + "\n" + String.format("大小：%.1fM", packageSize / 1024f / 1024f);
        }
        DialogUtil.OnConfirmListener download = new DialogUtil.OnConfirmListener() {
            @Override
            public void confirm(String text) {
                // The service receives the stored url under APK_DOWNLOAD_URL and versionCode under
                // APK_LATEST_VERSION.
                Intent intent = new Intent(activity, DownloadService.class);
                intent.putExtra(Constants.APK_DOWNLOAD_URL, url);
                intent.putExtra(Constants.APK_LATEST_VERSION, versionCode);
                activity.startService(intent);
            }
        };
        if (isForceUpdate) {
            DialogUtil.showSimpleDialogTips(activity, title, message, "立即更新", download);
        } else {
            DialogUtil.showDialogTips(activity, title, message, "立即更新", download);
        }
    }
}
