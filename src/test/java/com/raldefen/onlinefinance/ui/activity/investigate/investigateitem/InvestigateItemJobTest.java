package com.raldefen.onlinefinance.ui.activity.investigate.investigateitem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/**
 * Due diligence: an investigation item (basic information) is filled in, saved at the backend
 * stand-in and shown again when the item is reopened; saving without the required choice is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestigateItemJobTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    /** The item as InvestigateInformationActivity opens it. */
    private static Activity openItem() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), InvestigateBasicInfoActivity.class);
        intent.putExtra("projectId", "9001");
        intent.putExtra("itemKey", "BasicInfo");
        intent.putExtra("reportStatus", 0);
        final Activity item = Robolectric.buildActivity(InvestigateBasicInfoActivity.class, intent).setup().get();
        ScreenTestUtil.waitFor(() -> item.findViewById(R.id.btnSave).getVisibility() == android.view.View.VISIBLE);
        return item;
    }

    @Test
    public void basicInfoIsSavedAndShownAgain() throws Exception {
        final Activity item = openItem();
        item.findViewById(R.id.btnSave).performClick();
        assertEquals("请选择是否本地人", ScreenTestUtil.toastText());

        item.findViewById(R.id.tv_local_people).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(0);
        item.findViewById(R.id.btnSave).performClick();
        ScreenTestUtil.waitFor(() -> item.isFinishing());
        assertEquals(1, BackendServer.table("investigateItems").size());

        Activity reopened = openItem();
        assertEquals("是", ((InvestigateItemView) reopened.findViewById(R.id.tv_local_people)).getEdtConValue());
    }
}
