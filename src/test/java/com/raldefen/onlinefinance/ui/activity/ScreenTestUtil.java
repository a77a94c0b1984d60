package com.raldefen.onlinefinance.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.LoginResponse;
import com.raldefen.onlinefinance.bean.login.UserLoginRequestBean;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.im.service.IMService;
import com.raldefen.onlinefinance.new_im.IMClient;
import com.raldefen.onlinefinance.new_im.NewIMServer;
import com.raldefen.onlinefinance.new_im.bean.CfgBean;
import com.raldefen.onlinefinance.new_im.bean.IMUser;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.request.RecordingMediator;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.ui.activity.login.view.LoginInputView;
import com.raldefen.onlinefinance.view.LoadingDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import imserver.ImServer;
import server.BackendServer;

/** Shared steps of the screen tests. */
public final class ScreenTestUtil {

    /** Seeded user of the backend stand-in (stubs/server/data.json). */
    public static final String DEMO_MOBILE = "13800000001";

    private ScreenTestUtil() {
    }

    /** Starts the backend stand-in and points the app at it as IPCfgAct's custom mode does. */
    public static void startStandIn() throws Exception {
        int port = BackendServer.start(0);
        String host = "127.0.0.1:" + port;
        ServerConfig.saveServerConfig(ServerConfig.MODE_CUSTOM, new String[]{host, host, "http://" + host, host});
        OnLineApplication.getContext().clearToken();
    }

    /** Logs the seeded user in through UserMediator, as the login screens do. */
    public static void loginDemoUser() throws Exception {
        RecordingMediator mediator = new RecordingMediator();
        OnLineApplication.getContext().registIMeditor(mediator);
        UserLoginRequestBean login = new UserLoginRequestBean();
        login.setLoginMobileNo(DEMO_MOBILE);
        login.setPassword("abc12345");
        new UserMediator(mediator.getMediatorName()).login(login);
        mediator.await();
        OnLineApplication.getContext().removeMediator(mediator);
    }

    /**
     * Keeps the demo user as the login screen keeps the signed-in user, with the login reply's
     * further fields (e.g. "\"identity\":2").
     */
    public static void keepDemoUser(String fields) {
        OnLineApplication.setUser(JSON.parseObject("{\"userId\":\"100001\",\"mobileNo\":\"" + DEMO_MOBILE + "\","
                + fields + "}", LoginResponse.class));
    }

    /** Runs the main looper until done (the HTTP engine answers on pool threads). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The My tab's head → 个人资料 → 账户安全. */
    public static Activity openSafeCenter(MainActivity main) throws Exception {
        main.findViewById(R.id.civ_head_img).performClick();
        Activity info = opened(main, com.raldefen.onlinefinance.ui.activity.personinfo.MyPersonalInfoActivity.class);
        info.findViewById(R.id.rlyDistrict).performClick();
        return opened(info, com.raldefen.onlinefinance.ui.activity.personinfo.MySafeCenterActivity.class);
    }

