/*
 * Builds a titled row of radio buttons inside a parent layout and maps the checked button to an
 * int value, each button carrying its value as a view tag at the same position as its label.
 * Panels read the choice with getValue, restore it with setValue and freeze it with setEnabled.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * The review result of a piece of evidence in an investigation panel: a title and one radio
 * button per result, each with its value (-1 while nothing is chosen).
 */
class ResultChoice {

    private final RadioGroup group;
    /**
     * Parallel to the buttons: values[i] belongs to the i-th child of group, which setValue relies
     * on to find the button to check.
     */
    private final int[] values;

    ResultChoice(Context context, ViewGroup parent, String title, String[] labels, int[] values) {
        this.values = values;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        box.addView(titleView);
        group = new RadioGroup(context);
        group.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < labels.length; i++) {
            RadioButton button = new RadioButton(context);
            // Each button needs an id because RadioGroup checks and reports its buttons by id.
            button.setId(View.generateViewId());
            button.setText(labels[i]);
            button.setTag(values[i]);
            group.addView(button);
        }
        box.addView(group);
        parent.addView(box);
    }

    int getValue() {
        View checked = group.findViewById(group.getCheckedRadioButtonId());
        // Gives -1 when no button is checked, since the lookup then finds no view.
        return checked == null ? -1 : (Integer) checked.getTag();
    }

    void setValue(int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                group.check(group.getChildAt(i).getId());
                return;
            }
        }
        // A value with no matching button, such as -1, clears the choice instead of leaving the
        // old one.
        group.clearCheck();
    }

    void setEnabled(boolean enabled) {
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(enabled);
        }
    }
}
