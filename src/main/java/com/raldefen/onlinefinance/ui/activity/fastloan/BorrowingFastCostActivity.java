/*
 * Shows the cost breakdown of a fast loan and, once the user confirms, runs the server steps that
 * create or update the loan project, check the borrowing limit, optionally collect a contract
 * signature, and publish the loan. The cost bean and repayment type come from intent extras. Loan
 * info, project id, withhold info and the publish response are shared through the FastLoanManager
 * singleton. Server replies arrive in onHandBack and onException, keyed by message type, and each
 * reply starts the next request. Results from the signature screen (request 1113) and the
 * submitted screen (request 1112) come back through onNiWooActivityResult.
 */
package com.raldefen.onlinefinance.ui.activity.fastloan;

import com.raldefen.onlinefinance.constant.OnlineConstant;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.constant.AppUrls;
import com.raldefen.onlinefinance.bean.BorrowConfirmCostBean;
import com.raldefen.onlinefinance.bean.LoanLimitCheckingResult;
import com.raldefen.onlinefinance.bean.MyInfoResponse;
import com.raldefen.onlinefinance.bean.PublishLoanResponse;
import com.raldefen.onlinefinance.bean.RepaymentPlan;
import com.raldefen.onlinefinance.controller.BorrowRequester;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.BidRapidGuideActivity;
import com.raldefen.onlinefinance.ui.activity.WebActivity;
import com.raldefen.onlinefinance.ui.activity.auth.view.AuthChoiceDialog;
import com.raldefen.onlinefinance.ui.activity.SignatureActivity;
import com.raldefen.onlinefinance.util.BaiRongUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ExpandableLayout;
import com.belvoria.dialog.MessageDialog;
import com.belvoria.dialog.listener.DialogButtonListener;
import com.belvoria.dialog.type.DialogType;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import java.util.List;

import org.json.JSONObject;

@ELayout(Layout = R.layout.activity_fast_borrowing_cost_confirm)
public class BorrowingFastCostActivity extends BelvoRiaBaseActivity {

    @EWidget(id = R.id.tv_title)
    private TextView tvTitle;
    @EWidget(id = R.id.rl_interest)
    private RelativeLayout rlInterest;
    @EWidget(id = R.id.expand_borrow_head)
    private ExpandableLayout expandBorrowHead;
    @EWidget(id = R.id.expand_repayment_month_principal)
    private ExpandableLayout expandRepaymentMonthPrincipal;
    @EWidget(id = R.id.tv_borrow_apply_money)
    private TextView tvBorrowApplyMoney;
    @EWidget(id = R.id.tv_borrow_rate)
    private TextView tvBorrowRate;
    @EWidget(id = R.id.tv_borrow_time)
    private TextView tvBorrowTime;
    @EWidget(id = R.id.tv_repayment_type)
    private TextView tvRepaymentType;
    @EWidget(id = R.id.tv_contract_money)
    private TextView tvContractMoney;
    @EWidget(id = R.id.tv_last_money)
    private TextView tvLastMoney;
    @EWidget(id = R.id.tv_plat_money)
    private TextView tvPlatMoney;
    @EWidget(id = R.id.tv_avg_repayment_money)
    private TextView tvAvgRepaymentMoney;
    @EWidget(id = R.id.tv_tips1)
    private TextView tvTips1;
    @EWidget(id = R.id.tv_balance_service)
    private TextView tvBalanceService;
    @EWidget(id = R.id.tv_benjin_interest)
    private TextView tvBenjinInterest;
    @EWidget(id = R.id.tv_interest_service)
    private TextView tvInterestService;
    @EWidget(id = R.id.tv_mananger_fee_service)
    private TextView tvManagerFeeService;
    @EWidget(id = R.id.tv_update_borrow)
    private TextView tvUpdateBorrow;
    @EWidget(id = R.id.tv_confirm_borrow)
    private TextView tvConfirmBorrow;
    /**
     * Taken from the "repayment_type_id" extra. It decides the title, the interest row and which
     * plan amount is shown. It is separate from the bean's own type id, which only drives the
     * repayment-type label.
     */
    private OnlineConstant.RepaymentType repaymentType;

