package com.raldefen.onlinefinance.ui.activity.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.bankcard.BankTypeBean;
import com.raldefen.onlinefinance.bean.bankcard.HostBankResponse;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositOpenJobTest;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositInfoActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.MyPersonalInfoActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.MySafeCenterActivity;
import com.raldefen.onlinefinance.view.CommonIconEditView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;

/**
 * Changing the bound card from my bank card: the holder's name and ID are shown, the supported
 * banks are listed, the change asks for materials, a malformed card number is refused, the new
 * card is submitted to the custody bank's form, which takes the pay password, and my bank card and
 * the custody account (of a user with both accounts) then show it and its phone. The custody
 * account's 预留手机号 changes on the bank's form with the pay password. The materials page takes
 * two photos from the camera, uploads each, and returns them with the note (refused without the note).
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeBankCardJobTest extends StandInTest {

    private static final String NEW_PHONE = "13900000041";

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // the demo user holds the investing custody account only (the borrowing one is opened from 安全中心)
        BackendServer.table("users").getJSONObject(0).put("depositInfo", 2);
        BackendServer.table("depositAccounts").getJSONObject(0).put("accountRole", 2);
        main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
    }

    /** 个人资料's 存管账户 row tapped once the page has the user's info: the custody account it opens. */
    private static Activity custodyAccount(Activity info) throws Exception {
        ScreenTestUtil.waitFor(() -> ((TextView) info.findViewById(R.id.tvName)).getText().length() > 0);
        info.findViewById(R.id.rlDeposit).performClick();
        return ScreenTestUtil.opened(info, DepositInfoActivity.class);
    }

    @Test
    @Config(qualifiers = "h900dp") // a phone's height: each row of the form is laid out at its full height
    public void newCardIsSubmittedAndShownInMyBankCard() throws Exception {
        // the My tab's header opens 个人资料, whose 安全中心 opens the borrowing account beside the investing one
        ScreenTestUtil.tapTab(main, 3);
        main.findViewById(R.id.civ_head_img).performClick();
        Activity info = ScreenTestUtil.opened(main, MyPersonalInfoActivity.class);
        info.findViewById(R.id.rlyDistrict).performClick();
        DepositOpenJobTest.openLoanAccount(ScreenTestUtil.opened(info, MySafeCenterActivity.class), ScreenTestUtil.DEMO_MOBILE, "147258");
        assertEquals(2, BackendServer.table("depositAccounts").size());
        // its 存管账户 row the custody account, whose 银行卡 row 我的银行卡
        Activity custody = custodyAccount(info);
        custody.findViewById(R.id.rl_bank_card).performClick();
        Activity myCard = ScreenTestUtil.opened(custody, MyBankCardActivity.class);
        final TextView cardEnd = (TextView) myCard.findViewById(R.id.tv_card_num_end);
        ScreenTestUtil.waitFor(() -> cardEnd.getText().length() > 0);
        myCard.findViewById(R.id.right_btn).performClick();
        final Activity screen = ScreenTestUtil.opened(myCard, ChangeBankCardActivity.class);
        final ShadowActivity shadow = shadowOf(screen);
        // each row under its caption, 下一步 below them
        assertTrue(ScreenTestUtil.texts(screen.getWindow().getDecorView())
                .matches("(?s).*\\|持卡人\\|.*\\|身份证号\\|.*\\|开户银行\\|.*\\|银行卡号\\|.*\\|银行预留手机号\\|.*\\|上传材料\\|.*下一步\\|.*"));
        // the card holder's name and ID, read-only, as the custody account holds them
        final CommonIconEditView name = (CommonIconEditView) screen.findViewById(R.id.ciev_real_name);
        ScreenTestUtil.waitFor(() -> name.getRightText().length() > 0);
        assertEquals("王小明", name.getRightText());
        assertEquals("110101199003074514", ((CommonIconEditView) screen.findViewById(R.id.ciev_id_card)).getRightText());

        // 支持银行: the list the stand-in holds
        // (screens the account opening started are passed over)
        final Intent[] support = new Intent[1];
        ScreenTestUtil.waitFor(() -> {
            screen.findViewById(R.id.right_btn).performClick();
            return (support[0] = DepositOpenJobTest.nextForResult(shadow, SupportBankActivity.class.getName())) != null;
        });
        List<BankTypeBean> banks = (List<BankTypeBean>) support[0].getSerializableExtra(SupportBankActivity.EXTRA_BANK_LIST);
        assertEquals(2, banks.size());

        // 开户银行 and 上传材料 by a finger on their rows, which their fields must not take
        final PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ScreenTestUtil.waitFor(() -> {
            ScreenTestUtil.touch(screen.findViewById(R.id.ciev_bank_type));
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before;
        });
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("开户银行 opens no chooser", chooser != before);
        ListView list = (ListView) chooser.getContentView().findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        ScreenTestUtil.touch(screen.findViewById(R.id.ciev_material));
        Intent upload = DepositOpenJobTest.nextForResult(shadow, BankUploadMaterialActivity.class.getName());
        assertTrue("上传材料 opens no upload page", upload != null);
        ArrayList<PictureInfo> images = new ArrayList<>();
        images.add(new PictureInfo());
        images.add(new PictureInfo());
        shadow.receiveResult(upload, Activity.RESULT_OK,
                new Intent().putExtra("KEY_IMAGES_DESC", "旧卡已注销").putExtra("KEY_IMAGES", images));

        CommonIconEditView card = (CommonIconEditView) screen.findViewById(R.id.ciev_bank_card);
        // a row the user types in keeps the finger for its field
        ScreenTestUtil.touch(card);
        assertTrue(card.getRightEdit().isFocused());
        ((CommonIconEditView) screen.findViewById(R.id.ciev_phone)).getRightEdit().setText(NEW_PHONE);
        card.getRightEdit().setText("622848000");
        screen.findViewById(R.id.btn_next).performClick();
        assertTrue(toastsShown().contains("您输入的银行卡号位数有误，请重新输入"));
        assertTrue(BackendServer.received("rebind_bank_card_submit").isEmpty());

        card.getRightEdit().setText("6228480000000002");
        screen.findViewById(R.id.btn_next).performClick();
        // the screen the tap starts: the custody bank's form
        ScreenTestUtil.waitFor(() -> shadow.peekNextStartedActivityForResult() != null
                && shadow.peekNextStartedActivityForResult().intent.hasExtra("key_url"));
        assertTrue(shadow.peekNextStartedActivityForResult().intent.getStringExtra("key_url").endsWith("/deposit/rebind"));
        // the card changes only once the bank's form has taken the pay password (the card of each account till then)
        assertEquals(2, BackendServer.table("bankCards").size());
        DepositOpenJobTest.payOnBankForm(shadow);
        Intent result = shadow.getNextStartedActivity();
        assertEquals(HostBankResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(HostBankResponse.STATUS_PASS, result.getStringExtra(HostBankResultActivity.KEY_STATUS));
        assertTrue(screen.isFinishing());

        custody.findViewById(R.id.rl_bank_card).performClick();
        Activity after = ScreenTestUtil.opened(custody, MyBankCardActivity.class);
        final TextView bankName = (TextView) after.findViewById(R.id.tv_bank_name);
        ScreenTestUtil.waitFor(() -> bankName.getText().length() > 0);
        assertEquals("建设银行", bankName.getText().toString());
        assertEquals("0002", ((TextView) after.findViewById(R.id.tv_card_num_end)).getText().toString());
        // and the custody account's info names it and its phone too
        Activity account = custodyAccount(info);
        final TextView bankCard = (TextView) account.findViewById(R.id.tv_bank_card);
        ScreenTestUtil.waitFor(() -> bankCard.getText().length() > 0);
        assertEquals("6228480000000002", bankCard.getText().toString());
        assertEquals(NEW_PHONE, ((TextView) account.findViewById(R.id.tv_mobile)).getText().toString());
    }

    /**
     * 存管账户's 预留手机号 row opens the custody bank's form, which takes the new number with the pay
     * password (a wrong one refused); the custody account then shows the number.
     */
    @Test
    public void reservedPhoneIsChangedOnTheBankFormWithThePayPassword() throws Exception {
        ScreenTestUtil.tapTab(main, 3);
        main.findViewById(R.id.civ_head_img).performClick();
        Activity info = ScreenTestUtil.opened(main, MyPersonalInfoActivity.class);
        Activity custody = custodyAccount(info);
        custody.findViewById(R.id.rl_mobile).performClick();
        DepositOpenJobTest.payOnBankForm(shadowOf(custody), BackendServer.table("users").getJSONObject(0), "147258", "&mobile=" + NEW_PHONE);
        final TextView phone = (TextView) custodyAccount(info).findViewById(R.id.tv_mobile);
        ScreenTestUtil.waitFor(() -> phone.getText().length() > 0);
        assertEquals(NEW_PHONE, phone.getText().toString());
    }

    @Test
    public void materialPhotosAreTakenUploadedAndReturnedWithTheNote() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the media store of a phone the app targets (API 28), which takes the file path the camera writes to
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaFiles());
        // as ChangeBankCardActivity opens it before any material was given
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankUploadMaterialActivity.class)
                .putExtra("KEY_IMAGES_DESC", (String) null);
        Activity screen = Robolectric.buildActivity(BankUploadMaterialActivity.class, intent).setup().get();
        final GridView grid = (GridView) screen.findViewById(R.id.svgv_choose_pic);
        // what the note is for and what to photograph
        assertTrue(ScreenTestUtil.texts(screen.getWindow().getDecorView()).contains("|换绑银行卡说明||请上传本人手持身份证正面和反面照片|"));
        for (int photo = 1; photo <= 2; photo++) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (((PictureInfo) grid.getAdapter().getItem(i)).getType() == PictureInfo.TYPE_ADD) {
                    grid.getAdapter().getView(i, null, grid).findViewById(R.id.imgPic).performClick();
                    break;
                }
            }
            ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            File newest = null;
            for (File f : new File(new com.raldefen.onlinefinance.cache.ImageDiskCache(screen).getFileDir("x")).getParentFile().listFiles()) {
                if (f.getName().endsWith(".jpg") && (newest == null || f.lastModified() >= newest.lastModified())) {
                    newest = f;
                }
            }
            try (FileOutputStream out = new FileOutputStream(newest)) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
            final int uploaded = photo;
            ScreenTestUtil.waitFor(() -> BackendServer.table("bankMaterials").size() == uploaded
                    && ((PictureInfo) grid.getAdapter().getItem(uploaded - 1)).getUploadStatus() == 1);
        }
        assertEquals(2, BackendServer.table("bankMaterials").size());

        screen.findViewById(R.id.right_btn).performClick();
        assertEquals("换绑银行卡说明尚未填写", ScreenTestUtil.toastText());
        ((EditText) screen.findViewById(R.id.et_content)).setText("旧卡已注销");
        screen.findViewById(R.id.right_btn).performClick();
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("旧卡已注销", result.getStringExtra("KEY_IMAGES_DESC"));
        List<PictureInfo> images = (List<PictureInfo>) result.getSerializableExtra("KEY_IMAGES");
        assertEquals(BackendServer.table("bankMaterials").getJSONObject(1).getString("fileId"), images.get(1).getUploadSuccessUrl());
    }

    /** Keeps nothing: hands back a content address for each file inserted. */
    private static class MediaFiles extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return android.net.Uri.withAppendedPath(uri, "1"); }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** Texts of the toasts shown so far (a toast posted late by another screen may come last). */
    private static List<String> toastsShown() {
        ScreenTestUtil.toastText();
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View text = toast.getView() == null ? null : toast.getView().findViewById(R.id.toastTv);
            if (text instanceof TextView) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }
}
