/*
 * Opens RatingInvestigatorActivity for project 9001 and investigator 100005, then waits for the
 * impression tags in the flow layout. It presses the header's right button three times: with
 * nothing chosen, with one tag, and with all three rating bars set. The first two presses are
 * checked by their toasts. The last is checked by the screen finishing and by the first row of
 * BackendServer's investigatorComments table.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Rating an investigator (as the borrower's list opens it): the impression tags load from the
 * stand-in, a tag and all three scores are required, and the rating is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingInvestigatorTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void ratingNeedsATagAndScoresAndIsKept() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), RatingInvestigatorActivity.class);
        intent.putExtra("project_id", "9001");
        intent.putExtra("investigator_user_id", "100005");
        final Activity screen = Robolectric.buildActivity(RatingInvestigatorActivity.class, intent).setup().get();
        final ViewGroup tags = (ViewGroup) screen.findViewById(R.id.flowlayout);
        // The tags arrive after a load, so no tag is clicked until the flow layout has at least
        // one child.
        ScreenTestUtil.waitFor(() -> tags.getChildCount() > 0);

        screen.findViewById(R.id.right_btn).performClick();
        assertEquals("请选择印象标签", ScreenTestUtil.toastText());

        // Once a tag is picked, the refusal moves on to the first score, so the checks run tag
        // first and scores after.
        tags.getChildAt(0).performClick();
        screen.findViewById(R.id.right_btn).performClick();
        assertEquals("请给出诚信守时评分", ScreenTestUtil.toastText());

        ((RatingBar) screen.findViewById(R.id.rbInvestigator1)).setRating(5);
        ((RatingBar) screen.findViewById(R.id.rbInvestigator2)).setRating(4);
        ((RatingBar) screen.findViewById(R.id.rbInvestigator3)).setRating(5);
        // The bars are set to 5, 4 and 5. The stored skill of "4" ties that field to the second
        // bar, and impressions holds the single tag that was picked.
        screen.findViewById(R.id.right_btn).performClick();
        ScreenTestUtil.waitFor(() -> screen.isFinishing());
        assertTrue(screen.isFinishing());
        assertEquals("评论成功!", ScreenTestUtil.toastText());
        // Reading index 0 assumes this rating is the only comment recorded during the test.
        JSONObject comment = BackendServer.table("investigatorComments").getJSONObject(0);
        assertEquals("100005", comment.getString("investigatorUserId"));
        assertEquals("4", comment.getString("skill"));
        assertEquals("专业", comment.getString("impressions"));
    }
}
