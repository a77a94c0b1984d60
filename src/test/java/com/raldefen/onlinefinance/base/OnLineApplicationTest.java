/*
 * Runs the application's token through clear, set and clear again, checking after each step that
 * the static business-login flag follows the stored token, and that a cleared token still reads
 * back as an object with an empty token string.
 */
package com.raldefen.onlinefinance.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldefen.onlinefinance.bean.AccessToken;

import com.raldefen.onlinefinance.AppState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The business token is kept in the app's preferences: setting it logs the user in, clearing it
 * logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class OnLineApplicationTest {

    @Before
    public void forgetEarlierTests() {
        AppState.reset();
    }

    @Test
    public void tokenSetAndClear() {
        OnLineApplication app = OnLineApplication.getContext();
        app.clearToken();
        assertFalse(OnLineApplication.isBusinessLogin());

        // The token string comes first and the user id third; the empty second argument is never
        // read here.
        app.setToken(new AccessToken("tk-1", "", "42"));
        assertTrue(OnLineApplication.isBusinessLogin());
        assertEquals("tk-1", app.getToken().getToken());
        assertEquals("42", app.getToken().getUserId());

        app.clearToken();
        assertFalse(OnLineApplication.isBusinessLogin());
        assertEquals("", app.getToken().getToken());
    }
}
