/*
 * Settings screen that links each row to another screen, an analytics event or an action, and
 * hides account-only rows when no business login is active. onCreate makes the activity the single
 * click listener. onResume refreshes the rows that depend on login, the external cache size and
 * the version label; when logged out it also wipes stored user data except the access token and
 * broadcasts a logout intent. Clearing the cache asks for confirmation, deletes files on a worker
 * thread and updates the row on the main thread. Logging out closes the chat sessions, clears user
 * data, notifies the session manager and finishes the activity.
 */
package com.raldefen.onlinefinance.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.excelliance.lbsdk.IQueryUpdateCallback;
import com.excelliance.lbsdk.LebianSdk;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.AccessToken;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.im.ui.activity.BlackListAct;
import com.raldefen.onlinefinance.new_im.MessageSender;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.ui.dialog.SimpleDialogCallback;
import com.raldefen.onlinefinance.util.AccessTokenHelper;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.FileSizeUtil;
import com.raldefen.onlinefinance.util.FileUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.autoupdate.UpdateChecker;
import com.raldefen.onlinefinance.view.ItemView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.interf.ThreadCallBack;
import com.belvoria.frame.util.ThreadUtils;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.sobot.chat.SobotApi;

import java.io.File;

/**
 * Fields marked EWidget are used right after super.onCreate, so they must already be bound from
 * the layout named in ELayout by then.
 */
@ELayout(Layout = R.layout.activity_my_setting)
public class MySettingActivity extends BelvoRiaBaseActivity implements View.OnClickListener,UpdateChecker.CheckerCallback {
    private static final int MAX_RETRIES = 5;
    @EWidget(id = R.id.item_change_phone)
    ItemView changePhoneItem;
    @EWidget(id = R.id.item_message_setting)
    ItemView messageSettingItem;
    /**
     * 黑名单
     */
    @EWidget(id = R.id.item_blacklist)
    ItemView blacklistItem;
    /**
     * 清除缓存
     */
    @EWidget(id = R.id.item_cache)
    ItemView cacheItem;
    /**
     * 使用帮助
     */
    @EWidget(id = R.id.item_use_help)
    ItemView useHelpItem;
    /**
     * 通讯录自查
     */
    @EWidget(id = R.id.item_auto_check)
    ItemView autoCheckItem;
    /**
     * 版本信息
     */
    @EWidget(id = R.id.item_about)
    ItemView aboutItem;
    private long lastClickTime;
    private long previousClickTime;
    /**
     * 退出登录
     */
    @EWidget(id = R.id.btn_logout)
    Button logoutButton;

    /**
     * 检查更新
     */
    @EWidget(id = R.id.rl_update)
    RelativeLayout updateLayout;
    /**
     * Becomes visible only when the UpdateChecker callback reports a newer version; no code in
     * this class hides it again.
     */
    @EWidget(id = R.id.tv_update)
    TextView updateText;
    private int mCount;


