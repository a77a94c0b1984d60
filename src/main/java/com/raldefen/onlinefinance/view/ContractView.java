/*
 * Renders the fast-loan agreement line as text with clickable contract links and sends each click
 * to a contract viewer. bind stores the loan settings, config and contract id, then
 * updateContractSpans picks one of four string resources by two flags from FastLoanManager's
 * shared config and attaches link spans at fixed character ranges of that string. The click
 * handlers read the stored fields at click time, so bind must run before any link is used, and
 * most handlers first record a tracking event through trackFastLoanClick.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.loan.ApplyFastLoanSettings;
import com.raldefen.onlinefinance.bean.loan.FastLoanConfigResponse;
import com.raldefen.onlinefinance.ui.activity.loan.FastLoanManager;
import com.raldefen.onlinefinance.util.NewContractUtils;
import com.raldefen.onlinefinance.util.ToastUtil;

/**
 * 合同
 */
public class ContractView extends CheckBoxViewTwo {
    /**
     * Contract id handed to the guarantee and arbitration viewers.
     */
    private String contractId;
    /**
     * Supplies repay type, term, amount and rate to the arbitration viewer and is handed as a
     * whole to the service-contract web view.
     */
    private ApplyFastLoanSettings loanSettings;
    /**
     * Only its withhold flag and withhold contract URL are read, by the repayment-service links.
     */
    private FastLoanConfigResponse fastLoanConfig;
    /**
     * Fixed value passed to openContractWebView by both service-contract links.
     */
    private String fastLoanName = "急速借";

    public ContractView(Context context) {
        super(context);
    }

    public ContractView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces all three bound values and re-renders at once, so calling it again with new data
     * rebuilds the text and every link.
     */
    public void bind(ApplyFastLoanSettings loanSettings, FastLoanConfigResponse fastLoanConfig, String contract_id) {
        this.loanSettings = loanSettings;
        this.fastLoanConfig = fastLoanConfig;
        this.contractId = contract_id;

        updateContractSpans();
    }

    private void updateContractSpans() {
        // Both bound objects must be present; otherwise no text or links are set and only an error
        // toast appears.
        if (fastLoanConfig != null && loanSettings != null) {
            // The branch is chosen from the manager's current config rather than the bound
            // fastLoanConfig. Each start/end pair is a character range in that branch's string, so
            // rewording a string means recomputing its ranges; with both flags set, for example,
            // the links sit at 7-18, 19-29, 30-39 and 40-50.
            if (FastLoanManager.getInstance().getFastLoanConfig().getIsSupportWithhold() == 1 && FastLoanManager.getInstance().getFastLoanConfig().getPushProjectToTuandaiSwitch() == 1) {
                // 渲染合同内容
                setAgreementText(R.string.opentuandai_and_issupport_fastloan, 12, 0, 7);
                addFixedRepaymentSpan();
                applyServiceContractSpan(19, 29);
                applyGuaranteeSpan(30, 39);
                applyArbitrationSpan(40, 50);
            } else if (FastLoanManager.getInstance().getFastLoanConfig().getPushProjectToTuandaiSwitch() == 1) {
                // 渲染合同内容
                setAgreementText(R.string.opentuandai_fastloan, 12, 0, 7);
                // The first two branches use the untracked service link, the last two the tracked
                // one.
                applyServiceContractSpan(7, 17);
                applyGuaranteeSpan(18, 27);
                applyArbitrationSpan(28, 38);
            } else if (FastLoanManager.getInstance().getFastLoanConfig().getIsSupportWithhold() == 1) {
                // 渲染合同内容
                setAgreementText(R.string.fast_loan_contract_weituo, 12, 0, 7);
                applyTrackedServiceContractSpan(7, 19);
                applyRepaymentServiceSpan(20, 31);
                applyGuaranteeSpan(32, 41);
                applyArbitrationSpan(42, 52);
            } else {
                // 渲染合同内容
                setAgreementText(R.string.fast_loan_contract, 12, 0, 7);
                applyTrackedServiceContractSpan(7, 19);
                applyGuaranteeSpan(20, 29);
                applyArbitrationSpan(30, 40);
            }
        } else {
            ToastUtil.showToast("未知异常，请重新登录后再尝试！");
        }

    }

