/*
 * Lays out pairs of text rows, an award name and an award time, one pair per record object, with a
 * button that appends another blank pair. rows and records share positions: add pushes to both,
 * setData clears both and rebuilds, and getData copies each pair's text back into its record.
 * canGoBack checks that no pair is half filled before getData is used.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateAptitudeWinningRecords;
import com.raldefen.onlinefinance.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 获奖记录: the name and time of each award of a student borrower (pictures kept with each), more
 * can be added.
 */
public class WinningRecordsView {

    private final Activity activity;
    private final LinearLayout entries;
    private final Button addButton;
    /**
     * Each element holds the name row at index 0 and the time row at index 1.
     */
    private final List<InvestigateItemView[]> rows = new ArrayList<>();
    /**
     * Index i is the record shown by rows.get(i); getData returns this list itself.
     */
    private final List<InvestigateAptitudeWinningRecords> records = new ArrayList<>();

    public WinningRecordsView(Activity activity, View container, Activity host) {
        this.activity = activity;
        entries = new LinearLayout(activity);
        entries.setOrientation(LinearLayout.VERTICAL);
        addButton = new Button(activity);
        addButton.setText("添加获奖记录");
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(new InvestigateAptitudeWinningRecords());
            }
        });
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(entries);
            ((ViewGroup) container).addView(addButton);
        }
        // Starts with one blank pair until setData replaces it.
        add(new InvestigateAptitudeWinningRecords());
    }

    private InvestigateItemView row(String title, String value) {
        InvestigateItemView view = new InvestigateItemView(activity);
        view.setTitleText(title);
        view.setInputType(InputType.TYPE_CLASS_TEXT);
        view.setEdtConValue(value);
        entries.addView(view);
        return view;
    }

    private void add(InvestigateAptitudeWinningRecords record) {
        // Numbering starts at 1, so the third pair is titled 获奖名称3 and 获奖时间3.
        int n = rows.size() + 1;
        rows.add(new InvestigateItemView[]{row("获奖名称" + n, record.awardsName), row("获奖时间" + n, record.awardsTime)});
        records.add(record);
    }

    public void setData(List<InvestigateAptitudeWinningRecords> list) {
        rows.clear();
        records.clear();
        // Views are removed too, so numbering restarts at 1; an empty list leaves no pairs until
        // the button adds one.
        entries.removeAllViews();
        for (InvestigateAptitudeWinningRecords record : list) {
            add(record);
        }
    }

    /** An award with a name needs its time, and the other way round. */
    public boolean canGoBack() {
        for (InvestigateItemView[] row : rows) {
            // Unequal emptiness means exactly one of the two is filled; both blank or both filled
            // passes.
            if (TextUtils.isEmpty(row[0].getEdtConValue()) != TextUtils.isEmpty(row[1].getEdtConValue())) {
                ToastUtil.showToast("请填写完整的获奖记录");
                return false;
            }
        }
        return true;
    }

    public List<InvestigateAptitudeWinningRecords> getData() {
        for (int i = 0; i < records.size(); i++) {
            // Writes the text into the record objects in place, so a caller holding a record
            // passed to setData sees the edits.
            records.get(i).awardsName = rows.get(i)[0].getEdtConValue();
            records.get(i).awardsTime = rows.get(i)[1].getEdtConValue();
        }
        return records;
    }

    public void showReadOnly() {
        // Hiding the button stops new pairs from being added; existing rows switch to view mode.
        addButton.setVisibility(View.GONE);
        for (InvestigateItemView[] row : rows) {
            row[0].setViewMode(true);
            row[1].setViewMode(true);
        }
    }
}
