/*
 * Builds each screen directly with Robolectric from a hand-made intent and checks what it shows
 * and what it hands on. The banner preview gets two real PNG files in the cache directory. The
 * credit page runs against the logged-in user's backend data, and the profit list reads an enum
 * extra. The post page gets a Blog with only its author nick set. The texts helper flattens a view
 * tree into one string, with each text followed by "|", which the post test's "|小王|" relies on.
 */
package com.raldefen.onlinefinance.ui.activity;

import static com.raldefen.onlinefinance.ui.activity.ScreenTestUtil.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.GalleryBean;
import com.raldefen.onlinefinance.im.model.circle.new30.Blog;
import com.raldefen.onlinefinance.im.ui.activity.circle.CircleDetailActivity;
import com.raldefen.onlinefinance.im.ui.activity.circle.CirclePreviewBannerActivity;
import com.raldefen.onlinefinance.ui.activity.auth.FastLoanPersonInfoActivity;
import com.raldefen.onlinefinance.ui.activity.fastloan.credit.CreditInfoActivity;
import com.raldefen.onlinefinance.ui.activity.my.activity.MyFortuneAnoLoanListActivity;
import com.raldefen.onlinefinance.view.PictureChildViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Screens that were left out of the build and that nothing starts, opened with the extras their
 * code reads: the circle banner preview, the credit information page, the anonymous-loan profit list,
 * a circle post's page (opened only from 收到的评论, which nothing starts).
 */
@RunWith(RobolectricTestRunner.class)
public class LeftOutScreensTest extends StandInTest {

    @Test
    public void bannerPreviewPagesThePicturesAndHandsBackTheShownOne() throws Exception {
        // Two pictures are needed so paging can be checked: the adapter must count 2, and position
        // 1 must be the current page.
        ArrayList<GalleryBean> pictures = new ArrayList<GalleryBean>();
        for (String name : new String[]{"a.png", "b.png"}) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // An 8x8 PNG is written under each name so the preview has a real file to decode;
                // a bean pointing at a missing file would leave no bitmap to assert on.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            GalleryBean picture = new GalleryBean();
            picture.setUri(file.getPath());
            pictures.add(picture);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CirclePreviewBannerActivity.class);
        // The list goes under "object", and "position" picks the page shown first; with 1 that is
        // the b.png picture.
        intent.putExtra("object", pictures);
        intent.putExtra("position", 1);
        Activity activity = Robolectric.buildActivity(CirclePreviewBannerActivity.class, intent).setup().get();
        PictureChildViewPager pager = (PictureChildViewPager) activity.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // the shown page holds the picture decoded from the bean's file
        assertNotNull(((BitmapDrawable) ((ImageView) pager.findViewWithTag(pictures.get(1))).getDrawable()).getBitmap());
        // Submit must end the screen with RESULT_OK and the shown page's file path under
        // file_path, so the caller learns which picture was chosen.
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(pictures.get(1).getUri(), shadowOf(activity).getResultIntent().getStringExtra("file_path"));
    }

    @Test
    public void creditInfoShowsTheStatusesAndOpensThePersonalInfo() throws Exception {
        // The credit page loads the user's statuses from the backend, so this test logs in first,
        // unlike the others here.
        ScreenTestUtil.loginDemoUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditInfoActivity.class);
        // The page must show this extra verbatim in tv_loan_return_reason.
        intent.putExtra("loanReturnReason", "资料不全");
        final Activity activity = Robolectric.buildActivity(CreditInfoActivity.class, intent).setup().get();
        // The reload view goes to GONE once the data has arrived, which marks the statuses as
        // filled in.
        ScreenTestUtil.waitFor(() -> activity.findViewById(R.id.reloadview).getVisibility() == View.GONE);
        assertEquals("资料不全", ((TextView) activity.findViewById(R.id.tv_loan_return_reason)).getText().toString());
        // the demo user has a bank card and no identity yet
        assertEquals(View.VISIBLE, activity.findViewById(R.id.small_bank_card_rela_suc).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.small_identity_information_rela_suc).getVisibility());
        // The started intent is read from the application's shadow right after the click; no wait
        // is used, so the start is expected to be synchronous.
        activity.findViewById(R.id.layout_personal_info).performClick();
        assertEquals(FastLoanPersonInfoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anoLoanProfitListTakesItsTypeFromTheIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFortuneAnoLoanListActivity.class);
        // DIFFERENCE picks the labels checked below; without a login, only fixed labels are
        // asserted.
        intent.putExtra("COMMON_KEY", MyFortuneAnoLoanListActivity.ProfitType.DIFFERENCE);
        Activity activity = Robolectric.buildActivity(MyFortuneAnoLoanListActivity.class, intent).setup().get();
        String shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("赚利差收益") && shown.contains("利差收益(元)") && shown.contains("单笔平均收益"));
        // For this type the right-side view must be disabled.
        assertFalse(activity.findViewById(R.id.rl_right_view).isEnabled());
    }

    @Test
    public void circlePostIsTitledWithItsAuthor() {
        // Only the author nick is set, and it must appear as one whole text piece in the window.
        Blog blog = new Blog();
        blog.setAuthorNick("小王");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("object", blog);
        Activity activity = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        // texts is computed twice: once for the failure message and once for the check itself.
        assertTrue(texts(activity.getWindow().getDecorView()), texts(activity.getWindow().getDecorView()).contains("|小王|"));
    }
}
