/*
 * Turns a list of ItemSelectVo into a single-choice AlertDialog of their names, with the row
 * flagged selected pre-checked. A click re-marks the list so that only the clicked entry is
 * selected, closes the dialog, and then reports the entry, its position and the stored request
 * code to the listener. The request code lets one listener tell apart several dialogs.
 */
package com.raldefen.onlinefinance.ui.activity.auth.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;

import java.util.List;

/**
 * A list dialog of items, one of them chosen; the choice goes to the listener with the request code
 * the dialog was made with.
 */
public class ItemSelectDialog {

    /**
     * It adds nothing to its parent, and the constructor takes the parent type, so either
     * interface can be passed.
     */
    public interface ItemSelectListener extends com.raldefen.onlinefinance.ui.activity.auth.select.listener.ItemSelectListener {
    }

    private final int requestCode;
    private final com.raldefen.onlinefinance.ui.activity.auth.select.listener.ItemSelectListener listener;

    public ItemSelectDialog(int requestCode, com.raldefen.onlinefinance.ui.activity.auth.select.listener.ItemSelectListener listener) {
        this.requestCode = requestCode;
        this.listener = listener;
    }

    public void show(Activity activity, int titleRes, final List<ItemSelectVo> items) {
        // With no activity, a finishing activity or no list, nothing is shown and the listener is
        // never called.
        if (activity == null || activity.isFinishing() || items == null) {
            return;
        }
        String[] names = new String[items.size()];
        // -1 leaves no row checked. If several entries are flagged, the last one wins: with
        // entries 1 and 3 selected, row 3 is checked.
        int checked = -1;
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getName();
            if (items.get(i).isSelected()) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The caller's list is changed in place, so showing the same list again
                        // pre-checks the last choice.
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).setSelected(i == which);
                        }
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onItemSelected(items.get(which), which, requestCode);
                        }
                    }
                })
                .show();
    }

    /**
     * Same as show.
     */
    public void showSelect(Activity activity, int titleRes, List<ItemSelectVo> items) {
        show(activity, titleRes, items);
    }
}
