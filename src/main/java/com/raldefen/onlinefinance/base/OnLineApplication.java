/*
 * Holds the app's global state, reached through a static instance that is set on creation. The
 * logged-in user comes from UserSaveUtils, and the business token is read and saved through
 * AccessTokenHelper; the login checks combine the two. User basic info is cached in memory and
 * persisted as JSON, while getMyInfo builds its result lazily from the stored user.
 * clearAllUserData is the logout path: it clears the token, the user, basic info, the static
 * caches and IM data. Two nested classes give a bank-card-change listener list and an
 * event-tracking facade that forwards every call to PointingManager.
 */
package com.raldefen.onlinefinance.base;

import com.raldefen.onlinefinance.BuildConfig;
import com.raldefen.onlinefinance.data_point.DataPointTracker;
import com.raldefen.onlinefinance.data_point.PointTracker;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.AccessToken;
import com.raldefen.onlinefinance.bean.LoginResponse;
import com.raldefen.onlinefinance.bean.MyInfoResponse;
import com.raldefen.onlinefinance.bean.UserInfo;
import com.raldefen.onlinefinance.bean.userdata.CopyWritingConfigurationBean;
import com.raldefen.onlinefinance.bean.userdata.MyselfIndexBean;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.data_point.PointingManager;
import com.raldefen.onlinefinance.im.controller.cache.CacheManager;
import com.raldefen.onlinefinance.im.controller.cache.UserSaveUtils;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.new_im.util.Notifer2;
import com.raldefen.onlinefinance.ui.activity.bankcard.listener.ChangeListener;
import com.raldefen.onlinefinance.util.AccessTokenHelper;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.belvoria.frame.view.base.BaseApplication;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：登录用户、业务令牌、用户基本信息、埋点控制器等全局状态
 */
public class OnLineApplication extends BaseApplication {

    /**
     * Assigned before super.onCreate, so anything the base class's onCreate reaches through
     * getInstance already sees this object; isBusinessLogin checks for null, while getLocalPath
     * needs onCreate to have run.
     */
    private static OnLineApplication instance;

    /** 关闭标记（首页与筛选页读写） */
    public static boolean isClosed = false;

    /**
     * Built lazily by getMyInfo and reset to null by clearAllUserData; being static, it lives as
     * long as the process.
     */
    private static MyInfoResponse myInfo;
    /**
     * Only set from outside through setMyselfIndexBean; it is nulled on logout.
     */
    private static MyselfIndexBean myselfIndexBean;
    /**
     * Created by the first getPointingControl call and reused after that.
     */
    private static PointingControl pointingControl;

