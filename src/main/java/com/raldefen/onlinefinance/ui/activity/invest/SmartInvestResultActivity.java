/*
 * Shows the result after a smart-invest purchase from the SmartInvestResultBean in extra "object".
 * It shows the invested amount, the income and an optional red packet, and logs a page-view event.
 * The three buttons close this page, and two of them also close the open MarkSmartDetailActivity
 * through its static instance. "查看我的投资" then opens the order list.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.invest.SmartInvestResultBean;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.ui.activity.myinvest.MyIntelligenceOrderListActivty;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.view.ItemView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.activity_smart_invest_result)
public class SmartInvestResultActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    @EWidget(id = R.id.btnBack)
    Button btnBack;
    @EWidget(id = R.id.right_btn)
    Button rightButton;
    @EWidget(id = R.id.titleView)
    TitleView mTitleView;

    @EWidget(id = R.id.btn_go_invest)
    Button goInvestButton;
    @EWidget(id = R.id.btn_my_invest)
    Button myInvestButton;

    @EWidget(id = R.id.tv_invest_money)
    ItemView investMoneyItem;
    @EWidget(id = R.id.tv_income)
    ItemView incomeItem;
    @EWidget(id = R.id.tv_coupon)
    ItemView couponItem;

    private SmartInvestResultBean resultBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title bar's back button is swapped for a right-hand "完成" button, so leaving goes
        // through onClick.
        btnBack.setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("完成");
        if (getIntent() != null) {
            resultBean = (SmartInvestResultBean) getIntent().getSerializableExtra("object");
        }
        if (resultBean != null) {
            // An amount of exactly 0.0 falls back to appAmount. For example, amount 0.0 with
            // appAmount 1000 shows appAmount formatted by formatNumSplit2. Interest below follows
            // the same rule with appInterest.
            if (resultBean.amount != 0.0) {
                investMoneyItem.setRightText(FormatUtil.formatNumSplit2(resultBean.amount));
            } else {
                investMoneyItem.setRightText(FormatUtil.formatNumSplit2(resultBean.appAmount));
            }
            if (resultBean.interest != 0.0) {
                incomeItem.setRightText(FormatUtil.formatNumSplit2(resultBean.interest));
            } else {
                incomeItem.setRightText(FormatUtil.formatNumSplit2(resultBean.appInterest));
            }
        }
        //投资成功页：有红包时，才显示领取的红包
        if (resultBean == null || "".equals(resultBean.redPackage)) {
            couponItem.setVisibility(View.GONE);
        } else {
            couponItem.setVisibility(View.VISIBLE);
            couponItem.setRightText(resultBean.redPackage);
        }

        rightButton.setOnClickListener(this);
        goInvestButton.setOnClickListener(this);
        myInvestButton.setOnClickListener(this);

        // 智能服务投资成功页面埋点
        PointTracker.track("智能投投资成功页面", "1", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:// 完成：关闭详情页并退出
                // The detail page is closed first, so finishing this page does not return to it.
                closeMarkDetail();
                finish();
                break;

            case R.id.btn_go_invest:// 继续投资
                // Only this page closes, which leaves the detail page underneath so the user can
                // invest again.
                finish();

                // 智能投投资成功页面：点击追加投资
                PointTracker.track("智能投投资成功-追加投资", "2", null);
                break;

            case R.id.btn_my_invest:// 查看我的智能服务列表
                closeMarkDetail();
                // Both earlier pages are closed before the order list opens. Back from the list
                // then skips them.
                changeView(MyIntelligenceOrderListActivty.class);
                finish();
                // 智能投投资成功页面：点击查看我的投资。
                PointTracker.track("智能投投资成功-查看我的投资", "2", null);
                break;
        }
    }

    /**
     * 关闭智能投详情页面
     */
    private void closeMarkDetail() {
        // instance is null when the detail page is not alive. In that case only this page closes.
        if (MarkSmartDetailActivity.instance != null) {
            MarkSmartDetailActivity.instance.finish();
        }
    }
}
