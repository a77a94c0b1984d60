/*
 * Shows a full-screen, transparent-backed popup with up to three stacked menu items and forwards
 * taps to an OnMenuClickListener. The two-argument constructor inflates the menu, sets up the
 * window and routes clicks on the three items and on the root view to onClick. onClick always
 * dismisses first, then calls the matching listener method. Only that constructor fills the fields
 * the text and visibility setters use.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

public class BottomMenuPopupWindow extends PopupWindow implements View.OnClickListener {


    private OnMenuClickListener listener;
    private TextView topText;
    private TextView middleText;
    private TextView bottomText;

    private View view;

    public BottomMenuPopupWindow(Context context, OnMenuClickListener listener) {
        super(context);

        view = LayoutInflater.from(context).inflate(R.layout.ui_bottom_menu, null);

        topText = (TextView) view.findViewById(R.id.menuTop);
        middleText = (TextView) view.findViewById(R.id.menuMiddle);
        bottomText = (TextView) view.findViewById(R.id.menuBottom);

        setContentView(view);
        setAnimationStyle(R.style.bottomMenuAnim);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key events, so Back dismisses it.
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));

        this.listener = listener;

        topText.setOnClickListener(this);
        middleText.setOnClickListener(this);
        bottomText.setOnClickListener(this);

        // A tap outside the three items lands on the root view, whose id matches no case in
        // onClick, so it only dismisses the menu.
        view.setOnClickListener(this);
    }

    public BottomMenuPopupWindow(Context context) {
        super(context);
    }

    public void setTopText(String text) {
        topText.setText(text);
    }

    public void setMiddleText(String text) {
        middleText.setText(text);
    }

    public void setBottomText(String text) {
        bottomText.setText(text);
    }

    /**
     * Hides or shows the top item together with the spcTop spacer.
     */
    public void setTopVisible(boolean visible) {
        View view = this.view.findViewById(R.id.spcTop);

        if (visible) {
            topText.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        } else {
            topText.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The middle item is paired with spcBottom, so hiding it also removes that spacer.
     */
    public void setMiddleVisible(boolean visible) {
        View view = this.view.findViewById(R.id.spcBottom);

        if (visible) {
            middleText.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        } else {
            middleText.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The bottom item has no spacer to toggle.
     */
    public void setBottomVisible(boolean visible) {
        if (visible) {
            bottomText.setVisibility(View.VISIBLE);
        } else {
            bottomText.setVisibility(View.GONE);
        }
    }

    public interface OnMenuClickListener {
        public void onTopClick();

        public void onMiddleClick();

        public void onBottomClick();
    }
    @Override
    public void onClick(View v) {
        // Dismissal happens for every click, even when the listener is null or the id matches no
        // item.
        dismiss();
        switch (v.getId()) {
            case R.id.menuTop:
                if (listener != null) {
                    listener.onTopClick();
                }
                break;
            case R.id.menuMiddle:
                if (listener != null) {
                    listener.onMiddleClick();
                }
                break;
            case R.id.menuBottom:
                if (listener != null) {
                    listener.onBottomClick();
                }
                break;
        }
    }
}
