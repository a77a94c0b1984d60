/*
 * Shows a list of profit records of one of three kinds, chosen by the "COMMON_KEY" intent extra
 * and matched against ProfitType. onCreate must read the type before building views, because
 * bindHeaderTexts, the tip dialogs and the adapter all branch on mType. The pull-to-refresh list
 * works in both directions, and pageIndex and pageCount decide whether a pull-up requests more.
 * loadData shows a progress dialog when the network is up. onHandBack and onException dismiss the
 * dialog and end the refresh animation, while without a network loadData ends the refresh itself.
 * Tapping the date header flips the sort order and reloads from the first page.
 */
package com.raldefen.onlinefinance.ui.activity.my.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.ui.activity.my.adapter.FortuneAnoLoanAdapter;
import com.raldefen.onlinefinance.ui.activity.my.bean.FortuneAnoLoanProfitBean;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class MyFortuneAnoLoanListActivity extends BelvoRiaBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**0:悄悄借入收益 ;1:悄悄借出收益 ;2:赚利差收益**/
    private int mType;

    private TitleView mTitleView;

    /**头部View**/
    private View leftView, rightView;
    /**头部标题title**/
    private TextView leftKeyText;
    private TextView leftValueText;

    private TextView strokeCountText;
    private TextView rightKeyText;
    private TextView rightValueText;
    private TextView rightValueUnitText;

    private TextView topLeftText;
    private TextView topMiddleText;
    private TextView topRightText;

    private View emptyView;
    private PullToRefreshListView listView;
    /**
     * The value 0 is the first page; pull-down and the sort toggle reset it to 0 before calling
     * loadData.
     */
    private int pageIndex = 0;
    /**
     * A pull-up loads only while pageIndex is below this. With both at their initial 0, a pull-up
     * shows the last-page toast.
     */
    private int pageCount;


    private FortuneAnoLoanAdapter adapter;
    /**
     * The same list instance is handed to the adapter in setListener, so changes to it are what
     * the adapter displays.
     */
    private List<FortuneAnoLoanProfitBean.ListItemBean> profitItems;

    /**
     * Flipped by each tap on the top-left header, which also swaps its up or down arrow icon.
     */
    private boolean sortAscending = true;

    /**
     * 收益类型
     */
    public interface ProfitType {
        int IN = 0;
        int OUT = 1;
        int DIFFERENCE = 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow_income_wealth_quietly);
        // Order matters: mType must be set before initViews binds the type-specific labels, and
        // setListener must run before loadData so the list has its adapter and listener.
        readIntentArgs();
        initViews();
        setListener();
        loadData();
    }

    /**
     * initial intent args
     */
    private void readIntentArgs() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            // A missing key defaults to IN, and missing extras leave the field at its default 0,
            // which is also IN.
            mType = args.getInt("COMMON_KEY", ProfitType.IN);
        }
    }

    /**
     * initial views
     */
    private void initViews() {
        mTitleView = (TitleView) findViewById(R.id.titleView);

        leftView = findViewById(R.id.rl_left_view);
        rightView = findViewById(R.id.rl_right_view);

        leftKeyText = (TextView) findViewById(R.id.tv_left_key);
        leftValueText = (TextView) findViewById(R.id.tv_left_value);

        strokeCountText = (TextView) findViewById(R.id.tv_stroke_count);

        rightKeyText = (TextView) findViewById(R.id.tv_right_key);
        rightValueText = (TextView) findViewById(R.id.tv_right_value);
        rightValueUnitText = (TextView) findViewById(R.id.tv_right_value_unit);

        topLeftText = (TextView) findViewById(R.id.tv_top_left);
        topMiddleText = (TextView) findViewById(R.id.tv_top_middle);
        topRightText = (TextView) findViewById(R.id.tv_top_right);

        emptyView = findViewById(R.id.non_data_view);

        listView = (PullToRefreshListView) findViewById(R.id.pullRefreshListView);
        // Runs after every view lookup, because it writes into the header TextViews.
        bindHeaderTexts();
    }

    /**
     * bind listener
     */
    private void setListener() {
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        topLeftText.setOnClickListener(this);

        // BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh respectively.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);

        profitItems = new ArrayList<FortuneAnoLoanProfitBean.ListItemBean>();
        // The adapter receives mType too, so row rendering can follow the same profit kind as the
        // header.
        adapter = new FortuneAnoLoanAdapter(this, profitItems, mType);
        listView.setAdapter(adapter);
        // The empty view shows while the adapter has no rows.
        listView.setEmptyView(emptyView);
    }

    /**
     * bind header texts
     */
    private void bindHeaderTexts() {
        // For an mType outside 0–2, no branch matches, and the title and every label are set to
        // null.
        String leftKey = null, rightKey = null, topLeft = null, topMiddle = null, topRight = null, title = null;
        if (mType == ProfitType.IN) {
            title = "悄悄借借款";
            leftKey = "利息总支出(元)";
            rightKey = "平均利率";
            topLeft = "起止日期";
            topMiddle = "借款金额(元)";
            topRight = "利息支出(元)";
        } else if (mType == ProfitType.OUT) {
            title = "悄悄借收益";
            leftKey = "利息总收入(元)";
            rightKey = "平均利率";
            topLeft = "起止日期";
            topMiddle = "借出金额(元)";
            topRight = "利息收入(元)";
        } else if (mType == ProfitType.DIFFERENCE) {
            title = "赚利差收益";
            leftKey = "收益总额(元)";
            rightKey = "单笔平均收益";
            topLeft = "起止日期";
            topMiddle = "利差金额(元)";
            topRight = "利差收益(元)";

            // For the spread type, the right header loses its icon, stops taking taps and hides
            // its unit. The right-header tip in onClick therefore only fires for IN and OUT, which
            // are the only kinds with text for it.
            rightKeyText.setCompoundDrawables(null, null, null, null);
            rightView.setEnabled(false);
            rightValueUnitText.setVisibility(View.GONE);
        }
        mTitleView.setTitle(title);

        leftKeyText.setText(leftKey);
        rightKeyText.setText(rightKey);
        topLeftText.setText(topLeft);
        topMiddleText.setText(topMiddle);
        topRightText.setText(topRight);
    }

    /**
     * load data
     */
    private void loadData() {
        if (Tools.isNetWorkAvailable()) {
            // The dialog is dismissed later by onHandBack or onException.
            showProgress(null);
        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
            // Completion is posted to the list's queue, so it runs after the current refresh
            // callback returns rather than inside it.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        String title = null, message = null;
        switch (view.getId()) {
            case R.id.rl_left_view:
                if (mType == ProfitType.IN) {
                    title = "利息总支出";
                    message = "利息总支出统计您当前所有交易已经支出和未来支付的利息总和。";
                } else if (mType == ProfitType.OUT) {
                    title = "利息总收入";
                    message = "利息总收入统计您当前所有交易已经收到和未来将收到的利息总和。";
                } else if (mType == ProfitType.DIFFERENCE) {
                    title = "收益总额";
                    message = "是您在悄悄借中已经成功和将要赚取的利差收益总和";
                }
                DialogUtil.showTipsDialog(this, title, message, null, null);
                break;

            case R.id.rl_right_view:
                if (mType == ProfitType.IN) {
                    title = "平均利率";
                    message = "平均利率是按照交易金额和期限计算的所有借入交易的加权平均利率。";
                } else if (mType == ProfitType.OUT) {
                    title = "平均利率";
                    message = "平均利率是按照交易金额和期限计算的所有借出交易的加权平均利率";
                }
                // For a type with no matching branch, the dialog gets a null title and message.
                DialogUtil.showTipsDialog(this, title, message, null, null);
                break;

            case R.id.tv_top_left:
                // For example, when the value goes from true to false, the header shows the down
                // arrow; the next tap restores the up arrow.
                sortAscending = !sortAscending;
                if (sortAscending) {
                    topLeftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ano_loan_sort_up, 0);
                } else {
                    topLeftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ano_loan_sort_down, 0);
                }

                pageIndex = 0;
                loadData();
                break;

            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onHandBack(Object data, int url) {
        super.onHandBack(data, url);
        dismissProgress();
        // Ends the pull animation on every response, whether or not the request started from a
        // pull.
        listView.onRefreshComplete();
    }

    @Override
    public void onException(int messageId, int errorCode, String errorMessage, String loadIdAndLength) {
        dismissProgress();
        listView.onRefreshComplete();
        // Only a non-empty error message is shown, and the progress dialog and refresh are closed
        // either way.
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.showToast(errorMessage);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 0;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // For example, with pageIndex 2 and pageCount 3, the pull loads; at 3 and 3, the toast
        // appears instead.
        if (pageIndex < pageCount) {
            loadData();
        } else {
            ToastUtil.showToast(R.string.common_last_page);
            listView.post(new Runnable() {
                @Override
                public void run() {
                    // The refresh is posted for the same reason as in loadData: finishing it
                    // inside the callback that started it is avoided.
                    listView.onRefreshComplete();
                }
            });
        }
    }

    /**
     * Formatting is delegated entirely to FormatUtil.formatNumSplit2.
     */
    private String formatAmount(double value) {
        return FormatUtil.formatNumSplit2(value);
    }

}
