/*
 * Popup panel that stacks item views, with optional dividers between them, inside an inflated root
 * layout, and slides that content in from the top or the bottom while fading in the whole panel.
 * The panel starts GONE, and calling a show method while it is visible dismisses it instead.
 * dismiss slides the content out in the direction of the last show and fades the panel. When the
 * fade-out ends, the panel and its root are hidden and all items are removed, so items must be
 * added again before each show. Taps on items go to the item listener with the item's id, and
 * other taps on the panel dismiss it.
 */
package com.belvoria.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.belvoria.dialog.R;
import com.belvoria.dialog.listener.PopupItemClickListener;
import com.belvoria.dialog.util.DensityUtil;

public class PPView extends LinearLayout implements View.OnClickListener, Animation.AnimationListener {


    /**
     * Holds the items and dividers and receives the slide animations; it is cast to ViewGroup
     * wherever children are added.
     */
    private View container;
    private View rootView;
    private Animation alphaIn;
    private Animation translateIn;
    private boolean hiddenDivider;
    private PopupItemClickListener onItemClickListener;
    private Animation alphaOut;
    private Animation translateOut;
    private static final int DIVIDER_TAG = 1;//分割线tag
    private int dividerColor;
    private int divideHeight;
    private int gravity = Gravity.TOP;
    /**
     * A value of -1 means unset; the show methods apply maxHeight only when it is greater than 1.
     */
    private int maxHeight = -1;
    /**
     * Duration in milliseconds; alphaIn and alphaOut read it only once, when they are first
     * created.
     */
    private int duration = 300;//动画时长
    private ShowCallBack showCallBack;

