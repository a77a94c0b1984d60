package com.raldefen.onlinefinance.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.util.AdvancedSP;

import com.raldefen.onlinefinance.AppState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

/**
 * The server setting screen: "custom" opens the host form; an empty host is refused; saved
 * hosts become the app's business/IM/H5/activity hosts (mode 100), which is how the app is
 * pointed at the stand-ins. The screen then exits the app after a delay, so the test stops
 * before the main looper runs that step.
 */
@RunWith(RobolectricTestRunner.class)
public class IPCfgActTest {

    @Before
    public void setUp() {
        AppState.reset();
        // AdvancedSP is a process singleton bound to the preferences of the first test's
        // application, so a server mode saved by an earlier test would still be stored: start
        // from this test's own (empty) preferences, as on a fresh install.
        ReflectionHelpers.setStaticField(AdvancedSP.class, "instance", null);
    }

    @Test
    public void customHostsAreSavedAndAnEmptyOneIsRefused() throws Exception {
        IPCfgAct screen = Robolectric.buildActivity(IPCfgAct.class).setup().get();
        ((RadioButton) screen.findViewById(R.id.rd_self_cfg)).setChecked(true);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cfg_container).getVisibility());

        ((EditText) screen.findViewById(R.id.et_im)).setText("127.0.0.1:9001");
        ((EditText) screen.findViewById(R.id.et_h5)).setText("127.0.0.1:9001");
        ((EditText) screen.findViewById(R.id.et_activity)).setText("127.0.0.1:9001");
        screen.findViewById(R.id.saveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("业务地址设置不是规范的IP地址", ScreenTestUtil.toastText());

        ((EditText) screen.findViewById(R.id.et_business)).setText("127.0.0.1:9001");
        screen.findViewById(R.id.saveBtn).performClick();
        long end = System.currentTimeMillis() + 10000;
        // the switch task saves the mode, then the hosts (activity host last), on a pool thread
        while (!"127.0.0.1:9001".equals(AdvancedSP.getInstance().loadStringPref(ServerConfig.PREF_ACTIVITY_IP_CFG, ""))
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(ServerConfig.MODE_CUSTOM, AdvancedSP.getInstance().loadIntegerPref(ServerConfig.PREF_SERVER_CONFIG, -1));
        assertTrue(ServerConfig.getBusinessUrl(), ServerConfig.getBusinessUrl().contains("127.0.0.1:9001"));
    }
}