    /**
     * Read from the cost bean in initData. An empty or null list leaves every cost view at its
     * layout default.
     */
    private List<RepaymentPlan> repaymentPlans;
    private BorrowConfirmCostBean borrowConfirmCost;
    /**
     * Built with mediatorName so that its replies are routed back to this screen's onHandBack and
     * onException.
     */
    private BorrowRequester fastLoanService;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        fastLoanService = new BorrowRequester(mediatorName);
        loadIntentExtras();
        // Without a cost bean or loan info, neither the views nor any button listeners are set up,
        // so the modify and confirm buttons do nothing.
        if (borrowConfirmCost != null && FastLoanManager.getInstance().getLoanInfo() != null) {
            initData();
            bindListeners();
        }
    }

    private void initData() {
        repaymentPlans = borrowConfirmCost.getmRepaymentPlans();
        // Returns before any text is set, but initView still binds the listeners afterwards
        // because that call does not depend on this method.
        if (repaymentPlans == null || repaymentPlans.size() == 0) {
            return;
        }
        tvBorrowApplyMoney.setText(String.valueOf(borrowConfirmCost.getFinalAmount()) + "元");
        tvBorrowRate.setText(String.valueOf(borrowConfirmCost.getBorrowerRate()) + "%");
        tvBorrowTime.setText(String.valueOf(borrowConfirmCost.getDeadline()) + "个月");
        // The label comes from the bean's repayment type id, not from the repaymentType field
        // taken from the extras.
        tvRepaymentType.setText((OnlineConstant.RepaymentType.getByValue(borrowConfirmCost.getRepaymentTypeId())).FullDesc);

        tvContractMoney.setText(borrowConfirmCost.getContractAmount() + "元");
        tvLastMoney.setText(borrowConfirmCost.getFinalAmount() + "");
        tvPlatMoney.setText(borrowConfirmCost.getPlatformServiceFee() + "");

        // The expiry type shows the interest row and labels the amount as principal. The monthly
        // type hides the interest row and labels it as principal plus interest. Any other type
        // keeps the layout's title and row visibility.
        if (repaymentType == OnlineConstant.RepaymentType.EXPIRE_PRINCIPAL_INTEREST) {
            tvTitle.setText("到期还款");
            rlInterest.setVisibility(View.VISIBLE);
            tvBenjinInterest.setText("本金");
        } else if (repaymentType == OnlineConstant.RepaymentType.MONTHLY_PRINCIPAL_INTEREST) {
            tvTitle.setText("每月还款");
            tvBenjinInterest.setText("本息");
            rlInterest.setVisibility(View.GONE);
        }

        // Each pass overwrites the same views, so after the loop they hold the values of the final
        // plan. With three plans, for example, the third plan's total, interest and management fee
        // are what the user sees.
        for (RepaymentPlan planBean : repaymentPlans) {

            tvAvgRepaymentMoney.setText(planBean.getRepaymentTotalAmount() + "元");
            tvTips1.setText("平台管理费");
            if (repaymentType == OnlineConstant.RepaymentType.EXPIRE_PRINCIPAL_INTEREST) {
                // The expiry type shows principal only. The monthly type shows the combined
                // principal-interest figure. Other types leave this view untouched.
                tvBalanceService.setText(planBean.getPrincipal() + "");
            } else if (repaymentType == OnlineConstant.RepaymentType.MONTHLY_PRINCIPAL_INTEREST) {
                tvBalanceService.setText(String.valueOf(planBean.getPrincipalInterest()));
            }
            tvInterestService.setText(planBean.getInterest() + "");
            tvManagerFeeService.setText(planBean.getPlatFormManageFee() + "");
        }
    }

    /**
     * Reads the cost bean under "borrow_cost_bean" and the repayment type under
     * "repayment_type_id". A missing int extra reads as 0, which is still passed to getByValue.
     */
    private void loadIntentExtras() {
        // A null intent leaves both fields null, so the guard in initView skips setup.
        if (getIntent() == null) return;
        Bundle bundle = getIntent().getExtras();
        borrowConfirmCost = (BorrowConfirmCostBean) bundle.getSerializable("borrow_cost_bean");
        int type = bundle.getInt("repayment_type_id");
        repaymentType = OnlineConstant.RepaymentType.getByValue(type);
    }

    private void bindListeners() {
        // Modifying the loan simply closes this screen and returns to the one that opened it.
        tvUpdateBorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BorrowingFastCostActivity.this.finish();
            }
        });

        // The two expandable sections work as an accordion: expanding one collapses the other.
        expandBorrowHead.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public boolean onExpand() {
                expandRepaymentMonthPrincipal.setExpandView(false);
                return false;
            }
        });

        expandRepaymentMonthPrincipal.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public boolean onExpand() {
                expandBorrowHead.setExpandView(false);
                return false;
            }
        });

        tvConfirmBorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The non-cancelable progress shown here is dismissed in the reply handlers for
                // both success and failure.
                showProgressNoCancle("");
                // With no project id yet, the loan info is submitted as a new project. Once a 1005
                // reply has stored an id, confirming again updates that project instead.
                if (StringUtil.isEmpty(FastLoanManager.getInstance().getProjectId())) {
                    fastLoanService.submitLoanInfo(FastLoanManager.getInstance().getLoanInfo());
                } else {
                    fastLoanService.updateLoanInfo(FastLoanManager.getInstance().getProjectId(), FastLoanManager.getInstance().getLoanInfo());
                }
            }
        });
    }

    private void checkLoanLimit() {
        // Reads the project id and the loan's province and city from the manager, so it must run
        // after the project id is stored. The reply arrives as message 1008.
        fastLoanService.checkLoanLimit(2, FastLoanManager.getInstance().getProjectId(), FastLoanManager.getInstance().getLoanInfo().getProvince(), FastLoanManager
                .getInstance().getLoanInfo().getCity());
    }

    @Override
    public void onHandBack(Object data, int messageType) {
        super.onHandBack(data, messageType);
        ResponseInfo response = null;
        PublishLoanResponse publishLoanResponse = null;
        MyInfoResponse myInfoData = null;
        switch (messageType) {
            // Reply that carries the new project id. The id is stored in the manager before
            // checkLoanLimit runs because the limit check reads it from there. It is also
            // broadcast as command 1000001.
            case 1005:
                response = (ResponseInfo) data;
                dismissProgress();
                if (response != null && response.getData() != null) {
                    String projectId = (String) response.getData();
                    FastLoanManager.getInstance().setProjectId(projectId);
                    //设置项目ID
                    ICommand iCommand = new ICommand(1000001);
                    iCommand.setData(projectId);
                    sendCommand(iCommand);
                    checkLoanLimit();
                } else {
                    // If the reply has no data, no project id is stored and no limit check
                    // follows.
                    ToastUtil.showToast("提交失败");
                }
                break;
            // The project already has an id, so the limit check can start right away.
            case 1006:
                dismissProgress();
                checkLoanLimit();
                break;
            // Publish reply. On success it stores the publish response, opens the submitted screen
            // for result 1112 and sends command 9001. Missing data produces no screen and no
            // message.
            case 704:
                response = (ResponseInfo) data;
                dismissProgress();
                if (response != null && response.getData() != null) {
                    publishLoanResponse = (PublishLoanResponse) response.getData();
                    if (publishLoanResponse != null) {
                        FastLoanManager.getInstance().setPublishLoanResponse(publishLoanResponse);
                        Intent intent = new Intent(this, FastLoanSubmittedActivity.class);
                        intent.putExtra("back_text", "返回");
                        startActivityForResult(intent, 1112);
                        sendCommand(new ICommand(9001));
                    }
                }
                //百融反欺诈检测数据提交
                myInfoData = OnLineApplication.getMyInfo();
                // Runs after every 704 reply, whatever its data. When a cached profile with user
                // info exists, its user id, nickname, identity card and phone number are passed to
                // onFraud.
                if (myInfoData != null
                        && myInfoData.getUserInfo() != null) {
                    com.b.a.a.d baiRongModel = new com.b.a.a.d();
                    baiRongModel.setUser_id(myInfoData.getUserInfo().getUserId());
                    baiRongModel.setName(myInfoData.getUserInfo().getNickName());
                    baiRongModel.setId(myInfoData.getUserInfo().getIdentityCard());
                    baiRongModel.setCell(myInfoData.getUserInfo().getTelNo());
                    BaiRongUtil.onFraud(this, baiRongModel);
                }
                break;
            // A null reply only dismisses the progress, and the flow stops here.
            case 1008:
                dismissProgress();
                response = (ResponseInfo) data;
                if (response != null && response.getData() != null) {
                    LoanLimitCheckingResult result = (LoanLimitCheckingResult) response.getData();
                    handleLimitResult(result);
                }
                break;
        }
    }

    @Override
    public void onException(int messageType, int errorCode, String error,
                            String responseString, String jsonResult) {
        // For the handled cases below, a return skips the generic toast at the end. A break falls
        // through to it.
        super.onException(messageType, errorCode, error, responseString, jsonResult);
        switch (messageType) {
            // A publish error whose body parses with a status other than 10000 is treated like a
            // limit result and opens the guide screen. A parse failure, or status 10000, falls
            // through to the toast.
            case 704:
                dismissProgress();
                PublishLoanResponse response = null;
                try {
                    response = new Gson().fromJson(jsonResult, PublishLoanResponse.class);
                } catch (Exception e) {
                    Logs.logE(e);
                }
                if (response != null) {
                    if (response.getStatus() != 10000) {

                        // Copies every matching field so that BidRapidGuideActivity receives the
                        // same kind of object that the fallback branch of handleLimitResult sends,
                        // along with the same loan_type of 2.
                        LoanLimitCheckingResult result = new LoanLimitCheckingResult();
                        result.setStatus(response.getStatus());
                        result.setAlertDesc(response.getAlertDesc());
                        result.setAlertTitle(response.getAlertTitle());
                        result.setBorrowAuditReturnLimitTime(response.getBorrowAuditReturnLimitTime());
                        result.setBorrowAuditReturnNumber(response.getBorrowAuditReturnNumber());
                        result.setDetailUrl(response.getDetailUrl());
                        result.setFromSource(response.getFromSource());
                        result.setHadSendBackTimes(response.getHadSendBackTimes());
                        result.setProjectAddDate(response.getProjectAddDate());
                        result.setProjectId(response.getProjectId());
                        result.setProjectStatus(response.getProjectStatus());
                        result.setProjectTitle(response.getProjectTitle());
                        result.setCreditQuota(response.getCreditQuota());
                        result.setAviQuota(response.getAviQuota());
                        Intent intent = new Intent(this, BidRapidGuideActivity.class);
                        intent.putExtra("loan_limit_check_result", result);
                        intent.putExtra("loan_type", 2);
                        startActivity(intent);
                        return;
                    }
                }
                break;

            // For submit and update errors, an open-city error shows the dialog instead of the
            // toast.
            case 1005:
            case 1006:

                dismissProgress();

                if (handleCityError(responseString, jsonResult)) {
                    return;
                }
                break;
            default:
                break;

        }
        // Also covers message types that did not dismiss the progress above. The toast appears
        // only when responseString is non-empty.
        dismissProgress();
        if (!StringUtil.isEmpty(responseString)) {
            showToast(responseString);
        }
    }

    /**
     * 处理开放城市的错误信息
     */
    private boolean handleCityError(String error, String jsonResult) {
        // Returns true only when jsonResult parses and its "Status" is 10019 or 10021. A missing
        // Status reads as -1, and malformed JSON is caught, so both return false and the caller
        // shows its toast.
        try {
            if (!TextUtils.isEmpty(jsonResult)) {
                JSONObject jsonObject = new JSONObject(jsonResult);
                int status = jsonObject.optInt("Status", -1);
                if (status == 10019
                        || status == 10021) {
                    String text = getString(R.string.credit_borrow_city_error);
                    MessageDialog.create(this, DialogType.C_TYPE_TEXT)
                            .setStyle(3)
                            .setContent("", text, getString(R.string.look_borrow_open_city), getString(R.string.common_cancel))
                            .setListener(new DialogButtonListener() {
                                @Override
                                public boolean okBtnClick(MessageDialog dialog) {
                                    // The confirm button opens the borrowing open-city page in
                                    // WebActivity with its own title.
                                    Intent intent = new Intent(BorrowingFastCostActivity.this, WebActivity.class);
                                    intent.putExtra("title", BorrowingFastCostActivity.this.getString(R.string.title_look_borrow_open_city));
                                    intent.putExtra("url", AppUrls.ApiUrls.BORROW_OPEN_CITY_URL);
                                    BorrowingFastCostActivity.this.startActivity(intent);
                                    return super.okBtnClick(dialog);
                                }
                            });
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void handleLimitResult(LoanLimitCheckingResult result) {
        // Maps the limit-check status to a reason. Only NO_LIMIT continues toward publishing.
        // WAITING_PUBLISH sends the user to the screen for the existing project, low available
        // credit shows a toast, and every other reason opens the guide screen.
        LoanLimitCheckingResult.LimitReason reason = LoanLimitCheckingResult.LimitReason.getByValue(result.getStatus());
        if (reason == LoanLimitCheckingResult.LimitReason.NO_LIMIT) {
            //publish loan info to backend server.
            if (OnLineApplication.getMyInfo().getUserInfo().isBigLawOpenState()) {//已经开启了大法官授权
                showAuthSignDialog();
            } else {
                submitBorrow("");
            }
        } else if (reason == LoanLimitCheckingResult.LimitReason.WAITING_PUBLISH) {
            // A fromSource of 0 means the project's materials are still being uploaded. Any other
            // value opens the further-materials screen. Both screens receive the project id from
            // the result.
            if (result.getFromSource() == 0) {//借款材料上传中
                Intent intent = new Intent(this, FastLoanMaterialUploadActivity.class);
                intent.putExtra("projectId", result.getProjectId());
                startActivity(intent);
            } else {//借款提交中
                Intent intent = new Intent(this, FastLoanMaterialFurtherActivity.class);
                intent.putExtra("projectId", result.getProjectId());
                startActivity(intent);
            }
        } else if (reason == LoanLimitCheckingResult.LimitReason.AVAIABLE_CREDIT_NO) {
            showToast("可用额度不足，请修改借款金额后提交！");
        } else {
            Intent intent = new Intent(this, BidRapidGuideActivity.class);
            intent.putExtra("loan_limit_check_result", result);
            intent.putExtra("loan_type", 2);
            startActivity(intent);
        }
    }

    /**
     * Both choices pick signature type 5 when withholding is supported but not yet on (isWithhold
     * 0, isSupportWithhold 1), and type 1 otherwise. For example, isWithhold 1 gives type 1. With
     * no withhold info, choosing does nothing and the signature screen never opens.
     */
    AuthChoiceDialog.AuthSignDialogListener signDialogListener = new AuthChoiceDialog.AuthSignDialogListener() {
        @Override
        public void onAutoSign() {
            if (FastLoanManager.getInstance().getWithholdInfo() != null) {
                if (FastLoanManager.getInstance().getWithholdInfo().getIsWithhold() == 0 &&
                        FastLoanManager.getInstance().getWithholdInfo().getIsSupportWithhold() == 1) {
                    startAutoSignature(5);
                } else {
                    startAutoSignature(1);
                }
            }
        }

        @Override
        public void onSelfSign() {
            if (FastLoanManager.getInstance().getWithholdInfo() != null) {
                if (FastLoanManager.getInstance().getWithholdInfo().getIsWithhold() == 0 &&
                        FastLoanManager.getInstance().getWithholdInfo().getIsSupportWithhold() == 1) {
                    startSelfSignature(5);
                } else {
                    startSelfSignature(1);
                }
            }
        }
    };

    private void showAuthSignDialog() {
        // The prompt tells the user that an electronic seal will be added to the loan contract and
        // asks them to choose automatic or manual signing.
        AuthChoiceDialog dialog = new AuthChoiceDialog(this, "在借款合同加盖电子签章，为您的投资提供法律保障！您可以选择：", signDialogListener);
        dialog.show();
    }

    /**
     * Passes the project id, the signature type, the contract amount as a string and an auto-sign
     * page key. The result returns as 1113 and carries the transaction id used to publish.
     */
    private void startAutoSignature(int type) {
        Intent signatureIntent = new Intent(this, SignatureActivity.class);
        signatureIntent.putExtra("keyboolean",true);//true是自动签章
        signatureIntent.putExtra("projectid", FastLoanManager.getInstance().getProjectId());
        signatureIntent.putExtra("type", type);
        signatureIntent.putExtra("amount", String.valueOf(FastLoanManager.getInstance().getLoanInfo().getContractAmount()));
        signatureIntent.putExtra("SAYING_PAGE_NO", getString(R.string.sd_page_fast_borrow_auto_signature));
        startActivityForResult(signatureIntent, 1113);
    }

    /**
     * Same as startAutoSignature except for the manual flag and its own page key.
     */
    private void startSelfSignature(int type) {
        Intent signatureIntent = new Intent(this, SignatureActivity.class);
        signatureIntent.putExtra("keyboolean",false);//false是手动签章
        signatureIntent.putExtra("projectid", FastLoanManager.getInstance().getProjectId());
        signatureIntent.putExtra("type", type);
        signatureIntent.putExtra("amount", String.valueOf(FastLoanManager.getInstance().getLoanInfo().getContractAmount()));
        signatureIntent.putExtra("SAYING_PAGE_NO", getString(R.string.sd_page_fast_borrow_self_signature));
        startActivityForResult(signatureIntent, 1113);
    }

    /**
     * Publishes the stored project with the given transaction id, or an empty one when no
     * signature was taken. The reply arrives as 704 in onHandBack, or in onException on failure.
     */
    private void submitBorrow(String transactionId) {
        showProgressNoCancle("");
        fastLoanService.publishLoan(FastLoanManager.getInstance().getProjectId(), transactionId);
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode,
                                         Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both requests.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The submitted screen returning OK closes this screen too and passes RESULT_OK
                // back to its caller.
                case 1112:
                    if (resultCode == RESULT_OK) {
                        setResult(RESULT_OK);
                        this.finish();
                    }
                    break;
                case 1113:
                    if (resultCode == RESULT_OK) {
                        // A non-empty signature transaction id triggers the publish, and an empty
                        // one only shows a toast. If the extra is absent, nothing is published.
                        if (data.hasExtra("COMMON_KEY")) {
                            String mId = data.getStringExtra("COMMON_KEY");
                            if (!TextUtils.isEmpty(mId)) {
                                //保存法大大交易号
                                submitBorrow(mId);
                            } else {
                                ToastUtil.showToast("没有返回法大大交易号！");
                            }
                        }

                        // Marks withholding as on when the signature screen reports automatic
                        // repayment, so a later signature in this flow picks type 1 instead of 5.
                        if (data.getBooleanExtra("auto_repayment", false) && FastLoanManager.getInstance().getWithholdInfo() != null) {
                            FastLoanManager.getInstance().getWithholdInfo().setIsWithhold(1);
                        }
                    }
                    break;
            }
        }
    }
}