    public PPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PPView(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context) {
        // Starts hidden, so isShowing is false until a show method runs.
        setVisibility(GONE);
        divideHeight = DensityUtil.dip2px(context, 0.5f);
        dividerColor = context.getResources().getColor(R.color.d_divider_default);
        rootView = LayoutInflater.from(context).inflate(R.layout.pviw_root, null);
        // The container is looked up by resource name at runtime rather than through a generated
        // id constant.
        container = rootView.findViewById(getResources().getIdentifier("prtView134","id", getContext().getPackageName()));
        container.setPadding(0, 0, 0, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(rootView, lp);
        // The root is hidden separately, and the show methods make it visible again.
        rootView.setVisibility(GONE);

        // Taps on item views are handled by the item click listener; other taps that reach this
        // layout dismiss the panel.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    //移除所有子view
    public PPView clear() {
        // Removes every item and divider and stops running animations; onAnimationEnd calls this
        // after each dismissal.
        if (container != null) {
            ((ViewGroup) container).removeAllViews();
        }
        clearAnimation();
        if (container != null) {
            container.clearAnimation();
        }
        return this;
    }

    public PPView addItem(PopupItem item) {
        return appendItem(item);
    }

    public PPView prependItem(PopupItem item) {
        // ensureView inflates only once per item, so adding the same item again while it is still
        // attached throws IllegalStateException, because its view already has a parent.
        item.ensureView(getContext());
        // The divider goes in at index 0 before the item, so with [A] present, prepending B gives
        // [D, A] and then [B, D, A].
        if (container != null && ((ViewGroup) container).getChildCount() > 0 && !hiddenDivider) {
            ((ViewGroup) container).addView(getDividerView(), 0);
        }
        ((ViewGroup) container).addView(createItemView(item), 0);
        return this;
    }

    public PPView appendItem(PopupItem item) {
        item.ensureView(getContext());
        // A divider is added only if items already exist, e.g. empty gives [A], then appending B
        // gives [A, D, B].
        if (container != null && ((ViewGroup) container).getChildCount() > 0 && !hiddenDivider) {//添加分割线
            ((ViewGroup) container).addView(getDividerView());
        }
        ((ViewGroup) container).addView(createItemView(item));
        return this;
    }

    private View getDividerView() {
        View dView = new View(getContext());
        // Uses the current height and color, so the setters affect only dividers created
        // afterwards.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, divideHeight);
        dView.setBackgroundColor(dividerColor);
        dView.setLayoutParams(lp);
        dView.setTag(DIVIDER_TAG);
        return dView;
    }

    private View createItemView(PopupItem item) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View view = item.getView();
        // The item id becomes the view id, and onClick forwards it to the listener.
        view.setId(item.getId());
        view.setLayoutParams(lp);
        view.setOnClickListener(this);
        // onBind runs every time the item is added, after the click listener is set.
        item.bindView();
        return view;
    }

    public int getDivideHeight() {
        return divideHeight;
    }

    public void setDivideHeight(int divideHeight) {
        this.divideHeight = divideHeight;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public boolean isHiddenDivider() {
        return hiddenDivider;
    }

    public void setHiddenDivider(boolean hiddenDivider) {
        this.hiddenDivider = hiddenDivider;
    }

    public void setMaxHeight(int height) {
        this.maxHeight = height;
    }

    public void setOnItemClickListener(PopupItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // Forwards the panel, the clicked view and the item id; the panel is not dismissed
            // here.
            onItemClickListener.onItemClick(this, v, v.getId());
        }
    }


    public void showFromBottom ()
    {
        if (getVisibility() == View.VISIBLE)
        {
            dismiss();
        }
        else
        {
            setGravity(Gravity.BOTTOM);
            // setGravity positions the children; the gravity field records the direction that
            // dismiss uses to slide back out.
            gravity = Gravity.BOTTOM;
            // A maxHeight of 1 or less, including the default -1, leaves the root's height
            // unchanged.
            if (container != null && maxHeight > 1 && rootView != null)
            {
                LayoutParams lp = (LayoutParams) rootView.getLayoutParams();
                if (lp != null)
                {
                    lp.height = maxHeight;
                    rootView.setLayoutParams(lp);
                }
            }
            if (alphaIn == null)
            {
                alphaIn = new AlphaAnimation(0, 1);
                alphaIn.setDuration(duration);
                alphaIn.setFillAfter(true);
            }
            // Rebuilt on each show: the content moves from one own height below (1) to its place
            // (0), sliding up.
            translateIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            // The panel is made visible before its animations start.
            setVisibility(View.VISIBLE);
            translateIn.setDuration(duration);
            translateIn.setFillAfter(true);

            startAnimation(alphaIn);

            if (container != null && rootView != null)
            {
                rootView.setVisibility(VISIBLE);
                container.startAnimation(translateIn);
            }
        }


    }

    public void showFromTop()
    {
        if (getVisibility() == View.VISIBLE)
        {
            dismiss();
        }
        else
        {
            if (container != null && maxHeight > 1 && rootView != null)
            {
                LayoutParams lp = (LayoutParams) rootView.getLayoutParams();
                if (lp != null)
                {
                    lp.height = maxHeight;
                    rootView.setLayoutParams(lp);
                }
            }
            setGravity(Gravity.TOP);
            gravity = Gravity.TOP;
            if (alphaIn == null)
            {
                alphaIn = new AlphaAnimation(0, 1);
                alphaIn.setDuration(duration);
                alphaIn.setFillAfter(true);
            }
            // The content starts one own height above (-1) and slides down to its place.
            translateIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
            setVisibility(View.VISIBLE);
            translateIn.setDuration(duration);
            translateIn.setFillAfter(true);

            startAnimation(alphaIn);

            if (container != null)
            {
                rootView.setVisibility(View.VISIBLE);
                container.startAnimation(translateIn);
            }
        }
    }


    public void dismiss()
    {
        // Created once with this class as its listener; when it ends, onAnimationEnd hides the
        // panel and clears its items.
        if (alphaOut == null)
        {
            alphaOut = new AlphaAnimation(1, 0);
            alphaOut.setDuration(duration);
            alphaOut.setFillAfter(true);
            alphaOut.setAnimationListener(this);
        }

        // After a BOTTOM show the content slides down to 1; after any other gravity it slides up
        // to -1.
        if (gravity == Gravity.BOTTOM)
        {
            translateOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        }
        else
        {
            translateOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        }
        translateOut.setDuration(duration);
        // fillAfter holds the content at the off-screen offset until the next show starts a new
        // animation.
        translateOut.setFillAfter(true);
        if (container != null) {
            container.startAnimation(translateOut);
        }
        startAnimation(alphaOut);
        // The callback fires when dismissal starts, before the fade has finished.
        if (showCallBack != null)
        {
            showCallBack.onVisibilityChanged(false);
        }
    }


    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Only alphaOut has this listener, so this runs only when a dismissal ends.
        if (rootView != null)
        {
            rootView.setVisibility(GONE);
        }
        setVisibility(GONE);

        clear();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    public boolean isShowing()
    {
        // Stays true throughout the dismiss animation, because visibility turns GONE only when the
        // fade ends.
        return getVisibility() == VISIBLE;
    }

    public int getDuration()
    {
        return duration;
    }

    public ShowCallBack getShowCallBack()
    {
        return showCallBack;
    }

    public void setShowCallBack(ShowCallBack showCallBack)
    {
        this.showCallBack = showCallBack;
    }

    public interface ShowCallBack
    {
        public void onVisibilityChanged(boolean visible);
    }

}
