/*
 * Static placeholder that reuses the find_developing layout under a fixed news title; it holds no
 * state and handles no input.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.view.TitleView;

/**
 * 没有公众号资讯时显示的空页面
 */
public class NewsEmptyActivity extends BelvoRiaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_developing);

        TitleView titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle("资讯");
    }

}