    /**
     * Behaves like applyRepaymentServiceSpan, with its range fixed at 7-18 for the two-flag
     * string.
     */
    private void addFixedRepaymentSpan() {
        addLinkSpan(7, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                trackFastLoanClick(R.string.pd_click_flc_show_repayment_service);
                // Opens the withhold contract URL only when the bound config's isWithhold is 1;
                // any other value opens the web view with an empty string.
                if (fastLoanConfig.getIsWithhold() == 1) {
                    FastLoanManager.getInstance().openLoanWebView(getContext(), fastLoanConfig.getWithholdContractUrl());
                } else {
                    FastLoanManager.getInstance().openLoanWebView(getContext(), "");
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the link color and an underline; the next two lines keep the color
                // and drop the underline, giving the same look as the links that skip super.
                super.updateDrawState(ds);
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        });
    }

    /**
     * 代扣服务协议
     *
     * @param start 开始位置
     * @param end   结束位置
     */
    private void applyRepaymentServiceSpan(int start, int end) {
        addLinkSpan(start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                trackFastLoanClick(R.string.pd_click_flc_show_repayment_service);
                if (fastLoanConfig.getIsWithhold() == 1) {
                    FastLoanManager.getInstance().openLoanWebView(getContext(), fastLoanConfig.getWithholdContractUrl());
                } else {
                    FastLoanManager.getInstance().openLoanWebView(getContext(), "");
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        });
    }

    /**
     * 服务协议
     *
     * @param start 开始位置
     * @param end   结束位置
     */
    private void applyTrackedServiceContractSpan(int start, int end) {
        addLinkSpan(start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Unlike applyServiceContractSpan, records a click event before opening the same
                // web view.
                trackFastLoanClick(R.string.pd_click_flc_show_belvoria_contract);
                FastLoanManager.getInstance().openContractWebView(getContext(), fastLoanName, loanSettings);
            }
        });
    }

    /**
     * 借款担保合同
     *
     * @param start 开始位置
     * @param end   结束位置
     */
    private void applyGuaranteeSpan(int start, int end) {
        addLinkSpan(start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                trackFastLoanClick(R.string.pd_click_flc_show_guarantee_contract);
                NewContractUtils.showFandanbaoContract(getContext(), contractId);
            }
        });
    }

    /**
     * 仲裁协议
     *
     * @param start 开始位置
     * @param end   结束位置
     */
    private void applyArbitrationSpan(int start, int end) {
        addLinkSpan(start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                trackFastLoanClick(R.string.pd_click_flc_show_arbitration_protocol);
                // Reads loanSettings at click time, so the viewer gets the values from the latest
                // bind.
                ApplyFastLoanSettings settings = loanSettings;
                NewContractUtils.showZhongcaiContract(getContext(), settings.getRepayType(),
                        contractId, 0,
                        settings.getLoanTime(),
                        settings.getContractAmount(),
                        settings.getLoanInterestRate());
            }
        });
    }

    private void applyServiceContractSpan(int start, int end) {
        addLinkSpan(start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                FastLoanManager.getInstance().openContractWebView(getContext(), fastLoanName, loanSettings);
            }
        });
    }

    /**
     * Every event shares the fast-loan category, confirm label and confirm page strings; only
     * labelRes differs per link, and the final argument is always 0.
     */
    private void trackFastLoanClick(int labelRes) {
        OnLineApplication.getPointingControl().onEvent(getContext().getString(R.string.pd_category_fast_loan), getContext().getString(R.string.pd_label_fast_loan_confirm),
                getContext().getString(labelRes), getContext().getString(R.string.pd_page_fast_loan_confirm), 0);
    }
}
