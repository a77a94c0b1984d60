/*
 * Compound view that inflates a layout holding four child views and shows only those selected by a
 * numeric type code. All constructors lead into init, which caches the four children once;
 * setViewType, or setCount which forwards to it, then rewrites their visibility and can be called
 * any number of times.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.R;

public class BzpView extends LinearLayout {


    private View borrowView;
    private View investigateView;
    private View investmentView;
    private View guaranteeView;

    public BzpView(Context context) {
        this(context, null);
    }

    public BzpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BzpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With this as the root, the inflated layout is attached to this view and the call returns
        // this view, so the lookups below search the attached children.
        View rootView = inflate(context, R.layout.biz_type_view, this);
        borrowView = rootView.findViewById(R.id.tvBorrow);
        investigateView = rootView.findViewById(R.id.tvInvestigate);
        investmentView = rootView.findViewById(R.id.tvInvestment);
        guaranteeView = rootView.findViewById(R.id.tvGuarantee);
    }

    public void setViewType(int type) {
        // Every call first hides all four children, so a later call never leaves views from an
        // earlier type still visible.
        borrowView.setVisibility(GONE);
        investigateView.setVisibility(GONE);
        investmentView.setVisibility(GONE);
        guaranteeView.setVisibility(GONE);
        // Codes 13 and 43 each show two children; any code not listed, such as 0 or 5, leaves all
        // four hidden.
        switch (type) {
            case 1:
                investigateView.setVisibility(VISIBLE);
                break;
            case 2:
                borrowView.setVisibility(VISIBLE);
                break;
            case 3:
                investmentView.setVisibility(VISIBLE);
                break;
            case 4:
                guaranteeView.setVisibility(VISIBLE);
                break;
            case 13:
                investigateView.setVisibility(VISIBLE);
                investmentView.setVisibility(VISIBLE);
                break;
            case 43:
                investmentView.setVisibility(VISIBLE);
                guaranteeView.setVisibility(VISIBLE);
                break;
        }

    }

    public void setCount(int type) {
        setViewType(type);
    }
}
