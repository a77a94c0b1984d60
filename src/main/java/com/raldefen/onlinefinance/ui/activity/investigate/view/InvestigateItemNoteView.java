/*
 * A titled note field that filters emoji out and shows a live length prompt from
 * SimpleTextWatcher, with a limit of 500 unless setMaxLength changes it. setReadOnly disables the
 * field and greys its text.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.util.EmojiFilter;
import com.raldefen.onlinefinance.util.SimpleTextWatcher;

public class InvestigateItemNoteView extends LinearLayout {

    protected EditText noteEdit;
    protected TextView titleView;
    protected TextView lengthView;
    /**
     * Read only when the watcher is built, so changing it takes effect only through setMaxLength.
     */
    protected int MAX_LEN = 500;
    private SimpleTextWatcher textWatcher;

    public InvestigateItemNoteView(Context context) {
        super(context);
        init(context);
    }

    public InvestigateItemNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InvestigateItemNoteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.view_investigate_item_note, this);
        noteEdit = (EditText) view.findViewById(R.id.edtNote);
        titleView = (TextView) view.findViewById(R.id.nodTitle);
        lengthView = (TextView) view.findViewById(R.id.edtNoteLength);
        // setFilters replaces any filters set in the layout, leaving only the EmojiFilter.
        noteEdit.setFilters(new InputFilter[]{new EmojiFilter()});
        attachLengthWatcher();
    }

    private void attachLengthWatcher() {
        // The watcher takes MAX_LEN at construction, and its prompt string goes straight to
        // lengthView.
        textWatcher = new SimpleTextWatcher(noteEdit, MAX_LEN, new SimpleTextWatcher.TextWatcherBack() {
            @Override
            public void promptText(String str, boolean isOver) {
                lengthView.setText(str);
            }
        });
        noteEdit.addTextChangedListener(textWatcher);
    }

    public String getText() {
        // Returns the text trimmed, so whitespace-only input comes back empty.
        return noteEdit.getText().toString().trim();
    }

    public void setText(String note) {
        noteEdit.setText(note);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMaxLength(int length) {
        // The old watcher is removed before a new one is added, so only one counter, using the new
        // limit, updates lengthView.
        MAX_LEN = length;
        noteEdit.removeTextChangedListener(textWatcher);
        attachLengthWatcher();
    }

    public void setReadOnly() {
        // The null check skips all three steps if the edit field was not found in the layout.
        if (noteEdit != null) {
            noteEdit.setEnabled(false);
            noteEdit.setHint(null);
            noteEdit.setTextColor(getResources().getColor(R.color.color_CCCCCC));
        }
    }

    public void setHint(String string) {
        noteEdit.setHint(string);
    }

}
