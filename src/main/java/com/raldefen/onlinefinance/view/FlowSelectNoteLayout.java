/*
 * Flow of tag views built from a list of maps. Each map's "show_key" value becomes the text, and a
 * Boolean TRUE under "default_select" marks the tag selected at first. A tap asks the
 * NoteClickListener and applies the selection state it returns, so single- or multi-select
 * behaviour is decided there; without a listener taps change nothing. Backgrounds and colors are
 * read when tags are built and on each tap, so set them before setNoteList for them to affect the
 * first look.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * 可选标签流式布局：标签文字取 show_key，default_select 为初始选中；
 * 点击后由 onNoteClick 的返回值决定该标签是否选中
 */
public class FlowSelectNoteLayout extends FlowLayout {
    public static final String KEY_SHOW = "show_key";
    public static final String KEY_DEFAULT_SELECT = "default_select";
    private int normalBg;
    private int selectedBg;
    private int normalColor = 0xFF404040;
    private int selectedColor = 0xFFFFFFFF;
    private NoteClickListener listener;

    public interface NoteClickListener {
        boolean onNoteClick(HashMap<String, Object> item);
    }

    public FlowSelectNoteLayout(Context context) {
        this(context, null);
    }

    public FlowSelectNoteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp gaps in both directions, e.g. 24px at density 3.0.
        int spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
        setHorizontalSpacing(spacing);
        setVerticalSpacing(spacing);
    }

    public void setNoteBackgrounds(int normalRes, int selectedRes) {
        normalBg = normalRes;
        selectedBg = selectedRes;
    }

    public void setNoteTextColors(int normal, int selected) {
        normalColor = normal;
        selectedColor = selected;
    }

    public void setOnNoteClickLinstener(NoteClickListener listener) {
        this.listener = listener;
    }

    public void setNotes(List<HashMap<String, Object>> notes) {
        setNoteList(notes);
    }

    /**
     * Replaces all current tags; a null list just clears the layout.
     */
    public void setNoteList(List<HashMap<String, Object>> notes) {
        removeAllViews();
        if (notes == null) {
            return;
        }
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (final HashMap<String, Object> note : notes) {
            final TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            Object text = note.get(KEY_SHOW);
            tv.setText(text == null ? "" : text.toString());
            // Only Boolean TRUE counts: a missing key, false, or the string "true" leaves the tag
            // unselected.
            applyState(tv, Boolean.TRUE.equals(note.get(KEY_DEFAULT_SELECT)));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        applyState(tv, listener.onNoteClick(note));
                    }
                }
            });
            addView(tv);
        }
    }

    private void applyState(TextView tv, boolean selected) {
        tv.setSelected(selected);
        int bg = selected ? selectedBg : normalBg;
        // A zero resource id means none was set, so the tag keeps its current background instead
        // of having it cleared.
        if (bg != 0) {
            tv.setBackgroundResource(bg);
        }
        tv.setTextColor(selected ? selectedColor : normalColor);
    }
}
