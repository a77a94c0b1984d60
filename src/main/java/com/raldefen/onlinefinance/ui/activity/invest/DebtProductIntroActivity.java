/*
 * Shows the product introduction for a debt-transfer listing, using a DebtDetailBean and an
 * optional DebtNotifyBean taken from the intent. initView binds views by id and registers this
 * activity as the click listener, and init then fills the texts from the beans. The click handlers
 * show the repayment tips dialog or the investment conditions list, or open the two agreement web
 * pages. Every handler checks its bean for null first, so a missing extra leaves the page unfilled
 * and its taps inert.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.loan.DebtDetailBean;
import com.raldefen.onlinefinance.bean.loan.DebtNotifyBean;
import com.raldefen.onlinefinance.constant.LoanConstants;
import com.raldefen.onlinefinance.ui.dialog.MyTextListDialog;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.StyleTextView;
import com.raldefen.onlinefinance.view.TextViewDrawable;

/**
 * 产品详情
 */
public class DebtProductIntroActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    /**
     * Intent extra holding the DebtDetailBean that drives every text on this page.
     */
    public static final String EXTRA_BEAN = "bean";
    /**
     * Intent extra holding the DebtNotifyBean, read only by showConditionList.
     */
    public static final String EXTRA_NOTIFY_BEAN = "notify_bean";

    private TextView bidTypeText;
    private TextView rule1Text;
    private TextView rule2Text;
    private StyleTextView rule3Text;
    private TextView rule4Text;
    private TextView rule2ContentText;
    private TextViewDrawable bidIntro1Text;
    private TextViewDrawable bidIntro2Text;

    private Button protocolButton1;
    private Button protocolButton2;

    /**
     * Null when the extra is absent, which makes init and every handler except showConditionList
     * do nothing.
     */
    private DebtDetailBean debtDetail;
    private DebtNotifyBean debtNotify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debt_product_intro);

        // initView must run first because init writes into the views it assigns.
        initView();
        init();
    }

    private void initView() {
        bidTypeText = (TextView) findViewById(R.id.bid_type);
        bidIntro1Text = (TextViewDrawable) findViewById(R.id.tv_bid_intro1);
        bidIntro2Text = (TextViewDrawable) findViewById(R.id.tv_bid_intro2);
        rule1Text = (TextView) findViewById(R.id.tv_rule1);
        rule2Text = (TextView) findViewById(R.id.tv_rule2);
        rule2ContentText = (TextView) findViewById(R.id.tv_rule2_content);
        rule3Text = (StyleTextView) findViewById(R.id.tv_rule3);
        rule4Text = (TextView) findViewById(R.id.tv_rule4);

        protocolButton1 = (Button) findViewById(R.id.bn_protocol1);
        protocolButton2 = (Button) findViewById(R.id.bn_protocol2);

        rule2Text.setOnClickListener(this);
        rule4Text.setOnClickListener(this);
        protocolButton1.setOnClickListener(this);
        protocolButton2.setOnClickListener(this);
    }

    private void init() {
        Intent intent = getIntent();
        debtDetail = (DebtDetailBean) intent.getSerializableExtra(EXTRA_BEAN);
        debtNotify = (DebtNotifyBean) intent.getSerializableExtra(EXTRA_NOTIFY_BEAN);

        if (debtDetail != null) {
            bidTypeText.setText("债转标");
            // Joins the fixed label and the protocol number with a hyphen.
            bidIntro1Text.setText("债转标" + "-" + debtDetail.protocolNumber);
            rule2Text.setText("还款方式：" + LoanConstants.RepayTypes.getRepayTypeName(debtDetail.repaymentType));
            // endDate is parsed with the pattern yyyy-MM-dd and passed twice: once as just the day
            // of month ("d") and once as "yyyy年M月d日", after the formatted interest.
            rule2ContentText.setText(getString(R.string.format_debt_income,
                    Tools.formatNumberSplit(debtDetail.interest),
                    DateUtil.formatStr(debtDetail.endDate, "yyyy-MM-dd", "d"),
                    DateUtil.formatStr(debtDetail.endDate, "yyyy-MM-dd", "yyyy年M月d日")));
            // The conditions row, whose tap opens showConditionList, is shown only for listings
            // where isTransfer() is true.
            if (debtDetail.isTransfer()) {
                rule4Text.setVisibility(View.VISIBLE);
            } else {
                rule4Text.setVisibility(View.GONE);
            }

            // Adds a trailing "了解详情" link in a separate colour that opens the guarantee-model
            // page.
            rule3Text.setItems(
                    new StyleTextView.StyleTextItem(getString(R.string.debt_safe_intro)),
                    new StyleTextView.StyleTextItem("了解详情")
                            .setColor(Color.parseColor("#13ABE8"))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(final TextPaint ds) {
                                    // ClickableSpan underlines its text by default, and this
                                    // override turns that off.
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                    UIHelper.uiWeb(context, debtDetail.guaranteeModelH5Url, "担保方式");
                                }
                            }
                    )
            ).build();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rule2://点击还款方式
                showRepaymentTypeTips();
                break;
            case R.id.tv_rule4://投资条件
                showConditionList();
                break;
            case R.id.bn_protocol1://债权转让协议
                openCreditorAgreement();
                break;
            case R.id.bn_protocol2://风险提示
                openRiskAgreement();
                break;
        }
    }

    private void showRepaymentTypeTips() {
        if (debtDetail != null) {
            String title;
            String content;

            // Types 2 and 3 each get their own explanation. Every other type falls through to the
            // third text, and the title is the repayment type's display name in all cases.
            if (debtDetail.repaymentType == 2) {
                title = LoanConstants.RepayTypes.getRepayTypeName(debtDetail.repaymentType);
                content = getString(R.string.repayment_way_text1);
            } else if (debtDetail.repaymentType == 3) {
                title = LoanConstants.RepayTypes.getRepayTypeName(debtDetail.repaymentType);
                content = getString(R.string.repayment_way_text2);
            } else {
                title = LoanConstants.RepayTypes.getRepayTypeName(debtDetail.repaymentType);
                content = getString(R.string.repayment_way_text3);
            }

            DialogUtil.showTipsDialog(this, title, content, getString(R.string.my_know), null);
        }
    }

    private void showConditionList() {
        // The dialog opens only when there is at least one condition. Otherwise the tap does
        // nothing.
        if (debtNotify != null
                && debtNotify.contents != null
                && !debtNotify.contents.isEmpty()) {
            // The list dialog is a fragment, so it is shown through the support fragment manager.
            MyTextListDialog.newInstance(
                    this.getString(R.string.dialog_debt_condition_title),
                    debtNotify.contents,
                    getString(R.string.my_know),
                    null
            ).show(getSupportFragmentManager());
        }
    }

    /**
     * 债权转让协议
     */
    private void openCreditorAgreement() {
        // The same agreement URL and title that the confirm dialog's span opens.
        if (debtDetail != null) {
            UIHelper.uiWeb(context, debtDetail.creditorAgreementUrl, "债权转让协议");
        }
    }

    /**
     * 风险提示
     */
    private void openRiskAgreement() {
        // Opens the risk notice with the same URL field and title that the confirm dialog uses.
        if (debtDetail != null) {
            UIHelper.uiWeb(context, debtDetail.creditorRiskAgreementUrl, "债权转让服务风险提示书");
        }
    }
}
