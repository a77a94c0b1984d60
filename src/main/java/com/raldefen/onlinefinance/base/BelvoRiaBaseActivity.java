/*
 * Base screen for the app's activities. It picks the system bar style in onCreate, finds the
 * shared title bar, and shows progress dialogs and toasts on the UI thread so background callbacks
 * can call them. It reports page start and end for analytics and saves an operation timestamp on
 * every pause. It turns server error codes into token-invalid and re-login flows, and opens IM
 * chats, the QR code screen and the customer-service chat. Two flags tie onActivityResult to the
 * start/finish overrides, so a navigation made while a result is handled skips one
 * page-start/page-end pair. A one-shot broadcast receiver brings the customer-service unread count
 * into the IM session list.
 */
package com.raldefen.onlinefinance.base;

import EnumDefinition.E_USER_TYPE;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.data_point.util.CommonUtils;
import com.raldefen.onlinefinance.request.http.controller.HttpRequest2;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.im.model.QrCodeMd;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.ui.activity.ChattingAct;
import com.raldefen.onlinefinance.im.ui.activity.QrShowAct;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.new_im.bean.ChatSession;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.new_im.util.ByteStrUtil;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.login.LoginActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.QrUtils;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.CustToast;
import com.raldefen.onlinefinance.view.LoadingDialog;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.dialog.CommonDialog;
import com.belvoria.dialog.listener.DialogCallback;
import com.belvoria.dialog.base.CDialogType;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.interf.ThreadCallBack;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.frame.model.response.SingleHttpListener;
import com.belvoria.frame.util.ThreadUtils;
import com.belvoria.frame.view.base.BaseActivity;
import com.belvoria.frame.view.interf.IMediator;
import com.belvoria.util.log.Logs;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okio.ByteString;

import org.json.JSONObject;

/**
 * Subclasses customise behaviour by overriding the empty or constant hooks below rather than the
 * lifecycle methods. onActivityResult is final, so subclasses receive results through
 * onNiWooActivityResult.
 */
public class BelvoRiaBaseActivity extends BaseActivity {
    /**
     * onPause writes System.currentTimeMillis() under this key in AdvancedSP, so it always holds
     * the time the most recent BelvoRiaBaseActivity was paused.
     */
    protected static final String KEY_OPERATION_TIMESTAMP = "operation_timestamp";
    protected static final String KEY_GESTURE_PWD_OVERTIME = "gesture_pwd_overtime";

    /**
     * Created lazily inside the UI-thread runnable of showToast and reused for every later toast
     * on this activity.
     */
    private CustToast toast;
    /**
     * There is at most one loading dialog per activity. showProgress replaces this reference only
     * when no dialog is showing.
     */
    private LoadingDialog loadingDialog;
    protected TitleView mTitleView;
    protected Button btnBack;
    /**
     * Assigned in onCreate and null before it runs.
     */
    public Context context;

    /**
     * Holds the maintenance dialog while it is on screen. The confirm handler resets it to null,
     * and showServiceErrorDialog dismisses any previous one first.
     */
    private CommonDialog serviceDialog;

    /** 应用是否有界面在前台 */
    public static boolean isAppForeground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title view is looked up here and again in onResume. A layout set after
        // super.onCreate is therefore still found on resume.
        context = this;
        Logs.v("周期", "BelvoRiaBaseActivity-onCreate");
        // A subclass that returns 0 from getStatusBarTintResource gets solid colour status and
        // navigation bars, which only apply on Lollipop and later. Any other value selects a
        // translucent status bar tinted with that drawable.
        if (getStatusBarTintResource() == 0) {
            changeStatusBarColor(getResources().getColor(R.color.color_1ECC6E), getResources().getColor(R.color.color_1ECC6E));
        } else {
            setTranslucentStatus();
        }
        hasTitleView();

