/*
 * Shows the introduction page for a smart-invest package from a MarkSmartDetailBean passed in the
 * intent extra "object". onCreate fills the novice tip, the amount rule and a "了解详情" link for the
 * guarantee method. It then wires the three contract texts to this activity's onClick, which opens
 * the matching H5 page. Nothing is filled or wired when the extra is missing.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.invest.MarkSmartDetailBean;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.UIUtil;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.activity_mark_smart_service_introduce)
public class MarkSmartServiceIntroduceActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    @EWidget(id = R.id.tv_invest_novice_tip)
    TextView noviceTipText;
    @EWidget(id = R.id.ll_invest_novice_tip)
    LinearLayout noviceTipLayout;

    @EWidget(id = R.id.tv_invest_amount_rule)
    TextView amountRuleText;

    @EWidget(id = R.id.tv_ensure_way)
    TextView ensureWayText;
    @EWidget(id = R.id.tv_contract_first)
    TextView firstContractText;
    @EWidget(id = R.id.tv_contract_sec)
    TextView secondContractText;
    @EWidget(id = R.id.tv_contract_third)
    TextView thirdContractText;

    /**
     * Set once in onCreate. Later handlers read it to pick the URLs they open.
     */
    private MarkSmartDetailBean detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // A missing or null extra leaves detail null. The whole body below is then skipped, so
            // the contract texts get no click listener.
            detail = (MarkSmartDetailBean) getIntent().getSerializableExtra("object");
        }
        if (detail != null) {
            // The tip is shown only when packageType is 2 and the hint is non-empty. Every other
            // case hides the whole tip layout rather than showing an empty text.
            if (detail.packageType == 2 && !StringUtil.isEmpty(detail.noviceHint)) {
                noviceTipLayout.setVisibility(View.VISIBLE);
                noviceTipText.setText(detail.noviceHint);
            } else {
                noviceTipLayout.setVisibility(View.GONE);
            }

            // Both amounts pass through FormatUtil.formatAmount into the string resource's two
            // placeholders. The fixed clause about investing the full amount below the minimum is
            // appended after formatting.
            amountRuleText.setText(getString(R.string.format_smart_invest_rule, FormatUtil.formatAmount(detail.minInvestAmount),
                    FormatUtil.formatAmount(detail.investIncrementAmount)) + "，低于起投金额时需全额投资。");

            // UIUtil.doTextViewClickEvent gets the base text, the link words "了解详情", a link colour
            // and the listener to run when the link is tapped.
            UIUtil.doTextViewClickEvent(ensureWayText, getString(R.string.smart_ensure_way), "了解详情",
                    getColorByResId(R.color.color_13ABE8), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // detail is checked again because the listener runs later, on a tap. A
                            // missing URL makes the tap do nothing.
                            if (detail != null && !TextUtils.isEmpty(detail.guaranteeModelH5Url)) {
                                UIHelper.uiWeb(context, detail.guaranteeModelH5Url, "担保方式");
                            }
                        }
                    });
            firstContractText.setOnClickListener(this);
            secondContractText.setOnClickListener(this);
            thirdContractText.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case opens its own URL with a fixed page title and skips an empty URL. Ids other
        // than the three contract texts fall through with no action.
        if (detail != null) {
            switch (v.getId()) {
                case R.id.tv_contract_first:
                    if (!TextUtils.isEmpty(detail.intelligenceInvest)) {
                        UIHelper.uiWeb(context, detail.intelligenceInvest, "智能服务协议");
                    }
                    break;
                case R.id.tv_contract_sec:
                    if (!TextUtils.isEmpty(detail.loanContractInfo)) {
                        UIHelper.uiWeb(context, detail.loanContractInfo, "居民借款合同");
                    }
                    break;
                case R.id.tv_contract_third:
                    if (!TextUtils.isEmpty(detail.riskWarning)) {
                        UIHelper.uiWeb(context, detail.riskWarning, "风险提示书");
                    }
                    break;
            }
        }
    }
}
