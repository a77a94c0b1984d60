/*
 * Shows a horizontal strip of equally wide text tabs and keeps one of them highlighted. Colors,
 * backgrounds and text size come from the ETabs styleable attributes in init. addTab then builds a
 * TextView for each Tab, keyed by Tab.id both in the map and as the view id. The first tab added
 * is selected at once and later ones are selected by click, with each change reported to an
 * OnTabChangeListener. The listener must be set before the first addTab to hear the initial
 * selection.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view.evaluation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.util.Tools;

import java.util.HashMap;
import java.util.Map;

public class ETabsView extends LinearLayout implements View.OnClickListener
{
    private OnTabChangeListener tabChangeListener;
    /**
     * Tabs by id; used to reject duplicate ids and to hand the Tab object to the listener.
     */
    private Map<Integer, Tab> tabs = new HashMap<Integer, Tab>();
    /**
     * -1 means nothing is selected yet, which keeps selectTab from resetting a previous view on
     * the first selection.
     */
    private int selectedId = -1;
    private int tabSelectedBackground;
    private int tabNormalBackground;
    private int tabTextSize = Tools.dip2px(16.0F);
    private int textColorNormal = 0xFF898989;
    /**
     * Field initializers run in order, so the selected color starts as the normal grey and differs
     * only if an attribute sets it.
     */
    private int textColorSelected = textColorNormal;

    public ETabsView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public ETabsView(Context context)
    {
        this(context, null);
    }

    public ETabsView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle)
    {
        setOrientation(HORIZONTAL);
        if (attrs != null)
        {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ETabs);
            int indexCount = typedArray.getIndexCount();
            // Only attributes present in the XML are visited, and missing ones keep the field
            // defaults. The case numbers are positions in the ETabs styleable array, named by the
            // inline comments.
            for (int i = 0; i < indexCount; i++)
            {
                int index = typedArray.getIndex(i);
                switch (index)
                {
                    case 0://选中tab颜色
                        textColorSelected = typedArray.getColor(index, 0xFF898989);
                        break;
                    case 1://普通tab文字颜色
                        textColorNormal = typedArray.getColor(index, 0xFF898989);
                        break;
                    case 2://选中背景
                        tabSelectedBackground = typedArray.getResourceId(index, 0);
                        break;
                    case 3://未选中背景
                        tabNormalBackground = typedArray.getResourceId(index, 0);
                        break;
                    case 4://tab文字大小
                        tabTextSize = typedArray.getDimensionPixelSize(index, Tools.dip2px(16.0F));
                        break;
                }
            }
            typedArray.recycle();
        }
    }

    /**
     * Rejects a repeated id with an Exception before the view is added. Each new tab gets weight 1
     * and the weight sum becomes the new tab count, e.g. adding a third tab to two sets the sum to
     * 3, so each tab takes a third of the width.
     */
    public void addTab(Tab tab) throws Exception
    {
        TextView textView = createTabView();
        if (tabs.get(tab.id) != null)
        {
            throw new Exception("tab id is " + tab.id + " existed");
        }
        textView.setId(tab.id);
        textView.setText(tab.value);
        textView.setBackgroundResource(tabNormalBackground);
        setWeightSum(tabs.size() + 1);
        addView(textView);
        textView.setOnClickListener(this);
        // The map is filled before selectTab, so the listener receives this Tab rather than null.
        if (tabs.size() < 1)
        {
            tabs.put(tab.id, tab);
            selectTab(tab.id, true);
        }
        else
        {
            tabs.put(tab.id, tab);
        }
    }


    /**
     * init forces the update even when id is already selected, while a click on the current tab
     * does nothing. The previous view is found by id, so tab ids must not clash with other child
     * views. Backgrounds change only when the matching resource was set; the text color always
     * changes.
     */
    private void selectTab(int id, boolean init)
    {
        if (init || selectedId != id)
        {
            if (selectedId != id && selectedId != -1)
            {
                TextView changed = (TextView) findViewById(selectedId);
                if (tabNormalBackground != 0)
                {
                    changed.setBackgroundResource(tabNormalBackground);
                }
                changed.setTextColor(textColorNormal);
            }
            selectedId = id;
            TextView current = (TextView) findViewById(id);
            if (tabSelectedBackground != 0)
            {
                current.setBackgroundResource(tabSelectedBackground);
            }
            current.setTextColor(textColorSelected);
            if (tabChangeListener != null)
            {
                tabChangeListener.onTabChanged(tabs.get(id));
            }
        }
    }

    private TextView createTabView()
    {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(textColorNormal);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        if (tabNormalBackground != 0)
        {
            textView.setBackgroundResource(tabNormalBackground);
        }
        // Width 0 with weight 1 lets the LinearLayout split the width evenly among the tabs.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    @Override
    public void onClick(View v)
    {
        // Every tab's click ends here; the view id is the tab id.
        selectTab(v.getId(), false);
    }

    public void setOnTabChangeListener(OnTabChangeListener tabChangeListener)
    {
        this.tabChangeListener = tabChangeListener;
    }

    public interface OnTabChangeListener
    {
        void onTabChanged(Tab tab);
    }

    public static class Tab
    {
        public int id;
        public String value;
        public boolean checked;

        public Tab(int id, String value)
        {
            this.id = id;
            this.value = value;
        }

        public Tab(int id, String value, boolean checked)
        {
            this.id = id;
            this.value = value;
            this.checked = checked;
        }
    }
}