        // The field is per instance, so this is always true on the first onCreate. Each new
        // activity instance registers its own receiver.
        if (null == receiver) {
            receiver = new MyReceiver();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sobot_unreadCountBrocast");
        // The receiver is registered on the application context. It unregisters itself after the
        // first broadcast. onDestroy unregisters it again in case no broadcast ever arrived.
        getApplicationContext().registerReceiver(receiver,
                intentFilter);
        SobotApi.initSobotChannel(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is static and shared by every activity. During a switch, A's onPause runs
        // before B's onResume, so the value ends as true while any base activity is resumed.
        isAppForeground = true;
        Logs.v("周期", "BelvoRiaBaseActivity-onResume");
        hasTitleView();
        JPushInterface.onResume(this);

        // Page start is reported only when the subclass gives a page number. It is skipped when
        // this resume follows a navigation made inside onActivityResult. onPause skips the
        // matching page end and then resets the flag, which keeps the start/end calls paired.
        if (!isOnActivityResultJump && !CommonUtils.isEmpty(getPointingPageNo())) {
            OnLineApplication.getPointingControl().onPageStart(getPointingPageNo(), getClass());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 启动智齿咨询
     */
    public void tozhici() {

        // The customer-service chat is filled from the cached user profile. The mobile number
        // becomes the chat uid, and an empty number becomes "".
        UserBasicInfoResponseBean user = OnLineApplication.getContext().getUserBasicInfo();
        String name = user.getNickName();
        String iconUrl = user.getHeadImage();


        Information info = new Information();
        info.setUid(TextUtils.isEmpty(user.getMobileNo()) ? "" : user.getMobileNo()); // 用户身份标记
        info.setAppkey("YOUR_SOBOT_APPKEY"); // 分配的密钥
        info.setTitleImgId(R.drawable.title_bar_background);
        info.setUname(name); // 用户名字
        info.setFace(iconUrl); // 头像路径
        info.setUseVoice(false); // 是否开启语音
        info.setShowSatisfaction(true); // 是否显示满意度评价
        // The account id remark is added only when the IM user is valid, so IM-less users open the
        // chat without it.
        if (AccountUtil.getInstance().getUser().isValid()) {
            info.setRemark("你我号："
                    + String.valueOf(AccountUtil.getInstance().getUser().getAccountId())); // 备注信息
        }

        SobotApi.setEvaluationCompletedExit(getApplicationContext(), true);
        SobotApi.setNotificationFlag(getApplicationContext(), true,R.drawable.icon,R.drawable.icon);
        SobotApi.startSobotChat(getApplicationContext(), info);

        // Opening the chat counts as reading it. The fixed QX2 session's unread count is set to 0
        // in SessionManager, and only then is command 5006 sent.
        ChatSession chatSession = new ChatSession(MessageContainer.SESSION.FIX_SESSION_QX2.getSession(), MessageContainer.SESSION.FIX_SESSION_QX2);
        String sessionId = chatSession.getSessionId();
        //server未读消息数
        chatSession.setUnreadNum(0);
        SessionManager.getInstance().updateUnreadNum(sessionId, 0);
        sendCommand(new ICommand(5006));
    }

    /**
     * Below Lollipop the window has no bar colour API, so nothing happens there.
     */
    public void changeStatusBarColor(int statusColor, int navColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(statusColor);
            window.setNavigationBarColor(navColor);
        }
    }

    protected void setTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setTitle(title);
        }
    }

    /**
     * Returns true and binds mTitleView and btnBack only when the layout has a TitleView with id
     * titleView. setBackText runs on every successful lookup, so subclass overrides run in both
     * onCreate and onResume.
     */
    protected boolean hasTitleView() {
        View view = findViewById(R.id.titleView);
        if (view != null && view instanceof TitleView) {
            mTitleView = (TitleView) view;
            btnBack = (Button) findViewById(R.id.btnBack);
            setBackText();
            return true;
        }
        return false;
    }

    /**
     * 子类按需设置返回按钮文字
     */
    protected void setBackText() {
    }

    protected boolean shouldUpdateBackText() {
        return false;
    }

    protected String getTitleText() {
        return null;
    }

    /**
     * 说说统计的页面编号
     */
    protected String getSayingPageNo() {
        return null;
    }

    protected boolean canUpdateOperationTimestamp() {
        return true;
    }

    /**
     * Called from onPause on every pause. Each call overwrites the previous value.
     */
    private void updateOperationTimestamp() {
        AdvancedSP.getInstance().saveLongPref(KEY_OPERATION_TIMESTAMP, System.currentTimeMillis());
    }

