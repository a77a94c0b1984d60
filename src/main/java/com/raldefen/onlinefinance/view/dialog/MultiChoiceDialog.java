/*
 * Wraps a multi-choice AlertDialog whose rows are the key_show text of the given maps, each
 * pre-checked when that text appears in the selected array. The checked array is handed to the
 * builder and updated by every click and by setChecked, which also updates the list on screen;
 * confirm gives the listener the original maps at the checked positions. An optional select-all
 * item clears every other row when checked and is unchecked when another row is checked; an
 * optional special item also fires its own callback. Set the items and listener before the user
 * starts clicking.
 */
package com.raldefen.onlinefinance.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 多选框：选项为 key_show 文字；“全部”项与其他项互斥，特殊项选中时回调
 */
public class MultiChoiceDialog {
    /**
     * The row text is String.valueOf of this map value, so a missing key shows as "null".
     */
    private static final String KEY_SHOW = "key_show";
    private final AlertDialog dialog;
    private final List<HashMap<String, Object>> options;
    /**
     * One flag per option, in option order; also the builder's initial check state.
     */
    private final boolean[] checked;
    /**
     * Compared with row text; null turns off the select-all behaviour.
     */
    private String selectAllItem;
    /**
     * Compared with row text; null means no row fires onSpecialItemSelected.
     */
    private String specialItem;
    private OnMultiChoiceListener listener;

    public interface OnMultiChoiceListener {
        void onConfirm(MultiChoiceDialog dialog, List<HashMap<String, Object>> selectedList);

        /**
         * Empty defaults, so a listener only has to implement onConfirm.
         */
        default void onChooseAll(MultiChoiceDialog dialog) {
        }

        default void onSpecialItemSelected(MultiChoiceDialog dialog) {
        }
    }

    private MultiChoiceDialog(Activity activity, String title, List<HashMap<String, Object>> options, String[] selected) {
        // A null list becomes empty, giving a dialog with no rows.
        this.options = options == null ? new ArrayList<HashMap<String, Object>>() : options;
        String[] items = new String[this.options.size()];
        checked = new boolean[items.length];
        List<String> selectedList = selected == null ? new ArrayList<String>() : Arrays.asList(selected);
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(this.options.get(i).get(KEY_SHOW));
            // Matching is by shown text, so options sharing a text are all pre-checked together.
            checked[i] = selectedList.contains(items[i]);
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which, boolean isChecked) {
                        onItemChecked(which, isChecked);
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onConfirm(MultiChoiceDialog.this, getSelected());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public static MultiChoiceDialog create(Activity activity, String title, List<HashMap<String, Object>> options, String[] selected) {
        return new MultiChoiceDialog(activity, title, options, selected);
    }

    /**
     * Example with rows 全部, A, B, 全部 as select-all and A checked: checking 全部 leaves only 全部
     * checked and calls onChooseAll; checking B next unchecks 全部 and keeps B. If one text is both
     * select-all and special, the select-all branch wins; unchecking a row only records the flag.
     */
    private void onItemChecked(int which, boolean isChecked) {
        // Records the user's change first; the branches below may then change other rows.
        checked[which] = isChecked;
        String text = String.valueOf(options.get(which).get(KEY_SHOW));
        if (isChecked && text.equals(selectAllItem)) {
            for (int i = 0; i < checked.length; i++) {
                setChecked(i, i == which);
            }
            if (listener != null) listener.onChooseAll(this);
        } else if (isChecked && text.equals(specialItem)) {
            for (int i = 0; i < checked.length; i++) {
                if (String.valueOf(options.get(i).get(KEY_SHOW)).equals(selectAllItem)) {
                    setChecked(i, false);
                }
            }
            if (listener != null) listener.onSpecialItemSelected(this);
        } else if (isChecked && selectAllItem != null) {
            for (int i = 0; i < checked.length; i++) {
                if (String.valueOf(options.get(i).get(KEY_SHOW)).equals(selectAllItem)) {
                    setChecked(i, false);
                }
            }
        }
    }

    private void setChecked(int index, boolean value) {
        checked[index] = value;
        // The list view holds the on-screen checks; updating only the array would leave the screen
        // out of step. A null list view is skipped.
        ListView listView = dialog.getListView();
        if (listView != null) {
            listView.setItemChecked(index, value);
        }
    }

    /**
     * Returns the option maps themselves, in list order; an empty list when nothing is checked.
     */
    private List<HashMap<String, Object>> getSelected() {
        List<HashMap<String, Object>> result = new ArrayList<>();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                result.add(options.get(i));
            }
        }
        return result;
    }

    /** 选中后清空其他项的“全部”项 */
    public void setSelectAllItem(String item) {
        this.selectAllItem = item;
    }

    /** 选中时回调onSpecialItemSelected的项 */
    public void setSpecialItem(String item) {
        this.specialItem = item;
    }

    /**
     * Also clears the checks on screen; no listener is notified.
     */
    public void clearSelection() {
        for (int i = 0; i < checked.length; i++) {
            setChecked(i, false);
        }
    }

    public void setOnMultiChoiceListener(OnMultiChoiceListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void closeDialog() {
        dialog.dismiss();
    }
}
