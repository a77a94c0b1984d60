/*
 * Drives a withdrawal screen: it loads the user's accounts, fee rates, amount limits, bank card
 * and arrival options, checks the typed amount against them, and submits a withdrawal that
 * continues in a form web page and ends on a result screen. Requests go out through
 * WithdrawRequest, InvestApi and LoanRequest2, and every reply comes back into onHandBack or
 * onException keyed by an integer code, where the matching branch updates fields and views. The
 * selected account and arrival mode live only in the string tags "1" and "0" on four ImageViews.
 * onAmountChanged, updateFeeText, calcMinFee, calcMaxFee and the submit path all read those tags,
 * so a tag must be switched before the amount is re-evaluated. The flag canWithdraw, set by
 * onAmountChanged, gates the next button and the automatic choice of a fee-deducting prize, while
 * prizeId and prizeValue carry the chosen prize into the confirm dialog and the result screen.
 */
package com.raldefen.onlinefinance.ui.activity.withdraw;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.request.LoanRequest2;
import com.raldefen.onlinefinance.request.WithdrawRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.bankcard.DepositPostBean;
import com.raldefen.onlinefinance.bean.invest.InvestPrizeBean;
import com.raldefen.onlinefinance.bean.loan.LoanTransferBean;
import com.raldefen.onlinefinance.bean.withdraw.CommonWithdrawCheck;
import com.raldefen.onlinefinance.bean.withdraw.WithdrawIndexResponseBean;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.ui.adapter.BaseListAdapter;
import com.raldefen.onlinefinance.im.ui.adapter.ListViewHolder;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.dialog.CommonDialogs;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.OnItemClickCallback;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.view.BannerPanel;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@ELayout(Layout = R.layout.my_withdrawals_layout)
public class MyWithDrawActivityForXW extends BelvoRiaBaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Request code passed to the form web view for the withdrawal page; onNiWooActivityResult
     * matches on it to build the result screen when that page returns RESULT_OK.
     */
    private static final int REQUEST_CODE_DEPOSIT = 100;

    @EWidget(id = R.id.titleView)
    TitleView titleView;
    @EWidget(id = R.id.rl_account_loan)
    RelativeLayout rlAccountLoan;
    @EWidget(id = R.id.rl_account_invest)
    RelativeLayout rlAccountInvest;
    @EWidget(id = R.id.rl_select_lucky_money)
    RelativeLayout rlSelectLuckyMoney;
    @EWidget(id = R.id.layMain)
    LinearLayout layMain;
    @EWidget(id = R.id.et_amount)
    EditText etAmount;
    @EWidget(id = R.id.ll_account_loan)
    LinearLayout llAccountLoan;
    @EWidget(id = R.id.ll_account_invest)
    LinearLayout llAccountInvest;
    @EWidget(id = R.id.ll_account_transport)
    LinearLayout llAccountTransport;
    @EWidget(id = R.id.ll_arrive_normal)
    LinearLayout llArriveNormal;
    @EWidget(id = R.id.ll_arrive_faster)
    LinearLayout llArriveFaster;
    /**
     * The four selection icons keep their state in their tags, "1" for selected and "0" for not;
     * getTag().toString() is called on them from initView onward, so each needs a tag before this
     * class first reads it. ivAccountLoan stands for the role 3 account and ivAccountInvest for
     * the role 2 account.
     */
    @EWidget(id = R.id.iv_account_loan)
    ImageView ivAccountLoan;
    @EWidget(id = R.id.iv_account_invest)
    ImageView ivAccountInvest;
    @EWidget(id = R.id.iv_arrive_normal)
    ImageView ivArriveNormal;
    @EWidget(id = R.id.iv_arrive_faster)
    ImageView ivArriveFaster;
    @EWidget(id = R.id.tv_hint)
    TextView tvHint;
    @EWidget(id = R.id.tv_info)
    TextView tvInfo;
    @EWidget(id = R.id.tv_fee)
    TextView tvFee;
    @EWidget(id = R.id.tv_account_loan_amount)
    TextView tvAccountLoanAmount;
    @EWidget(id = R.id.tv_account_invest_amount)
    TextView tvAccountInvestAmount;
    /**
     * Set by onAmountChanged to name the account whose balance is short of the typed amount.
     */
    @EWidget(id = R.id.tv_account_transport)
    TextView tvAccountTransport;
    /**
     * Tapping this opens the transfer dialog handled in the tv_account_transport_commit case of
     * onClick.
     */
    @EWidget(id = R.id.tv_account_transport_commit)
    TextView tvAccountTransportCommit;
    @EWidget(id = R.id.ptv_arrive_normal)
    TextView ptvArriveNormal;
    @EWidget(id = R.id.tv_warning)
    TextView tvWarning;
    @EWidget(id = R.id.ptv_arrive_faster)
    TextView ptvArriveFaster;
    @EWidget(id = R.id.tv_bank_card_detail)
    TextView tvBankCardDetail;
    @EWidget(id = R.id.tv_lucky_money)
    TextView tvLuckyMoney;
    @EWidget(id = R.id.tv_warning_end)
    TextView tvWarningEnd;
    @EWidget(id = R.id.ll_content)
    LinearLayout ll_content;
    @EWidget(id = R.id.btn_next)
    Button btnNext;

    /**
     * Replies are read back in onHandBack: the index bean under 23002, banners under 23007, the
     * normal-arrival check under 23006 and the submit form under 23004.
     */
    private WithdrawRequest withdrawPresenter;//提现模块业务层
    /**
     * Built in onCreate, but added to ll_content only when the banner reply has at least one item.
     */
    private BannerPanel bannerPanel;

    /**
     * Latest index reply; it stays null until the 23002 reply arrives, and onAmountChanged,
     * selectBestPrize and the next button return early while it is null.
     */
    private WithdrawIndexResponseBean withdrawIndex = null;//提现数据
    /**
     * Loan account (role 3) and investment account (role 2) taken from the index list; each is set
     * only from an entry whose active flag is above zero and stays null while no such entry has
     * been seen.
     */
    private WithdrawIndexResponseBean.AccountListBean loanAccount = null;//借款账户数据
    private WithdrawIndexResponseBean.AccountListBean investAccount = null;//投资账户数据
    /**
     * Prize list from the 13059 reply; sortPrizes reorders it in place, and selectBestPrize and
     * the dialog set choice flags on its entries.
     */
    private List<InvestPrizeBean> prizeList = null;  //返现券列表集
    /**
     * -1 means no prize chosen yet, so the prize dialog may auto-pick one; 0 means the user picked
     * the "not use" entry; a positive value is a real prize id, and only that case deducts
     * prizeValue on the result screen.
     */
    private long prizeId = -1L;
    /**
     * Value of the chosen prize; the click handler resets it to 0 for the "not use" entry, and the
     * confirm dialog sends 0 instead while prizeId is -1.
     */
    private double prizeValue = 0;//为了计算现券的金额
    /**
     * Recomputed by onAmountChanged on each edit or selection change and set by the transfer
     * reply; it mirrors onto btnNext and allows automatic prize picking.
     */
    private boolean canWithdraw = false;//当前输入金额是否可提现

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bannerPanel = new BannerPanel(this, 5.36f);//提现banner
        bannerPanel.setPadding(20, 10, 20, 10);

        // dismissProgress runs at the top of onHandBack, so whichever reply comes back first hides
        // this.
        showProgress(null);

        withdrawPresenter = new WithdrawRequest(mediatorName);
        withdrawPresenter.requestWithdrawBannerList();//请求set banner
        // Without a business login only banners load, so withdrawIndex stays null and
        // onAmountChanged returns early for any amount.
        if (isBusinessLogin()) {
            withdrawPresenter.requestWithdrawIndex();//提现数据
        }
        // Records a page-view event for analytics with no extra fields.
        PointTracker.track("提现", "1", null);//tk 数据分析
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        //手续费
        ptvArriveFaster.setText(Html.fromHtml(getString(R.string.withdraw_faster)));
        ptvArriveNormal.setText(Html.fromHtml(getString(R.string.withdraw_normal)));

        llAccountLoan.setOnClickListener(this);
        llAccountInvest.setOnClickListener(this);
        tvAccountTransportCommit.setOnClickListener(this);
        llArriveNormal.setOnClickListener(this);
        llArriveFaster.setOnClickListener(this);
        tvAccountInvestAmount.setOnClickListener(this);
        rlSelectLuckyMoney.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        etAmount.addTextChangedListener(amountWatcher);
        // Keeps the amount a decimal with at most two fraction digits; returning null accepts the
        // typed text as is and returning "" drops it. For example, typing "." into an empty field
        // inserts "0." instead.
        etAmount.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String resultText = null;

                if (source.equals(".") && dest.toString().length() == 0) {
                    resultText = "0.";
                } else if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");

                    // A second dot is rejected unless the existing one is being replaced.
                    if (source.toString().contains(".") && (index < dstart || index >= dend)) {
                        return "";
                    }

                    // With "12.34" in the field the dot sits at index 2 and the tail ".34" has
                    // length 3, so a digit typed after the dot is dropped, while a digit typed at
                    // dstart 0 to 2, before the dot, is still accepted.
                    if ((dest.toString().substring(index).length() == 3) && (dstart > index)) {
                        return "";
                    }
                }
                return resultText;
            }
        }});

        // Turns the title bar's right button into a link to the withdrawal record; onClick opens
        // MyWithdrawListActivity for it in the right_btn case.
        titleView.getRightBtn().setVisibility(View.VISIBLE);
        titleView.getRightBtn().setText("提现记录");
        titleView.getRightBtn().setOnClickListener(this);

        // Losing focus on the amount field re-runs the automatic prize pick in onFocusChange.
        etAmount.setOnFocusChangeListener(this);

        //初始化到账方式
        updateArriveMode(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBusinessLogin()) {
            // Reloads the prize list every time the screen resumes, so the list is current when
            // the user comes back; the reply is handled under code 13059.
            new InvestApi(mediatorName).getUserPrizeList(0);//查询用户红包列表
        }
    }

    @Override
    public void onClick(View v) {
        // The next button does nothing unless the amount is valid and the index is loaded. It then
        // either offers a transfer while the transfer bar shows, asks the server about normal
        // arrival, or opens the confirm dialog directly for fast arrival.
        switch (v.getId()) {
            case R.id.btn_next:
                savePointingData("", "", getString(R.string.pd_click_withdraw_next), this.getPointingPageNo(), 0);//tk数据分析
                if (!canWithdraw || withdrawIndex == null) {
                    return;
                }

                if (llAccountTransport.getVisibility() == View.VISIBLE) {//账户不足

                    if (loanAccount == null || investAccount == null) {
                        return;
                    }

                    int payType;
                    int receiveType;
                    double transferAmount;//等待划拨的的余额 (withdrawal-availableAmount)
                    String hint;
                    if (ivAccountLoan.getTag().toString().equals("1")) {//当前选中借款账户——>将投资的余额转入借款账户
                        payType = DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT.type;
                        receiveType = DepositDialogActivity.DepositType.DEPOSIT_TYPE_LOAN.type;
                        transferAmount = Double.parseDouble(etAmount.getText().toString()) - loanAccount.getAvailableAmount();
                        hint = String.format(Locale.getDefault(), "确认从投资账户划拨<font color=\"#FF6040\">%.2f</font>元至借款账户？", transferAmount);
                    } else { //当前选中投资账户——>将借款的余额转入投资账户
                        payType = DepositDialogActivity.DepositType.DEPOSIT_TYPE_LOAN.type;
                        receiveType = DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT.type;
                        transferAmount = Double.parseDouble(etAmount.getText().toString()) - investAccount.getAvailableAmount();
                        hint = String.format(Locale.getDefault(), "确认从借款账户划拨<font color=\"#FF6040\">%.2f</font>元至投资账户？", transferAmount);
                    }

                    final double W = transferAmount;
                    final int BI = payType;
                    final int BJ = receiveType;

                    CommonDialogs.showCommonAlert(this, "资金划拨", hint, "取消", "划拨",
                            new CommonDialogs.CancelCallback() {
                                @Override
                                public void onCancel(AlertDialog dialog) {
                                    dialog.dismiss();
                                    savePointingData("", "", getString(R.string.pd_click_withdraw_transfer_cancel), MyWithDrawActivityForXW.this.getPointingPageNo(), 0);
                                }
                            },
                            new CommonDialogs.ConfirmCallback() {
                                @Override
                                public void onConfirm(AlertDialog dialog) {
                                    dialog.dismiss();
                                    savePointingData("", "", getString(R.string.pd_click_withdraw_transfer_ok), MyWithDrawActivityForXW.this.getPointingPageNo(), 0);
                                    new LoanRequest2(mediatorName).amountTransfer(W, BI, BJ);
                                }
                            });

                    return;
                }

                // Normal arrival needs a server check first: the account code sent is 2 when the
                // investment account is selected and 3 otherwise, matching the roles read from the
                // index. The 23006 reply either opens showWithdrawConfirm or suggests fast
                // arrival. The progress shown here cannot be cancelled and is cleared by that
                // reply.
                if (!"1".equals(ivArriveFaster.getTag().toString())) {
                    //普通到账需要接口检查
                    double amount = Double.parseDouble(etAmount.getText().toString());
                    showProgressNoCancle(null);
                    withdrawPresenter.requestCommonWithdrawCheck(ivAccountInvest.getTag().toString().equals("1") ? 2 : 3, amount);
                    return;
                }

                //show withdraw confirm
                showWithdrawConfirm();
                break;
            case R.id.ll_account_loan:
                // Acts only when the loan account is not yet selected. Tags are switched before
                // onAmountChanged because it decides whether the selected account is short by
                // reading them; with a valid amount the best prize is then picked again.
                if (ivAccountLoan.getTag().toString().equals("0")) {//借款账户点击
                    ivAccountLoan.setImageResource(R.drawable.icon_choose);
                    ivAccountLoan.setTag("1");

                    ivAccountInvest.setImageResource(R.drawable.icon_unchoose);
                    ivAccountInvest.setTag("0");

                    if (etAmount.getText().length() > 0) {//已输入交易金额
                        onAmountChanged(Double.parseDouble(etAmount.getText().toString()));

                        //重新计算体验金抵扣金额
                        if (canWithdraw && Double.parseDouble(etAmount.getText().toString()) > 0) {
                            selectBestPrize(Double.parseDouble(etAmount.getText().toString()), prizeList);
                        }
                    }
                }

                break;
            case R.id.ll_account_invest:
                // Same as the loan case with the roles swapped; the switch can show or hide the
                // transfer offer when the two balances differ.
                if (ivAccountInvest.getTag().toString().equals("0")) {//选中投资账户
                    ivAccountInvest.setImageResource(R.drawable.icon_choose);
                    ivAccountInvest.setTag("1");

                    ivAccountLoan.setImageResource(R.drawable.icon_unchoose);
                    ivAccountLoan.setTag("0");

                    if (etAmount.getText().length() > 0) {
                        onAmountChanged(Double.parseDouble(etAmount.getText().toString()));

                        //重新计算提现红包抵扣金额
                        if (canWithdraw && Double.parseDouble(etAmount.getText().toString()) > 0) {
                            selectBestPrize(Double.parseDouble(etAmount.getText().toString()), prizeList);
                        }
                    }
                }

                break;
            case R.id.tv_account_transport_commit://余额划拨
                savePointingData("", "", getString(R.string.pd_click_withdraw_transfer), this.getPointingPageNo(), 0);
                if (withdrawIndex == null || loanAccount == null || investAccount == null) {
                    return;
                }

                int payType = -1;//转出类型
                int receiveType = -1;//接受类型
                double transferAmount;
                String hint;
                if (ivAccountLoan.getTag().toString().equals("1")) {//借款账户为接受账户
                    payType = DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT.type;
                    receiveType = DepositDialogActivity.DepositType.DEPOSIT_TYPE_LOAN.type;
                    // The amount to move is the typed amount minus the receiving account's
                    // balance: with 500 typed and 300 available in the loan account, 200 moves
                    // from the investment account, and the dialog shows 200.00 in the highlighted
                    // span.
                    transferAmount = Double.parseDouble(etAmount.getText().toString()) - loanAccount.getAvailableAmount();
                    hint = String.format(Locale.getDefault(), "确认从投资账户划拨<font color=\"#FF6040\">%.2f</font>元至借款账户？", transferAmount);
                } else {
                    payType = DepositDialogActivity.DepositType.DEPOSIT_TYPE_LOAN.type;
                    receiveType = DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT.type;
                    transferAmount = Double.parseDouble(etAmount.getText().toString()) - investAccount.getAvailableAmount();
                    hint = String.format(Locale.getDefault(), "确认从借款账户划拨<font color=\"#FF6040\">%.2f</font>元至投资账户？", transferAmount);
                }

                // payType and receiveType are reassigned after they are declared, so final copies
                // are made for the anonymous callbacks, which can only capture final or
                // effectively final locals.
                final double W = transferAmount;
                final int BI = payType;
                final int BJ = receiveType;

                CommonDialogs.showCommonAlert(this, "资金划拨", hint, "取消", "划拨",
                        //取消按钮
                        new CommonDialogs.CancelCallback() {
                            @Override
                            public void onCancel(AlertDialog dialog) {
                                dialog.dismiss();
                                savePointingData("", "", getString(R.string.pd_click_withdraw_transfer_cancel), MyWithDrawActivityForXW.this.getPointingPageNo(), 0);
                            }
                        },
                        //确定按钮
                        new CommonDialogs.ConfirmCallback() {
                            @Override
                            public void onConfirm(AlertDialog dialog) {
                                dialog.dismiss();
                                savePointingData("", "", getString(R.string.pd_click_withdraw_transfer_ok), MyWithDrawActivityForXW.this.getPointingPageNo(), 0);
                                // The index is requested again right after the transfer request;
                                // the 18022 reply separately writes the new balances into both
                                // accounts and re-enables the next button.
                                new LoanRequest2(mediatorName).amountTransfer(W, BI, BJ);
                                withdrawPresenter.requestWithdrawIndex();
                            }
                        });

                break;
            case R.id.ll_arrive_faster:
                // Switching to fast arrival changes which rates calcMinFee and calcMaxFee use, so
                // the tags are flipped first, then the amount is re-evaluated and the best prize
                // is re-picked against the new fee.
                if (ivArriveFaster.getTag().toString().equals("0")) {//快速到账
                    ivArriveNormal.setImageResource(R.drawable.icon_unchoose);
                    ivArriveNormal.setTag("0");

                    ivArriveFaster.setImageResource(R.drawable.icon_choose);
                    ivArriveFaster.setTag("1");

                    if (etAmount.getText().length() > 0) {//已输入数字
                        onAmountChanged(Double.parseDouble(etAmount.getText().toString()));

                        //重新计算体验金抵扣金额
                        if (canWithdraw && Double.parseDouble(etAmount.getText().toString()) > 0) {
                            selectBestPrize(Double.parseDouble(etAmount.getText().toString()), prizeList);
                        }
                    }
                }

                break;
            case R.id.ll_arrive_normal:
                // Mirror of the fast case for normal arrival; fee and prize choice are recomputed
                // the same way.
                if (ivArriveNormal.getTag().toString().equals("0")) {//普通到账
                    ivArriveFaster.setImageResource(R.drawable.icon_unchoose);
                    ivArriveFaster.setTag("0");

                    ivArriveNormal.setImageResource(R.drawable.icon_choose);
                    ivArriveNormal.setTag("1");

                    if (etAmount.getText().length() > 0) {
                        onAmountChanged(Double.parseDouble(etAmount.getText().toString()));

                        //重新计算体验金抵扣金额
                        if (canWithdraw && Double.parseDouble(etAmount.getText().toString()) > 0) {
                            selectBestPrize(Double.parseDouble(etAmount.getText().toString()), prizeList);
                        }
                    }
                }

                break;
            case R.id.rl_select_lucky_money://体验金列表
                savePointingData("", "", getString(R.string.pd_click_withdraw_red_packet), this.getPointingPageNo(), 0);

                // With no prizes there is nothing to choose; the 13059 reply also hides this row
                // in that case.
                if (prizeList == null || prizeList.size() <= 0) {
                    return;
                }

                try {
                    double tempAmount = -1;
                    if (!TextUtils.isEmpty(etAmount.getText().toString())) {
                        tempAmount = Double.parseDouble(etAmount.getText().toString());
                    }

                    //重新计算体验金抵扣金额
                    if (tempAmount > 0 && canWithdraw && prizeId < 0) {
                        prizeList = selectBestPrize(tempAmount, prizeList);
                    }

                    if (prizeList.size() > 0) {
                        // sortPrizes sorts prizeList itself and returns a copy with "not use" at
                        // position 0, so dialog row p matches prizeList entry p - 1 in the item
                        // click handler below.
                        prizeDialog = CommonDialogs.showListAlert(this, "请选择提现红包", "备注：提现红包仅限于抵用提现手续费，一次使用，不找零", new BaseListAdapter<InvestPrizeBean>(this, sortPrizes(prizeList), R.layout.view_withdraw_prize_item) {
                            @Override
                            public void convert(ListViewHolder holder, InvestPrizeBean item) {
                                // An effectiveEnd of 0 hides the validity line; the "not use"
                                // entry is built with 0.
                                if (item.effectiveEnd == 0) {
                                    holder.getView(R.id.tv_content).setVisibility(View.GONE);
                                } else {
                                    holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                                    holder.setText(R.id.tv_content, String.format(Locale.getDefault(), "有效期：%s-%s", DateUtil.formatStr(item.effectiveStart, "yyyy.MM.dd"), DateUtil.formatStr(item.effectiveEnd, "yyyy.MM.dd")));
                                }

                                holder.setText(R.id.tv_title, item.prizeName);
                                holder.getView(R.id.iv_check).setVisibility(item.isChoice() ? View.VISIBLE : View.GONE);
                            }
                        }, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Clearing every flag first leaves exactly one entry checked after
                                // the click.
                                for (InvestPrizeBean item : prizeList) {
                                    item.setChoice(false);
                                }

                                // Row 0 is the "not use" entry. It sets prizeId to 0 rather than
                                // -1, so later dialogs neither auto-pick over it nor uncheck it,
                                // and the result screen treats it as no prize because it deducts
                                // only for a positive prizeId.
                                if (position > 0) {
                                    prizeList.get(position - 1).setChoice(true);
                                    prizeId = prizeList.get(position - 1).prizeId;
                                    prizeValue = prizeList.get(position - 1).prizeValue;
                                    tvLuckyMoney.setTextColor(0xff404040);
                                    tvLuckyMoney.setText(prizeList.get(position - 1).prizeName);
                                } else {
                                    ((InvestPrizeBean) parent.getAdapter().getItem(0)).setChoice(true);
                                    prizeId = 0;
                                    prizeValue = 0;
                                    tvLuckyMoney.setTextColor(0xffababab);
                                    tvLuckyMoney.setText("暂不使用");
                                }

                                ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();

                                // Closed through the field, because the dialog reference is only
                                // known after showListAlert returns.
                                prizeDialog.dismiss();
                            }
                        });
                    }
                } catch (Exception e) {
                }

                break;
            case R.id.right_btn:
                savePointingData("", "", getString(R.string.pd_click_withdraw_record), this.getPointingPageNo(), 0);
                changeView(MyWithdrawListActivity.class);
                break;
        }

    }

    /**
     * 刷新提现说明
     */
    private void refreshFeeNotice() {
        // Builds a format template whose placeholders are filled in order at the end: the minimum
        // amount as an int, then the maximum cast to int and divided by 10000 for the ten-thousand
        // unit, then the normal and fast rates times 100. With limits 100 and 500000 and a normal
        // rate of 0.003, it prints 100, 50 and 0.30; integer division turns 155000 into 15.
        double surNumber = withdrawIndex.getWithdrawFeeRate();
        double quickNumber = withdrawIndex.getFastWithdrawFeeRate();
        String hi = "提现说明：<br />" +
                "1.为了遵守国家反洗钱和套现行为的相关法律规定，充值后资金如果不投标，7天后（不含充值当天）才能提现；<br />" +
                "2.单次提现金额区间为%d元~%d万元；<br />" +
                "3.普通到账提现手续费=提现金额*%.2f%%";

        String hint = hi;

        if (withdrawIndex.getWithdrawFeeRate() != withdrawIndex.getActivityWithdrawFeeRate()) {//当前费率不是基准费率
            // Activity notes are appended only when a base rate differs from its activity rate,
            // and they write "%%" so the final format call prints a single percent sign.
            hint += ("<font color='#F3854A'>(当前活动提现费率" + FormatUtil.formatNumSplit2V2(withdrawIndex.getActivityWithdrawFeeRate() * 100) + "%%)</font>");
        }

        hint += "，200元封顶，快速到账提现手续费率=提现金额*%.2f%%";

        if (withdrawIndex.getFastWithdrawFeeRate() != withdrawIndex.getActivityFastWithdrawFeeRate()) {
            hint += ("<font color='#F3854A'>(当前活动提现费率" + FormatUtil.formatNumSplit2V2(withdrawIndex.getActivityFastWithdrawFeeRate() * 100) + "%%)</font>");
        }

        // After this last piece the template holds exactly four placeholders, matching the four
        // arguments of the format call below; the clickable hotline line is then put into
        // tvWarningEnd with callClickListener.
        hint += "，200元封顶，如账户余额不足以支付当次提现手续费，提现手续费将全部从提现金额中扣除；";

        // 显示手续费提示信息
        tvWarning.setText(Html.fromHtml(String.format(Locale.getDefault(), hint,
                (int) withdrawIndex.getMinWithdrawAmount(),
                (int) withdrawIndex.getMaxWithdrawAmount() / 10000,
                surNumber * 100,
                quickNumber * 100)));

        // 添加超链接文字点击效果
        UIUtil.doTextViewClickEvent(tvWarningEnd, "4.如有疑问，请致电客服咨询400-0000-000。",
                "400-0000-000", getResources().getColor(R.color.color_45C3D5),
                callClickListener);

    }

    //显示最终提现 图层框
    private void showWithdrawConfirm() {
        String name;
        double amount;
        // The dialog shows the selected account's name and balance, the amount, the fee and the
        // activity discount. The fee is the cheaper-rate fee capped at getMaxWithdrawFeeAmount.
        if (ivAccountLoan.getTag().toString().equals("1")) {
            name = "借款";
            amount = loanAccount.getAvailableAmount();
        } else {
            name = "投资";
            amount = investAccount.getAvailableAmount();
        }
        double total = Double.parseDouble(etAmount.getText().toString());
        double fee = calcMinFee(total);
        if (fee > withdrawIndex.getMaxWithdrawFeeAmount()) {//手续费超出封顶标准
            fee = withdrawIndex.getMaxWithdrawFeeAmount();
        }

        //活动优惠金额
        double activeFee = 0;
        //手续费超出了默认的最大值
        if (calcMaxFee(total) > withdrawIndex.getMaxWithdrawFeeAmount() && fee < withdrawIndex.getMaxWithdrawFeeAmount()) {//判断手续费是否属于封顶
            // When the higher rate would reach the cap but the cheaper one does not, the discount
            // is measured against the cap: with a cap of 200, rates 0.005 and 0.002 and 50000
            // typed, the fees are 250 and 100, so the discount is 200 - 100 = 100.
            activeFee = Tools.bankFormatNumber(withdrawIndex.getMaxWithdrawFeeAmount() - fee).doubleValue();
        } else if (fee < withdrawIndex.getMaxWithdrawFeeAmount()) {
            if (ivArriveFaster.getTag().toString().equals("1")) {
                if (withdrawIndex.getFastWithdrawFeeRate() != withdrawIndex.getActivityFastWithdrawFeeRate()) {//费率不是基准费率
                    activeFee = Tools.bankFormatNumber(withdrawIndex.getFastWithdrawFeeRate() * total - withdrawIndex.getActivityFastWithdrawFeeRate() * total).doubleValue();
                }
            } else {
                if (withdrawIndex.getWithdrawFeeRate() != withdrawIndex.getActivityWithdrawFeeRate()) {
                    activeFee = Tools.bankFormatNumber(withdrawIndex.getWithdrawFeeRate() * total - withdrawIndex.getActivityWithdrawFeeRate() * total).doubleValue();
                }
            }
        }

        // While prizeId is below zero the dialog gets 0 as the prize value; otherwise it gets
        // prizeValue cast to an int.
        CommonDialogs.showWithdrawSubmitAlert(this, name, total, amount, fee, (int) ((prizeId < 0) ? 0 : prizeValue), activeFee, new CommonDialogs.ArgsCallback() {
            @Override
            public void onAction(AlertDialog dialog, Object... args) {
                dialog.dismiss();
                //提现接口调用
                double amount = Double.parseDouble(etAmount.getText().toString());
                // The amount is read again when the user confirms; the last argument is 1 for
                // normal arrival and 2 for fast, and the submit reply arrives under 23004.
                if (ivAccountLoan.getTag().toString().equals("1") && loanAccount != null) {
                    withdrawPresenter.submitWithdraw(loanAccount.getAccountId(), amount, prizeId, !ivArriveNormal.getTag().toString().equals("1") ? 2 : 1);
                } else if (ivAccountInvest.getTag().toString().equals("1") && investAccount != null) {
                    withdrawPresenter.submitWithdraw(investAccount.getAccountId(), amount, prizeId, !ivArriveNormal.getTag().toString().equals("1") ? 2 : 1);
                }
            }
        });
    }

    /**
     * Kept as a field so the item click handler can dismiss the open prize dialog.
     */
    private AlertDialog prizeDialog = null;

    /**
     * 排序体验金列表
     */
    private List<InvestPrizeBean> sortPrizes(List<InvestPrizeBean> priceBeans) {
        // Sorts the given list in place, copies it, and puts a fresh "not use" entry with prizeId
        // -1 at position 0. That entry is checked when prizeId is -1 or 0, meaning no real prize
        // is in use.
        List<InvestPrizeBean> prizes = new ArrayList<>();

        Collections.sort(priceBeans, new Comparator<InvestPrizeBean>() {
            @Override
            public int compare(InvestPrizeBean lhs, InvestPrizeBean rhs) {
                // Entries with effectiveEnd 0 come first, then earlier expiry before later, and
                // equal expiry by value ascending. The value difference is cast to int, so 5.0
                // against 3.0 gives 2 and puts the 5.0 prize after, while values 0.5 apart compare
                // as equal.
                int sort = -1;

                if (lhs.effectiveEnd == 0) {//如果项目左侧体验金有效时间为0
                    sort = -1;  //排在前面
                } else if (rhs.effectiveEnd == 0) {//如果项目右侧体验金有效时间为0
                    sort = 1;   //排在后面
                } else if (lhs.effectiveEnd >= rhs.effectiveEnd) {
                    sort = (lhs.effectiveEnd > rhs.effectiveEnd) ? 1 : (int) (lhs.prizeValue - rhs.prizeValue);//有效期晚的排后，相同则按金额比较
                }

                return sort;
            }
        });

        //赋值
        prizes.addAll(priceBeans);

        //暂不使用选项
        InvestPrizeBean foo = new InvestPrizeBean();
        foo.prizeName = "暂不使用";
        foo.effectiveEnd = 0;
        foo.prizeId = -1;
        if (prizeId <= 0) {//默认选中
            foo.setChoice(true);
        }

        //暂不使用放在第一个位置
        prizes.add(0, foo);

        return prizes;
    }


    /**
     * 选择最优的体验金
     */
    private List<InvestPrizeBean> selectBestPrize(double amount, List<InvestPrizeBean> prizes) {
        // Picks the prize that best covers the current fee, marks it chosen in the list and copies
        // its id and value into prizeId and prizeValue, then returns the same list it was given.
        // The fee is the cheaper-rate fee for the current mode, capped like the displayed fee.
        double fee;
        int chooseIndex = -1;

        if (withdrawIndex != null) {
            fee = calcMinFee(amount);
            // The cap here is getMaxWithdrawFeeAmount, the same cap as the fee shown to the user.
            if (fee > withdrawIndex.getMaxWithdrawFeeAmount()) {
                fee = withdrawIndex.getMaxWithdrawFeeAmount();
            }

            if (prizes != null && prizes.size() > 0) {
                // Starting at minus the fee is the same as using no prize. With a fee of 20 and
                // prize values 5, 25 and 30: 5 gives -15 and beats -20; 25 gives +5, and a
                // covering prize always wins over a short one; 30 gives +10, a larger leftover. So
                // 25 is chosen.
                double prizeDiff = -fee;

                for (int i = 0; i < prizes.size(); i++) {
                    InvestPrizeBean prizeBean = prizes.get(i);
                    prizeBean.setChoice(false);
                    double temp_prizeDiff = prizeBean.prizeValue - fee;

                    //找出体验金抵用最大值
                    //两个小于0， 谁大用谁
                    //一个大于0 一个小于0 ，选择大于0的
                    //2个值一样，选择结束时间短的
                    if (temp_prizeDiff < 0) {
                        if (prizeDiff < temp_prizeDiff) {
                            chooseIndex = i;
                            prizeDiff = temp_prizeDiff;
                        }
                    } else if (prizeDiff < 0) {
                        chooseIndex = i;
                        prizeDiff = temp_prizeDiff;
                    } else if (prizeDiff > temp_prizeDiff) {
                        chooseIndex = i;
                        prizeDiff = temp_prizeDiff;
                    } else if (prizeDiff == temp_prizeDiff) {
                        // On an equal difference the prize that expires sooner wins, and this is
                        // checked only once some prize is already chosen.
                        if (chooseIndex >= 0 && prizes.get(chooseIndex).effectiveEnd > prizeBean.effectiveEnd) {//左侧 > 右侧
                            chooseIndex = i;
                            prizeDiff = temp_prizeDiff;
                        }
                    }
                }

                //设置为选中
                if (chooseIndex >= 0) {
                    prizes.get(chooseIndex).setChoice(true);
                    tvLuckyMoney.setTextColor(0xff404040);
                    tvLuckyMoney.setText(prizes.get(chooseIndex).prizeName);
                    prizeId = prizes.get(chooseIndex).prizeId;
                    prizeValue = prizes.get(chooseIndex).prizeValue;
                }
            }
        }

        return prizes;
    }


    /**
     * Opens the dialer with the hotline number filled in; ACTION_DIAL does not place the call
     * itself.
     */
    private View.OnClickListener callClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 点击拨打电话
            Intent call = new Intent(Intent.ACTION_DIAL);
            call.setData(Uri.parse("tel:" + "400-0000-000"));
            startActivity(call);
        }
    };

    private TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only afterTextChanged does work: it toggles the placeholder label, then hands the
            // parsed amount to onAmountChanged. Text that fails to parse turns canWithdraw off and
            // disables the button in the catch block.
            double amount = 0.00;
            try {
                if ((s.length() > 0)) {//提示语 当前输入框不为空
                    tvHint.setVisibility(View.GONE);
                } else {
                    tvHint.setVisibility(View.VISIBLE);
                    tvFee.setText("0.00元");
                    tvInfo.setText("");
                }

                //获取输入的交易额 (an empty field counts as 0, which disables the button)
                if (s.length() > 0) {
                    amount = Double.parseDouble(s.toString());
                }
                onAmountChanged(amount);
            } catch (Exception e) {
                e.printStackTrace();
                canWithdraw = false;
                btnNext.setEnabled(false);
            }
        }
    };



    @Override
    public void onHandBack(Object data, int code) {
        // Every reply first clears the progress, then its code picks the branch; codes not listed
        // are ignored.
        dismissProgress();
        switch (code) {
            case 23002:
                withdrawIndex = (WithdrawIndexResponseBean) data;
                if (withdrawIndex != null) {
                    if (withdrawIndex.getAccountList() != null && withdrawIndex.getAccountList().size() > 0) {
                        // 显示借款和投资账户的可提现余额
                        for (int i = 0; i < withdrawIndex.getAccountList().size(); i++) {
                            // Entries are scanned in list order, and a later match for the same
                            // role replaces an earlier one; entries whose active flag is 0 or
                            // below are skipped.
                            if (withdrawIndex.getAccountList().get(i).getAccountRole() == 3 && withdrawIndex.getAccountList().get(i).getActiveAccount() > 0) {
                                loanAccount = withdrawIndex.getAccountList().get(i);
                            } else if (withdrawIndex.getAccountList().get(i).getAccountRole() == 2 && withdrawIndex.getAccountList().get(i).getActiveAccount() > 0) {
                                investAccount = withdrawIndex.getAccountList().get(i);
                            }
                        }

                        if (loanAccount != null) {
                            rlAccountLoan.setVisibility(View.VISIBLE);
                            tvAccountLoanAmount.setText(String.format(Locale.getDefault(), "可提现%.2f元", loanAccount.getAvailableAmount()));
                        }

                        if (investAccount != null) {
                            rlAccountInvest.setVisibility(View.VISIBLE);
                            tvAccountInvestAmount.setText(String.format(Locale.getDefault(), "可提现%.2f元", investAccount.getAvailableAmount()));
                        }

                        tvHint.setText("请输入提现金额");
                        etAmount.setHint("");

                        //设置默认选中项: 3:借款账户 2:投资账户
                        if (loanAccount != null && investAccount != null) {
                            // The server default applies only while neither account is tagged "1",
                            // so a refresh after a transfer or a failed submit keeps the user's
                            // current choice.
                            if (withdrawIndex.getDefaultWithdrawAccountRole() == 2) {//投资账户
                                if (ivAccountLoan.getTag().toString().equals("0") && ivAccountInvest.getTag().toString().equals("0")) {//借款和投资均未选中
                                    ivAccountLoan.setImageResource(R.drawable.icon_unchoose);
                                    ivAccountLoan.setTag("0");

                                    ivAccountInvest.setImageResource(R.drawable.icon_choose);
                                    ivAccountInvest.setTag("1");
                                }
                            } else if (withdrawIndex.getDefaultWithdrawAccountRole() == 3) {//借款账户
                                if (ivAccountLoan.getTag().toString().equals("0") && ivAccountInvest.getTag().toString().equals("0")) {//借款和投资均未选中
                                    ivAccountLoan.setImageResource(R.drawable.icon_choose);
                                    ivAccountLoan.setTag("1");

                                    ivAccountInvest.setImageResource(R.drawable.icon_unchoose);
                                    ivAccountInvest.setTag("0");
                                }
                            }
                        } else if (loanAccount != null) {//仅借款账户
                            // With one account, that account is selected regardless of the server
                            // default.
                            ivAccountLoan.setImageResource(R.drawable.icon_choose);
                            ivAccountLoan.setTag("1");

                            ivAccountInvest.setImageResource(R.drawable.icon_unchoose);
                            ivAccountInvest.setTag("0");
                        } else if (investAccount != null) {
                            ivAccountLoan.setImageResource(R.drawable.icon_unchoose);
                            ivAccountLoan.setTag("0");

                            ivAccountInvest.setImageResource(R.drawable.icon_choose);
                            ivAccountInvest.setTag("1");
                        } else {//全部不显示
                            ivAccountLoan.setTag("0");
                            ivAccountInvest.setTag("0");

                            rlAccountLoan.setVisibility(View.GONE);
                            rlAccountInvest.setVisibility(View.GONE);
                        }

                        // 刷新手续费信息
                        refreshFeeNotice();
                    } else {
                        rlAccountLoan.setVisibility(View.GONE);
                        rlAccountInvest.setVisibility(View.GONE);
                    }

                    // 显示银行卡
                    if (withdrawIndex.getBankCard() != null) {//银行卡已添加
                        if (withdrawIndex.getBankCard().getBankType() != null) {

                            // The card label joins the bank name with the last four characters of
                            // the account number.
                            tvBankCardDetail.setText(String.format("%s 尾号(%s)",
                                    withdrawIndex.getBankCard().getBankType().getBankName(),
                                    withdrawIndex.getBankCard().getBankAccountNo().substring(withdrawIndex.getBankCard().getBankAccountNo().length() - 4)));
                        } else {
                            tvBankCardDetail.setText("");
                        }
                    } else {
                        tvBankCardDetail.setText("");
                    }

                    // 是否开通T+0
                    if (!withdrawIndex.isT0Enable()) {
                        llArriveFaster.setVisibility(View.GONE);
                        ptvArriveFaster.setVisibility(View.GONE);
                    } else {
                        ptvArriveFaster.setText(withdrawIndex.getT0WithdrawMark());
                    }

                    // 是否开通T+1
                    if (!withdrawIndex.isT1Enable()) {
                        llArriveNormal.setVisibility(View.GONE);
                        ptvArriveNormal.setVisibility(View.GONE);
                    } else {
                        ptvArriveNormal.setText(withdrawIndex.getT1WithdrawMark());
                    }

                }
                break;
            case 23004:
                // 跳转提现页面
                DepositPostBean postBean = (DepositPostBean) data;
                // A non-empty form reply opens the withdrawal form page in a web view under
                // REQUEST_CODE_DEPOSIT; the success event is recorded right after.
                if (postBean != null && !postBean.isEmpty()) {
                    UIHelper.jumpToFormWebViewActivity(this, postBean.loadUrl, postBean.paramsEncodeStr, "key_bank_draw", REQUEST_CODE_DEPOSIT);
                }
                trackWithdrawSuccess();
                break;
            case 23007:
                ArrayList safelys = (ArrayList) data;
                if (safelys != null && safelys.size() > 0) {
                    // The banner goes in at index 0 of ll_content only when items exist; clicks on
                    // its items do nothing.
                    ll_content.addView(bannerPanel, 0);
                    bannerPanel.setupBanners(this, safelys, new OnItemClickCallback() {
                        @Override
                        public void onBannerItemClick(int position, Object data) {

                        }
                    });
                }
                break;
            case 23006:
                dismissProgress();
                CommonWithdrawCheck bean = (CommonWithdrawCheck) data;
                if (bean != null) {
                    // An enable value of 1 lets normal arrival go on to the confirm dialog;
                    // anything else shows the T1 mark as a tip, and confirming it clicks the fast
                    // option, which switches the mode through onClick.
                    if (bean.getEnable() == 1) {//弹出提现确认框
                        showWithdrawConfirm();
                    } else {//提示切换快速到账
                        DialogUtil.showDialogTipsGravityLeft(this, true, false, "温馨提示", Html.fromHtml(withdrawIndex.getT1WithdrawMark()), "我知道了", null, new DialogUtil.OnConfirmListener() {
                            @Override
                            public void confirm(String result) {
                                llArriveFaster.performClick();
                            }
                        }, null);
                    }

                }

                break;
            case 13059:
                dismissProgress();
                ResponseInfo response = (ResponseInfo) data;
                if (response != null) {

                    prizeList = (List<InvestPrizeBean>) response.getData();
                    // An empty or null list hides the prize row and resets prizeId to -1. When the
                    // amount is already valid the best prize is picked at once, replacing any
                    // earlier choice.
                    if (prizeList != null && prizeList.size() > 0) {
                        rlSelectLuckyMoney.setVisibility(View.VISIBLE);
                    } else {
                        prizeId = -1;
                        rlSelectLuckyMoney.setVisibility(View.GONE);
                    }

                    //重新计算体验金抵扣金额
                    if (canWithdraw) {
                        selectBestPrize(Double.parseDouble(etAmount.getText().toString()), prizeList);
                    }
                }
                break;
            case 18022:
                dismissProgress();
                ToastUtil.ShowScreenAlphaToast(this, R.drawable.icon_success, "划拨成功");

                ResponseInfo rep = (ResponseInfo) data;
                if (rep != null) {
                    LoanTransferBean moveLoanBean = (LoanTransferBean) rep.getData();
                    if (moveLoanBean != null) {
                        // receiveAccountBalance goes to the selected account and payAccountBalance
                        // to the other, and both labels are updated; then the transfer bar is
                        // hidden, updateArriveMode(true) keeps the current mode and refreshes the
                        // fee text, and the next button is enabled.
                        if (ivAccountLoan.getTag().toString().equals("1")) {//当前状态借款账户接受划拨
                            canWithdraw = true;
                            loanAccount.setAvailableAmount(moveLoanBean.receiveAccountBalance);
                            investAccount.setAvailableAmount(moveLoanBean.payAccountBalance);

                            tvAccountLoanAmount.setText(String.format(Locale.getDefault(), "可提现%.2f元", moveLoanBean.receiveAccountBalance));
                            tvAccountInvestAmount.setText(String.format(Locale.getDefault(), "可提现%.2f元", moveLoanBean.payAccountBalance));
                        } else {
                            canWithdraw = true;
                            loanAccount.setAvailableAmount(moveLoanBean.payAccountBalance);
                            investAccount.setAvailableAmount(moveLoanBean.receiveAccountBalance);

                            tvAccountInvestAmount.setText(String.format(Locale.getDefault(), "可提现%.2f元", moveLoanBean.receiveAccountBalance));
                            tvAccountLoanAmount.setText(String.format(Locale.getDefault(), "可提现%.2f元", moveLoanBean.payAccountBalance));
                        }

                        //划拨完毕
                        llAccountTransport.setVisibility(View.GONE);
                        updateArriveMode(true);
                        btnNext.setEnabled(true);
                    }
                }

                break;
        }
    }

    @Override
    public void onException(int requestCode, int errorCode, String resultCode, String msgInfo, String requestParams) {
        switch (requestCode) {
            case 23004:
                // For a submit failure with ACC10041 or ACC10030 the message is shown, confirming
                // it switches to normal arrival, and the index is fetched again; other result
                // codes go to the base handler. Every submit failure is recorded for analytics
                // with its message.
                switch (resultCode) {
                    case "ACC10041":
                    case "ACC10030":
                        CommonDialogs.showCommonAlert(this, "", msgInfo, "", "我知道了", null, new CommonDialogs.ConfirmCallback() {
                            @Override
                            public void onConfirm(AlertDialog dialog) {
                                updateArriveMode(false);//切换为普通到账
                                dialog.dismiss();
                            }
                        });
                        //刷新提现数据
                        withdrawPresenter.requestWithdrawIndex();
                        break;
                    default:
                        super.onException(requestCode, errorCode, resultCode, msgInfo, requestParams);
                        break;
                }

                trackWithdrawFail(msgInfo);//tk 数据分析
                break;
            case 18022:
                // A failed transfer only shows a toast; balances and the transfer bar stay as they
                // were.
                ToastUtil.ShowScreenAlphaToast(this, R.drawable.icon_fail, "划拨失败");

                break;
            default:
                super.onException(requestCode, errorCode, resultCode, msgInfo, requestParams);
                break;
        }
    }

    /**
     * tk 提现到账成功——记录
     */
    private void trackWithdrawSuccess() {
        // Sends one analytics event with two entries, each a map with the value under "v" and the
        // label under "n": the amount text as typed, and the arrival type, 1 for normal and 2 for
        // fast.
        String amount = etAmount.getText().toString();
        int arrivalType = ivArriveNormal.getTag().toString().equals("1") ? 1 : 2; // 普通到账传1, 快速到账传2
        ArrayList<HashMap<String, String>> scripts = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> scriptAmount = new HashMap<String, String>();
        scriptAmount.put("v", amount);
        scriptAmount.put("n", "提现金额");
        scripts.add(scriptAmount);
        HashMap<String, String> scriptArrivalType = new HashMap<String, String>();
        scriptArrivalType.put("v", String.valueOf(arrivalType));
        scriptArrivalType.put("n", "到账方式");
        scripts.add(scriptArrivalType);
        PointTracker.track("提现-成功", "2", scripts);
    }

    /**
     * tk 提现到账失败——记录
     */
    private void trackWithdrawFail(String failReason) {
        ArrayList<HashMap<String, String>> scripts = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> script = new HashMap<String, String>();
        // A null reason is sent as an empty string, so the map never holds null.
        failReason = TextUtils.isEmpty(failReason) ? "" : failReason;
        script.put("v", failReason);
        script.put("n", "失败原因");
        scripts.add(script);
        PointTracker.track("提现-失败", "2", scripts);
    }


    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // After the form page returns RESULT_OK, this builds the card, amount, fee and prize
        // texts, opens MyWithDrawalsSuccessActivity and finishes; other request or result codes
        // leave the screen as it is.
        switch (requestCode) {
            case REQUEST_CODE_DEPOSIT:
                if (resultCode == RESULT_OK) { // 第三方页面成功返回
                    if (withdrawIndex == null) {
                        return;
                    }

                    // 提现到帐成功，跳转至 "提现结果页面"

                    String card = String.format("%s 尾号(%s)",
                            withdrawIndex.getBankCard().getBankType().getBankName(),
                            withdrawIndex.getBankCard().getBankAccountNo().substring(withdrawIndex.getBankCard().getBankAccountNo().length() - 4));

                    double withdrawAmount = Double.parseDouble(etAmount.getText().toString());
                    // 手续费
                    double originFee = calcMinFee(withdrawAmount);
                    if (originFee > withdrawIndex.getMaxWithdrawFeeAmount()) {
                        originFee = withdrawIndex.getMaxWithdrawFeeAmount();
                    }

                    String amount = String.format(Locale.getDefault(), "%.2f元", withdrawAmount);
                    // With a real prize the fee shown is the capped fee minus the prize value,
                    // floored at 0: a fee of 20 with a prize of 25 shows 0, and the prize line
                    // says 20 was deducted, the smaller of the two.
                    String fee = FormatUtil.formatNumSplit2V2(prizeId > 0 ? (originFee - prizeValue < 0 ? 0 : originFee - prizeValue) : originFee) + "元";

                    String prize = "";
                    //判断是否用了体验金
                    if (prizeId > 0) {
                        prize = String.format(Locale.getDefault(), "红包已抵扣%s元", FormatUtil.formatNumSplit2V2(prizeValue < originFee ? prizeValue : originFee));
                    }

                    String premium = "";
                    //到帐成功——提活动优惠计算
                    double discount = 0;
                    // The activity discount follows the same two rules as showWithdrawConfirm, so
                    // the result screen and the confirm dialog agree for the same amount and mode.
                    if (calcMaxFee(withdrawAmount) > withdrawIndex.getMaxWithdrawFeeAmount() && originFee < withdrawIndex.getMaxWithdrawFeeAmount()) {
                        discount = Tools.bankFormatNumber(withdrawIndex.getMaxWithdrawFeeAmount() - originFee).doubleValue();
                    } else if (originFee < withdrawIndex.getMaxWithdrawFeeAmount()) {
                        if (ivArriveFaster.getTag().toString().equals("1")) {
                            if (withdrawIndex.getFastWithdrawFeeRate() != withdrawIndex.getActivityFastWithdrawFeeRate()) {
                                discount = Tools.bankFormatNumber(withdrawIndex.getFastWithdrawFeeRate() * withdrawAmount - withdrawIndex.getActivityFastWithdrawFeeRate() * withdrawAmount).doubleValue();
                            }
                        } else {
                            if (withdrawIndex.getWithdrawFeeRate() != withdrawIndex.getActivityWithdrawFeeRate()) {
                                discount = Tools.bankFormatNumber(withdrawIndex.getWithdrawFeeRate() * withdrawAmount - withdrawIndex.getActivityWithdrawFeeRate() * withdrawAmount).doubleValue();
                            }
                        }
                    } else {
                        String maxFeeDesc = String.format(Locale.getDefault(), "%.2f元 (最高)", withdrawIndex.getMaxWithdrawFeeAmount());
                        tvFee.setText(maxFeeDesc);//更新手续费显示
                    }

                    //展示提现信息图层
                    if (discount != 0) {
                        premium = "活动已优惠" + FormatUtil.formatNumSplit2V2(discount) + "元";
                    }

                    // Joins the two notes: both present gives "(prize,premium)", one present gives
                    // it alone in parentheses, and none gives an empty string.
                    prize = (StringUtil.isEmpty(prize) || StringUtil.isEmpty(premium))
                            ? ((StringUtil.isEmpty(prize) && StringUtil.isEmpty(premium)) ? "" : ("(" + prize + premium + ")"))
                            : ("(" + prize + "," + premium + ")");//自己的拼接格式

                    startActivity(new Intent(this, MyWithDrawalsSuccessActivity.class).putExtra("card", card).putExtra("amount", amount).putExtra("fee",
                            fee).putExtra("prize", prize));

                    // Finishing removes the withdraw screen, so it is not kept beneath the result
                    // screen.
                    finish();
                }
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_amount:
                // Leaving the amount field with a valid amount re-runs selectBestPrize, which
                // replaces a prize chosen earlier in the dialog; parse failures are ignored.
                if (!hasFocus && canWithdraw) {
                    try {
                        double amount = Double.parseDouble(etAmount.getText().toString());
                        //重新计算体验金抵扣金额
                        if (canWithdraw) {
                            selectBestPrize(amount, prizeList);
                        }
                    } catch (Exception e) {

                    }
                }
                break;
        }
    }

    @Override
    protected String getPointingPageNo() {
        // Page id passed to savePointingData by the click handlers.
        return getString(R.string.pd_page_withdraw);
    }


    private double sumAvailableAmount(WithdrawIndexResponseBean withdrawIndex) {
        // Adds the available balance of every entry whose active flag is above 0, whatever its
        // role; loan 300 and investment 400 give 700.
        double sum = 0.0;
        for (WithdrawIndexResponseBean.AccountListBean account : withdrawIndex.getAccountList()) {
            if (account.getActiveAccount() > 0) {
                sum += account.getAvailableAmount();
            }
        }
        return sum;
    }

    // 根据输入金额校验并更新界面
    private void onAmountChanged(double amount) {
        // Without a loaded index there are no limits to check, so the button state is left as it
        // was.
        if (withdrawIndex == null) {
            return;
        }

        //没钱怎么提? 提示0.00
        if (amount <= 0) {
            tvFee.setText("0.00元");
            tvInfo.setText("");
            canWithdraw = false;
            llAccountTransport.setVisibility(View.GONE);
        } else if (amount < withdrawIndex.getMinWithdrawAmount()) {//没到提现额度，提示最低提现额度
            tvFee.setText("");
            tvInfo.setText("最低提现金额" + FormatUtil.formatNumberSplitNoPoint(withdrawIndex.getMinWithdrawAmount()) + "元");
            canWithdraw = false;
            llAccountTransport.setVisibility(View.GONE);
        } else if (amount > withdrawIndex.getMaxWithdrawAmount()) {//超出最高提现额度，提示最高提现额度
            tvFee.setText("");
            tvInfo.setText("最高提现金额" + FormatUtil.formatNumberSplitNoPoint(withdrawIndex.getMaxWithdrawAmount()) + "元");
            canWithdraw = false;
            llAccountTransport.setVisibility(View.GONE);
        } else {//正常输入额度
            tvInfo.setText("");
            canWithdraw = true;
            // The fee text is set before the balance check, and a failing balance check then
            // clears it.
            updateFeeText(amount);//更新手续费显示

            //check balance
            if (amount > sumAvailableAmount(withdrawIndex)) {//输入额度大于账户总额度，提示余额不足
                // The total counts only the active accounts in the list.
                tvFee.setText("");
                tvInfo.setText("提现余额不足");
                canWithdraw = false;
            } else {//输入额度正常
                //check one account is ok or not ......
                if (loanAccount != null && loanAccount.getActiveAccount() > 0 && investAccount != null && investAccount.getActiveAccount() > 0) {//借款投资账户均已激活

                    if (ivAccountLoan.getTag().toString().equals("1")) {//借款账户余额不足，可从投资账户划拨剩余金额
                        if (amount > loanAccount.getAvailableAmount()) {
                            llAccountTransport.setVisibility(View.VISIBLE);
                            tvAccountTransport.setText("借款账户余额不足，可从投资账户划拨剩余金额");
                            canWithdraw = false;
                        } else {
                            llAccountTransport.setVisibility(View.GONE);
                            canWithdraw = true;
                        }
                    } else if (ivAccountInvest.getTag().toString().equals("1")) {//投资账户余额不足，可从借款账户划拨剩余金额
                        if (amount > investAccount.getAvailableAmount()) {
                            llAccountTransport.setVisibility(View.VISIBLE);
                            tvAccountTransport.setText("投资账户余额不足，可从借款账户划拨剩余金额");
                            canWithdraw = false;
                        } else {
                            llAccountTransport.setVisibility(View.GONE);
                            canWithdraw = true;
                        }
                    }
                }
            }
        }

        // Every path above has set canWithdraw, so the button always matches it after a check.
        btnNext.setEnabled(canWithdraw);
    }

    // 更新到账方式选中状态
    private void updateArriveMode(boolean fast) {
        // With fast true, the normal option stays selected if it already is, otherwise fast is
        // selected; with fast false the result is always normal. So initView keeps a preset normal
        // choice, and the submit error dialog forces normal.
        if (ivArriveNormal.getTag().toString().equals("1")) {//普通到账
            ivArriveFaster.setImageResource(R.drawable.icon_unchoose);
            ivArriveFaster.setTag("0");
        } else {
            ivArriveFaster.setImageResource(R.drawable.icon_choose);
            ivArriveFaster.setTag("1");

            ivArriveNormal.setImageResource(R.drawable.icon_unchoose);
            ivArriveNormal.setTag("0");

            if (!fast) {//切换为普通到账
                ivArriveNormal.setImageResource(R.drawable.icon_choose);
                ivArriveNormal.setTag("1");

                ivArriveFaster.setImageResource(R.drawable.icon_unchoose);
                ivArriveFaster.setTag("0");
            }
        }

        // update fee text
        if (!TextUtils.isEmpty(etAmount.getText().toString())) {
            try {
                updateFeeText(Double.parseDouble(etAmount.getText().toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // calculate fee
    private void updateFeeText(double amount) {
        // 手续费
        double originFee = calcMinFee(amount);

        // Three cases against the cap: the higher-rate fee above it while the cheaper one is below
        // shows the cheaper fee with the cap as the original price; the cheaper fee below the cap
        // shows that fee, and when the mode's base and activity rates differ, the base-rate fee as
        // the original; otherwise the cap is shown as the highest fee. With a cap of 200 and rates
        // 0.005 and 0.002: 50000 shows 100 against 200, 10000 shows 20 against 50, and 200000
        // shows the cap.
        double maxFee = calcMaxFee(amount);

        String bfFee = "";
        if (maxFee > withdrawIndex.getMaxWithdrawFeeAmount() && originFee < withdrawIndex.getMaxWithdrawFeeAmount()) {//活动优惠
            bfFee = Tools.bankFormatNumber(withdrawIndex.getMaxWithdrawFeeAmount() - originFee).toString();
            String fee = originFee + "元<small>(原价" + withdrawIndex.getMaxWithdrawFeeAmount() + "元,活动已优惠" + bfFee + "元)</small>";
            tvFee.setText(Html.fromHtml(fee));
        } else if (originFee < withdrawIndex.getMaxWithdrawFeeAmount()) {
            String maxFeeDesc = String.format(Locale.getDefault(), "%.2f元", originFee);
            tvFee.setText(maxFeeDesc);
            String fee = "";
            if (ivArriveFaster.getTag().toString().equals("1")) {
                if (withdrawIndex.getFastWithdrawFeeRate() != withdrawIndex.getActivityFastWithdrawFeeRate()) {
                    fee = FormatUtil.formatNumSplit2V2(Tools.bankFormatNumber(withdrawIndex.getFastWithdrawFeeRate() * amount).doubleValue());
                    bfFee = FormatUtil.formatNumSplit2V2(Tools.bankFormatNumber(withdrawIndex.getFastWithdrawFeeRate() * amount - withdrawIndex.getActivityFastWithdrawFeeRate() * amount).doubleValue());
                    String free = FormatUtil.formatNumSplit2V2(originFee) + "元<small>(原价" + fee + "元,活动已优惠" + bfFee + "元)</small>";
                    tvFee.setText(Html.fromHtml(free));
                }
            } else {
                if (withdrawIndex.getWithdrawFeeRate() != withdrawIndex.getActivityWithdrawFeeRate()) {
                    fee = FormatUtil.formatNumSplit2V2(Tools.bankFormatNumber(withdrawIndex.getWithdrawFeeRate() * amount).doubleValue());
                    bfFee = FormatUtil.formatNumSplit2V2(Tools.bankFormatNumber(withdrawIndex.getWithdrawFeeRate() * amount - withdrawIndex.getActivityWithdrawFeeRate() * amount).doubleValue());
                    String free = FormatUtil.formatNumSplit2V2(originFee) + "元<small>(原价" + fee + "元,活动已优惠" + bfFee + "元)</small>";
                    tvFee.setText(Html.fromHtml(free));
                }
            }
        } else {
            String maxFeeDesc = String.format(Locale.getDefault(), "%.2f元 (最高)", withdrawIndex.getMaxWithdrawFeeAmount());
            tvFee.setText(maxFeeDesc);
        }
    }


    /**
     * 计算最小手续费
     */
    private double calcMinFee(double amount) {
        // Uses the lower of the base and activity rates for the selected mode, so the cheaper of
        // the two is the one charged; 10000 at rates 0.005 and 0.002 gives 20. The product passes
        // through Tools.bankFormatNumber before use.
        double rate = ivArriveFaster.getTag().toString().equals("1") ? Math.min(withdrawIndex.getFastWithdrawFeeRate(), withdrawIndex.getActivityFastWithdrawFeeRate()) : Math.min(withdrawIndex.getWithdrawFeeRate(), withdrawIndex.getActivityWithdrawFeeRate());
        return Tools.bankFormatNumber(rate * amount).doubleValue();
    }

    /**
     * 计算最大手续费
     */
    private double calcMaxFee(double amount) {
        // Uses the higher rate of the same pair, so 10000 gives 50; callers compare it with the
        // cap to tell whether the discount is measured from the cap or from the base-rate fee.
        double rate = ivArriveFaster.getTag().toString().equals("1") ? Math.max(withdrawIndex.getFastWithdrawFeeRate(), withdrawIndex.getActivityFastWithdrawFeeRate()) : Math.max(withdrawIndex.getWithdrawFeeRate(), withdrawIndex.getActivityWithdrawFeeRate());
        return Tools.bankFormatNumber(rate * amount).doubleValue();
    }

}
