/*
 * Shows the service introduction for a smart-invest product from a MarkSmartDetailBean passed in
 * the launching intent. onCreate reads the bean once into smartDetail, then fills the novice tip,
 * the investment rule and the guarantee-method link, and wires the three contract views to
 * onClick. Each click handler reads a URL from smartDetail and opens it in an in-app web page
 * through UIHelper.uiWeb, doing nothing when that URL is empty. If no bean arrives, the views keep
 * their layout state and no listeners are set.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.invest.MarkSmartDetailBean;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.UIUtil;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.activity_mark_smart_service_introduce)
public class MarkSmartServiceIntroduceActivity extends BelvoRiaBaseActivity implements View.OnClickListener {


    @EWidget(id = R.id.tv_invest_amount_rule)
    TextView investRuleView;// 投资规则

    @EWidget(id = R.id.tv_ensure_way)
    TextView ensureWayView;// 担保方式

    @EWidget(id = R.id.tv_contract_first)
    TextView contractFirstView;// 合同文件1

    @EWidget(id = R.id.tv_contract_sec)
    TextView contractSecView;// 合同文件2

    @EWidget(id = R.id.tv_contract_third)
    TextView contractThirdView;// 合同文件3

    @EWidget(id = R.id.ll_invest_novice_tip)
    LinearLayout noviceTipLayout;// 新手提示容器

    @EWidget(id = R.id.tv_invest_novice_tip)
    TextView noviceTipView;// 新手提示信息

    /**
     * Set only in onCreate from the "object" extra; it stays null when the intent or the extra is
     * missing, and every later use checks for that.
     */
    private MarkSmartDetailBean smartDetail;// 智投详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // The cast assumes the extra under "object" is a MarkSmartDetailBean; any other
            // Serializable type would throw ClassCastException here.
            smartDetail = (MarkSmartDetailBean) getIntent().getSerializableExtra("object");
        }
        if (smartDetail != null) {
            // 新手包且仍在新手期内才显示提示
            if (smartDetail.packageType == 2 && smartDetail.noviceSurplusDays > 0) {
                noviceTipLayout.setVisibility(View.VISIBLE);
                noviceTipView.setText(smartDetail.noviceHint);
            } else {
                // A package of type 2 whose noviceSurplusDays is 0 also lands here, so its tip is
                // hidden just as for any other package type.
                noviceTipLayout.setVisibility(View.GONE);
            }
            // The rule string is filled with the formatted minimum amount and the step amount, and
            // a full-width period is appended after formatting.
            investRuleView.setText(getString(R.string.format_smart_invest_rule, FormatUtil.formatAmount(smartDetail.minInvestAmount), FormatUtil.formatAmount(smartDetail.investIncrementAmount))
                    + "。");
            // Only the "了解详情" part of the guarantee text becomes clickable, in the given colour;
            // its handler checks smartDetail and the URL again at click time.
            UIUtil.doTextViewClickEvent(ensureWayView, getString(R.string.smart_ensure_way), "了解详情", getColorByResId(R.color.color_13ABE8), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (smartDetail != null && !TextUtils.isEmpty(smartDetail.guaranteeModelH5Url)) {
                        UIHelper.uiWeb(context, smartDetail.guaranteeModelH5Url, "担保方式");
                    }
                }
            });
            contractFirstView.setOnClickListener(this);
            contractSecView.setOnClickListener(this);
            contractThirdView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than the three contract views fall through the switch without
        // effect.
        if (smartDetail != null) {
            switch (v.getId()) {
                case R.id.tv_contract_first://智能服务协议
                    if (!TextUtils.isEmpty(smartDetail.intelligenceInvest)) {
                        UIHelper.uiWeb(context, smartDetail.intelligenceInvest, "智能服务协议");
                    }
                    break;
                case R.id.tv_contract_sec://借款合同
                    if (!TextUtils.isEmpty(smartDetail.loanContractInfo)) {
                        UIHelper.uiWeb(context, smartDetail.loanContractInfo, "居民借款合同");
                    }
                    break;
                case R.id.tv_contract_third://风险提示书
                    if (!TextUtils.isEmpty(smartDetail.riskWarning)) {
                        UIHelper.uiWeb(context, smartDetail.riskWarning, "风险提示书");
                    }
                    break;
            }
        }

    }
}
