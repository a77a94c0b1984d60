/*
 * Shows the user's guarantee totals (amount, income, record count) under a transparent title bar
 * placed below the status bar, and opens the guarantee record list from one item. onCreate records
 * that the current user has opened this screen, styles the title, adjusts the status bar and calls
 * loadData, whose CreditRequest reply comes back through onHandBack with code 24003. The record
 * item's click listener is attached only in showDetails, so tapping it does nothing until the
 * details have loaded.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.guarantee.GuaranteeDetailsBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.CreditRequest;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.SystemBarTintManagerUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 担保
 */
@ELayout(Layout = R.layout.activity_guarantee)
public class GuaranteeActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    @EWidget(id = R.id.money)
    TextView moneyView;

    @EWidget(id = R.id.value1)
    TextView incomeView;

    @EWidget(id = R.id.value2)
    TextView countView;

    @EWidget(id = R.id.item_1)
    TextView contractItemView;

    @EWidget(id = R.id.titleView)
    TitleView mTitleView;

    private CreditRequest presenter;

    private GuaranteeDetailsBean details;

    /**
     * A compile-time constant, which lets it serve as a case label in handler.
     */
    private final int titleMessageWhat = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preference key ends with the user id, so the flag is kept separately for each
        // account.
        AdvancedSP.getInstance().saveBooleanPref("isClickedGuarantee" + OnLineApplication.getContext().getUserBasicInfo().getUserId(), true);
        mTitleView.setBackgroundColor(getResources().getColor(R.color.color_1ECC6E));
        mTitleView.setTitleBackGround(R.drawable.transparent);
        mTitleView.getBackground().setAlpha(0);
        presenter = new CreditRequest(this.mediatorName);
        initStatusBar();
        loadData();
    }

    private void initStatusBar() {
        SystemBarTintManagerUtil tintManagerUtil = new SystemBarTintManagerUtil(getWindow(), this);
        tintManagerUtil.initSystemBar(R.color.transparent);
        // The title is resized only on API 19 and later; the message is delayed 4 ms and handled
        // on the main thread after onCreate has returned.
        if (Build.VERSION.SDK_INT >= 19) {
            handler.sendEmptyMessageDelayed(titleMessageWhat, 4);
        }
    }

    /**
     * Field initializers run before onCreate, so this handler already exists when initStatusBar
     * sends to it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case titleMessageWhat:
                    int statusBarHeight = Tools.getStatusBarHeight(GuaranteeActivity.this.getWindow());
                    // Falls back to dip25 when the height could not be read (0 or negative).
                    if (statusBarHeight < 1) {
                        statusBarHeight = getResources().getDimensionPixelSize(R.dimen.dip25);
                    }
                    mTitleView.setPadding(0, statusBarHeight, 0, 0);
                    // Title height is status bar plus dip48, e.g. a 24 px status bar with 48 dp at
                    // density 2 gives 24 + 96 = 120 px; the FrameLayout params match a FrameLayout
                    // parent.
                    statusBarHeight += getResources().getDimensionPixelSize(R.dimen.dip48);
                    mTitleView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, statusBarHeight));
                    break;
            }
        }
    };

    /**
     * 加载详情
     */
    private void loadData() {
        if (Tools.isNetWorkAvailable()) {
            showProgress(null);
            presenter.queryGuaranteeDetails();
        } else {
            // Offline, only a toast is shown and nothing retries the load.
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onHandBack(Object result, int reqCode) {
        dismissProgress();
        switch (reqCode) {
            case 24003:
                ResponseInfo responseInfo = (ResponseInfo) result;
                // A missing reply or payload leaves the values empty and the record item without a
                // listener.
                if (null != responseInfo && null != responseInfo.getData()) {
                    details = (GuaranteeDetailsBean) responseInfo.getData();
                    showDetails();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示详情数据
     */
    private void showDetails() {
        // Amounts go through formatNumberSplit for display; the count gets a "笔" suffix.
        moneyView.setText(Tools.formatNumberSplit(details.totalGuaranteAmount));
        incomeView.setText(Tools.formatNumberSplit(details.totalGuaranteIncome));
        countView.setText(details.totalGuaranteNum + "笔");
        contractItemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_1:
                changeView(CreditGuaranteeRecordActivity.class);
                break;
        }
    }

}
