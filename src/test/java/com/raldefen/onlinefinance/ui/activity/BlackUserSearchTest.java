/*
 * Exercises the blacklist searches against BackendServer: the search on this platform, which opens
 * a list of overdue borrowers; the user info reached from a listed borrower; and the search on
 * other platforms, with and without a hit. Each test starts from reset app state and a fresh
 * backend. It builds each next activity with Robolectric from the intent the previous screen
 * started and reads texts from the view tree. tearDown stops the backend, finishes pending
 * requests and clears stored user data and the notice helper's singleton, so nothing carries into
 * the next test.
 */
package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.ui.activity.SearchBlackListActivity;
import com.raldefen.onlinefinance.im.ui.activity.UserInfoActivity;
import com.raldefen.onlinefinance.util.helper.BelvoriaNoticeReadHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/** Blacklist search on this platform (overdue borrowers' projects) and on other platforms. */
@RunWith(RobolectricTestRunner.class)
public class BlackUserSearchTest {

    @Before
    public void setUp() throws Exception {
        // AppState is reset before the backend starts, so no login or request from an earlier test
        // remains; tests that need a user log one in themselves.
        AppState.reset();
        ScreenTestUtil.startStandIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        AppState.finishRequests();
        // the saved user and the notices read outlive the test's application: log out
        OnLineApplication.getContext().clearAllUserData();
        // Nulling the static mInstance makes the next test build a new helper instead of reusing
        // this one.
        ReflectionHelpers.setStaticField(BelvoriaNoticeReadHelper.class, "mInstance", null);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // setup runs the activity through create, start and resume, with an explicit intent naming
        // the same class.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static boolean showsText(View v, String text) {
        // Only shown TextViews count, and a partial match is enough; children are searched
        // depth-first and the first hit ends the search.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void searchOnThisPlatformListsTheOverdueBorrower() throws Exception {
        final BlackUserSearchActivity search = open(BlackUserSearchActivity.class);
        TextView tips = (TextView) search.findViewById(R.id.tvNoResultTips);
        search.findViewById(R.id.btnSearch).performClick();
        // The prompt is checked right after the click with no wait, so an empty search is answered
        // on the page.
        assertEquals("请输入借款人手机号\\姓名\\身份证号", tips.getText().toString());

        ((EditText) search.findViewById(R.id.editSearch)).setText("13900000000");
        search.findViewById(R.id.btnSearch).performClick();
        // An unknown number ends with 无查询结果 in the tips, and no screen is started.
        ScreenTestUtil.waitFor(() -> "无查询结果".equals(tips.getText().toString()));
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.editSearch)).setText("13900000008");
        search.findViewById(R.id.btnSearch).performClick();
        // A one-element array lets the lambda store the intent it polls for, since a lambda may
        // only capture effectively final locals.
        final Intent[] result = new Intent[1];
        ScreenTestUtil.waitFor(() -> (result[0] = shadowOf(search).getNextStartedActivity()) != null);
        assertEquals(SearchBlackListActivity.class.getName(), result[0].getComponent().getClassName());
        assertEquals("13900000008", result[0].getStringExtra("queryStr"));

        Activity list = Robolectric.buildActivity(SearchBlackListActivity.class, result[0]).setup().get();
        // Idling the main looper runs posted tasks, so the list rows are in place before their
        // texts and visibility are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(showsText(list.getWindow().getDecorView(), "李逾"));
        assertTrue(showsText(list.getWindow().getDecorView(), "逾期45天"));
    }

    @Test
    public void theBorrowersAvatarOpensHisUserInfo() throws Exception {
        ScreenTestUtil.loginDemoUser();
        final BlackUserSearchActivity search = open(BlackUserSearchActivity.class);
        ((EditText) search.findViewById(R.id.editSearch)).setText("13900000008");
        search.findViewById(R.id.btnSearch).performClick();
        final Intent[] result = new Intent[1];
        ScreenTestUtil.waitFor(() -> (result[0] = shadowOf(search).getNextStartedActivity()) != null);
        // visible() attaches the window, so isShown can be true and touches reach the rows.
        Activity list = Robolectric.buildActivity(SearchBlackListActivity.class, result[0]).setup().visible().get();
        // Touching the borrower's name opens the publicity screen, not the user info directly.
        ScreenTestUtil.touch(findText(list.getWindow().getDecorView(), "李逾"));
        ScreenTestUtil.waitFor(() -> (result[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(InfoPublicityActivity.class.getName(), result[0].getComponent().getClassName());
        Activity publicity = Robolectric.buildActivity(InfoPublicityActivity.class, result[0]).setup().visible().get();
        final View avatar = publicity.findViewById(R.id.ivAvater);
        // The tap needs a shown avatar, so the test waits for it first.
        ScreenTestUtil.waitFor(() -> avatar.isShown());
        ScreenTestUtil.tap(avatar);
        Intent info = shadowOf(publicity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), info.getComponent().getClassName());
        // mid is read as an int with -1 as default, so a missing extra fails the check.
        assertEquals(100008, info.getIntExtra("mid", -1));
    }

    private static View findText(View v, String text) {
        // Same walk as showsText, but returns the first shown matching TextView, or null.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void searchOnOtherPlatformsShowsTheHit() throws Exception {
        ScreenTestUtil.loginDemoUser();
        final BlackUserSearchOtherActivity search = open(BlackUserSearchOtherActivity.class);
        ((EditText) search.findViewById(R.id.editName)).setText("张黑");
        ((EditText) search.findViewById(R.id.editID)).setText("110101199001011234");
        ((EditText) search.findViewById(R.id.editPhone)).setText("13900000009");
        search.findViewById(R.id.btnSearch).performClick();
        // The toast is read right after the click with no wait, so the first ID is refused on the
        // page; the retry changes only its last character.
        assertEquals("请输入真实身份证号", ScreenTestUtil.toastText());

        ((EditText) search.findViewById(R.id.editID)).setText("110101199001011237");
        search.findViewById(R.id.btnSearch).performClick();
        final Intent[] result = new Intent[1];
        ScreenTestUtil.waitFor(() -> (result[0] = shadowOf(search).getNextStartedActivity()) != null);
        assertEquals(BlackUserSearchOtherResultActivity.class.getName(), result[0].getComponent().getClassName());
        // Once the result screen has started, the name field on the search page is empty again.
        assertEquals("", ((EditText) search.findViewById(R.id.editName)).getText().toString());

        Activity hit = Robolectric.buildActivity(BlackUserSearchOtherResultActivity.class, result[0]).setup().get();
        assertEquals("张黑", ((TextView) hit.findViewById(R.id.tvName)).getText().toString());
        assertEquals("借款逾期未还", ((TextView) hit.findViewById(R.id.tvFindContent)).getText().toString());
        String history = ((TextView) hit.findViewById(R.id.tvHistory)).getText().toString();
        // The history text must hold the overdue date, the amount in 万元 and M3 together.
        assertTrue(history, history.contains("逾期日期：2026-06-01") && history.contains("0.5万元") && history.contains("M3"));
    }

    @Test
    public void otherPlatformsWithoutAHitSayNothingWasFound() throws Exception {
        ScreenTestUtil.loginDemoUser();
        final BlackUserSearchOtherActivity search = open(BlackUserSearchOtherActivity.class);
        ((EditText) search.findViewById(R.id.editName)).setText("王清");
        ((EditText) search.findViewById(R.id.editID)).setText("11010119880505123X");
        ((EditText) search.findViewById(R.id.editPhone)).setText("13900000007");
        search.findViewById(R.id.btnSearch).performClick();
        // A search without a hit only shows a toast and starts no screen.
        ScreenTestUtil.waitFor(() -> "没有查询到相关记录".equals(ScreenTestUtil.toastText()));
        assertEquals("没有查询到相关记录", ScreenTestUtil.toastText());
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