    /**
     * Page identifier sent with every savePointingData call in onClick.
     */
    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_settings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One listener serves every row and onClick switches on the view id, so a new row needs a
        // listener here and a case there.
        changePhoneItem.setOnClickListener(this);
        messageSettingItem.setOnClickListener(this);
        blacklistItem.setOnClickListener(this);
        cacheItem.setOnClickListener(this);
        useHelpItem.setOnClickListener(this);
        autoCheckItem.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        // The label gets an environment suffix from ServerConfig and is set again in onResume each
        // time the screen comes back.
        aboutItem.setCenterText(ServerConfig.appendEnvSuffix("版本信息"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility is worked out again on every resume because login state can change while
        // another screen is on top.
        if (!OnLineApplication.isBusinessLogin()) {
            changePhoneItem.setVisibility(View.GONE);
            blacklistItem.setVisibility(View.GONE);
            logoutButton.setVisibility(View.GONE);
        } else {
            changePhoneItem.setVisibility(View.VISIBLE);
            blacklistItem.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.VISIBLE);
        }

        // getExternalCacheDir returns null when external storage is unavailable, and the size text
        // is then left as it was.
        File file = getExternalCacheDir();
        if (file != null) {
            File mFileInfo = file.getAbsoluteFile();
            cacheItem.setRightText(FileSizeUtil.getAutoFileOrFilesSize(mFileInfo));
        }
        aboutItem.setCenterText(ServerConfig.appendEnvSuffix("版本信息"));

        // 未登录时清空用户数据，只保留 token，并广播退出
        if(!OnLineApplication.isBusinessLogin()){
            if(logoutButton!=null){
                logoutButton.setVisibility(View.GONE);
                // The user id and token are read before clearAllUserData erases them, and the
                // token is saved back afterwards, so it is the only user data that survives.
                String userid = OnLineApplication.getUser_2().getUserId();
                AccessToken accessToken = new AccessToken();
                accessToken.setToken(OnLineApplication.getContext().getToken().getToken());
                OnLineApplication.getContext().clearAllUserData();
                AccessTokenHelper.saveToken(accessToken);
                // The former user's id goes into the broadcast under the extra key userId.
                Intent intent = new Intent("user_logout_jpush");
                intent.putExtra("userId",userid);
                sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_change_phone://更换手机号码
                // No login check is needed here because onResume hides this row when the user is
                // logged out.
                changeView(ChangePhoneActivity.class);
                break;

            case R.id.item_message_setting://消息设置
                savePointingData("", "", getString(R.string.pd_click_settings_message),
                        getPointingPageNo(), 0);
                // Message settings stays visible when logged out, so login is checked on click and
                // the user is sent to the login screen instead.
                if (isBusinessLogin()) {
                    changeView(MessageSettingActivity.class);
                } else {
                    gotoLogin();
                }
                break;

            case R.id.item_blacklist://黑名单列表
                savePointingData("", "", getString(R.string.pd_click_settings_black_list),
                        getPointingPageNo(), 0);
                changeView(BlackListAct.class);
                break;
            case R.id.item_cache://清除缓存
                savePointingData("", "", getString(R.string.pd_click_settings_clear_cache),
                        getPointingPageNo(), 0);
                // clearCache2 runs only from the dialog's confirm callback.
                new BelvoriaCommonDialog.Builder(this)
                        .setTitle("清除缓存")
                        .setContent("确定删除缓存文件？")
                        .setContentGravity(Gravity.CENTER)
                        .setCancelText(getString(R.string.common_cancel))
                        .setConfirmText(getString(R.string.common_confirm))
                        .setCallback(new SimpleDialogCallback() {
                             @Override
                             public void onConfirmBtnClick() {
                                clearCache2();
                             }
                         }
                        )
                        .create()
                        .show();
                break;
            case R.id.item_use_help://使用帮助
                savePointingData("", "", getString(R.string.pd_click_settings_help),
                        getPointingPageNo(), 0);
                // Help opens the generic web view activity with the customer service page passed
                // under the extra key url.
                Intent questionIntent = new Intent(OnLineApplication
                        .getContext(), NWWebViewActivity.class);
                questionIntent.putExtra("url",
                        OnlineConstant.H5PageUrls.CUSTOMER_SERVICE_PAGE);
                startActivity(questionIntent);
                break;
            case R.id.item_auto_check://通讯录自查
                changeView(AutoCheckContactActivity.class);
                break;
            case R.id.rl_update:
                savePointingData("", "", getString(R.string.pd_click_settings_update),
                        getPointingPageNo(), 0);
                // The progress indicator shown here is dismissed only inside the query callback,
                // for the result codes handled below.
                showProgress("正在查询....");
                LebianSdk.queryUpdate(this, new IQueryUpdateCallback() {
                    @Override
                    public void onUpdateResult(int i) {
                        // Codes -1, 1 and 2 all open the app's own UpdateChecker dialog, and 3 and
                        // 4 only show a toast. Any other code does nothing in this callback, so
                        // the progress stays on screen.
                        switch (i) {
                            case -1:
                                UpdateChecker.checkForDialog(MySettingActivity.this);
                                dismissProgress();
                                break;
                            case 1:
                                UpdateChecker.checkForDialog(MySettingActivity.this);
                                dismissProgress();
                                break;
                            case 2:
                                UpdateChecker.checkForDialog(MySettingActivity.this);
                                dismissProgress();
                                break;
                            case 3:
                            case 4:
                                showToast(getString(R.string.newUpdateAvailable));
                                dismissProgress();
                                break;
                            default:
                                break;
                        }
                    }
                },"");
                break;
            case R.id.item_about://版本信息
                savePointingData("", "", getString(R.string.pd_click_settings_about_us),
                        getPointingPageNo(), 0);
                // About opens AboutActivity, not the web view activity, but passes the page under
                // the same url key plus a title, in a Bundle.
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", OnlineConstant.H5PageUrls.APP_VERSIONS_PAGE);
                bundle.putString("title", "关于我们");
                aboutIntent.putExtras(bundle);
                startActivity(aboutIntent);
                break;
            case R.id.btn_logout://注销
                // logout runs synchronously and ends by finishing this screen.
                showProgress("正在退出");
                logout();
                break;
            default:
                break;
        }
    }


    /**
     * 清除缓存
     */
    private void clearCache2() {
        // FinalBitmap's memory and disk caches are cleared before the worker starts, and again in
        // doTask after the files are gone.
        File file = getExternalCacheDir();
        if (file != null && file.exists()) {
            FinalBitmap.create(getApplicationContext()).clearDiskCache();
            FinalBitmap.create(getApplicationContext()).clearCache();
            // Only the path string reaches the worker, which builds a new File from it.
            String fileabPath = file.getAbsolutePath();
            ThreadUtils.getInstance().runChildThread(new ThreadCallBack<String>() {
                @Override
                public void prepareTask(String arg0) {
                }

                @Override
                public void doTask(String arg0) {
                    File file = new File(arg0);
                    if (file.exists()) {
                        // Only the top level of the cache directory is scanned; top-level entries
                        // named db or belvoria are kept together with everything inside them.
                        File[] files = file.listFiles();
                        for (int i = 0; i < files.length; i++) {
                            // Only direct children are checked against isPreservedFile; a folder
                            // named "db" or "belvoria" deeper in the tree is deleted with its
                            // parent.
                            if (files[i].isDirectory() && !isPreservedFile(files[i])) {
                                Tools.deleteFoder(files[i]);
                            } else if (!files[i].isDirectory()
                                    && !isPreservedFile(files[i])) {
                                files[i].delete();
                            }
                        }

                    }
                    FinalBitmap.create(getApplicationContext()).clearCache();
                    FinalBitmap.create(getApplicationContext()).clearDiskCache();
                    // The folder at FileUtil.IMAGE_FILE_PATH is removed as a whole, with no
                    // preserve check.
                    Tools.deleteFoder(new File(FileUtil.IMAGE_FILE_PATH));
                }

                @Override
                public void endTask(String arg0) {
                    // The toast and row update are posted to the main looper so they run on the UI
                    // thread whichever thread calls endTask. The row is set to 0 KB without
                    // measuring the folder again.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("缓存清除成功");
                            cacheItem.setRightText("0 KB");
                        }
                    });
                }
            }, fileabPath);

