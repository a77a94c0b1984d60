/*
 * A search entry screen: the user types a keyword and starts the search either by tapping the
 * search icon or by pressing the keyboard's search action. Both paths end in submitSearch, which
 * trims the text and, if it is non-empty, opens CpySearchResultActivity with the keyword under the
 * extra key "keyword".
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 微担保 - 搜索界面
 */
@ELayout(Layout = R.layout.activity_guarantee_cpy_search)
public class CpySearchActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    @EWidget(id = R.id.et_search_keyword)
    private EditText searchEditText;
    @EWidget(id = R.id.iv_search)
    private ImageView searchIcon;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mTitleView.setTitle("查找微担保");
        searchIcon.setOnClickListener(this);
        // Makes the keyboard offer a search action, which the editor listener below waits for.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        //点击后提交
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent arg2) {
                // Returning true consumes the action. Other actions, or an empty keyword, return
                // false so the system handles the key as usual.
                boolean isDoAction = false;
                String keywords = searchEditText.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !StringUtil.isEmpty(keywords)) {
                    submitSearch();
                    isDoAction = true;
                }
                return isDoAction;
            }
        });
    }

    private void submitSearch() {
        // The text is read and trimmed again because the icon path calls this method without the
        // listener's check. Whitespace-only input opens nothing.
        String keywords = searchEditText.getText().toString().trim();
        if (!StringUtil.isEmpty(keywords)) {
            Intent intent = new Intent(this, CpySearchResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keywords);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                submitSearch();
                break;
        }
    }
}
