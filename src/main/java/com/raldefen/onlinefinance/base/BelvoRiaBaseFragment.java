/*
 * Base class for the app's fragments: it keeps the host context, one lazily created loading dialog
 * and one lazily created toast, and gives default or shared handling for the framework's
 * callbacks. The five-argument onException clears the login token and sends the user to the login
 * flow for the two token keys it matches, and toasts every other error. The chat helpers first
 * check the IM account, then fill a Bundle and open ChattingAct single-top. businessIdToSingleChat
 * first asks the server to resolve a business id, then hands the result to toSingleChat.
 * Navigation and result delivery go through overrides that tell a BelvoRiaBaseActivity host about
 * the jump and the result pass.
 */
package com.raldefen.onlinefinance.base;

import EnumDefinition.E_USER_TYPE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.http.controller.HttpRequest2;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.ui.activity.ChattingAct;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.ChatSession;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.new_im.util.ByteStrUtil;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.login.LoginActivity;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.CustToast;
import com.raldefen.onlinefinance.view.LoadingDialog;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.frame.model.response.SingleHttpListener;
import com.belvoria.frame.view.base.BaseFragment;
import com.belvoria.util.log.Logs;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import okio.ByteString;

import org.json.JSONObject;

/**
 * Subclasses put their result handling in onNiWooActivityResult, because onActivityResult is final
 * here.
 */
