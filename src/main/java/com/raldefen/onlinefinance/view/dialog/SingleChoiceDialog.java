/*
 * Single-choice dialog whose rows are the key_show text of each option map, with the row whose
 * text equals the current value pre-checked. A tap dismisses it and gives the listener the index
 * and the option map at that index.
 */
package com.raldefen.onlinefinance.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.HashMap;
import java.util.List;

/**
 * 单选框：选项为 key_show 文字，当前值对应的项预选中
 */
public class SingleChoiceDialog {
    /**
     * Missing values show as "null", since the text comes from String.valueOf.
     */
    public static final String KEY_SHOW = "key_show";
    private final AlertDialog dialog;
    private OnPickListener listener;

    public interface OnPickListener {
        void onPick(SingleChoiceDialog dialog, int position, HashMap<String, Object> item);
    }

    /**
     * The click handler reads options by index, so it relies on the list still matching the rows.
     */
    private SingleChoiceDialog(Activity activity, String title, final List<HashMap<String, Object>> options, String selected) {
        String[] items = new String[options == null ? 0 : options.size()];
        // -1 leaves every row unchecked when nothing matches or selected is null.
        int checked = -1;
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(options.get(i).get(KEY_SHOW));
            // No break: with repeated texts the last matching row is checked, e.g. rows A, B, A
            // with "A" selected checks index 2.
            if (items[i].equals(selected)) {
                checked = i;
            }
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (listener != null) {
                            listener.onPick(SingleChoiceDialog.this, which, options.get(which));
                        }
                    }
                })
                .create();
    }

    public static SingleChoiceDialog create(Activity activity, String title, List<HashMap<String, Object>> options, String selected) {
        return new SingleChoiceDialog(activity, title, options, selected);
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
