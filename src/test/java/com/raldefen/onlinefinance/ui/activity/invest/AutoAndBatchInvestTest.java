/*
 * Drives the auto-invest and batch-invest settings screens against the in-process BackendServer,
 * with the demo user logged in before each test. Each test opens a screen and waits until its
 * content is visible and its precondition and config fields are filled. It then edits fields or
 * goes through a sub-page, handing that page's result intent back with receiveResult, and finally
 * taps submit and the confirm dialog. The assertions read the first JSON body BackendServer
 * recorded for save_auto_invest_new or save_batch_invest_new, taking it as the one this submit
 * sent.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.request.RecordingMediator;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositOpenJobTest;
import com.raldefen.onlinefinance.ui.activity.personinfo.MySafeCenterActivity;
import com.raldefen.onlinefinance.view.CheckStyleTextView;
import com.raldefen.onlinefinance.view.FastLoanPersonInfoItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.BackendServer;

/**
 * Jobs "auto-invest" (settings checked on the page, saved at the stand-in, the result page shows
 * them with auto-invest on) and "batch invest" (settings saved, the page closes with its notice).
 */
@RunWith(RobolectricTestRunner.class)
public class AutoAndBatchInvestTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so screens built directly, without MainActivity, are opened for
        // the demo user.
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void myTabAutoInvestRowOpensTheSettings() throws Exception {
        // Turns no-password investing on for the first seeded user before login, so the My tab's
        // row opens the settings rather than the confirm dialog that a later test meets when it is
        // off.
        BackendServer.table("users").getJSONObject(0).put("nonePwdInvest", 1);
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        // The tap waits until OnLineApplication holds the My tab's index.
        ScreenTestUtil.waitFor(() -> OnLineApplication.getMyselfIndexBean() != null);
        // Drains every activity MainActivity started on its own, so the next
        // getNextStartedActivity after the tap returns the one the row opened.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen opened by itself
        }
        main.findViewById(R.id.rl_auto_invest).performClick();
        assertEquals(AutoInvestActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The auto-invest settings as the invest page opens them, loaded: submit does nothing until both the config and the precondition replies are in. */
    private static AutoInvestActivity openAutoInvest() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), AutoInvestActivity.class);
        intent.putExtra("into_type", 0);
        return loaded(Robolectric.buildActivity(AutoInvestActivity.class, intent).setup().get());
    }

    private static AutoInvestActivity loaded(final AutoInvestActivity screen) throws Exception {
        // Both private fields are read by reflection; the page must also show its content before
        // submit is tapped.
        ScreenTestUtil.waitFor(() -> screen.findViewById(R.id.layout_content).getVisibility() == android.view.View.VISIBLE
                && ReflectionHelpers.getField(screen, "preconditionBean") != null
                && ReflectionHelpers.getField(screen, "autoInvestConfig") != null);
        return screen;
    }

    /**
     * The seeded investor from the app's start: the My tab's 自动投资 asks for no-password investing,
     * which the safety centre turns on through the custody bank's pay-password form; 自动投资 then
     * opens the settings, they are saved, and the My tab's 自动投资 reads 已开启.
     */
    @Test
    public void noPasswordInvestingTurnedOnThenTheMyTabsAutoInvestReadsOn() throws Exception {
        final MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        final TextView status = (TextView) main.findViewById(R.id.tv_auto_invest_status);
        // The status text stays empty until the My tab's index is applied, so the 未开启 check waits
        // for any text first.
        ScreenTestUtil.waitFor(() -> status.getText().length() > 0);
        assertEquals("未开启", status.getText().toString());
        main.findViewById(R.id.rl_auto_invest).performClick();
        // With no-password investing off, the row asks in a dialog first; confirming it opens
        // MySafeCenterActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        final Activity safe = ScreenTestUtil.opened(main, MySafeCenterActivity.class);
        ScreenTestUtil.waitFor(() -> ((TextView) safe.findViewById(R.id.tvPayTips)).getText().length() > 0);
        final CheckBox noPassword = (CheckBox) safe.findViewById(R.id.cb_invest_no_pwd);
        noPassword.performClick();
        // Completes the bank's pay-password form that the checkbox tap started; the checkbox reads
        // checked only after that flow comes back, hence the wait.
        DepositOpenJobTest.payOnBankForm(shadowOf(safe));
        ScreenTestUtil.waitFor(() -> noPassword.isChecked());
        assertTrue(noPassword.isChecked());

        // back on the My tab (shown again), 自动投资 opens the settings, which are saved
        ScreenTestUtil.tapTab(main, 0);
        ScreenTestUtil.tapTab(main, 3);
        // Showing the My tab again reloads its index, and isFreeInvest 1 there is what lets the
        // row open the settings instead of the dialog.
        ScreenTestUtil.waitFor(() -> OnLineApplication.getMyselfIndexBean().isFreeInvest == 1);
        main.findViewById(R.id.rl_auto_invest).performClick();
        AutoInvestActivity screen = loaded(ScreenTestUtil.opened(main, AutoInvestActivity.class));
        InvestFlowTest.tickBox((CheckStyleTextView) screen.findViewById(R.id.cs_protocol));
        screen.findViewById(R.id.submit).performClick();
        // confirmDialog also waits for the save request to be recorded, so the started-activity
        // check follows a finished save.
        confirmDialog();
        assertEquals(AutoInvestResultActivity.class.getName(), InvestFlowTest.waitForStarted(screen).getComponent().getClassName());
        // Switching away and back reloads the index once more, after which the status reads 已开启
        // only if the save turned auto-invest on.
        ScreenTestUtil.tapTab(main, 0);
        ScreenTestUtil.tapTab(main, 3);
        ScreenTestUtil.waitFor(() -> "已开启".equals(status.getText().toString()));
        assertEquals("已开启", status.getText().toString());
    }

    @Test
    public void autoInvestSavedAndShownOnTheResultPage() throws Exception {
        final AutoInvestActivity screen = openAutoInvest();
        FastLoanPersonInfoItemView max = (FastLoanPersonInfoItemView) screen.findViewById(R.id.fl_max_invest);
        // 5000 is the single maximum the loaded config shows; the protocol is set checked directly
        // because this test is about the amount rules.
        assertEquals("5000", max.getCenterTitle());
        ((CheckStyleTextView) screen.findViewById(R.id.cs_protocol)).setChecked(true);

        // 5050 lies within 100 to 100,000 but is not a multiple of 100, so the page refuses it
        // with the range toast.
        max.getEditText().setText("5050");
        screen.findViewById(R.id.submit).performClick();
        assertEquals("单笔投资上限范围100~100,000元，且为100整数倍", ScreenTestUtil.toastText());

        // 8000 is a multiple of 100 within range, so submit goes on to the confirm dialog.
        max.getEditText().setText("8000");
        screen.findViewById(R.id.submit).performClick();
        confirmDialog();
        Intent result = InvestFlowTest.waitForStarted(screen);
        assertEquals(AutoInvestResultActivity.class.getName(), result.getComponent().getClassName());
        // The saved body carries the typed 8000 as a number in singleMaxInvestAmount.
        JSONObject saved = JSON.parseObject(BackendServer.received("save_auto_invest_new").get(0));
        assertEquals(8000, saved.getIntValue("singleMaxInvestAmount"));

        // The result page is built from the very intent the settings screen started, so it reads
        // the extras that screen passed.
        final AutoInvestResultActivity shown = Robolectric.buildActivity(AutoInvestResultActivity.class, result).setup().get();
        final Button right = (Button) shown.findViewById(R.id.bn_right);
        // bn_right gets 修改设置 only once the page has loaded; bn_left offering to close auto-invest
        // shows the page sees it as on.
        ScreenTestUtil.waitFor(() -> "修改设置".equals(right.getText().toString()));
        assertEquals("关闭自动投资", ((Button) shown.findViewById(R.id.bn_left)).getText().toString());
        // texts flattens iv_max_invest's view tree, so 8000 is found whichever child shows it.
        assertTrue(texts(shown.findViewById(R.id.iv_max_invest)).contains("8000"));
    }

    @Test
    public void redPacketRulesSetOnTheirPageAndSavedWithTheAutoInvest() throws Exception {
        final AutoInvestActivity screen = openAutoInvest();
        // The touch starts AutoUsePackageActivity for a result, passing the current single maximum
        // 5000 as max_amount.
        ScreenTestUtil.touch(screen.findViewById(R.id.fl_card));
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AutoUsePackageActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(5000, started.intent.getDoubleExtra("max_amount", 0), 0.001);

        AutoUsePackageActivity packages = Robolectric.buildActivity(AutoUsePackageActivity.class, started.intent).setup().get();
        // The switch is clicked only when the rule fields are hidden, so auto-use ends up on
        // whatever its starting state, which the saved autoUsePrize 1 later confirms.
        if (!packages.findViewById(R.id.ll_use_package_content).isShown()) {
            packages.findViewById(R.id.switch_auto_use_package).performClick();
        }
        EditText amount = (EditText) packages.findViewById(R.id.et_amount);
        amount.setText("9000");
        packages.findViewById(R.id.btn_save).performClick();
        // 9000 is above the 5000 maximum passed in, so save is refused; 1000 is then within it.
        assertEquals("使用加息券的最低投资金额需≤单笔投资上限金额。", ScreenTestUtil.toastText());
        amount.setText("1000");
        // The tap flips whatever is_must_package was passed in (1 becomes 0, anything else becomes
        // 1), so mustUse is the value expected after the single tap.
        int mustUse = started.intent.getIntExtra("is_must_package", 0) == 1 ? 0 : 1;
        packages.findViewById(R.id.iv_must_use).performClick();
        packages.findViewById(R.id.btn_save).performClick();
        assertTrue(packages.isFinishing());
        // The finished page's result intent is handed to the settings screen as if that page had
        // returned.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(packages).getResultIntent());

        ((CheckStyleTextView) screen.findViewById(R.id.cs_protocol)).setChecked(true);
        screen.findViewById(R.id.submit).performClick();
        confirmDialog();
        JSONObject saved = JSON.parseObject(BackendServer.received("save_auto_invest_new").get(0));
        assertEquals(1, saved.getIntValue("autoUsePrize"));
        assertEquals(mustUse, saved.getIntValue("mustUsePrize"));
        // All three values come from this page's choices: auto-use on, the flipped must-use and
        // the 1000 minimum.
        assertEquals(1000, saved.getIntValue("useCouponMinInvestAmount"));
    }

    @Test
    public void targetFilterChoiceSavedWithTheAutoInvest() throws Exception {
        final AutoInvestActivity screen = openAutoInvest();
        // iv_area opens TargetFilterActivity for a result.
        screen.findViewById(R.id.iv_area).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(TargetFilterActivity.class.getName(), started.intent.getComponent().getClassName());

        TargetFilterActivity filter = Robolectric.buildActivity(TargetFilterActivity.class, started.intent).setup().get();
        android.view.ViewGroup periods = (android.view.ViewGroup) filter.findViewById(R.id.flTwo);
        android.widget.CheckBox twelve = null;
        for (int i = 0; i < periods.getChildCount(); i++) {
            // flTwo holds one CheckBox per period; the loop keeps the last one labelled 12个月.
            if ("12个月".equals(((android.widget.CheckBox) periods.getChildAt(i)).getText().toString())) {
                twelve = (android.widget.CheckBox) periods.getChildAt(i);
            }
        }
        // The click toggles the box, so chosen is its state after the tap: 12 months should be in
        // the saved periods exactly when the box ends up checked.
        boolean chosen = !twelve.isChecked();
        twelve.performClick();
        filter.findViewById(R.id.buttonSubmit).performClick();
        assertTrue(filter.isFinishing());
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        ((CheckStyleTextView) screen.findViewById(R.id.cs_protocol)).setChecked(true);
        screen.findViewById(R.id.submit).performClick();
        confirmDialog();
        JSONObject saved = JSON.parseObject(BackendServer.received("save_auto_invest_new").get(0));
        // periodTypes is searched as JSON text for a deadline of 12; the whole body is the
        // message, so a mismatch shows what was sent.
        assertEquals(saved.toJSONString(), chosen, saved.getJSONArray("periodTypes").toJSONString().contains("\"deadline\":12"));
    }

    @Test
    public void batchInvestSaved() throws Exception {
        final BatchInvestActivity screen = Robolectric.buildActivity(BatchInvestActivity.class,
                new Intent(OnLineApplication.getContext(), BatchInvestActivity.class)).setup().get();
        // The batch screen names its fields precondition and investConfig, and the wait reads both
        // by reflection.
        ScreenTestUtil.waitFor(() -> screen.findViewById(R.id.layout_content).getVisibility() == android.view.View.VISIBLE
                && ReflectionHelpers.getField(screen, "precondition") != null
                && ReflectionHelpers.getField(screen, "investConfig") != null);
        FastLoanPersonInfoItemView max = (FastLoanPersonInfoItemView) screen.findViewById(R.id.fl_max_invest);
        // 3000 is the maximum asserted later in the saved body; the minimum is set to 0.
        max.getEditText().setText("3000");
        ((FastLoanPersonInfoItemView) screen.findViewById(R.id.fl_min_account)).getEditText().setText("0");
        // the sync-to-auto-invest page reads the "my" tab's index, as loaded there
        RecordingMediator index = new RecordingMediator();
        // The mediator is registered, the index is requested under its name and await blocks until
        // the reply comes; removing it afterwards keeps it from taking later replies.
        OnLineApplication.getContext().registIMeditor(index);
        new UserMediator(index.getMediatorName()).requestMyselfIndex();
        index.await();
        OnLineApplication.getContext().removeMediator(index);
        screen.findViewById(R.id.fl_sync).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        SyncSettingActivity sync = Robolectric.buildActivity(SyncSettingActivity.class, started.intent).setup().get();
        // As with must-use, the switch flips the is_sync value passed in, so wanted is the value
        // the save should carry.
        int wanted = started.intent.getIntExtra("is_sync", 0) == 1 ? 0 : 1;
        sync.findViewById(R.id.switch_sync).performClick();
        if (wanted == 1) {
            // turning it on asks first
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        }
        // The sync page is left by back press, and its result intent is handed to the batch
        // screen.
        sync.onBackPressed();
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(sync).getResultIntent());
        ((CheckStyleTextView) screen.findViewById(R.id.cs_protocol)).setChecked(true);
        screen.findViewById(R.id.submit).performClick();
        // The wait needs both the recorded save and the screen finishing before the toast is read.
        ScreenTestUtil.waitFor(() -> !BackendServer.received("save_batch_invest_new").isEmpty() && screen.isFinishing());
        assertEquals("正在为您投资，请稍后在“消息”中查看结果", ScreenTestUtil.toastText());
        assertEquals(3000, JSON.parseObject(BackendServer.received("save_batch_invest_new").get(0)).getIntValue("singleMaxInvestAmount"));
        assertEquals(wanted, JSON.parseObject(BackendServer.received("save_batch_invest_new").get(0)).getIntValue("syncToAutoInvest"));
        // Exactly one batch settings row on the server shows the save was stored once.
        assertEquals(1, BackendServer.table("batchInvestSettings").size());
    }

    /**
     * Taps confirm on the latest dialog and waits until a save_auto_invest_new request is
     * recorded, so callers can read its body at once; it suits auto-invest saves only.
     */
    private static void confirmDialog() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        ScreenTestUtil.waitFor(() -> !BackendServer.received("save_auto_invest_new").isEmpty());
    }

    /**
     * Collects a view tree's text depth first: a TextView gives its own text, a ViewGroup its
     * children's texts each followed by '|', and any other view an empty string; for example a
     * group holding TextViews "a" and "b" gives "a|b|".
     */
    private static String texts(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return all.toString();
    }
}