    /**
     * Safe to call from any thread because the work is posted to the UI thread. If a dialog is
     * already showing, the new message is dropped; use changeProgressMsg to change the text.
     * Nothing is shown while the activity is finishing.
     */
    public void showProgress(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ((loadingDialog == null || !loadingDialog.isShowing()) && !isFinishing()) {
                    loadingDialog = LoadingDialog.show(BelvoRiaBaseActivity.this, message);
                }
            }
        });
    }

    /**
     * Same as showProgress, but passes false to LoadingDialog.show so the dialog is created
     * non-cancelable.
     */
    public void showProgressNoCancle(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ((loadingDialog == null || !loadingDialog.isShowing()) && !isFinishing()) {
                    loadingDialog = LoadingDialog.show(BelvoRiaBaseActivity.this, message, false);
                }
            }
        });
    }
    /**
     * Updates the text only on a dialog that is currently showing, and does nothing otherwise.
     */
    public void changeProgressMsg(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.setMessage(message);
                }
            }
        });
    }

    /**
     * Any exception thrown by dismiss, for example after the window is gone, is logged instead of
     * escaping the UI runnable.
     */
    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    Logs.logE(e);
                }
            }
        });
    }

    /**
     * The default null turns off page start/end reporting in onResume and onPause.
     */
    protected String getPointingPageNo() {
        return null;
    }

    /**
     * The point is dropped when either click or flux_explain is empty. pageNo and cate may be
     * empty.
     */
    protected void savePointingData(String pageNo, String cate, String click, String flux_explain, int pointType) {
        if (!TextUtils.isEmpty(flux_explain) && !TextUtils.isEmpty(click)) {
            OnLineApplication.getPointingControl().savePoint(pageNo, cate, click, flux_explain, pointType);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        isAppForeground = false;
        JPushInterface.onPause(this);

        // Mirrors the check in onResume. The jump flag is cleared right after it, so only one
        // page-end is skipped per jump.
        if (!isOnActivityResultJump && !CommonUtils.isEmpty(getPointingPageNo())) {
            OnLineApplication.getPointingControl().onPageEnd(getPointingPageNo(), getClass());
        }
        isOnActivityResultJump = false;

        updateOperationTimestamp();
    }

    /**
     * Focus is cleared first so the view does not ask for the keyboard again. The keyboard is
     * hidden only while the input method manager reports active.
     */
    protected void hideSoftInput(View view) {
        view.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void showSoftInput(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, 0);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, normally the main thread.
     */
    protected void hideSoftInputDelay(final View view, long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftInput(view);
            }
        }, delayMillis);
    }

    protected void update() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public int[] registerReceiveCmdId() {
        return null;
    }

    @Override
    public void onHandBack(Object obj, int handBackKey) {

    }

    @Override
    public void onHandCommand(int cmdKey, Object value) {

    }

    /**
     * The framework's dismissDialog callback closes only the loading dialog.
     */
    @Override
    public void dismissDialog() {
        dismissProgress();
    }


    @Override
    public void onException(int httpRequestId, int eventId, String exception) {

    }

    @Override
    public void onException(int httpRequestId, int eventId, String exception, String message) {

    }

    /**
     * Progress is dismissed before any handling. BSC20001 clears the token and shows the
     * token-invalid dialog. BSC10005 clears the token only if the login screen is not already on
     * top, then brings MainActivity forward and opens LoginActivity above it. Any other code shows
     * the server message as a toast, unless the message is empty or the subclass returns false
     * from isNotNeedHandleUniqueErr.
     */
    @Override
    public void onException(int httpRequestId, int eventId, String exception,
                            String message, String reqID) {
        dismissProgress();
        switch (exception) {
            // 用户在其他设备登录或者登录失效，弹出重新登陆的提示框
            case "BSC20001":
                OnLineApplication.getContext().clearToken();

                UIHelper.uiTokenInvalidDialog(this);

                break;
            // 登陆过期，需要进入登陆界面
            case "BSC10005":
                if (!(OnLineApplication.getContext().getTopActivity() instanceof LoginActivity)) {
                    OnLineApplication.getContext().clearToken();

                    // MainActivity is started before LoginActivity so the login screen sits on top
                    // of the main screen.
                    startActivity(new Intent(this, MainActivity.class).addFlags(
                            Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    changeView(LoginActivity.class);
                }
                break;
            default:
                if (!StringUtil.isEmpty(message) && isNotNeedHandleUniqueErr(httpRequestId, exception, message)) {
                    showToast(message);
                }
                break;
        }
    }


    /**
     * Uses the cached group when there is one. Otherwise a minimal group_info holding only the id
     * and a generic name lets the chat open anyway, with member count and type left unset.
     */
    public void toGroupChat(int groupId) {

        group_info groupInfo = GroupCache.getInstance().findGroupById(OnLineApplication.getContext(), groupId);
        if (null != groupInfo) {
            toGroupChat(groupInfo, false);
        } else {
            group_info.Builder builder = new group_info.Builder();
            builder.group_id = groupId;

            builder.group_name = ByteString.encodeUtf8("群组聊天");

            groupInfo = builder.build();
            toGroupChat(groupInfo, false);
        }
    }

    /*去群聊*/
    public void toGroupChat(group_info groupInfo, boolean isSoundModule) {
        // Every chat entry point refuses to open while the IM account is invalid and shows a
        // reconnect hint instead.
        if (!AccountUtil.getInstance().getUser().isValid()) {
            showToast("IM连接断开，请退出重新登录试试");
            return;
        }
        if (null != groupInfo) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("boolean_key", isSoundModule);
            bundle.putInt("chatId", groupInfo.intValue(groupInfo.group_id));
            bundle.putString("nickName", ByteStrUtil.avoidNull(groupInfo.group_name));
            bundle.putInt("chatType", MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue());
            bundle.putInt("userSum", groupInfo.intValue(groupInfo.group_member_num));
            // groupType is put only when the proto field is present, so the chat screen must allow
            // the key to be absent.
            if (groupInfo.group_type != null) {
                bundle.putInt("groupType", groupInfo.intValue(groupInfo.group_type));
            }
            // Group chats use the single-top variant of changeView. toSingleChat below uses plain
            // changeView.
            changeViewSingleTop(ChattingAct.class, bundle);
        }
    }

    /*
     * 去单聊
     */
    public void toSingleChat(UserInfo userInfo, boolean isSoundModule, boolean isFriend) {
        if (!AccountUtil.getInstance().getUser().isValid()) {
            showToast("IM连接断开，请退出重新登录试试");
            return;
        }
        if (null != userInfo) {
            Bundle bundle = new Bundle();
            bundle.putInt("chatId", userInfo.getmId());
            // The remark name is shown only when it is non-empty and state equals 1. For example,
            // a remark with state 0 still shows the nickname.
            if (!TextUtils.isEmpty(userInfo.getMarkName()) && userInfo.getState() == 1) {//添加备注属性,如果没有备注属性则展示原来昵称
                bundle.putString("nickName", userInfo.getMarkName());
            } else {
                bundle.putString("nickName", userInfo.getNickName());
            }
            bundle.putInt("chatType", MessageContainer.CHAT_TYPE.SINGLE_CHAT.getValue());
            bundle.putInt("userType", E_USER_TYPE.TYPE_COMMON_USER.getValue());
            bundle.putBoolean("boolean_key", isSoundModule);
            bundle.putBoolean("boolean_key2", isFriend);
            changeView(ChattingAct.class, bundle);
        }
    }

    /**
     * The helper chat carries no chatId. ChattingAct is told it is the helper through userType
     * TYPE_LITTER_HELPER and the isHelper flag.
     */
    public void toHelperChat() {
        if (!AccountUtil.getInstance().getUser().isValid()) {
            showToast("IM连接断开，请退出重新登录试试");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("nickName", getString(R.string.investigation_helper));
        bundle.putInt("chatType", MessageContainer.CHAT_TYPE.SINGLE_CHAT.getValue());
        bundle.putInt("userType", E_USER_TYPE.TYPE_LITTER_HELPER.getValue());
        bundle.putBoolean("boolean_key", false);
        bundle.putBoolean("boolean_key2", false);
        bundle.putBoolean("isHelper", true);
        changeViewSingleTop(ChattingAct.class, bundle);
    }

    /**
     * 登录验证判断
     */
    protected boolean isLogin() {
        // Counts as logged in only when both the business session and the IM account are valid.
        return isBusinessLogin() && AccountUtil.getInstance().getUser().isValid();
    }

    public boolean isBusinessLogin() {
        return OnLineApplication.isBusinessLogin();
    }

    protected void onLoginSucceed() {

    }

    // 下面是跳转页面和返回结果的一些封装

    protected boolean isDoingOnActivityResult = false;
    protected boolean isOnActivityResultJump = false;

    /**
     * isDoingOnActivityResult stays true while the base handling and onNiWooActivityResult run.
     * Any start or finish called in that window sets isOnActivityResultJump through jumpActivity.
     * A RESULT_OK with request code 111, the code gotoLoginForResult() uses, calls onLoginSucceed
     * before the subclass hook.
     */
    @Override
    protected final void onActivityResult(int requestCode, int resultCode,
                                          Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isDoingOnActivityResult = true;

        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // 从登录页起来的登录操作
                case 111:
                    onLoginSucceed();
                    break;
                default:
                    break;
            }
        }

        onNiWooActivityResult(requestCode, resultCode, data);
        isDoingOnActivityResult = false;

    }


    /**
     * Sets the jump flag only while a result is being handled. Outside that window, starts and
     * finishes leave the page tracking unchanged.
     */
    protected void jumpActivity() {
        if (isDoingOnActivityResult) {
            isOnActivityResultJump = true;
        }
    }

    @Override
    public void finish() {
        super.finish();

        jumpActivity();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

        jumpActivity();
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        super.startActivityFromFragment(fragment, intent, requestCode);

        jumpActivity();
    }

    /**
     * Activity.startActivity(Intent) forwards to this two-argument overload, so single-argument
     * starts also pass through jumpActivity.
     */
    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);

        jumpActivity();
    }

    @Override
    public void startActivities(Intent[] intents) {
        super.startActivities(intents);

        jumpActivity();
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);

        jumpActivity();
    }

    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Uses request code 111 so onActivityResult calls onLoginSucceed when login returns RESULT_OK.
     * Does nothing while LoginActivity is already the top activity, which avoids stacking login
     * screens.
     */
    protected void gotoLoginForResult() {
        if (!(OnLineApplication.getInstance().getTopActivity() instanceof LoginActivity)) {
            changeViewForResult(LoginActivity.class, null,
                    111,
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            overridePendingTransition(R.anim.push_bottom_in, 0);
        }
    }

    /**
     * Same as above with a caller-chosen request code. onLoginSucceed is called only when that
     * code is 111; other codes reach only onNiWooActivityResult.
     */
    protected void gotoLoginForResult(int requestCode) {
        if (!(OnLineApplication.getInstance().getTopActivity() instanceof LoginActivity)) {
            changeViewForResult(LoginActivity.class, null, requestCode,
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            overridePendingTransition(R.anim.push_bottom_in, 0);
        }
    }


    /**
     * Opens login without waiting for a result, so onLoginSucceed is not triggered from here.
     */
    public void gotoLogin() {
        if (!(OnLineApplication.getInstance().getTopActivity() instanceof LoginActivity)) {
            changeView(LoginActivity.class, null,
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            overridePendingTransition(R.anim.push_bottom_in, 0);
        }
    }


    /**
     * Resolves a business IM guid to a numeric user id through request 8024, then opens a single
     * chat. An invalid IM account clears the IM data and stops.
     */
    public void businessIdToSingleChat(final String iMUserId) {
        if (!AccountUtil.getInstance().getUser().isValid()) {
            showToast("获取不到有效IM用户数据信息,清除老用户数据");
            Logs.v("--IM--", "  businessIdToSingleChat()  清除用户数据....");
            OnLineApplication.getContext().clearIMData();
            return;
        }
        try {
            HttpRequest2 httpRequest = new HttpRequest2(mediatorName,
                    8024,
                    R.string.im_userinfo_detail);
            httpRequest.setMediaType(MediaType.TYPE_JSON);
            RequestBody body = RequestBody.build();
            JSONObject jo = new JSONObject();
            jo.put("guid", iMUserId);
            body.addJSONBody(jo);
            httpRequest.setRequestBody(body);
            Facede.getInstance().sendHttpRequest(httpRequest,
                    new SingleHttpListener() {

                        @Override
                        public void onSuccess(String result, int httpRequestId,
                                              PageInfo pageInfo, HttpResponse response) {

                            // Any response shape problem, such as a missing data or userBaseInfo
                            // object, lands in the catch and shows the same error toast as a
                            // non-zero code.
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int code = jsonObject.getInt("code");
                                if (code == 0) {// 0表示成功
                                    JSONObject dataObject = jsonObject
                                            .getJSONObject("data");
                                    JSONObject userBaseInfoObject = dataObject
                                            .getJSONObject("userBaseInfo");
                                    int userId = userBaseInfoObject.getInt("userId");
                                    String nickName = userBaseInfoObject.getString("nickName");
                                    UserInfo userInfo = new UserInfo();
                                    userInfo.setmId(userId);
                                    userInfo.setNickName(nickName);
                                    // A user id of 0 or below counts as not found even when code
                                    // is 0.
                                    if (userId > 0) {
                                        toSingleChat(userInfo, false, false);
                                    } else {
                                        showToast(R.string.error_toChat);
                                    }
                                } else {
                                    showToast(R.string.error_toChat);
                                }
                            } catch (Exception e) {
                                Logs.logE(e);
                                showToast(R.string.error_toChat);
                            }
                        }

                        @Override
                        public void onProgress(int current, int total) {

                        }

                        @Override
                        public void onFailure(int httpRequestId, int statusCode, String errorMessage,
                                              HttpResponse response) {
                            showToast(R.string.error_toChat);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 跳转到二维码界面
    public void toQrAct(final QrCodeMd data) {
        showProgress("正在准备二维码");
        ThreadUtils.getInstance().runChildThread(new ThreadCallBack<QrCodeMd>() {

            @Override
            public void prepareTask(QrCodeMd t) {

            }

            // The output always has the size of the default avatar drawable, and the given bitmap
            // is scaled to it without keeping aspect. For example, a 400×300 photo with a 120×120
            // avatar drawable becomes 120×120. A 5dp rounded rectangle is drawn, SRC_IN keeps only
            // the photo pixels inside it, and a white stroke of the dip2 dimension is drawn on
            // top.
            private Bitmap toRoundBmp(Bitmap bmp) {
                Bitmap src = BitmapFactory
                        .decodeResource(
                                OnLineApplication.getContext()
                                        .getResources(),
                                R.drawable.avater);
                // 把头像缩放
                Bitmap dst = Bitmap.createScaledBitmap(bmp,
                        src.getWidth(), src.getHeight(), true);
                Bitmap output = Bitmap.createBitmap(src.getWidth(),
                        src.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                // Clears the new ARGB_8888 canvas to fully transparent, so the cut-off corners
                // stay see-through.
                canvas.drawARGB(0, 0, 0, 0);

                final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                final Rect rect = new Rect(0, 0, src.getWidth(),
                        src.getHeight());
                final RectF rectF = new RectF(0, 0, src.getWidth(),
                        src.getHeight());


                paint.setAntiAlias(true);//设置画笔无锯齿
                paint.setFilterBitmap(true);//设置画倪抗锯齿
                paint.setDither(true);//设置图像抖动处理
                canvas.drawARGB(0, 0, 0, 0);    // 填充整个Canvas
                final float roundPx = Tools.dip2px(5);

                // 以src的宽高画出圆角矩形
                canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

                // 设置两张图片相交时的模式
                paint.setXfermode(new PorterDuffXfermode(
                        PorterDuff.Mode.SRC_IN));
                // 把原图画上去
                canvas.drawBitmap(dst, rect, rect, paint);

                // 画边框
                Paint paintBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintBorder.setAntiAlias(true);//设置画笔无锯齿
                paintBorder.setFilterBitmap(true);//设置画倪抗锯齿
                paintBorder.setDither(true);//设置图像抖动处理
                paintBorder.setColor(Color.WHITE);

                paintBorder.setStyle(Paint.Style.STROKE);
                paintBorder.setStrokeWidth(OnLineApplication.getContext().getResources().getDimension(R.dimen.dip2));
                canvas.drawRoundRect(rectF, roundPx, roundPx, paintBorder);
                return output;// 返回修改后的头像
            }

            @Override
            public void doTask(QrCodeMd t) {
                // The avatar comes from the bitmap cache first. If it is not cached and the URL is
                // http or https, it is downloaded. If both fail, the bundled default avatar is
                // used, so the QR always gets a logo.
                try {

                    FinalBitmap finalBitmap = FinalBitmap
                            .create(getApplicationContext());
                    Bitmap logo = null;
                    if (!StringUtil.isEmpty(t.avatorUrl)) {
                        logo = finalBitmap
                                .getBitmapFromCache(t.avatorUrl);
                    }
                    // Download errors are only printed, which leaves logo null and lets the
                    // default-avatar branch below take over.
                    try {
                        if (logo == null && t.avatorUrl != null
                                && (t.avatorUrl.startsWith("http://")
                                || t.avatorUrl.startsWith("https://"))) {
                            // 缓存中没有时从网络下载logo
                            URL url = new URL(t.avatorUrl);
                            HttpURLConnection conn = (HttpURLConnection) url
                                    .openConnection();
                            try {
                                InputStream is = conn.getInputStream();
                                try {
                                    logo = BitmapFactory.decodeStream(is);
                                } finally {
                                    is.close();
                                }
                            } finally {
                                conn.disconnect();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A recycled cached bitmap cannot be drawn, so it is treated like a missing
                    // one.
                    if (logo == null || logo.isRecycled()) {
                        logo = BitmapFactory
                                .decodeResource(
                                        OnLineApplication
                                                .getContext()
                                                .getResources(),
                                        R.drawable.avater);
                    }
                    //将头像裁剪为圆角头像
                    logo = toRoundBmp(logo);
                    // Clearing the static first means a null result from createTwoDsByLogo shows
                    // as failure in the main-thread check, rather than reusing an older QR bitmap.
                    QrShowAct.qrBitmap = null;

                    // 创建二维码
                    QrShowAct.qrBitmap = QrUtils
                            .createTwoDsByLogo(logo, t
                                            .createJSONData(),
                                    (int) OnLineApplication
                                            .getContext()
                                            .getResources()
                                            .getDimension(
                                                    R.dimen.dip200));
                    // Recycles the rounded copy made by toRoundBmp. It is no longer needed once
                    // the QR bitmap exists.
                    logo.recycle();
                    new Handler(Looper.getMainLooper())
                            .post(new Runnable() {

                                @Override
                                public void run() {
                                    dismissProgress();
                                    if (QrShowAct.qrBitmap != null) {
                                        try {
                                            Intent intent = new Intent(
                                                    BelvoRiaBaseActivity.this,
                                                    QrShowAct.class);
                                            Bundle b = new Bundle();
                                            b.putSerializable("data", t);
                                            intent.putExtras(b);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            Logs.logE(e);
                                            showToast(R.string.qr_create_fail);
                                        }
                                    } else {
                                        showToast(R.string.qr_create_fail);
                                    }
                                }
                            });
                } catch (Exception e) {
                    // Any failure in decoding, rounding or QR creation still reaches the main
                    // thread, which closes the loading dialog and shows the failure toast.
                    Logs.logE(e);
                    new Handler(Looper.getMainLooper())
                            .post(new Runnable() {

                                @Override
                                public void run() {
                                    dismissProgress();
                                    showToast(R.string.qr_create_fail);
                                }
                            });
                }
            }

            @Override
            public void endTask(QrCodeMd t) {

            }
        }, data);
    }

    /**
     * Shows a text dialog with the given content. Its cancel-button callback runs the prepareToQx2
     * hook and then opens the customer-service chat before the default cancel handling.
     */
    protected void handlePermissionDeny(String content) {
        //显示qx2.0
        CommonDialog.create(this, CDialogType.C_TYPE_TEXT).setDialogWidth(getResources()
                .getDimensionPixelSize(R.dimen.dip280)).setCallback(new DialogCallback() {
                    @Override
                    public boolean cancelBtnClick(CommonDialog dialog) {

                        prepareToQx2();
                        tozhici();
                        return super.cancelBtnClick(dialog);
                    }
                }).showText(getString(R.string.common_tip),
                content,
                getString(R.string.coomon_ikown),
                getString(R.string.qx2));
    }

    public void prepareToQx2() {

    }

    /**
     * 草稿缓存文件名，按页面和当前用户区分
     */
    protected String buildCacheFileName() {
        // The name combines the simple class name and the current user id, so drafts do not mix
        // across pages or accounts. For example, class PostActivity with user id 42 gives
        // "PostActivityCacheFile42". With no current user it gives "PostActivityCacheFile".
        String userId = "";
        if (OnLineApplication.getCurrentUser() != null) {
            userId = OnLineApplication.getCurrentUser().getUserId();
        }
        return getClass().getSimpleName() + "CacheFile" + userId;
    }

    /**
     * 返回按钮显示为“取消”
     */
    protected void setBackCancel() {
        // Passing 0 for every compound drawable removes the back arrow, leaving only the cancel
        // text.
        Button backBtn = (Button) findViewById(R.id.btnBack);
        if (backBtn != null) {
            backBtn.setText(getString(R.string.common_cancel));
            backBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * 去担保学院（入学考试）
     */
    protected void goToSchool() {
        // The user token is appended as a query parameter only for a business login. Otherwise the
        // page opens anonymously.
        String url = OnlineConstant.H5PageUrls.SCHOOL_PAGE;
        if (OnLineApplication.isBusinessLogin()) {
            url = url + "?userToken=" + OnLineApplication.getContext().getToken().getToken();
        }
        Intent intent = new Intent(this, NWWebViewActivity.class);
        intent.putExtra("WEB_VIEW_TYPE", 7);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public Button getBackBtn() {
        return btnBack;
    }

    /**
     * IllegalArgumentException is expected here when MyReceiver has already unregistered itself
     * after a broadcast. Pending tracking points are flushed after the receiver is removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            getApplicationContext().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        PointTracker.flushPending();
    }

    /**
     * Posted to the UI thread, so callable from network callbacks. Empty or null text is ignored.
     */
    @Override
    public void showToast(@NonNull final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(str)) {
                    if (toast == null) {
                        toast = new CustToast(BelvoRiaBaseActivity.this);
                    }
                    toast.showMessage(str);
                }
            }
        });

    }

    /**
     * A resId of 0 is ignored, and the shared CustToast is created on first use.
     */
    @Override
    public void showToast(@StringRes final int resId, int duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (resId != 0) {
                    if (toast == null) {
                        toast = new CustToast(BelvoRiaBaseActivity.this);
                    }
                    toast.showMessageRes(resId);
                }
            }
        });

    }

    /**
     * qq分享的回调
     */
    protected IUiListener listener = new IUiListener() {

        @Override
        public void onCancel() {
        }

        // A non-null result counts as a successful share. A null result shows no toast.
        @Override
        public void onComplete(Object object) {
            if (object != null) {
                showToast("分享成功");
            }
        }

        @Override
        public void onError(UiError e) {
            if (e != null) {
                showToast(e.errorMessage);
            }
        }
    };

    protected int getColorByResId(int resId) {
        return getResources().getColor(resId);
    }


    /**
     * Acts only while this activity is in the foreground. The mediator is passed to removeExcept
     * before the token-invalid dialog is shown.
     */
    public void showKickDialog(IMediator mediator) {
        if (Tools.isForeground(this)) {
            OnLineApplication.getContext().removeExcept(mediator);
            UIHelper.uiTokenInvalidDialog(this);
        }
    }

    /**
     * Only one maintenance dialog is kept: an earlier one is dismissed before the new one is
     * stored in serviceDialog. Nothing is shown when the activity is not in the foreground.
     */
    public void showServiceErrorDialog(String msg) {
        if (Tools.isForeground(this)) {
            serviceDismissIfShowing();
            serviceDialog = DialogUtil.showServiceDialog(this, "系统维护提示", msg, "确定", new DialogUtil.OnConfirmListener() {
                @Override
                public void confirm(String content) {
                    serviceDialog.dismiss();
                    serviceDialog = null;
                }
            });
        }
    }

    private void serviceDismissIfShowing() {
        try {
            if (serviceDialog != null && serviceDialog.isShowing()) {
                serviceDialog.dismiss();
            }
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    /**
     * The translucent flag is set only on KitKat and later, and any exception is ignored. The tint
     * drawable is applied on every version anyway.
     */
    private void setTranslucentStatus() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);
            }
        } catch (Exception e) {

        }

        setSystemBarTintResouce(getStatusBarTintResource());
    }

    /**
     * Enables both status and navigation bar tint, but only the status bar gets the drawable.
     */
    protected void setSystemBarTintResouce(int drawableRes) {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        setStatusBarTintResource(tintManager, drawableRes);
    }

    private void setStatusBarTintResource(SystemBarTintManager tintManager, int resId) {
        tintManager.setStatusBarTintResource(resId);
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS in the window attributes, leaving every other flag
     * bit unchanged.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 0 selects the solid green bar path in onCreate. Return a drawable id to use the translucent
     * tinted path instead.
     */
    protected int getStatusBarTintResource() {
        return 0;
    }

    /**
     * Return false to stop onException from toasting the server message for the default case, and
     * handle it in the subclass instead.
     */
    protected boolean isNotNeedHandleUniqueErr(int code, String exception, String message) {
        return true;
    }

    //智齿未读消息广播
    private MyReceiver receiver;

    /**
     * Handles the customer-service unread broadcast. It unregisters itself first, so each
     * registration takes one broadcast. It sends command 666020, builds the fixed QX2 session with
     * the latest content, count and current time, and saves it only when the count is above zero.
     * For example, noReadCount 3 saves the session, while 0, also the default when the extra is
     * absent, saves nothing.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //收到一次后即注销
            getApplicationContext().unregisterReceiver(this);
            int noReadCount = intent.getIntExtra("noReadCount", 0);
            String content = intent.getStringExtra("content");
            Logs.v("--IM--", "未读消息数:" + noReadCount);
            Logs.v("--IM--", "新消息内容:" + content);

            ICommand iCommand = new ICommand(666020);
            Facede.getInstance().sendCommand(iCommand);
            ChatSession chatSession = new ChatSession(MessageContainer.SESSION.FIX_SESSION_QX2.getSession(), MessageContainer.SESSION.FIX_SESSION_QX2);
            chatSession.setSessionType(MessageContainer.SESSION_TYPE.SESSION_FIX_QX2);
            chatSession.setLastMessage(content);
            //server未读消息数
            chatSession.setUnreadNum(noReadCount);
            chatSession.setLastTime(System.currentTimeMillis());
            chatSession.setUnreadNumInCrease(true);
            chatSession.setReplaceNum(true);
            if (noReadCount > 0) {
                SessionManager.getInstance().saveSession(chatSession);
            }
        }
    }
}