    /** True while the screen shows its loading dialog: a request it waits on is not answered yet. */
    public static boolean loading(Activity screen) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner != screen && owner instanceof ContextWrapper) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (owner == screen && dialog instanceof LoadingDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Text of the latest toast; the app's toasts (CustToast) carry it in their own view. */
    public static String toastText() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : findText(toast.getView());
    }

    /** The texts of a view and of all the views in it, each followed by '|'. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static String findText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * The app from its launcher as a user starts it: the splash, the first-run guide's last page
     * and its "go" button; the main screen that opens, shown.
     */
    /** Turns the app's network off, and returns what turns it back on. */
    public static Runnable goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        return () -> shadowOf(cm).setActiveNetworkInfo(online);
    }

    public static MainActivity startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(SpalshActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        waitFor(() -> splash.findViewById(R.id.vpGuidance) != null || shadowOf(splash).peekNextStartedActivity() != null);
        ViewPager guide = (ViewPager) splash.findViewById(R.id.vpGuidance);
        if (guide != null) {
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            waitFor(() -> true);
            for (int i = 0; i < guide.getChildCount(); i++) {
                View go = guide.getChildAt(i).findViewById(R.id.bn_go);
                if (go != null && go.getVisibility() == View.VISIBLE) go.performClick();
            }
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        waitFor(() -> true);
        return main;
    }

    /** Taps the main screen's bottom tab (0 home, 1 messages, 2 discover, 3 my). */
    public static void tapTab(MainActivity main, int tab) throws Exception {
        drainStarted(main);
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(tab).performClick();
        waitFor(() -> true);
    }

    /** The My tab's 账单, touched. */
    public static com.raldefen.onlinefinance.ui.activity.mybill.MyBillActivityNew bills(MainActivity main) throws Exception {
        tapTab(main, 3);
        waitFor(() -> main.findViewById(R.id.tv_bill).isShown()); // the header shows the signed-in user's links once his page is read
        touch(main.findViewById(R.id.tv_bill));
        return opened(main, com.raldefen.onlinefinance.ui.activity.mybill.MyBillActivityNew.class);
    }

    /** 账单's 按项目, picked from its title's menu. */
    public static void billsByProject(Activity bills) throws Exception {
        touch(bills.findViewById(R.id.titleContainer));
        touch(((android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pupup_listview)).getChildAt(1));
    }

    /** Waits for the screen to start one of that class (passing over others it started) and opens it. */
    public static <T extends Activity> T opened(Activity from, Class<T> cls) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && cls.getName().equals(next.getComponent().getClassName())) found[0] = next;
            return found[0] != null;
        });
        if (found[0] == null) throw new AssertionError(cls.getSimpleName() + " not opened: " + toastText());
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    /** The view as a user finds it on the screen: shown, with a width and a height. */
    public static <T extends View> T sized(T view) throws Exception {
        waitFor(() -> true);
        org.junit.Assert.assertTrue(view + " is shown " + view.isShown() + ", " + view.getWidth() + "x" + view.getHeight() + " px",
                view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        return view;
    }

    /** Where on the screen the shown text's words begin and end (a space after them is room, not words). */
    public static float[] words(View view) throws Exception {
        TextView text = sized((TextView) view);
        int[] at = new int[2];
        text.getLocationOnScreen(at);
        float left = at[0] + text.getCompoundPaddingLeft() + text.getLayout().getLineLeft(0);
        return new float[] {left, left + text.getPaint().measureText(text.getText().toString().replaceAll("\\s+$", ""))};
    }

    /** Taps the view as a user can: only once it is shown and has a size. */
    public static void tap(View view) throws Exception {
        sized(view).performClick();
    }

    /** Touches the view's centre through its window, as a finger does: whatever view takes the touch there runs. */
    public static void touch(View view) throws Exception {
        int[] at = new int[2];
        sized(view).getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, SystemClock.uptimeMillis(), action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        waitFor(() -> true);
    }

    /**
     * From the app's start, logs in as a user does: the My tab, its 登录 button, the login screen's
     * own fields and button. The main screen, with the user logged in.
     */
    public static MainActivity startAndLogIn(String mobile, String password) throws Exception {
        return logIn(startApp(), mobile, password);
    }

    /** Logs in on the main screen as a user does: the My tab, its 登录 button, the login screen. */
    public static MainActivity logIn(MainActivity main, String mobile, String password) throws Exception {
        tapTab(main, 3);
        main.findViewById(R.id.btn_login).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(
                com.raldefen.onlinefinance.ui.activity.login.LoginActivity.class, started).setup().get();
        ((LoginInputView) login.findViewById(R.id.edtLoginAccount)).setEditRegisterPhone(mobile);
        ((LoginInputView) login.findViewById(R.id.edtLoginPwd)).setEditRegisterPhone(password);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        login.findViewById(R.id.btnLoginGo).performClick();
        waitFor(() -> login.isFinishing());
        if (!OnLineApplication.isBusinessLogin()) {
            throw new AssertionError("not logged in: " + toastText());
        }
        waitFor(() -> true);
        drainStarted(main);
        return main;
    }

    /** Takes the screens the app opened by itself off the started list: the next one is what a tap opens. */
    private static void drainStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // opened by the app itself
        }
    }

    /**
     * Logs the IM account in to the IM stand-in on that port, as the app does after its login: the
     * account and the IM server are saved, the engine bound and the IM service started.
     */
    public static void logInToIm(ImServer server, int accountId, int port) throws Exception {
        IMUser user = new IMUser();
        user.setAccountId(accountId);
        AccountUtil.getInstance().saveUser(user);
        CfgBean cfg = new CfgBean();
        cfg.setImIp("127.0.0.1");
        cfg.setImPort(port);
        AccountUtil.getInstance().saveCfgBean(cfg);
        bindIm();
        waitFor(() -> IMClient.getIMClient().getIsLogin() && server.onlineUsers().contains(accountId));
    }

    /** Binds the app's IM engine service and starts its IM service, as on a device. */
    public static void bindIm() {
        bindIm(Robolectric.buildService(IMService.class).create().get().onBind(new Intent()));
    }

    /** bindIm with that binder as the IM engine service's. */
    public static void bindIm(IBinder engine) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class), engine);
        Robolectric.buildService(NewIMServer.class).create().startCommand(0, 1);
    }

    /**
     * startAndLogIn of the seeded user with the IM stand-in on that port (the backend's IM config)
     * and the IM service bound: the main screen once the app has logged its IM in.
     */
    public static MainActivity startAndLogInWithIm(ImServer server, int port) throws Exception {
        BackendServer.setting("imPort", port);
        bindIm();
        MainActivity main = startAndLogIn(DEMO_MOBILE, "abc12345");
        waitFor(() -> IMClient.getIMClient().getIsLogin() && server.onlineUsers().contains(100001));
        return main;
    }
}
