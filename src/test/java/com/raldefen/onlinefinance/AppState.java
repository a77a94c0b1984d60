package com.raldefen.onlinefinance;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.view.base.AbsSuperAppLication;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.cache.ListDiskCache;
import com.raldefen.onlinefinance.im.controller.cache.FriendCache;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.im.controller.cache.UserSaveUtils;
import com.raldefen.onlinefinance.new_im.db.core.DBManager;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.GuaranteeCpyOneSelfHomePageActivity;
import com.raldefen.onlinefinance.ui.activity.invest.DebtDetailActivity;
import com.raldefen.onlinefinance.ui.activity.liveness.presenter.LivenessPresenter;
import com.raldefen.onlinefinance.ui.activity.login.LoginTokenCache;
import com.raldefen.onlinefinance.ui.activity.personinfo.MyGesturePasswordDrawActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.MyGesturePasswordRecActivity;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.RechargeUtils;
import com.raldefen.onlinefinance.util.SharedPreference;
import com.raldefen.onlinefinance.util.ToastUtil;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric gives every test a new application, but the app's static singletons live on in the
 * sandbox: this forgets those that hold the previous application's preferences, user or IM data,
 * the files the app keeps under paths fixed once per sandbox (the saved user, the IM account, the
 * list caches), the screens it keeps in statics, and the work a previous test left running.
 */
public final class AppState {

    private AppState() {
    }

    public static void reset() {
        stopLicenceRetries();
        clear(AdvancedSP.class, "instance");
        clear(SharedPreference.class, "instance");
        // the saved-user and IM account files stand in the first test's directories (static paths)
        UserSaveUtils.getInstance().clearUser();
        clear(UserSaveUtils.class, "mInstance");
        AccountUtil.getInstance().clearUser();
        clear(AccountUtil.class, "mInstance");
        // in the first test's cache directory (static path): a list cached less than 10 s ago is shown unrefreshed
        ListDiskCache.deleteFile(new java.io.File(ListDiskCache.FileCacheType.mCachePath));
        set(OnLineApplication.class, "myInfo", null);
        set(OnLineApplication.class, "myselfIndexBean", null);
        set(com.belvoria.dialog.CommonDialog.class, "currentDialog", null);
        set(OnLineApplication.class, "isClosed", false);
        // screens of earlier tests that were never destroyed (an open gesture screen locks the
        // main screen's launch tasks)
        ((List<?>) get(AbsSuperAppLication.class, "mActivitys")).clear();
        clear(MainActivity.class, "instance");
        clear(MyGesturePasswordDrawActivity.class, "instance");
        clear(MyGesturePasswordRecActivity.class, "instance");
        clear(com.raldefen.onlinefinance.ui.activity.MarkDetailActivity.class, "instance");
        clear(com.raldefen.onlinefinance.ui.activity.invest.MarkDetailActivity.class, "instance");
        clear(com.raldefen.onlinefinance.ui.activity.MarkSmartDetailActivity.class, "instance");
        clear(com.raldefen.onlinefinance.ui.activity.invest.MarkSmartDetailActivity.class, "instance");
        clear(DebtDetailActivity.class, "instance");
        set(GuaranteeCpyOneSelfHomePageActivity.class, "isSelfMode", true);
        set(GuaranteeCpyOneSelfHomePageActivity.class, "bondingCompanyId", 0);
        clear(ToastUtil.class, "toast");
        clear(com.raldefen.onlinefinance.util.BelvoriaNoticeReadHelper.class, "mInstance");
        clear(com.raldefen.onlinefinance.util.helper.BelvoriaNoticeReadHelper.class, "mInstance");
        clear(com.raldefen.onlinefinance.ui.activity.loan.FastLoanManager.class, "instance");
        clear(com.raldefen.onlinefinance.ui.activity.fastloan.FastLoanManager.class, "instance");
        clear(LoginTokenCache.class, "instance");
        clear(RechargeUtils.class, "instance");
        clear(GroupCache.class, "instance");
        DBManager.getInstance().closeAllDb(RuntimeEnvironment.getApplication());
        clear(DBManager.class, "mInstance");
        clear(SessionManager.class, "instance");
        clear(FriendCache.class, "mInstance");
        // a user-info request an earlier test left unanswered would keep that user from being asked again
        clear(com.raldefen.onlinefinance.new_im.util.LoadUserInfoHelp.class, "instance");
        // the chat notifier's last post (a chat notification within a second of it is dropped) and
        // the chat an earlier test left open (its session's notifications are kept quiet)
        clear(com.raldefen.onlinefinance.new_im.util.Notifer2.class, "mInstance");
        // the IM reconnects an earlier test's closed IM stand-in set off (sleeping 2, 4, 8, 16 s):
        // they restarted the IM engine on this test's IM config, and the fourth sent this app the
        // login command 5000 (a logged-out main screen's requests then cleared a new login's token);
        // the IM engine counts as started again once this test's IM service binds it
        com.raldefen.onlinefinance.new_im.connection.ReconnectManager.getInstance().reset();
        clear(com.raldefen.onlinefinance.new_im.connection.ReconnectManager.class, "instance");
        Object im = get(com.raldefen.onlinefinance.new_im.IMClient.class, "mInstance");
        if (im != null) {
            ((java.util.concurrent.atomic.AtomicBoolean) ReflectionHelpers.getField(
                    ReflectionHelpers.getField(im, "dispatcher"), "online")).set(false);
        }
    }

    /**
     * Waits (5 s at most) for the app's HTTP requests still under way, once the stand-in is
     * stopped: their answers then reach the main looper of the test that sent them, which the
     * runner clears, and not the next test's start.
     */
    public static void finishRequests() {
        long end = System.currentTimeMillis() + 5000;
        // the HTTP engine's pool: a request still queued (it runs 10 at a time; a main screen sends
        // about 20), or one whose answer its worker is posting after HttpTask has returned, shows
        // no frame of the engine
        ThreadPoolExecutor pool = (ThreadPoolExecutor) get(Facede.getInstance(), "executor");
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().startsWith("com.belvoria.frame.controller.http.")) {
                    try {
                        thread.join(Math.max(1, end - System.currentTimeMillis()));
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    break;
                }
            }
        }
    }

    /**
     * LivenessNoteActivity asks for the Face++ licence again each time it is refused (always, here),
     * on a new thread that answers through the main looper: a round still under way when a test
     * ends would go on in the next one (its toasts among them). Waits for such threads, then drops
     * their answers.
     */
    public static void stopLicenceRetries() {
        String presenter = LivenessPresenter.class.getName();
        // a retry thread started just now has no presenter frame yet: let it get there
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().startsWith(presenter)) {
                    try {
                        thread.join(5000);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    break;
                }
            }
        }
        MessageQueue queue = Looper.getMainLooper().getQueue();
        Set<Handler> handlers = new HashSet<Handler>();
        synchronized (queue) {
            for (Message m = (Message) get(queue, "mMessages"); m != null; m = (Message) get(m, "next")) {
                if (m.getTarget() != null && m.getTarget().getClass().getName().startsWith(presenter)) {
                    handlers.add(m.getTarget());
                }
            }
        }
        for (Handler handler : handlers) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private static void clear(Class<?> cls, String name) {
        set(cls, name, null);
    }

    private static void set(Class<?> cls, String name, Object value) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(Object owner, String name) {
        try {
            Class<?> cls = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
