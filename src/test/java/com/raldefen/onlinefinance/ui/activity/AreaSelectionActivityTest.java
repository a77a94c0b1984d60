/*
 * Covers the three-level area picker and the address form built on it. Each test first copies the
 * city database the picker reads. The picker test taps a province, a city and a district, then
 * reads the finished screen's result. The form test starts from the intent extras used to open the
 * form. It lets the form launch the picker and then the text editor for result. The test builds
 * each launched activity itself and hands its result back to the form through receiveResult. It
 * checks the save refusals at each missing step and the extras returned at the end.
 */
package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.adapter.AreaAdapter;
import com.raldefen.onlinefinance.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The area picker as the bank-card branch form opens it, on the city library that the splash
 * screen copies from the assets: province, city and district are picked and returned with their codes;
 * the address form the investigation items open takes the region from it and the detail from the
 * text editor, refuses to save without them, and returns both.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaSelectionActivityTest {

    @Before
    public void forgetEarlierTests() {
        AppState.reset();
    }

    @Test
    public void pickedProvinceCityAndDistrictAreReturned() {
        // The picker lists areas from the database file in app storage, so it is copied before the
        // screen is built.
        FileUtil.copyDatabase(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AreaSelectionActivity.class);
        Activity screen = Robolectric.buildActivity(AreaSelectionActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lvDistrict);
        // Three rows at the top level before anything is picked.
        assertEquals(3, list.getAdapter().getCount());

        // Each pick reloads the list with the next level, and picking a district finishes the
        // screen.
        pick(list, "广东省");
        pick(list, "深圳市");
        pick(list, "南山区");
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("广东省深圳市南山区", result.getStringExtra(AreaSelectionActivity.KEY_ADDRESS_NAME));
        // The city and area codes come back as separate extras beside the joined name.
        assertEquals("440300", result.getStringExtra(AreaSelectionActivity.KEY_CITY_CODE));
        assertEquals("440305", result.getStringExtra(AreaSelectionActivity.KEY_AREA_CODE));
    }

    @Test
    public void addressFormTakesTheRegionAndDetailAndReturnsThem() {
        FileUtil.copyDatabase(RuntimeEnvironment.getApplication());
        // as InvestigateJobInfoActivity.openWorkAddress builds it
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TITLE", "工作单位");
        bundle.putString("KEY_TIPS", "请填写借款人的工作地址");
        bundle.putString("KEY_EDIT_HINT", "请输入详细地址(具体到门牌号或室)");
        bundle.putString("KEY_BUTTON_TAG", "保存");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAddressActivity.class).putExtras(bundle);
        Activity form = Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();
        assertEquals("请填写借款人的工作地址", ((TextView) form.findViewById(R.id.tips)).getText().toString());
        // Saving with no region picked is refused with a toast and leaves the form open.
        form.findViewById(R.id.btnSave).performClick();
        assertEquals("请选择所在地区", ScreenTestUtil.toastText());

        form.findViewById(R.id.addressLay).performClick();
        // The form's click starts the picker for result; the test builds that picker from the same
        // intent so its extras match.
        ShadowActivity.IntentForResult area = shadowOf(form).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(AreaSelectionActivity.class, area.intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.lvDistrict);
        pick(list, "广东省");
        pick(list, "深圳市");
        pick(list, "南山区");
        // The picker's result intent is passed back to the form with the request's intent, as if
        // the picker had returned normally.
        shadowOf(form).receiveResult(area.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("广东省深圳市南山区", ((TextView) form.findViewById(R.id.editTextAddress)).getText().toString());
        form.findViewById(R.id.btnSave).performClick();
        // With a region but no detail, saving is still refused.
        assertEquals("请输入详细地址", ScreenTestUtil.toastText());

        form.findViewById(R.id.detailLay).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(form).getNextStartedActivityForResult();
        Activity editor = Robolectric.buildActivity(MultipleEditActivity.class, detail.intent).setup().get();
        ((EditText) editor.findViewById(R.id.editText)).setText("科技园一路8号");
        editor.findViewById(R.id.btnSave).performClick();
        shadowOf(form).receiveResult(detail.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        form.findViewById(R.id.btnSave).performClick();
        assertTrue(form.isFinishing());
        Intent result = shadowOf(form).getResultIntent();
        // The form returns the city and district names separately; no province extra is checked.
        assertEquals("深圳市", result.getStringExtra("city_name"));
        assertEquals("南山区", result.getStringExtra("area_name"));
        assertEquals("科技园一路8号", result.getStringExtra(SelectAddressActivity.KEY_DETAIL_ADDRESS));
    }

    /** Taps the row of that name in the list the picker shows now. */
    private static void pick(ListView list, String name) {
        // Runs pending main-looper work first so the list shows the level produced by the previous
        // pick.
        shadowOf(Looper.getMainLooper()).idle();
        AreaAdapter adapter = (AreaAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(adapter.getArea(i).getAreaName())) {
                // getChildAt takes a position relative to the first visible row, while
                // performItemClick receives the adapter position i.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
                return;
            }
        }
        // Fails the test when no row in the current level has that name.
        throw new AssertionError(name + " not listed");
    }
}
