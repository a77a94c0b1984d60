/*
 * Drives the personal-info screens the way a user does and checks both what they show and what
 * BackendServer recorded or stored. Each test starts logged in as the demo user. It opens a screen
 * with Robolectric, or from the intent the previous screen started, and waits through
 * ScreenTestUtil.waitFor for the data to arrive. It then acts on views and checks the next started
 * activity. Three private helpers support this: layOut gives views real sizes, touchWords taps a
 * link inside a text, and rowOpens checks a row and pops the intent its click starts. user() reads
 * the server's stored user row, so each test can confirm that an action reached the backend.
 */
package com.raldefen.onlinefinance.ui.activity.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.request.RecordingMediator;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ModifyNickNameActivity;
import com.raldefen.onlinefinance.ui.activity.MultipleEditActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositOpenJobTest;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositSuccessActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.activity.FormWebViewActivity;
import com.raldefen.onlinefinance.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * Personal info: the nickname changed (an empty one refused), the avatar picked from the
 * gallery and uploaded (a cancelled pick sends nothing), and the risk test taken with its
 * result shown; the third-party accounts bound are listed and one is unbound; the account
 * security page shows the password, repayment and withholding states and starts the signing, and
 * changes the pay password on the bank's form.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoJobsTest extends StandInTest {

    /**
     * Runs before every test, so each one starts with the demo user logged in.
     */
    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    /**
     * The first row of BackendServer's users table, which is the demo user's stored record; tests
     * read fields from it after saving to confirm the change reached the server.
     */
    private static JSONObject user() {
        return BackendServer.table("users").getJSONObject(0);
    }

    /**
     * setup() takes the activity through create, start and resume. The wait then holds until
     * tvName has text, so callers only read the screen after the user's data has filled it.
     */
    private static Activity openPersonalInfo() throws Exception {
        final Activity screen = Robolectric.buildActivity(MyPersonalInfoActivity.class).setup().get();
        ScreenTestUtil.waitFor(() -> ((TextView) screen.findViewById(R.id.tvName)).getText().length() > 0);
        return screen;
    }

    /** Lays the screen out at the device's size, as it shows. */
    private static void layOut(Activity screen) {
        // Measures the decor view with EXACTLY specs at the display's width and height, then lays
        // it out from the origin. After this pass, getHeight, getLeft and the other bounds read by
        // rowOpens and the risk-test checks hold real values.
        View root = screen.getWindow().getDecorView();
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    /** Touches those words of the text (a link in it) through the window, as a finger does. */
    private static void touchWords(TextView view, String words) throws Exception {
        // The words must be in the view's text: indexOf would give -1, and the touch would land
        // near the start. The offset aimed at is the middle of the words, for example 3 + 4/2 = 5
        // for four characters starting at offset 3.
        android.text.Layout layout = ScreenTestUtil.sized(view).getLayout();
        int at = view.getText().toString().indexOf(words) + words.length() / 2;
        int line = layout.getLineForOffset(at);
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        // The window coordinates are the view's position in the window, plus its total padding,
        // plus the layout's x for the offset. y is the middle of that line, halfway between its
        // top and bottom.
        float x = xy[0] + view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at);
        float y = xy[1] + view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // A DOWN then an UP at the same point is sent through the root view, so touch dispatch
        // reaches the link the way a finger tap would; a plain performClick would not hit a span.
        // Each event is recycled after dispatch.
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The row shows (a height) with its words, and a tap on it opens that screen. */
    private static Intent rowOpens(Activity screen, int row, String words, Class<?> opens) throws Exception {
        // The height check relies on layOut having run. The row's words double as the assertion
        // message, so a failure names the row.
        View view = screen.findViewById(row);
        assertTrue(words, view.getHeight() > 0 && ScreenTestUtil.texts(view).contains(words));
        view.performClick();
        // The click may start the screen only after async work, so the helper waits for a queued
        // intent. getNextStartedActivity then removes it, leaving the queue empty for the next
        // rowOpens call on the same screen.
        ScreenTestUtil.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(words, opens.getName(), next.getComponent().getClassName());
        return next;
    }

    /** From the app's start, the My tab's header opens 个人资料, whose rows show their words and open their screens. */
    @Test
    public void personalInfoRowsFromTheMyTabShowAndOpenTheirScreens() throws Exception {
        // Tab index 3 is the one whose header image opens personal info.
        MainActivity main = ScreenTestUtil.startApp();
        ScreenTestUtil.tapTab(main, 3);
        main.findViewById(R.id.civ_head_img).performClick();
        final MyPersonalInfoActivity info = ScreenTestUtil.opened(main, MyPersonalInfoActivity.class);
        ScreenTestUtil.waitFor(() -> ((TextView) info.findViewById(R.id.tvName)).getText().length() > 0);
        // Laid out before the height checks, which would otherwise read 0.
        layOut(info);
        for (int row : new int[]{R.id.rlyAvatar, R.id.rlyAccount, R.id.rlyQr, R.id.rlDeposit}) {
            assertTrue(info.findViewById(row).getHeight() > 0 && ScreenTestUtil.texts(info.findViewById(row)).length() > 0);
        }
        // the avatar sheet's items are the sheet's, not the page's
        assertTrue(info.findViewById(R.id.take_photo_dialog_rig) == null && info.findViewById(R.id.reg_dia_quxiao) == null);
        // Rows are checked one after another on the same screen. This works because rowOpens
        // consumes each started intent before the next click.
        rowOpens(info, R.id.rlyName, "昵称", ModifyNickNameActivity.class);
        rowOpens(info, R.id.rlySignature, "个性签名", MultipleEditActivity.class);
        rowOpens(info, R.id.rl_risk, "风险评测", RiskTestBeginOrResultActivity.class);
        rowOpens(info, R.id.rl_score, "我的分数", NWWebViewActivity.class);
        rowOpens(info, R.id.rlAccountRelevance, "账号关联", MyBindThirdPlamListActivity.class);
        // The intent for the security screen is kept so that screen can be built from exactly what
        // the row sent.
        Intent safety = rowOpens(info, R.id.rlyDistrict, "账户安全", MySafeCenterActivity.class);

        // Built from the row's own intent, then laid out, so its 登录密码 row can be checked the same
        // way.
        final Activity safe = Robolectric.buildActivity(MySafeCenterActivity.class, safety).setup().get();
        ScreenTestUtil.waitFor(() -> ((TextView) safe.findViewById(R.id.tvLoginPwdTips)).getText().length() > 0);
        layOut(safe);
        rowOpens(safe, R.id.rlyLoginPwd, "登录密码", MyUpdateLoginPwdActivity.class);
    }

    @Test
    public void nicknameIsChangedAndAnEmptyOneRefused() throws Exception {
        Activity info = openPersonalInfo();
        assertEquals("demo_investor", ((TextView) info.findViewById(R.id.tvName)).getText().toString());
        info.findViewById(R.id.rlyName).performClick();
        // The edit screen is given the current name in the "default" extra.
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals("demo_investor", intent.getStringExtra("default"));

        final Activity edit = Robolectric.buildActivity(ModifyNickNameActivity.class, intent).setup().get();
        // Save becomes enabled once the edit screen has loaded its text, so the wait keeps the
        // clicks below from acting on an unready screen.
        ScreenTestUtil.waitFor(() -> edit.findViewById(R.id.btn_save).isEnabled());
        // iv_delete clears the field. Saving an empty name must show the warning and leave the
        // screen open.
        edit.findViewById(R.id.iv_delete).performClick();
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入昵称！", ((TextView) edit.findViewById(R.id.tv_warning)).getText().toString());

        ((EditText) edit.findViewById(R.id.et_nickname)).setText("小明理财");
        edit.findViewById(R.id.btn_save).performClick();
        // The screen finishes only after the save has gone through, so the stored nickName can be
        // checked right after.
        ScreenTestUtil.waitFor(() -> edit.isFinishing());
        assertTrue(edit.isFinishing());
        assertEquals("小明理财", user().getString("nickName"));

        // A freshly opened personal-info screen proves the new name is read back from the server.
        Activity shown = openPersonalInfo();
        assertEquals("小明理财", ((TextView) shown.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void aCharacterTypedIntoAFullNicknameKeepsTheRest() throws Exception {
        Activity info = openPersonalInfo();
        info.findViewById(R.id.rlyName).performClick();
        Activity edit = Robolectric.buildActivity(ModifyNickNameActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        EditText name = (EditText) edit.findViewById(R.id.et_nickname);
        // The 16-character name counts as full. The insert at offset 3 is dropped as a whole, so
        // no letter is pushed out or cut off the end.
        name.setText("abcdefghijklmnop");
        name.getText().insert(3, "x");
        assertEquals("abcdefghijklmnop", name.getText().toString());
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploaded() throws Exception {
        shadowOf(OnLineApplication.getContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 37×29 PNG is written to a temp file and encoded with the app's own FileUtil. The
        // gallery result can then carry both the path and the base64 the app expects. The width of
        // 37 is what the avatar checks below wait for.
        File picture = File.createTempFile("avatar", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        android.graphics.Bitmap.createBitmap(37, 29, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        String base64 = FileUtil.getBase64ByImageUrl(picture.getAbsolutePath());

        MainActivity main = ScreenTestUtil.startApp();
        ScreenTestUtil.tapTab(main, 3);
        // the logged-in header shows on the My tab's index reply
        ScreenTestUtil.waitFor(() -> main.findViewById(R.id.civ_head_img).isShown());
        ScreenTestUtil.touch(main.findViewById(R.id.civ_head_img));
        Activity info = ScreenTestUtil.opened(main, MyPersonalInfoActivity.class);
        ScreenTestUtil.waitFor(() -> ((TextView) info.findViewById(R.id.tvName)).getText().length() > 0);
        ScreenTestUtil.touch(info.findViewById(R.id.rlyAvatar));
        // Tapping the avatar row shows a dialog sheet; its item views are looked up on the sheet,
        // not on the activity.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ScreenTestUtil.touch(sheet.findViewById(R.id.custom_settings));
        ScreenTestUtil.touch(sheet.findViewById(R.id.from_phone_img_dialog_rig));
        // The gallery class is checked by name, taken from the started intent.
        Intent gallery = shadowOf(info).getNextStartedActivity();
        assertEquals("com.raldefen.onlinefinance.ui.activity.image.GalleryActivity", gallery.getComponent().getClassName());

        // a cancelled pick sends nothing
        shadowOf(info).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        // Idling the main looper lets the cancelled result be handled fully before checking that
        // no upload was recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BackendServer.received("user_set_head_image").isEmpty());

        Intent picked = new Intent().putExtra("object", picture.getAbsolutePath()).putExtra("base64", base64);
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, picked);
        // Waits both for the upload to be recorded and for the loading indicator to clear, so the
        // screen has handled the reply.
        ScreenTestUtil.waitFor(() -> !BackendServer.received("user_set_head_image").isEmpty() && !ScreenTestUtil.loading(info));
        // 个人资料 shows the picture chosen, and so it does when opened again: the picture the stand-in keeps
        info.finish();
        ScreenTestUtil.touch(main.findViewById(R.id.civ_head_img));
        Activity again = ScreenTestUtil.opened(main, MyPersonalInfoActivity.class);
        // The screen that uploaded and a newly opened one must both end up showing the 37×29
        // bitmap. The wait polls until the ImageView holds a BitmapDrawable 37 pixels wide.
        for (Activity shown : new Activity[]{info, again}) {
            android.widget.ImageView avatar = (android.widget.ImageView) shown.findViewById(R.id.iv_my_avatar);
            ScreenTestUtil.waitFor(() -> avatar.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                    && ((android.graphics.drawable.BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 37);
            android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) avatar.getDrawable()).getBitmap();
            assertEquals(37 + "x" + 29, bitmap.getWidth() + "x" + bitmap.getHeight());
        }
    }

    @Test
    public void riskTestIsTakenAndItsResultShown() throws Exception {
        // the "my" tab that opens personal info has loaded the user's index
        RecordingMediator mediator = new RecordingMediator();
        // The mediator is registered before the index request so the reply reaches it. After
        // await() returns it is removed, so it gets no later notifications.
        OnLineApplication.getContext().registIMeditor(mediator);
        new UserMediator(mediator.getMediatorName()).requestMyselfIndex();
        mediator.await();
        OnLineApplication.getContext().removeMediator(mediator);
        Activity info = openPersonalInfo();
        info.findViewById(R.id.rl_risk).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(RiskTestBeginOrResultActivity.class.getName(), intent.getComponent().getClassName());

        // taken before (稳健型): the page shows the type, its description, and offers the test again
        final Activity begin = Robolectric.buildActivity(RiskTestBeginOrResultActivity.class, intent).setup().get();
        ScreenTestUtil.waitFor(() -> "稳健型".equals(((TextView) begin.findViewById(R.id.tvTop)).getText().toString()));
        assertEquals(begin.getString(R.string.type_steady), ((TextView) begin.findViewById(R.id.tvMiddle)).getText().toString());
        // tvMiddle must hold the description text, not a copy of the type name shown in tvTop.
        assertTrue(!"稳健型".equals(begin.getString(R.string.type_steady)));
        // 重新测评 is a link inside tvBottom, so it is tapped through touchWords rather than with a
        // click on the view.
        touchWords((TextView) begin.findViewById(R.id.tvBottom), "重新测评");
        final Activity test = ScreenTestUtil.opened(begin, RiskTestActivity.class);

        // the lowest answer to every question (2 points each); question 6 (income) is sent apart
        ViewGroup answers = (ViewGroup) test.findViewById(R.id.layContent);
        assertTrue(answers.getChildCount() >= 4);
        // the first question must be answered before "next" is offered
        assertTrue(!test.findViewById(R.id.btnTwo).isEnabled());
        // the box stands beside the answer's words, on one row, with no words of its own
        TextView box = (TextView) answers.getChildAt(0).findViewById(R.id.checkBox);
        View words = answers.getChildAt(0).findViewById(R.id.tvAnswer);
        assertTrue(words.getLeft() >= box.getRight() && words.getTop() < box.getBottom());
        assertEquals("", box.getText().toString());
        // Eleven taps, one per question. Each time the current title is saved and the first
        // answer's box is touched. The wait ends when the title changes, or when the screen
        // finishes after the last question.
        for (int question = 0; question < 11; question++) {
            final String title = ((TextView) test.findViewById(R.id.title)).getText().toString();
            // a touch on the answer's box: the row takes it, and the test moves on
            ScreenTestUtil.touch(((ViewGroup) test.findViewById(R.id.layContent)).getChildAt(0).findViewById(R.id.checkBox));
            ScreenTestUtil.waitFor(() -> test.isFinishing()
                    || !title.equals(((TextView) test.findViewById(R.id.title)).getText().toString()));
            assertTrue(title, test.isFinishing() || !title.equals(((TextView) test.findViewById(R.id.title)).getText().toString()));
        }
        ScreenTestUtil.waitFor(() -> test.isFinishing());
        assertTrue(test.isFinishing());
        JSONObject sent = JSON.parseObject(BackendServer.received("add_invest_evaluation").get(0));
        // Ten scored questions at 2 points each make the 20. The income question is checked apart,
        // as incomeSource.
        assertEquals(20, sent.getIntValue("score"));
        assertEquals(1, sent.getIntValue("incomeSource"));
        // The server stores level 1 for this result, and the result page below shows 保守型.
        assertEquals(1, user().getIntValue("evaluationLevel"));

        // The result page is built from the intent the finished test started.
        final Activity result = Robolectric.buildActivity(RiskTestBeginOrResultActivity.class,
                shadowOf(test).getNextStartedActivity()).setup().get();
        ScreenTestUtil.waitFor(() -> "保守型".equals(((TextView) result.findViewById(R.id.tvTop)).getText().toString()));
        assertEquals("保守型", ((TextView) result.findViewById(R.id.tvTop)).getText().toString());
        assertEquals("我已了解", ((TextView) result.findViewById(R.id.btnBottom)).getText().toString());
        // the tests taken this year count: at least this one
        assertTrue(!((TextView) result.findViewById(R.id.tvBottom)).getText().toString().contains("还有3次"));
        // Personal info, opened again, shows the new type in its risk row.
        assertEquals("保守型", ((TextView) openPersonalInfo().findViewById(R.id.tv_risk)).getText().toString());
    }

    @Test
    public void boundThirdAccountIsListedAndUnbound() throws Exception {
        Activity info = openPersonalInfo();
        info.findViewById(R.id.rlAccountRelevance).performClick();
        final Activity list = Robolectric.buildActivity(MyBindThirdPlamListActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        final ListView listView = (ListView) list.findViewById(R.id.lv_bind_third);
        // The adapter is set only after the bound accounts have loaded.
        ScreenTestUtil.waitFor(() -> listView.getAdapter() != null);
        assertEquals(1, listView.getAdapter().getCount());
        // Row 0 is built straight from the adapter, so its views can be read without the ListView
        // laying out children.
        android.view.View item = listView.getAdapter().getView(0, null, listView);
        assertEquals("微信号：demo_wechat", ((TextView) item.findViewById(R.id.tvAccount)).getText().toString());

        // Tapping the status on the row unbinds it. Success shows the empty view and a toast, and
        // the server's thirdBinds table is left with no rows.
        item.findViewById(R.id.tvStatus).performClick();
        ScreenTestUtil.waitFor(() -> list.findViewById(R.id.tv_bind_empty).getVisibility() == android.view.View.VISIBLE);
        assertEquals(0, listView.getAdapter().getCount());
        assertEquals("解除绑定成功", ScreenTestUtil.toastText());
        assertEquals(0, BackendServer.table("thirdBinds").size());
    }

    @Test
    public void safeCenterShowsTheStatesAndStartsTheWithholdSigning() throws Exception {
        Activity info = openPersonalInfo();
        info.findViewById(R.id.rlyDistrict).performClick();
        final Activity safe = Robolectric.buildActivity(MySafeCenterActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        final TextView withHold = (TextView) safe.findViewById(R.id.tv_with_hold_status);
        // The withhold status is filled last among the states checked, going by this wait, so the
        // other fields are read after it has text.
        ScreenTestUtil.waitFor(() -> withHold.getText().length() > 0);
        assertEquals("已设置", ((TextView) safe.findViewById(R.id.tvLoginPwdTips)).getText().toString());
        assertEquals("已设置", ((TextView) safe.findViewById(R.id.tvPayTips)).getText().toString());
        assertEquals("未设置", ((TextView) safe.findViewById(R.id.tvGestureTips)).getText().toString());
        assertTrue(((CheckBox) safe.findViewById(R.id.cb_auto_repay)).isChecked());
        assertTrue(!((CheckBox) safe.findViewById(R.id.cb_invest_no_pwd)).isChecked());
        assertEquals("未开通", withHold.getText().toString());

        // Tapping the withhold row starts signing, with the logged-in mobile number passed in the
        // intentPhoneNumber extra.
        safe.findViewById(R.id.layout_with_hold).performClick();
        ScreenTestUtil.waitFor(() -> shadowOf(safe).peekNextStartedActivity() != null);
        Intent sign = shadowOf(safe).getNextStartedActivity();
        assertEquals(com.raldefen.onlinefinance.ui.activity.bankcard.WithHoldSignActivity.class.getName(),
                sign.getComponent().getClassName());
        assertEquals(ScreenTestUtil.DEMO_MOBILE, sign.getStringExtra("intentPhoneNumber"));
    }

    /**
     * From the app's start, 账户安全's 交易密码 opens the bank's form, which refuses a wrong old password
     * and takes the right one with the new; the page then says it worked, and 完成 closes it.
     */
    @Test
    public void payPasswordIsChangedOnTheBankForm() throws Exception {
        // A full start and login, rather than loginDemoUser, so the safe center is reached through
        // the app's own screens.
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        Activity safe = ScreenTestUtil.openSafeCenter(main);
        ScreenTestUtil.waitFor(() -> "已设置".equals(((TextView) safe.findViewById(R.id.tvPayTips)).getText().toString()));
        safe.findViewById(R.id.rlyPay).performClick();
        // A one-slot array lets the polling lambda hand the intent it finds back to the test.
        final Intent[] form = new Intent[1];
        ScreenTestUtil.waitFor(() -> (form[0] = DepositOpenJobTest.nextForResult(shadowOf(safe), FormWebViewActivity.class.getName())) != null);
        Activity bankPage = Robolectric.buildActivity(FormWebViewActivity.class, form[0]).setup().get();
        // The bank page's WebView is the first child of ll_container. Its "CallbackHandler"
        // JavaScript interface is the bridge that the form's reply is posted to.
        FormWebViewActivity.JsResultBridge callback = (FormWebViewActivity.JsResultBridge) shadowOf((WebView)
                ((ViewGroup) bankPage.findViewById(R.id.ll_container)).getChildAt(0)).getJavascriptInterface("CallbackHandler");
        String url = form[0].getStringExtra("key_url");
        // The form's initial params are posted to key_url, and the reply is turned back into form
        // fields. The old and new pay passwords are then appended to those fields.
        String params = DepositOpenJobTest.formFields(DepositOpenJobTest.post(url, form[0].getStringExtra("key_params")));
        String wrong = DepositOpenJobTest.post(url, params + "&oldPayPassword=000000&payPassword=258369");
        assertEquals("交易密码错误", JSON.parseObject(wrong).getString("message"));
        // A reply reporting the wrong password must leave the bank page open, so the user can try
        // again.
        callback.postMessage(wrong);
        assertTrue(!bankPage.isFinishing());
        // The reply for the right old password closes the page, and the server now holds the new
        // pay password.
        callback.postMessage(DepositOpenJobTest.post(url, params + "&oldPayPassword=147258&payPassword=258369"));
        assertTrue(bankPage.isFinishing());
        assertEquals("258369", user().getString("payPassword"));
        // The finished page's result code and intent are delivered to the safe center, as Android
        // would on return.
        shadowOf(safe).receiveResult(form[0], shadowOf(bankPage).getResultCode(), shadowOf(bankPage).getResultIntent());
        Activity done = ScreenTestUtil.opened(safe, DepositSuccessActivity.class);
        String page = ScreenTestUtil.texts(done.getWindow().getDecorView());
        // texts joins the page's texts with '|', and the runs of '|' allow empty texts between
        // them. The pattern fixes the order: back, title, success message, then 完成.
        assertTrue(page, page.matches("返回\\|+修改交易密码\\|+交易密码修改成功\\|完成\\|*"));
        done.findViewById(R.id.btn_done).performClick();
        assertTrue(done.isFinishing());
    }
}