            // The WebView cache is cleared at once on the calling thread and does not wait for the
            // worker.
            Tools.clearWebViewCache(this);
        } else {
            // With no external cache directory the success toast is shown but nothing is deleted,
            // not even the FinalBitmap or WebView caches.
            ToastUtil.showToast("缓存清除成功");
        }
    }

    /**
     * 保留文件/文件夹
     */
    private boolean isPreservedFile(File file) {
        // Matching is by exact, case-sensitive name, so entries such as DB or db.bak are deleted.
        return file.getName().equals("db") || file.getName().equals("belvoria");
    }


    /**
     * Only reveals the update marker; the version details passed in are not used here.
     */
    @Override
    public void onNewVersionFounded(UpdateChecker checker, int newVersionCode, String versionName, String updateContent, boolean isForceUpdate, int fileSize, String url, String md5) {
        updateText.setVisibility(View.VISIBLE);
    }

    /**
     * 注销方法
     */
    private void logout() {
        // 注销系统即时聊天
        MessageSender.getInstance().logout(this);
        // Both chat logouts run before clearAllUserData wipes the stored user.
        SobotApi.exitSobotChat(getApplicationContext());
        // 隐藏注销按钮
        logoutButton.setVisibility(View.GONE);
        AdvancedSP.getInstance().saveBooleanPref("is_welcome", true);
        /**
         * 清空本地缓存用户数据
         */
        OnLineApplication.getContext().clearAllUserData();
        // the 消息 tab's badge: the count of the sessions now that the IM account is cleared
        SessionManager.getInstance().notifyChanged();
        // finish() closes the settings screen once local state is cleared.
        finish();
    }
}
