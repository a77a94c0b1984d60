/*
 * Tests how QRScanActivity routes scanned text without a camera. On creation the screen starts
 * CaptureActivity for a result. Each test answers that request with a RESULT_OK intent whose
 * RESULT extra holds the text. The re-scan button that appears, or the next activity the screen
 * starts, is then checked.
 */
package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.ui.qrcode.CaptureActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;

import com.raldefen.onlinefinance.AppState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * QR scan from the discover tab: the scanner's text (here given as the scanner's result) opens
 * the screen it names; a text that names nothing shows the "scan again" page.
 */
@RunWith(RobolectricTestRunner.class)
public class QRScanActivityTest {

    @Before
    public void forgetEarlierTests() {
        // This class does not extend the base class of the other screen tests, so the shared app
        // state is cleared here before each test.
        AppState.reset();
    }

    private static Intent scanned(String text) {
        Intent data = new Intent();
        // RESULT is the extra the screen reads the scanned text from.
        data.putExtra("RESULT", text);
        return data;
    }

    @Test
    public void webAddressOpensThePageAndUnknownTextOffersRescan() {
        QRScanActivity screen = Robolectric.buildActivity(QRScanActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        Intent scan = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // "abc" is neither an address nor a code the screen knows, so the re-scan button is shown.
        // Tapping it starts the scanner again, and that new intent is answered next.
        shadow.receiveResult(scan, Activity.RESULT_OK, scanned("abc"));
        assertNotNull(screen.findViewById(R.id.reBtn));
        screen.findViewById(R.id.reBtn).performClick();
        scan = shadow.getNextStartedActivityForResult().intent;

        // An address opens the web view, with the text passed unchanged as the url extra.
        shadow.receiveResult(scan, Activity.RESULT_OK, scanned("https://www.example.com/a"));
        Intent page = shadow.getNextStartedActivity();
        assertEquals(NWWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.example.com/a", page.getStringExtra("url"));
    }

    @Test
    public void userCodeOpensTheUserPage() {
        QRScanActivity screen = Robolectric.buildActivity(QRScanActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        Intent scan = shadow.getNextStartedActivityForResult().intent;
        // JSON with type 2 opens the user page, and businessId 12 is passed on as the mid extra.
        shadow.receiveResult(scan, Activity.RESULT_OK, scanned("{\"type\":2,\"businessId\":12}"));
        Intent page = shadow.getNextStartedActivity();
        // The class is compared by its full name, so the test does not need a reference to that
        // class.
        assertEquals("com.raldefen.onlinefinance.im.ui.activity.UserInfoActivity", page.getComponent().getClassName());
        assertEquals(12, page.getIntExtra("mid", 0));
    }
}
