/*
 * Lists rate rows as a single-choice dialog, each row text joined from the map values at the given
 * keys and labelled by the matching heads. It keeps its inputs and builds a fresh AlertDialog on
 * every show(), after dismissing the previous one, so data passed to setRateData appears at once.
 * Tapping a row closes the dialog and passes that row's map to the listener.
 */
package com.raldefen.onlinefinance.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 利率表：每行按keys取出各列拼成一项，点击一行回调该行数据
 */
public class RateTableDialog {
    private final Activity activity;
    private final String title;
    private final String[] heads;
    private final String[] keys;
    private final int selectedIndex;
    /**
     * The reference is replaced by the constructor and setRateData; the click handler reads it at
     * tap time, and because setRateData rebuilds the dialog, indices match the rows shown.
     */
    private List<HashMap<String, Object>> rateData = new ArrayList<>();
    private OnRateSelectedListener listener;
    /**
     * Null until the first show(); each show() replaces it.
     */
    private AlertDialog dialog;

    public interface OnRateSelectedListener {
        void onRateSelected(HashMap<String, Object> data);
    }

    private RateTableDialog(Activity activity, String title, String[] heads, List<HashMap<String, Object>> data,
                            String[] keys, int selectedIndex) {
        this.activity = activity;
        this.title = title;
        this.heads = heads;
        this.keys = keys;
        // Reused on every rebuild, so the same row index stays pre-checked after data changes; -1
        // checks none.
        this.selectedIndex = selectedIndex;
        this.rateData = data == null ? new ArrayList<HashMap<String, Object>>() : data;
    }

    public static RateTableDialog create(Activity activity, String title, String[] heads,
                                         List<HashMap<String, Object>> data, String[] keys, int selectedIndex) {
        return new RateTableDialog(activity, title, heads, data, keys, selectedIndex);
    }

    /**
     * 换成新的利率数据并弹出利率表
     */
    public void setRateData(List<HashMap<String, Object>> data) {
        // Shows straight away, even if the table was not on screen.
        rateData = data == null ? new ArrayList<HashMap<String, Object>>() : data;
        show();
    }

    public void setOnRateSelectedListener(OnRateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * keys must not be null. Example: keys {"rate","term"}, heads {"利率","期限"} and values 5 and 12
     * give "利率: 5    期限: 12"; a key with no head gets no label, a missing value prints nothing.
     */
    private String row(HashMap<String, Object> item) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            if (i > 0) sb.append("    ");
            if (heads != null && i < heads.length) sb.append(heads[i]).append(": ");
            Object value = item.get(keys[i]);
            sb.append(value == null ? "" : value);
        }
        return sb.toString();
    }

    public void show() {
        // Closes any dialog built earlier, so only one table is on screen.
        dismiss();
        String[] items = new String[rateData.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = row(rateData.get(i));
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Closes before the callback, as the other choice dialogs do.
                        d.dismiss();
                        if (listener != null) {
                            listener.onRateSelected(rateData.get(which));
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public boolean isShowing() {
        // False before the first show().
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
