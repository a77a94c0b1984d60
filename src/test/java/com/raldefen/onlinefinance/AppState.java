package com.raldefen.onlinefinance;

import com.raldefen.onlinefinance.im.controller.cache.UserSaveUtils;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.SharedPreference;
import java.lang.reflect.Field;

/**
 * Robolectric gives every test a new application, but the app's static singletons live on in the
 * sandbox: this forgets those that hold the previous application's preferences or user.
 */
public final class AppState {

    private AppState() {
    }

    public static void reset() throws Exception {
        clear(AdvancedSP.class, "instance");
        clear(SharedPreference.class, "instance");
        clear(UserSaveUtils.class, "mInstance");
        clear(AccountUtil.class, "mInstance");
    }

    private static void clear(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
