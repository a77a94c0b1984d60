package com.raldefen.onlinefinance;

import com.raldefen.onlinefinance.im.controller.cache.FriendCache;
import com.raldefen.onlinefinance.im.controller.cache.UserSaveUtils;
import com.raldefen.onlinefinance.new_im.db.core.DBManager;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.SharedPreference;
import java.lang.reflect.Field;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric gives every test a new application, but the app's static singletons live on in the
 * sandbox: this forgets those that hold the previous application's preferences, user or IM data.
 */
public final class AppState {

    private AppState() {
    }

    public static void reset() {
        clear(AdvancedSP.class, "instance");
        clear(SharedPreference.class, "instance");
        clear(UserSaveUtils.class, "mInstance");
        clear(AccountUtil.class, "mInstance");
        DBManager.getInstance().closeAllDb(RuntimeEnvironment.getApplication());
        clear(DBManager.class, "mInstance");
        clear(SessionManager.class, "instance");
        clear(FriendCache.class, "mInstance");
    }

    private static void clear(Class<?> cls, String name) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