public abstract class BelvoRiaBaseFragment extends BaseFragment {
    /**
     * Set in onAttach from the host activity, so it is null until the fragment is attached.
     */
    public Context context;
    protected BelvoRiaBaseActivity mBaseActivity;
    // 弹框提示控制
    private LoadingDialog progressDialog;
    // 提示控制
    private CustToast toast;
    protected static final String TAG = "TAG";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mBaseActivity stays null when the host isn't a BelvoRiaBaseActivity, and the soft-input
        // helpers then do nothing.
        context = activity;
        if (activity instanceof BelvoRiaBaseActivity)
            mBaseActivity = (BelvoRiaBaseActivity) activity;
    }

    /**
     * Empty default, so subclasses override it only when they build views.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    /**
     * fragment 数据加载
     */
    public void loadData() {
    }

    /**
     * Returns without doing anything when LoginActivity is already the top activity, so repeated
     * calls don't stack login screens. The host activity must be non-null because its transition
     * is changed after the start.
     */
    public void gotoLogin() {
        if (!(OnLineApplication.getInstance().getTopActivity() instanceof LoginActivity)) {
            Intent LoginIntent = new Intent(getActivity(), LoginActivity.class);
            LoginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(LoginIntent);
            // Slides the login screen in from the bottom and gives no exit animation for the
            // current screen.
            getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
        }
    }

    /**
     * 跳转登录页，登录结果回到 onNiWooActivityResult(111)
     */
    protected void gotoLoginForResult() {
        // Same top-activity guard as gotoLogin, but the login result comes back with request code
        // 111.
        if (!(OnLineApplication.getInstance().getTopActivity() instanceof LoginActivity)) {
            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // This calls the overridden startActivityForResult below, so a BelvoRiaBaseActivity
            // host also has jumpActivity run.
            startActivityForResult(loginIntent, 111);
            getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
        }
    }

    /**
     * Does nothing when the host isn't a BelvoRiaBaseActivity.
     */
    protected void handlePermissionDeny(String content) {
        if (mBaseActivity != null) {
            mBaseActivity.handlePermissionDeny(content);
        }
    }

    /**
     * 草稿缓存文件名，按页面和当前用户区分
     */
    protected String buildCacheFileName() {
        // Becomes an empty suffix when no user is logged in, so the draft file is then shared by
        // all logged-out sessions of this screen.
        String userId = "";
        if (OnLineApplication.getCurrentUser() != null) {
            userId = OnLineApplication.getCurrentUser().getUserId();
        }
        // getClass() gives the runtime subclass, so each screen has its own name. For example,
        // screen class X with user id 42 gives "XCacheFile42", and "XCacheFile" when no user is
        // set.
        return getClass().getSimpleName() + "CacheFile" + userId;
    }

    /**
     * 显示带提示的loading
     */
    protected void showProgress(final String info) {
        // Returns early when the host is gone or finishing, since a dialog needs a live window.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        // Posting to the UI thread lets worker-thread callers use this method.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The finishing check is repeated because the host can start finishing between the
                // post and the run. While a dialog is already showing, the new text is ignored and
                // no second dialog opens.
                if ((progressDialog == null || !progressDialog.isShowing()) && !getActivity().isFinishing())
                    progressDialog = LoadingDialog.show(getActivity(), info);
            }
        });
    }

    /**
     * Unlike showProgress, this shows the dialog directly on the calling thread and passes false
     * as the extra LoadingDialog.show argument.
     */
    protected void showProgressNoCancle(String info) {
        if (progressDialog == null || !progressDialog.isShowing())
            progressDialog = LoadingDialog.show(getActivity(), info, false);
    }

    /**
     * 隐藏loading
     */
    protected void dismissProgress() {
        // Does nothing when no dialog was ever created or it is already hidden, so error paths can
        // call it every time.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        // A null list means this fragment registers for no command ids.
        return null;
    }

    protected boolean isLogin() {
        // True only when both the business session and the IM account are valid. A business login
        // alone with no IM user gives false.
        return isBusinessLogin() && AccountUtil.getInstance().getUser().isValid();
    }


    protected boolean isBusinessLogin() {
        return OnLineApplication.isBusinessLogin();
    }

    @Override
    public void onHandBack(Object obj, int requestID) {
    }

    @Override
    public void onHandCommand(int requestID, Object paramObject) {
    }

    @Override
    public void dismissDialog() {
        // The framework's generic dismiss request is mapped to the loading dialog.
        dismissProgress();
    }

    @Override
    @Deprecated
    public void onException(int requestId, int errorCode, String errorMsg) {

    }

    @Override
    public void onException(int requestId, int tradeId, String errorKey, String errorMsg) {
    }

    @Override
    public void onException(int requestId, int tradeId, String errorKey, String errorMsg, String detailMsg) {
        // The loading dialog is dismissed before any branch runs, so no spinner stays on screen
        // over a redirect or toast.
        dismissProgress();
        switch (errorKey) {
            case "BSC10005":// 提示：token失效
                if (getActivity() == null)
                    return;
                // Stops a second redirect when the login screen is already on top.
                if (OnLineApplication.getContext().getTopActivity() instanceof LoginActivity)    //已经是跳回登录页则不再弹出跳转
                    return;
                // The token is cleared before navigation, so the screens opened next see a
                // logged-out state.
                OnLineApplication.getContext().clearToken();
                // MainActivity is brought to the front single-top, then changeView opens
                // LoginActivity on top of it.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                changeView(LoginActivity.class);
                break;
            case "BSC20001":// 提示：token失效
                if (getActivity() == null)
                    return;
                // This key shows an explanatory dialog from UIHelper instead of redirecting.
                OnLineApplication.getContext().clearToken();
                UIHelper.uiTokenInvalidDialog(getActivity());
                break;
            default:
                // Every other key is shown as a toast, and an empty message is skipped by
                // showToast.
                showToast(errorMsg);
                break;
        }
    }

    /**
     * Starts the Sobot customer-chat screen with the cached user's profile, then zeroes the unread
     * count of the fixed FIX_SESSION_QX2 session. getUserBasicInfo must return non-null, because
     * its result is used without a check.
     */
    public void tozhici() {
        UserBasicInfoResponseBean infoResponseBean = OnLineApplication.getContext().getUserBasicInfo();
        String userNickName = infoResponseBean.getNickName();
        String avatar = infoResponseBean.getHeadImage();
        Information info = new Information();
        // When no mobile number is cached, an empty uid is passed.
        info.setUid(TextUtils.isEmpty(infoResponseBean.getMobileNo()) ? "" : infoResponseBean.getMobileNo());
        info.setAppkey("YOUR_SOBOT_APPKEY");
        info.setTitleImgId(R.drawable.title_bar_background);
        info.setUname(userNickName);
        info.setFace(avatar);
        info.setUseVoice(false);
        info.setShowSatisfaction(true);
        // The IM account id is added as a remark only when the IM account is valid.
        if (AccountUtil.getInstance().getUser().isValid())
            info.setRemark("你我号：" + String.valueOf(AccountUtil.getInstance().getUser().getAccountId()));
        // The application context is passed to Sobot, so the chat doesn't depend on this
        // fragment's host.
        SobotApi.setEvaluationCompletedExit(getActivity().getApplicationContext(), true);
        SobotApi.setNotificationFlag(getActivity().getApplicationContext(), true, R.drawable.icon, R.drawable.icon);
        SobotApi.startSobotChat(getActivity().getApplicationContext(), info);
        // The session object is built here only to get its id. The zero count is kept through
        // SessionManager, not through this local object.
        ChatSession chatSession = new ChatSession(MessageContainer.SESSION.FIX_SESSION_QX2.getSession(),
                MessageContainer.SESSION.FIX_SESSION_QX2);
        String sessionId = chatSession.getSessionId();
        chatSession.setUnreadNum(0);
        SessionManager.getInstance().updateUnreadNum(sessionId, 0);
        // Command id 5006 is sent through the framework after the unread count has been cleared.
        sendCommand(new ICommand(5006));

    }

    /**
     * A cache miss still opens the chat: a group_info is built with only the id and an empty UTF-8
     * name.
     */
    public void toGroupChat(int groupId) {
        group_info content = GroupCache.getInstance().findGroupById(OnLineApplication.getContext(), groupId);
        if (content != null)
            toGroupChat(content, false, null);
        else {
            group_info.Builder builder = new group_info.Builder();
            builder.group_id = groupId;
            builder.group_name = ByteString.encodeUtf8("");
            toGroupChat(builder.build(), false, null);
        }
    }

    /**
     * 跳转到群聊天
     */
    public void toGroupChat(group_info info, boolean isCopy, ChatMessage chatMessage) {
        // Without a valid IM account, a toast is shown and no screen opens. Every chat helper
        // below starts with this check.
        if (!AccountUtil.getInstance().getUser().isValid()) {
            showToast("IM连接断开，请退出重新登录试试");
            return;
        }
        if (info != null) {
            Bundle args = new Bundle();
            // boolean_key carries isCopy. ChattingAct reads these keys, so their names must stay
            // in step with it.
            args.putBoolean("boolean_key", isCopy);
            args.putInt("chatId", info.intValue(info.group_id));
            args.putString("nickName", ByteStrUtil.avoidNull(info.group_name));
            args.putInt("chatType", MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue());
            args.putInt("userSum", info.intValue(info.group_member_num));
            // groupType is put only when the group has one, so the receiver can tell when it is
            // absent.
            if (info.group_type != null)
                args.putInt("groupType", info.intValue(info.group_type));
            changeViewSingleTop(ChattingAct.class, args);
        }
    }

    /**
     * This variant always puts touxiang, even when url is null, and it also sets boolean_key3 to
     * true.
     */
    public void toSingleChat(UserInfo userInfo, boolean isCopy, ChatMessage chatMessage, boolean isRequried, String url) {
        if (!AccountUtil.getInstance().getUser().isValid()) {
            showToast("IM连接断开，请退出重新登录试试");
            return;
        }
        if (userInfo != null) {
            Bundle args = new Bundle();
            args.putInt("chatId", userInfo.getmId());
            // The mark name is used only when it is non-empty and state is exactly 1. With state
            // 0, or an empty mark name, the nickname is shown.
            if (TextUtils.isEmpty(userInfo.getMarkName()) || userInfo.getState() != 1)
                args.putString("nickName", userInfo.getNickName());
            else
                args.putString("nickName", userInfo.getMarkName());
            args.putInt("chatType", MessageContainer.CHAT_TYPE.SINGLE_CHAT.getValue());
            args.putInt("userType", E_USER_TYPE.TYPE_COMMON_USER.getValue());
            args.putBoolean("boolean_key", isCopy);
            args.putBoolean("boolean_key2", isRequried);
            args.putBoolean("boolean_key3", true);
            args.putString("touxiang", url);
            changeViewSingleTop(ChattingAct.class, args);
        }
    }

    /**
     * Unlike the five-argument variant, this one leaves out boolean_key3 and puts touxiang only
     * when the user's avatar is non-empty.
     */
    public void toSingleChat(UserInfo userInfo, boolean isCopy, ChatMessage chatMessage, boolean isRequried) {
        if (!AccountUtil.getInstance().getUser().isValid()) {
            showToast("IM连接断开，请退出重新登录试试");
            return;
        }
        if (userInfo != null) {
            Bundle args = new Bundle();
            args.putInt("chatId", userInfo.getmId());
            if (TextUtils.isEmpty(userInfo.getMarkName()) || userInfo.getState() != 1)
                args.putString("nickName", userInfo.getNickName());
            else
                args.putString("nickName", userInfo.getMarkName());
            args.putInt("chatType", MessageContainer.CHAT_TYPE.SINGLE_CHAT.getValue());
            args.putInt("userType", E_USER_TYPE.TYPE_COMMON_USER.getValue());
            args.putBoolean("boolean_key", isCopy);
            args.putBoolean("boolean_key2", isRequried);
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                args.putString("touxiang", userInfo.getAvatar());
            }
            changeViewSingleTop(ChattingAct.class, args);
        }
    }

    /**
     * Opens a fixed service chat with no chatId; its title comes from R.string.qx2 and its user
     * type is TYPE_QINAN_XIAOER. isHelper is added only when true, so false leaves the key absent.
     */
    private void toQxwChat(boolean isHelper) {
        if (!AccountUtil.getInstance().getUser().isValid()) {
            showToast("IM连接断开，请退出重新登录试试");
            return;
        }
        Bundle args = new Bundle();
        args.putString("nickName", getString(R.string.qx2));
        args.putInt("chatType", MessageContainer.CHAT_TYPE.SINGLE_CHAT.getValue());
        args.putInt("userType", E_USER_TYPE.TYPE_QINAN_XIAOER.getValue());
        args.putBoolean("boolean_key", false);
        args.putBoolean("boolean_key2", false);
        if (isHelper)
            args.putBoolean("isHelper", true);
        changeViewSingleTop(ChattingAct.class, args);
    }

    /**
     * Same pattern with TYPE_LITTER_HELPER, but isHelper is always set.
     */
    public void toHelperChat() {
        if (!AccountUtil.getInstance().getUser().isValid()) {
            showToast("IM连接断开，请退出重新登录试试");
            return;
        }
        Bundle args = new Bundle();
        args.putString("nickName", getString(R.string.investigation_helper));
        args.putInt("chatType", MessageContainer.CHAT_TYPE.SINGLE_CHAT.getValue());
        args.putInt("userType", E_USER_TYPE.TYPE_LITTER_HELPER.getValue());
        args.putBoolean("boolean_key", false);
        args.putBoolean("boolean_key2", false);
        args.putBoolean("isHelper", true);
        changeViewSingleTop(ChattingAct.class, args);
    }

    /**
     * 通过businessID获取用户的chatID
     */
    public void businessIdToSingleChat(String bid) {
        // Without a valid IM account, the stored IM data is cleared and no request is sent.
        if (!AccountUtil.getInstance().getUser().isValid()) {
            showToast("获取不到有效IM用户数据信息,清除老用户数据");
            Logs.v("--IM--", "  businessIdToSingleChat()  清除用户数据....");
            OnLineApplication.getContext().clearIMData();
            return;
        }
        try {
            // Request id 8024, with the endpoint taken from R.string.im_userinfo_detail.
            // mediatorName comes from the framework base class.
            HttpRequest2 httpRequest = new HttpRequest2(mediatorName, 8024, R.string.im_userinfo_detail);
            httpRequest.setMediaType(MediaType.TYPE_JSON);
            RequestBody requestBody = RequestBody.build();
            JSONObject json = new JSONObject();
            // The request body is the JSON object {"guid": bid}.
            json.put("guid", bid);
            requestBody.addJSONBody(json);
            httpRequest.setRequestBody(requestBody);

            Facede.getInstance().sendHttpRequest(httpRequest, new SingleHttpListener() {

                @Override
                public void onSuccess(String json, int command, PageInfo page, HttpResponse response) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Expected reply: code 0, plus data.userBaseInfo with userId and nickName.
                        // getInt, getString and getJSONObject throw on missing keys, and the catch
                        // below turns that into the error toast.
                        int rtnCode = jsonObject.getInt("code");
                        if (rtnCode == 0) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject userBaseInfo = data.getJSONObject("userBaseInfo");
                            int userId = userBaseInfo.getInt("userId");
                            String userName = userBaseInfo.getString("nickName");
                            UserInfo userInfo = new UserInfo();
                            userInfo.setmId(userId);
                            userInfo.setNickName(userName);
                            // optString gives an empty string when avatar is missing, and
                            // toSingleChat then leaves touxiang unset.
                            userInfo.setAvatar(userBaseInfo.optString("avatar"));
                            // A userId of 0 or less is treated as not found.
                            if (userId > 0)
                                toSingleChat(userInfo, false, null, false);
                            else
                                showToast(R.string.error_toChat);
                        } else
                            showToast(R.string.error_toChat);
                    } catch (Exception e) {
                        Logs.logE(e);
                        showToast(R.string.error_toChat);
                    }
                }

                @Override
                public void onProgress(int progress, int max) {
                }

                @Override
                public void onFailure(int command, int tradeId, String exception, HttpResponse response) {
                    // A transport failure gives the same toast as a bad reply, so the user sees
                    // one error for both.
                    showToast(R.string.error_toChat);
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while the request is being built, such as a JSONException
            // from put.
            e.printStackTrace();
        }
    }

    /**
     * 通过businessID获取用户的chatID
     */
    public void businessIdToSingleChat(String bid, final String touxiang) {
        // Same lookup as the one-argument variant, but the avatar here comes from the caller's
        // touxiang and the reply's avatar is not read.
        if (!AccountUtil.getInstance().getUser().isValid()) {
            showToast("获取不到有效IM用户数据信息,清除老用户数据");
            Logs.v("--IM--", "  businessIdToSingleChat()  清除用户数据....");
            OnLineApplication.getContext().clearIMData();
            return;
        }
        try {
            HttpRequest2 httpRequest = new HttpRequest2(mediatorName, 8024, R.string.im_userinfo_detail);
            httpRequest.setMediaType(MediaType.TYPE_JSON);
            RequestBody requestBody = RequestBody.build();
            JSONObject json = new JSONObject();
            json.put("guid", bid);
            requestBody.addJSONBody(json);
            httpRequest.setRequestBody(requestBody);

            Facede.getInstance().sendHttpRequest(httpRequest, new SingleHttpListener() {

                @Override
                public void onSuccess(String json, int command, PageInfo page, HttpResponse response) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int rtnCode = jsonObject.getInt("code");
                        if (rtnCode == 0) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject userBaseInfo = data.getJSONObject("userBaseInfo");
                            int userId = userBaseInfo.getInt("userId");
                            String userName = userBaseInfo.getString("nickName");
                            UserInfo userInfo = new UserInfo();
                            userInfo.setmId(userId);
                            userInfo.setNickName(userName);
                            // This goes to the five-argument toSingleChat, which also sets
                            // boolean_key3.
                            if (userId > 0)
                                toSingleChat(userInfo, false, null, false, touxiang);
                            else
                                showToast(R.string.error_toChat);
                        } else
                            showToast(R.string.error_toChat);
                    } catch (Exception e) {
                        Logs.logE(e);
                        showToast(R.string.error_toChat);
                    }
                }

                @Override
                public void onProgress(int progress, int max) {
                }

                @Override
                public void onFailure(int command, int tradeId, String exception, HttpResponse response) {
                    showToast(R.string.error_toChat);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BelvoRiaBaseActivity activity = null;
        if (getActivity() instanceof BelvoRiaBaseActivity) {
            activity = (BelvoRiaBaseActivity) getActivity();
            activity.isDoingOnActivityResult = true;
        }
        onNiWooActivityResult(requestCode, resultCode, data);
        if (getActivity() instanceof BelvoRiaBaseActivity) {
            activity = (BelvoRiaBaseActivity) getActivity();
            activity.isDoingOnActivityResult = false;
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The host is told after the launch. gotoLoginForResult goes through this override.
        super.startActivityForResult(intent, requestCode);
        if (getActivity() instanceof BelvoRiaBaseActivity) {
            BelvoRiaBaseActivity activity = (BelvoRiaBaseActivity) getActivity();
            activity.jumpActivity();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // gotoLogin and the token-expiry branch of onException launch through this override, so
        // the host's jumpActivity also runs for them.
        super.startActivity(intent);
        if (getActivity() instanceof BelvoRiaBaseActivity) {
            BelvoRiaBaseActivity activity = (BelvoRiaBaseActivity) getActivity();
            activity.jumpActivity();
        }
    }

    /**
     * Empty hook. Subclasses get login results here with request code 111 from gotoLoginForResult.
     */
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void showToast(@NonNull String value) {
        // A null or empty text shows nothing. The toast is created once on the application
        // context, not on the host activity, and then reused.
        if (!TextUtils.isEmpty(value)) {
            if (toast == null) {
                toast = new CustToast(OnLineApplication.getContext());
            }
            toast.showMessage(value);
        }
    }

    @Override
    public void showToast(@StringRes int resId) {
        // Resource id 0 is treated as no message.
        if (resId != 0) {
            if (toast == null) {
                toast = new CustToast(OnLineApplication.getContext());
            }
            toast.showMessageRes(resId);
        }
    }

    protected int getColorByResId(int resId) {
        if (getActivity() != null) {
            // Returns -1 when detached; -1 is also the int value of opaque white, 0xFFFFFFFF.
            return getResources().getColor(resId);
        } else
            return -1;
    }

    protected void hideSoftInput(View v) {
        // Focus is cleared even when the host isn't a BelvoRiaBaseActivity. v must be non-null.
        v.clearFocus();
        if (mBaseActivity != null) {
            InputMethodManager imm = (InputMethodManager) mBaseActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The hide request is sent only when the input method reports that it is active.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    protected void showSoftInput(View v) {
        // Unlike hideSoftInput, this doesn't change focus, and it does nothing without a
        // BelvoRiaBaseActivity host.
        if (mBaseActivity != null) {
            InputMethodManager imm = (InputMethodManager) mBaseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, 0);
        }
    }
}
