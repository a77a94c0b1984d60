/*
 * Reads an InvestResultInfo from the launching intent and shows the formatted amount and expected
 * revenue. It also shows the used prize's description when there is one. Both buttons close the
 * screen: one first opens the investment type list, and the other only returns to the caller.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.InvestResultInfo;
import com.raldefen.onlinefinance.ui.activity.myinvest.MyInvestTypeListActivity;
import com.raldefen.onlinefinance.util.FormatUtil;

/**
 * 投资结果页（旧版）：展示 "intentKeyInvestResultInfo" 里的投资金额、预期收益和使用的红包
 */
public class InvestResultActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    private InvestResultInfo resultInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_result_old);
        Bundle extras = getIntent().getExtras();
        // Without extras, resultInfo stays null and every field keeps its layout default.
        if (extras != null) {
            // The cast throws ClassCastException if this key holds a Serializable of another type.
            resultInfo = (InvestResultInfo) extras.getSerializable("intentKeyInvestResultInfo");
        }
        TextView investMoneyText = (TextView) findViewById(R.id.tv_invest_money);
        TextView profitsText = (TextView) findViewById(R.id.tv_profits);
        View redPacketLayout = findViewById(R.id.layout_redpet_info);
        TextView redPacketText = (TextView) findViewById(R.id.tv_redpet_name);
        findViewById(R.id.btn_look_my_invest).setOnClickListener(this);
        findViewById(R.id.btn_goto_invest).setOnClickListener(this);
        // The red packet row's visibility is set only inside this branch, so with no result info
        // it keeps its layout state.
        if (resultInfo != null) {
            investMoneyText.setText(FormatUtil.formatNumSplit2(resultInfo.getAmount()));
            profitsText.setText(FormatUtil.formatNumSplit2(resultInfo.getRevenue()));
            InvestResultInfo.InvestRedPetInfo prize = resultInfo.getUsedPrizeInfo();
            if (prize != null) {
                redPacketLayout.setVisibility(View.VISIBLE);
                redPacketText.setText(prize.getPrizeDesc());
            } else {
                redPacketLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_look_my_invest:
                // finish follows the navigation, so pressing back from the list does not return to
                // this result page.
                changeView(MyInvestTypeListActivity.class);
                finish();
                break;
            case R.id.btn_goto_invest:
                // Only closes this page, returning to whatever screen launched it.
                finish();
                break;
            default:
                break;
        }
    }
}
