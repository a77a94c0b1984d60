package com.raldefen.onlinefinance.ui.activity.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.view.CheckStyleTextView;
import com.raldefen.onlinefinance.view.FastLoanPersonInfoItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.BackendServer;

/**
 * Jobs "auto-invest" (settings checked on the page, saved at the stand-in, the result page shows
 * them with auto-invest on) and "batch invest" (settings saved, the page closes with its notice).
 */
@RunWith(RobolectricTestRunner.class)
public class AutoAndBatchInvestTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        ScreenTestUtil.startStandIn();
        ScreenTestUtil.loginDemoUser();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void autoInvestSavedAndShownOnTheResultPage() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), AutoInvestActivity.class);
        intent.putExtra("into_type", 0);
        final AutoInvestActivity screen = Robolectric.buildActivity(AutoInvestActivity.class, intent).setup().get();
        // submit does nothing until both the config and the precondition replies are in
        ScreenTestUtil.waitFor(() -> screen.findViewById(R.id.layout_content).getVisibility() == android.view.View.VISIBLE
                && ReflectionHelpers.getField(screen, "preconditionBean") != null
                && ReflectionHelpers.getField(screen, "autoInvestConfig") != null);
        FastLoanPersonInfoItemView max = (FastLoanPersonInfoItemView) screen.findViewById(R.id.fl_max_invest);
        assertEquals("5000", max.getCenterTitle());
        ((CheckStyleTextView) screen.findViewById(R.id.cs_protocol)).setChecked(true);

        max.getEditText().setText("5050");
        screen.findViewById(R.id.submit).performClick();
        assertEquals("单笔投资上限范围100~100,000元，且为100整数倍", ScreenTestUtil.toastText());

        max.getEditText().setText("8000");
        screen.findViewById(R.id.submit).performClick();
        confirmDialog();
        Intent result = InvestFlowTest.waitForStarted(screen);
        assertEquals(AutoInvestResultActivity.class.getName(), result.getComponent().getClassName());
        JSONObject saved = JSON.parseObject(BackendServer.received("save_auto_invest_new").get(0));
        assertEquals(8000, saved.getIntValue("singleMaxInvestAmount"));

        final AutoInvestResultActivity shown = Robolectric.buildActivity(AutoInvestResultActivity.class, result).setup().get();
        final Button right = (Button) shown.findViewById(R.id.bn_right);
        ScreenTestUtil.waitFor(() -> "修改设置".equals(right.getText().toString()));
        assertEquals("关闭自动投资", ((Button) shown.findViewById(R.id.bn_left)).getText().toString());
        assertTrue(texts(shown.findViewById(R.id.iv_max_invest)).contains("8000"));
    }

    @Test
    public void batchInvestSaved() throws Exception {
        final BatchInvestActivity screen = Robolectric.buildActivity(BatchInvestActivity.class,
                new Intent(OnLineApplication.getContext(), BatchInvestActivity.class)).setup().get();
        ScreenTestUtil.waitFor(() -> screen.findViewById(R.id.layout_content).getVisibility() == android.view.View.VISIBLE
                && ReflectionHelpers.getField(screen, "precondition") != null
                && ReflectionHelpers.getField(screen, "investConfig") != null);
        FastLoanPersonInfoItemView max = (FastLoanPersonInfoItemView) screen.findViewById(R.id.fl_max_invest);
        max.getEditText().setText("3000");
        ((FastLoanPersonInfoItemView) screen.findViewById(R.id.fl_min_account)).getEditText().setText("0");
        ((CheckStyleTextView) screen.findViewById(R.id.cs_protocol)).setChecked(true);
        screen.findViewById(R.id.submit).performClick();
        ScreenTestUtil.waitFor(() -> !BackendServer.received("save_batch_invest_new").isEmpty() && screen.isFinishing());
        assertEquals("正在为您投资，请稍后在“消息”中查看结果", ScreenTestUtil.toastText());
        assertEquals(3000, JSON.parseObject(BackendServer.received("save_batch_invest_new").get(0)).getIntValue("singleMaxInvestAmount"));
        assertEquals(1, BackendServer.table("batchInvestSettings").size());
    }

    private static void confirmDialog() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        ScreenTestUtil.waitFor(() -> !BackendServer.received("save_auto_invest_new").isEmpty());
    }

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
