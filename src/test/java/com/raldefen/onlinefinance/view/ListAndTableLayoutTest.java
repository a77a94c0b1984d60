/*
 * Tests three custom views built in code on a plain Activity. InformationListLayout must add and
 * remove child rows to follow its adapter. MyTableLayout places cells by its per-row count
 * attribute and draws one border rectangle plus lines between rows. MyItemView must keep its left
 * icon while its text is edited and wrap multiline text. The table tests call onFinishInflate by
 * hand, then measure and lay out with explicit specs, because nothing inflates these views.
 */
package com.raldefen.onlinefinance.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The plain row list shows one row per adapter item, and the table draws its border and lines.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAndTableLayoutTest {

    @Before
    public void forgetEarlierTests() {
        AppState.reset();
    }

    @Test
    public void listKeepsOneRowPerItemWhenTheDataShrinks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
        // The adapter reuses convertView when one is given, so the list may rebind existing rows
        // rather than create new ones.
        BaseAdapter adapter = new BaseAdapter() {
            public int getCount() { return items.size(); }
            public Object getItem(int i) { return items.get(i); }
            public long getItemId(int i) { return i; }
            public View getView(int i, View convertView, ViewGroup parent) {
                TextView tv = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                tv.setText(items.get(i));
                return tv;
            }
        };
        InformationListLayout list = new InformationListLayout(activity);
        list.setAdapter(adapter);
        // Three items give three direct children.
        assertEquals(3, list.getChildCount());

        items.remove(2);
        items.remove(1);
        adapter.notifyDataSetChanged();
        // After the data shrinks from three items to one and the adapter notifies, the two extra
        // rows are removed, and the remaining row shows "a".
        assertEquals(1, list.getChildCount());
        assertEquals("a", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void tableDrawsItsBorderWithoutABackground() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attribute lists cells per row, so "1,1" makes two rows of one cell each, matching
        // the two TextViews added.
        MyTableLayout table = new MyTableLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mytablelayout_02, "1,1").build());
        table.addView(new TextView(activity));
        table.addView(new TextView(activity));
        // The table is built in code rather than inflated, so onFinishInflate is called directly
        // to let it read its cells.
        table.onFinishInflate();
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(table, new FrameLayout.LayoutParams(200, 100));
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 200, 100);

        final int[] drawn = new int[2];
        // The Canvas subclass only counts calls. With no background set, the single drawRect can
        // only be the border, and each drawLine is a row separator.
        parent.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                drawn[0]++;
            }

            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                drawn[1]++;
            }
        });
        // the outer border, and the line between the two rows
        assertEquals(1, drawn[0]);
        assertEquals(1, drawn[1]);
    }

    @Test
    public void tableCellsTakeTheirRowWidthsInTheFirstLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyTableLayout table = new MyTableLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mytablelayout_02, "2,1").build());
        for (String text : new String[]{"a", "b", "c"}) {
            TextView cell = new TextView(activity);
            cell.setText(text);
            table.addView(cell);
        }
        table.onFinishInflate();
        // The height is left UNSPECIFIED so the table picks its own, and that measured height is
        // then used for layout.
        table.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        table.layout(0, 0, 200, table.getMeasuredHeight());
        // two wrapping cells share the first row, the third spans the second
        assertEquals(100, table.getChildAt(0).getWidth());
        assertEquals(100, table.getChildAt(1).getWidth());
        assertEquals(200, table.getChildAt(2).getWidth());
    }

    @Test
    public void editableRowKeepsTheBoxsLeftIconWhileTheUserTypes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The right text is editable and has a left drawable from resources.
        MyItemView row = new MyItemView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.right_text_editable, "true")
                .addAttribute(R.attr.right_text_drawable_left, "@drawable/arrow_right_gray").build());
        assertNotNull(row.getRightText().getCompoundDrawables()[0]);
        // Appending to the Editable stands in for typing, and the left drawable must still be set
        // after the change.
        row.getRightText().getText().append("5");
        assertNotNull(row.getRightText().getCompoundDrawables()[0]);
    }

    @Test
    public void multilineRowShowsEachLineOfItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyItemView row = new MyItemView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.right_text_multiline, "true").build());
        // The text contains one newline, so after measuring at 600 px wide the layout should
        // report two lines.
        row.setRightText("上海市浦东新区\n世纪大道200号");
        row.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(2, row.getRightText().getLineCount());
    }
}
