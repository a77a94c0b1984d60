/*
 * Bottom action menu with three text items. The layout is inflated into this view, which then
 * serves as the content of a full-width PopupWindow shown from the screen bottom with a slide-in
 * animation. Callers set each item's text, color and visibility, register an OnItemListener, and
 * then call show. Tapping an item reports index 0, 1 or 2 and dismisses the popup, but only when a
 * listener is set. Taps on the background reach the default branch and do nothing.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

/**
 * 底部PopupMenu
 */
public class BottomPopActionView extends LinearLayout implements View.OnClickListener {
    LinearLayout popupContainer;
    private Context context;
    private TextView topText;
    private TextView middleText;
    private TextView bottomText;
    private View topSpacer;
    /**
     * Null means item taps neither report anything nor dismiss the popup.
     */
    private OnItemListener itemListener;
    private PopupWindow popupWindow = null;

    public BottomPopActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomPopActionView(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        this.context = context;
        // With this view as the attaching root, inflate returns this view itself, so the popup's
        // content is this view with the layout inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.ui_bottom_action, this);
        popupContainer = (LinearLayout) findViewById(R.id.ll_popup);
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with focusable and outsideTouchable, lets outside
        // touches and the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        topText = (TextView) view.findViewById(R.id.menuTop);
        middleText = (TextView) view.findViewById(R.id.menuMiddle);
        bottomText = (TextView) view.findViewById(R.id.menuBottom);
        topSpacer = view.findViewById(R.id.spcTop);
        topText.setOnClickListener(this);
        middleText.setOnClickListener(this);
        bottomText.setOnClickListener(this);
        // The root gets the listener too; its id matches no case, so background taps are taken by
        // this view and ignored.
        view.setOnClickListener(this);
    }

    public void setTopText(String value) {
        topText.setText(value);
    }

    public void setMiddleText(String value) {
        middleText.setText(value);
    }

    public void setBottomText(String value) {
        bottomText.setText(value);
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException on strings it cannot parse.
     */
    public void setTopTextColor(String value) {
        topText.setTextColor(Color.parseColor(value));
    }

    public void setMiddleTextColor(String value) {
        middleText.setTextColor(Color.parseColor(value));
    }

    public void setBottomTextColor(String value) {
        bottomText.setTextColor(Color.parseColor(value));
    }

    /**
     * Only the top item has a spacer to toggle with it; the middle and bottom setters change the
     * text view alone.
     */
    public void setTopVisibile(boolean visibile) {
        if (visibile) {
            topText.setVisibility(View.VISIBLE);
            topSpacer.setVisibility(View.VISIBLE);
        } else {
            topText.setVisibility(View.GONE);
            topSpacer.setVisibility(View.GONE);
        }
    }

    public void setMiddleVisibile(boolean visibile) {
        if (visibile) {
            middleText.setVisibility(View.VISIBLE);
        } else {
            middleText.setVisibility(View.GONE);
        }
    }

    public void setBottomVisibile(boolean visibile) {
        if (visibile) {
            bottomText.setVisibility(View.VISIBLE);
        } else {
            bottomText.setVisibility(View.GONE);
        }
    }

    /**
     * The animation runs on the inner container; the popup is anchored to the bottom with zero
     * offsets.
     */
    public void show(View parent) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.pic_translate_in);
        popupContainer.startAnimation(animation);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }


    public interface OnItemListener {
        void onItemSelected(int position);
    }

    @Override
    public void onClick(View v) {
        // All three cases follow the same pattern: report the index, dismiss, and clear the
        // animation so the next show starts it fresh.
        switch (v.getId()) {
            case R.id.menuTop:
                if (itemListener != null) {
                    itemListener.onItemSelected(0);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    popupContainer.clearAnimation();
                }
                break;
            case R.id.menuMiddle:
                if (itemListener != null) {
                    itemListener.onItemSelected(1);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    popupContainer.clearAnimation();
                }
                break;
            case R.id.menuBottom:
                if (itemListener != null) {
                    itemListener.onItemSelected(2);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    popupContainer.clearAnimation();
                }
                break;
            default:

                break;
        }
    }

    public void setOnItemListener(OnItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
