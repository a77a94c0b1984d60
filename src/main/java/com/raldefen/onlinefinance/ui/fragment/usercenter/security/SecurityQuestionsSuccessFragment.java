/*
 * Shows the setup-success layout, inflated in onCreateView. initView and loadData leave it exactly
 * as inflated, and nothing here binds question data to it.
 */
package com.raldefen.onlinefinance.ui.fragment.usercenter.security;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.SecurityQuestion;

/**
 * 安全问题设置成功页面
 */
public class SecurityQuestionsSuccessFragment extends BelvoRiaBaseFragment {
    private View mRootView;
    private SecurityQuestion[] questions = new SecurityQuestion[3];

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_security_questions_success, container, false);
        initView(mRootView);
        return mRootView;
    }

    public void initView(View view) {
    }

    @Override
    public void loadData() {

    }
}