    /**
     * Memory copy of the JSON stored under KEY_USER_BASIC_INFO; null here means not loaded yet,
     * not absent.
     */
    private UserBasicInfoResponseBean userBasicInfo;
    /**
     * Kept only in memory: it is neither persisted nor touched by clearAllUserData.
     */
    private CopyWritingConfigurationBean copyWritingConfig;
    /**
     * One subject per application, so listeners registered here outlive single activities until
     * they are unregistered.
     */
    private final ChangeBankCardSubject changeBankCardSuccessSubject = new ChangeBankCardSubject();

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        // finishAllKeepMain 保留首页
        setMainSimpleName("MainActivity");
        // 埋点上报
        PointTracker.init(this, BuildConfig.DEBUG);
        // Both trackers are started with the build's debug flag, before any activity is created.
        DataPointTracker.init(this, BuildConfig.DEBUG);
    }

    /**
     * Returns the same object as getInstance; null before onCreate.
     */
    public static OnLineApplication getContext() {
        return instance;
    }

    public static OnLineApplication getInstance() {
        return instance;
    }

    // ---------------- 登录用户 ----------------

    /**
     * 当前登录用户（内存没有时从本地读取，见 UserSaveUtils）
     */
    public static LoginResponse getCurrentUser() {
        // All the user accessors below funnel into this one, so each returns whatever
        // UserSaveUtils currently holds.
        return UserSaveUtils.getInstance().getUser();
    }

    /**
     * The logged-in user; after a logout a user without an id (getCurrentUser would give the last one's id)
     */
    public static LoginResponse getLoginUser() {
        // While logged out, each call allocates a new empty LoginResponse, so changes made to it
        // are not kept.
        return isBusinessLogin() ? getCurrentUser() : new LoginResponse();
    }

    /**
     * getUser_2, getUser2 and getBusinessUser are plain aliases of getCurrentUser and do not check
     * the token.
     */
    public static LoginResponse getUser_2() {
        return getCurrentUser();
    }

    public static LoginResponse getUser2() {
        return getCurrentUser();
    }

    public static LoginResponse getBusinessUser() {
        return getCurrentUser();
    }

    public static void setUser(LoginResponse user) {
        // Only the user is saved here; the token is stored separately through setToken, and
        // isLoginSuccess needs both.
        UserSaveUtils.getInstance().saveUser(user);
    }

    /**
     * 已取得业务令牌
     */
    public static boolean isBusinessLogin() {
        // The token is fetched through AccessTokenHelper on every call; the instance null check
        // makes this return false before onCreate.
        return instance != null && !TextUtils.isEmpty(instance.getToken().getToken());
    }

    /**
     * 已登录且有登录用户
     */
    public static boolean isLoginSuccess() {
        // Needs both a non-empty token and a stored user id; for example, a token with no saved
        // user id gives false.
        return isBusinessLogin() && !TextUtils.isEmpty(getCurrentUser().getUserId());
    }

    /**
     * 用户身份（0 未填写，1 学生，2/3 工薪）
     */
    public static int getIdentity() {
        // Reads the stored user directly, without the login check that getLoginUser applies.
        return getCurrentUser().getIdentity();
    }

    /**
     * 我的信息：登录后首次读取时取自登录用户（UserInfo(LoginResponse)，另带手机是否已验证），退出时清除
     */
    public static MyInfoResponse getMyInfo() {
        // Built once per login: later calls return the same object even if the stored user
        // changes, until clearAllUserData nulls it; when logged out with nothing cached, the
        // result is null.
        if (myInfo == null && isLoginSuccess()) {
            myInfo = new MyInfoResponse();
            myInfo.setUserInfo(new UserInfo(getCurrentUser()));
            myInfo.getUserInfo().setIsValidateMobile(getCurrentUser().isIsValidateMobile());
        }
        return myInfo;
    }

    public static MyselfIndexBean getMyselfIndexBean() {
        return myselfIndexBean;
    }

    public static void setMyselfIndexBean(MyselfIndexBean bean) {
        myselfIndexBean = bean;
    }

    // ---------------- 业务令牌 ----------------

    public AccessToken getToken() {
        // Nothing is cached here; every call goes through AccessTokenHelper.
        return AccessTokenHelper.getToken();
    }

    public void setToken(AccessToken token) {
        AccessTokenHelper.saveToken(token);
    }

    public void clearToken() {
        // Deletes the entries by key directly in AdvancedSP; isBusinessLogin turning false after
        // logout depends on AccessTokenHelper reading these same keys.
        AdvancedSP.getInstance().delStringPref("access_token");
        AdvancedSP.getInstance().delStringPref("access_sign");
        AdvancedSP.getInstance().delStringPref("access_userid");
    }

    // ---------------- 用户基本信息 ----------------

    /**
     * 用户基本信息，没有时为空对象
     */
    public UserBasicInfoResponseBean getUserBasicInfo() {
        // Storage is read only while the field is null; an empty stored string gives a blank bean,
        // which then stays cached until setUserBasicInfo replaces it.
        if (userBasicInfo == null) {
            String json = AdvancedSP.getInstance().loadStringPref(AdvancedSP.KEY_USER_BASIC_INFO, "");
            userBasicInfo = TextUtils.isEmpty(json) ? new UserBasicInfoResponseBean()
                    : JSON.parseObject(json, UserBasicInfoResponseBean.class);
        }
        return userBasicInfo;
    }

    public void setUserBasicInfo(UserBasicInfoResponseBean info) {
        // Memory and storage are updated together; passing null deletes the stored JSON, so the
        // next getUserBasicInfo call returns a new empty bean, not null.
        this.userBasicInfo = info;
        if (info == null) {
            AdvancedSP.getInstance().delStringPref(AdvancedSP.KEY_USER_BASIC_INFO);
        } else {
            AdvancedSP.getInstance().saveStringPref(AdvancedSP.KEY_USER_BASIC_INFO, JSON.toJSONString(info));
        }
    }

    public CopyWritingConfigurationBean getCopyWritingConfig() {
        // Null until setCopyWritingConfig is called.
        return copyWritingConfig;
    }

    public void setCopyWritingConfig(CopyWritingConfigurationBean config) {
        this.copyWritingConfig = config;
    }

    // ---------------- 退出 ----------------

    /**
     * 退出登录：清除令牌、登录用户、基本信息、IM 账号与内存中的好友、群等缓存
     */
    public void clearAllUserData() {
        clearToken();
        UserSaveUtils.getInstance().clearUser();
        setUserBasicInfo(null);
        // Nulling these statics lets getMyInfo rebuild from the next logged-in user, instead of
        // returning the previous user's data.
        myInfo = null;
        myselfIndexBean = null;
        clearIMData();
        // After the user-level data, the shared IM cache and the notifier state are cleared as
        // well.
        CacheManager.clearAllCache();
        Notifer2.getInstance().clearAllNtf(this);
    }

    /**
     * 清除本地 IM 账号与配置
     */
    public void clearIMData() {
        AccountUtil.getInstance().clearUser();
    }

    // ---------------- 其他 ----------------

    /**
     * 本地文件根目录
     */
    public static String getLocalPath() {
        // Dereferences instance without a check, so it must only run after onCreate.
        return instance.getExtenalCachePath();
    }

    public String getAppVersion() {
        // When the package lookup fails, the exception is logged and an empty string is returned
        // instead of thrown.
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logs.logE(e);
            return "";
        }
    }

    public String getError_client_show() {
        return getString(R.string.im_error_client_show);
    }

    public String getError_client_show_group() {
        return getString(R.string.im_error_client_show_group);
    }

    public ChangeBankCardSubject getChangeBankCardSuccessSubject() {
        return changeBankCardSuccessSubject;
    }

    /**
     * Synchronized on the class, so concurrent first calls still create a single instance;
     * getSayingControl returns this same object.
     */
    public static synchronized PointingControl getPointingControl() {
        if (pointingControl == null) {
            pointingControl = new PointingControl();
        }
        return pointingControl;
    }

    public static PointingControl getSayingControl() {
        return getPointingControl();
    }

    /**
     * 换卡成功的通知：登记的监听收到 onStateChanged
     */
    public static class ChangeBankCardSubject {

        /**
         * A listener registered twice keeps one entry; removal matches by equals.
         */
        private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

        public void register(ChangeListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void unregister(ChangeListener listener) {
            listeners.remove(listener);
        }

        public void notifyChanged(boolean value) {
            // Iterates over a copy, so a listener may register or unregister during its callback
            // without breaking the loop.
            for (ChangeListener listener : new ArrayList<ChangeListener>(listeners)) {
                listener.onStateChanged(value);
            }
        }

        /**
         * Behaves exactly like notifyChanged.
         */
        public void onNext(boolean value) {
            notifyChanged(value);
        }
    }

    /**
     * 埋点：事件（分类、标签、事件、页面、状态）与页面进出，都交给 PointingManager
     */
    public static class PointingControl {

        /**
         * Looks PointingManager up on every call with the application instance, so tracking relies
         * on onCreate having set it.
         */
        private PointingManager manager() {
            return PointingManager.getInstance(instance);
        }

        public void onPageStart(String pageNo, Class pageClass) {
            manager().enterPage(pageNo, pageClass);
        }

        public void onPageEnd(String pageNo, Class pageClass) {
            manager().exitPage(pageNo, pageClass);
        }

        public void sayEvent(String category, String label, String event, String page, int status) {
            manager().sayEvent(category, label, event, page, status);
        }

        public void sendEvent(String category, String label, String event, String page, int status,
                              String extra1, String extra2) {
            sayEvent(category, label, event, page, status);
        }

        /**
         * This method and every other five-argument event method below forward their arguments
         * unchanged to sayEvent, so they all produce the same record.
         */
        public void recordEvent(String category, String label, String event, String page, int status) {
            sayEvent(category, label, event, page, status);
        }

        public void trackEvent(String category, String label, String event, String page, int status) {
            sayEvent(category, label, event, page, status);
        }

        public void onEvent(String category, String label, String event, String page, int status) {
            sayEvent(category, label, event, page, status);
        }

        public void recordClick(String category, String label, String event, String page, int status) {
            sayEvent(category, label, event, page, status);
        }

        public void trackClickEvent(String category, String label, String event, String page, int status) {
            sayEvent(category, label, event, page, status);
        }

        public void trackClick(String category, String label, String event, String page, int status) {
            sayEvent(category, label, event, page, status);
        }

        public void addClickPoint(String category, String label, String event, String page, int status) {
            sayEvent(category, label, event, page, status);
        }

        public void addClickEvent(String category, String label, String event, String page, int status) {
            sayEvent(category, label, event, page, status);
        }

        public void savePointingData(String category, String label, String event, String page, int status) {
            sayEvent(category, label, event, page, status);
        }

        public void sendEvent(String category, String label, String event, String page, int status) {
            sayEvent(category, label, event, page, status);
        }

        public void addPoint(String category, String label, String event, String page, int status) {
            sayEvent(category, label, event, page, status);
        }

        public void addPointingEvent(String category, String label, String event, String page, int status) {
            sayEvent(category, label, event, page, status);
        }

        public void addPointingData(String category, String label, String event, String page, int status) {
            sayEvent(category, label, event, page, status);
        }

        public void addPointEvent(String category, String label, String event, String page, int status) {
            sayEvent(category, label, event, page, status);
        }

        public void sendPointingEvent(String category, String label, String event, String page, int status) {
            sayEvent(category, label, event, page, status);
        }

        public void savePoint(String category, String label, String event, String page, int status) {
            sayEvent(category, label, event, page, status);
        }
    }
}
