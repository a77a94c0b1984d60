/*
 * Searches a blacklist using one key typed by the user. BidInvestRequester sends its response back
 * through the Handler. A click checks the trimmed key is non-blank, shows a non-cancelable
 * progress dialog and starts the search. The Handler dismisses the progress dialog and handles two
 * codes: 448 shows "no results" for a zero total or opens SearchBlackListActivity with the key and
 * result, and 100 shows the message text as a toast.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.BidInvestRequester;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.im.ui.activity.SearchBlackListActivity;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * Class Name:com.raldefen.onlinefinance.ui.activity.BlackUserSearchActivity
 * Class Description: 黑名单查询
 */
@ELayout(Layout = R.layout.black_user_search)
public class BlackUserSearchActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    @EWidget(id = R.id.editSearch)
    private EditText searchEdit;
    @EWidget(id = R.id.btnSearch)
    private TextView searchButton;
    @EWidget(id = R.id.tvNoResultTips)
    private TextView noResultTips;

    private BidInvestRequester searchApi;

    /**
     * The key is saved on click so the Handler can forward the same query string with the result.
     */
    private String key;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Progress is dismissed before the switch, so any message clears it, including codes
            // this Handler ignores.
            dismissProgress();
            switch (message.what) {
                case 448:
                    // A null result object leaves the screen unchanged.
                    ResultInfo resultInfo = message.obj == null ? null : (ResultInfo) message.obj;
                    if (resultInfo != null) {
                        if (resultInfo.getTotalCount() == 0) {
                            noResultTips.setVisibility(View.VISIBLE);
                            noResultTips.setText("无查询结果");
                        } else {
                            noResultTips.setVisibility(View.INVISIBLE);
                            Bundle bundle = new Bundle();
                            bundle.putString("queryStr", key);
                            bundle.putSerializable("result", resultInfo);
                            changeView(SearchBlackListActivity.class, bundle);
                        }
                    }
                    break;
                case 100:
                    // A null message object produces an empty toast.
                    ToastUtil.showToast(message.obj == null ? "" : message.obj.toString());
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotated views must already be bound when super.onCreate returns, since
        // searchButton is used right away.
        searchButton.setOnClickListener(this);

        searchApi = new BidInvestRequester(this, handler);
    }

    @Override
    public void onClick(View v) {
        key = searchEdit.getText().toString().trim();
        if (StringUtil.isEmpty(key)) {
            noResultTips.setVisibility(View.VISIBLE);
            // The doubled backslashes in the source produce single backslash characters as
            // separators in the shown hint.
            noResultTips.setText("请输入借款人手机号\\姓名\\身份证号");
        } else {
            noResultTips.setVisibility(View.INVISIBLE);
            showProgressNoCancle(null);
            searchApi.search(1, searchApi.getUserId(), 1, 10, key);
        }
    }
}
