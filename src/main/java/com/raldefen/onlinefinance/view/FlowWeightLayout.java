/*
 * Flow layout of text tags. Each string becomes an inflated item whose text view, when tapped,
 * reports its text to an OnNoteClickListener. addNotes appends tags, and setNotes removes all
 * children before adding.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

public class FlowWeightLayout extends FlowLayout implements View.OnClickListener {
    private OnNoteClickListener listener;

    public FlowWeightLayout(Context context) {
        super(context);
    }

    public FlowWeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 增加标签
     *
     * @param notes
     */
    public void addNotes(String[] notes) {
        if (notes != null) {
            for (int i = 0; i < notes.length; i++) {
                addNoteView(notes[i]);
            }
        }
    }

    /**
     * 替换全部标签
     */
    public void setNotes(String[] notes) {
        removeAllViews();
        addNotes(notes);
    }

    public void addNoteView(String str) {
        // A null string is skipped; for an array, only its null entries are skipped.
        if (str == null) {
            return;
        }
        // Inflated with no parent, so the item root's layout params are dropped and WRAP_CONTENT
        // is supplied to addView instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_flow_weight_item, null);
        TextView noteText = (TextView) view.findViewById(R.id.tv_note);
        // This layout handles every tag's tap, and onClick reads the text back from the tapped
        // view, so the strings are not stored separately.
        noteText.setOnClickListener(this);
        noteText.setText(str);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    public void setOnNoteClickLinstener(OnNoteClickListener listener) {
        this.listener = listener;
    }

    public interface OnNoteClickListener {
        void onNoteClick(String str);
    }


    @Override
    public void onClick(View v) {
        // Only text views are registered, so the check guards the cast.
        if (v instanceof TextView) {
            if (listener != null) {
                TextView text = (TextView) v;
                listener.onNoteClick(text.getText().toString());
            }
        }
    }
}
