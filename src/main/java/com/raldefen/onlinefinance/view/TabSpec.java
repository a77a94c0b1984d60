/*
 * Builds a horizontal row of equally weighted CustomButton tabs, one per label, and checks at most
 * one of them at a time. Clicking a tab reads the index stored in its tag and passes it to
 * setCheckedItem. That method redraws the checked states through setCheckedItemUi and then reports
 * the index to the registered listener. setTabs must run before the other methods have any buttons
 * to act on.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.R;

import java.util.ArrayList;

public class TabSpec extends LinearLayout{

    private ArrayList<CustomButton> buttons;

    private int count = 4;

    LinearLayout.LayoutParams itemLayoutParams = null;

    private String[] labels;

    public TabSpec(Context context) {
        super(context);
    }
    public TabSpec(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabSpec(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private OnCheckedChangeListener listener;


    /**
     * Null labels leave the view unchanged. The first tab is checked at the end, so a listener
     * registered beforehand receives index 0. With an empty array it still receives 0, though no
     * button exists.
     */
    public void setTabs(Context context, String[] labels) {
        if (labels != null) {
            this.labels = labels;
            count = labels.length;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams params = new LayoutParams(
                    0, LayoutParams.MATCH_PARENT, 1.0f);

            buttons = new ArrayList<CustomButton>();

            for (int i = 0; i < count; i++) {
                CustomButton button = new CustomButton(context);
                button.setLayoutParams(params);
                button.setText(this.labels[i]);
                // The tag holds the position, which the click handler casts back to an Integer.
                button.setTag(i);
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = (Integer) v.getTag();
                            setCheckedItem(index);
                        }
                    });
                buttons.add(button);
                addView(button);
            }

            setCheckedItem(0);
            setDividerDrawable(getResources().getDrawable(R.drawable.divider_line_vertical));
            setShowDividers(SHOW_DIVIDER_MIDDLE);
        }
    }

    // Sets the right-hand icon of the fourth tab.
    public void updateMoreIcon(boolean isTint, boolean isOrin) {
        // isTint takes priority over isOrin, so arrow_down_gray is used only when both are false.
        int drawble = isTint ? R.drawable.home_city_more_logo_1 : (isOrin ?
                R.drawable.home_city_more_logo_2 : R.drawable.arrow_down_gray);
        // Requires setTabs with at least four labels; otherwise buttons is null or index 3 is out
        // of range.
        buttons.get(3).setImageRight(drawble);
    }

    public OnCheckedChangeListener getListener() {
        return listener;
    }

    private int checkedIndex;

    /**
     * The listener is called even when the index is already checked.
     */
    public void setCheckedItem(int index) {

        setCheckedItemUi(index);
        if (listener != null) {
            listener.onItemChecked(index);
        }

    }

    public void setCheckedItemUi(int index) {
        // An index outside the range of buttons leaves every tab unchecked.
        int count = buttons == null? 0 : buttons.size();
        for (int i = 0; i < count; i++) {
            if (i == index) {
                buttons.get(i).setChecked(true);
            } else {
                buttons.get(i).setChecked(false);
            }
            // This is set inside the loop, so checkedIndex keeps its old value while there are no
            // buttons.
            checkedIndex = index;
        }

    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentCheckedIndex() {
        return checkedIndex;
    }

    public interface OnCheckedChangeListener{

        void onItemChecked(int position);
    }



}
