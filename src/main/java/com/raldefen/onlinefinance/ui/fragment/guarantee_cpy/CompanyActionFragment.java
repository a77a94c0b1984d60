/*
 * Inflates guarantee_cpy_action_layout for the company information-updates view; its lifecycle
 * overrides only call through to the base class, and its click handler does nothing.
 */
package com.raldefen.onlinefinance.ui.fragment.guarantee_cpy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;

/**
 * 信息动态
 */
@SuppressLint("ValidFragment")
public class CompanyActionFragment extends BelvoRiaBaseFragment implements View.OnClickListener {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Returns the inflated view without binding any widgets or attaching listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guarantee_cpy_action_layout, container, false) ;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }
}
