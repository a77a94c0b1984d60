/*
 * Drives a three-step credit-loan publishing flow inside one container: loan parameters (step 1),
 * credit material and signing (step 2), and the published result (step 3). Server replies come
 * back through onHandBack and onException, keyed by request code, and each reply moves the flow
 * forward. A cost reply opens a cost screen; when that screen returns OK, the material step is
 * shown. A no-limit check result leads to the signature screen and then to contract submission. A
 * publish response switches to the result step. The fields loanParams, project, rate, loanInfo and
 * creditMaterial carry state between steps, and currentStep decides what buttons, back handling
 * and reloads do.
 */
package com.raldefen.onlinefinance.ui.activity.creditloan;

import com.raldefen.onlinefinance.constant.OnlineConstant;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.amap.api.services.core.LatLonPoint;
import com.google.gson.Gson;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.BorrowConfirmCostBean;
import com.raldefen.onlinefinance.bean.BorrowerCreditMaterialBean;
import com.raldefen.onlinefinance.bean.LoanInfo;
import com.raldefen.onlinefinance.bean.LoanLimitCheckingResult;
import com.raldefen.onlinefinance.bean.MyInfoResponse;
import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.bean.ProjectManagerRate;
import com.raldefen.onlinefinance.bean.PublishLoanResponse;
import com.raldefen.onlinefinance.constant.Constants;
import com.raldefen.onlinefinance.controller.BorrowRequester;
import com.raldefen.onlinefinance.controller.CreditDataManager;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.BidRapidGuideActivity;
import com.raldefen.onlinefinance.ui.activity.MyBorrowListActivity;
import com.raldefen.onlinefinance.ui.activity.WebActivity;
import com.raldefen.onlinefinance.ui.activity.auth.AuthGrantActivity;
import com.raldefen.onlinefinance.ui.activity.auth.view.AuthChoiceDialog;
import com.raldefen.onlinefinance.ui.activity.SignatureActivity;
import com.raldefen.onlinefinance.ui.fragment.BidStepCallback;
import com.raldefen.onlinefinance.ui.fragment.loan.BidCreditMaterialFragment;
import com.raldefen.onlinefinance.ui.fragment.loan.BorrowingCreditCostActivity;
import com.raldefen.onlinefinance.ui.fragment.loan.BorrowingParamsFragment;
import com.raldefen.onlinefinance.ui.fragment.loan.BorrowingResultFragment;
import com.raldefen.onlinefinance.ui.fragment.loan.ListScrollView;
import com.raldefen.onlinefinance.ui.fragment.loan.LoanParams;
import com.raldefen.onlinefinance.ui.fragment.loan.StepIndicator;
import com.raldefen.onlinefinance.util.BaiRongUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.TongDunUtil;
import com.raldefen.onlinefinance.util.ViewUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.dialog.MessageDialog;
import com.belvoria.dialog.listener.DialogButtonListener;
import com.belvoria.dialog.type.DialogType;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import java.util.List;

/**
 * Class： 信用借款发标activity
 */
@ELayout(Layout = R.layout.bid_credit_loan_layout)
public class BidCreditLoanActivity extends BelvoRiaBaseActivity implements View.OnClickListener, BidStepCallback,
        ReloadTipsView.OnReloadDataListener {
    /**
     * Step to open first; 1 unless the launching intent or a saved instance state names another,
     * and any value other than 2 opens the parameters step.
     */
    private int initialStep = 1;
    @EWidget(id = R.id.reloadview)
    protected ReloadTipsView reloadTipsView;
    /**
     * Sends the material, loan-info, rate, publish and signature requests whose replies arrive in
     * onHandBack or onException.
     */
    private BorrowRequester borrowRequester;
    /**
     * Last material payload from a 305 reply; showContent binds it into the material fragment only
     * while it is non-null.
     */
    private BorrowerCreditMaterialBean creditMaterial;
    /**
     * Existing project's loan details; while non-null, loadLoanInfo will not fetch again and
     * applyRate keeps the loaded traffic fee.
     */
    private LoanInfo loanInfo;
    /**
     * Rate from the last 702 reply; reset to null by clearLoadedData before a reload.
     */
    private ProjectManagerRate rate;
    private BidCreditMaterialFragment materialFragment;
    private BorrowingParamsFragment paramsFragment;
    private BorrowingResultFragment resultFragment;
    private StepIndicator stepIndicator;
    /**
     * Issues the credit refresh used while loading the material step.
     */
    private CreditDataManager creditDataManager;
    @EWidget(id = R.id.btnNextStep)
    private Button nextButton;
    @EWidget(id = R.id.scrollview)
    private ListScrollView scrollView;
    // 跳转
    @EWidget(id = R.id.btnQianXiaoEr)
    private Button qianXiaoErButton;
    @EWidget(id = R.id.btnMyLoan)
    private Button myLoanButton;
    /**
     * 当前页
     */
    private int currentStep;
    /**
     * 标题栏
     */
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    /**
     * 发标参数
     */
    private LoanParams loanParams = new LoanParams(rate);
    /**
     * Replaced wholesale by the project returned from the cost screen, so project ids must be read
     * from here after that result.
     */
    private Project project = new Project();

    /**
     * Used by ViewUtil to re-enable a clicked view after the debounce delay.
     */
    Handler mHandler = new Handler();

    private boolean loading = false;

    public ListScrollView getScrollView() {
        return scrollView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the saved state check, so a recreated activity overrides the intent's step
        // with the one saved in onSaveInstanceState.
        initialStep = getIntent().getIntExtra("extra_step_index",
                initialStep);
        currentStep = initialStep;

        String projectId = getIntent().getStringExtra("project_id");
        // After recreation the saved project id wins over the intent's, even when the saved id is
        // null.
        if (savedInstanceState != null) {
            initialStep = savedInstanceState.getInt("extra_step_index", 1);
            projectId = savedInstanceState.getString("project_id");
        }

        // Only a non-empty id marks this as an existing project; later loads branch on whether
        // project has an id.
        if (!TextUtils.isEmpty(projectId)) {
            project.setProjectId(projectId);
            loanParams.setProjectId(projectId);
        }

        // Fragments must exist before initView, which hands loanParams to one of them and shows
        // it.
        initFragments();

        initView();
        borrowRequester = new BorrowRequester(mediatorName);
        creditDataManager = new CreditDataManager(mediatorName);
        TongDunUtil.uploadBlackBox(this);
    }

    @
            SuppressWarnings("ConstantConditions")
    private void initFragments() {
        // After recreation the FragmentManager has already restored fragments; reusing those
        // instances keeps the activity's fields pointing at the fragments actually on screen
        // instead of detached copies.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BorrowingParamsFragment) {
                    paramsFragment = (BorrowingParamsFragment) fragment;
                } else if (fragment instanceof BidCreditMaterialFragment) {
                    materialFragment = (BidCreditMaterialFragment) fragment;
                } else if (fragment instanceof BorrowingResultFragment) {
                    resultFragment = (BorrowingResultFragment) fragment;
                }
            }
        }

        // Any type not found among the restored fragments gets a fresh instance, so all three
        // fields are non-null after this method.
        if (paramsFragment == null) {
            paramsFragment = new BorrowingParamsFragment();
        }

        if (materialFragment == null) {
            materialFragment = BidCreditMaterialFragment.newInstance();
        }

        if (resultFragment == null) {
            resultFragment = new BorrowingResultFragment();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under the same key the intent uses, so onCreate reads both sources the same way;
        // a saved step 3 falls to the default case in initView and reopens step 1.
        outState.putInt("extra_step_index", currentStep);
        outState.putString("project_id", project.getProjectId());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onReloadData() {
        // Called from the reload tips view after an error; step 3 has no case and does nothing.
        switch (currentStep) {
            case 1:
                // Without a project id there is no loan to fetch, so only the step's own data is
                // requested.
                if (TextUtils.isEmpty(project.getProjectId())) {
                    loadMaterial();
                } else {
                    // loadLoanInfo skips the request when loanInfo is already set; when it does
                    // fetch, its 706 reply also triggers loadMaterial, so material may be
                    // requested twice.
                    loadLoanInfo();
                    loadMaterial();
                }
                break;
            case 2:
                if (TextUtils.isEmpty(project.getProjectId())) {
                    loadCredit();
                } else {
                    loadLoanInfo();
                    loadCredit();
                }
                break;
        }
    }


    @Override
    protected boolean shouldUpdateBackText() {
        return true;
    }

    @Override
    protected void setBackText() {
        Button backBtn = mTitleView.getBackBtn();
        // The step 3 case only replaces the text and keeps whatever left icon the button already
        // had.
        switch (currentStep) {
            case 1:
                backBtn.setText(getString(R.string.common_cancel));
                backBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 2:
                backBtn.setText(getString(R.string.common_back));
                backBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_back, 0, 0, 0);
                break;
            case 3:
                backBtn.setText(getString(R.string.index_page));
                break;
            default:
                break;
        }
    }

    public void refreshBackText() {
        setBackText();
    }

    /**
     * An empty order number is passed when no signature screen was used, as handleLimitResult does
     * when the big-law state is off.
     */
    private void submitContract(String orderNO) {
        showProgressNoCancle("");
        borrowRequester.submitSignature(project.getProjectId(), orderNO);
    }

    private void loadMaterial() {
        // Without a logged-in user id nothing is requested and the current view state stays as it
        // is.
        if (!TextUtils.isEmpty(OnLineApplication.getCurrentUser().getUserId())) {
            scrollView.setVisibility(View.GONE);
            reloadTipsView.setVisibility(View.VISIBLE);
            reloadTipsView.showLoading();
            // A reply with data goes to showContent through the 305 case; a reply without data or
            // an exception shows the network error view.
            borrowRequester.requestMaterial(OnLineApplication.getCurrentUser().getUserId(), project.getProjectId());
        }
    }

    private void loadLoanInfo() {
        // Fetches only once per load cycle; reloadStep clears loanInfo first to force a new
        // request.
        if (!TextUtils.isEmpty(OnLineApplication.getCurrentUser().getUserId()) && loanInfo == null) {
            reloadTipsView.setVisibility(View.VISIBLE);
            reloadTipsView.showLoading();

            // The 706 reply fills loanParams and then chains into loading the current step's data.
            borrowRequester.requestLoanInfo(OnLineApplication.getCurrentUser().getUserId(), project.getProjectId(),
                    0, null);
        }
    }

    /**
     * confirmFlag is 1 when called from the parameters step.
     */
    private void publishProject(Project project, int confirmFlag) {
        showProgressNoCancle("");

        // The progress dialog is shown even when project is null, and then no request is sent to
        // dismiss it.
        if (project != null) {
            // The response arrives as the loan's costs, or through onException when the server
            // rejects it.
            borrowRequester.publishProject(project, confirmFlag);
        }
    }

    private void loadCredit() {
        // Hides the content and shows the loading view until the credit refresh replies.
        if (!TextUtils.isEmpty(OnLineApplication.getCurrentUser().getUserId())) {
            scrollView.setVisibility(View.GONE);
            reloadTipsView.setVisibility(View.VISIBLE);
            reloadTipsView.showLoading();
            creditDataManager.refreshCredit();
        }
    }

    private void initView() {
        // The indicator wraps the layout found by id, so setStep calls elsewhere update this
        // layout.
        stepIndicator = new StepIndicator(findViewById(R.id.indicatorLayout));

        mTitleView.getBackBtn().setOnClickListener(this);
        nextButton.setOnClickListener(this);

        qianXiaoErButton.setOnClickListener(this);
        myLoanButton.setOnClickListener(this);
        reloadTipsView.setOnReloadDataListener(this);

        // Any step value other than 2, including a saved 3, starts on the parameters step; step 2
        // is shown without a back-stack entry, so back from it falls through to showParamsStep.
        switch (initialStep) {
            case 1:
                showParamsStep();
                break;
            case 2:
                showMaterialStep(false);
                break;
            default:
                showParamsStep();
                break;
        }
    }

    /**
     * Called after a successful data reply; it swaps the loading view for the content and binds
     * data for the current step.
     */
    private void showContent() {
        scrollView.setVisibility(View.VISIBLE);
        reloadTipsView.hideLoading();
        reloadTipsView.setVisibility(View.GONE);
        // Each time step 1 content is bound, the analytics event is sent and the fixed warning
        // about offline fees is shown again.
        if (currentStep == 1) {
            paramsFragment.setProjectManagerRate(rate);
            paramsFragment.setLoanParams(loanParams);
            paramsFragment.setLoanEnabled(true);
            paramsFragment.bindLoanInfo();

            OnLineApplication.getSayingControl().sendEvent(getString(R.string.sd_event_catagory_borrow),
                    getString(R.string.sd_event_label_credit_borrow),
                    getString(R.string.sd_event_dialog_credit_borrow_tips),
                    getString(R.string.sd_page_credit_borrow), 0, "", "");
            DialogUtil.showWarnDialog(this,
                    "示例平台暂无任何线下收费项目，不会以各种理由线下向您收取费用、更不会以任何名义免除信用借线下尽调流程。如有第三方发生以上情况，都请注意防范！");
        }

        // Binding is skipped when the material fragment is detached or its activity is finishing,
        // which guards against a reply arriving after the fragment is gone.
        if (currentStep == 2 && materialFragment != null && !materialFragment.isDetached() &&
                materialFragment.getActivity() != null && !materialFragment.getActivity().isFinishing()
                && creditMaterial != null) {
            materialFragment.setBorrowerCreditMaterial(creditMaterial);
            // A userFileChangeFlag of 4 disables the next button, so the step cannot be submitted
            // in that state; any other value enables it.
            if (creditMaterial.getUserFileChangeFlag() == 4) {
                nextButton.setEnabled(false);
            } else {
                nextButton.setEnabled(true);
            }
        }
    }

    private void showLoadError() {
        scrollView.setVisibility(View.GONE);
        reloadTipsView.setVisibility(View.VISIBLE);
        reloadTipsView.showNetworkError();
    }

    @Override
    public void onClick(View v) {
        // Disables the tapped view for 500 ms, so a double tap cannot send a request twice.
        ViewUtil.disableViewForAWhile(mHandler, v, 500);
        switch (v.getId()) {
            case R.id.btnNextStep:
                onNextStep();
                // Refreshes the back text after the step handler, because onNextStep may change
                // currentStep.
                refreshBackText();
                break;
            case R.id.btnMyLoan:
                startActivity(new Intent(this, MyBorrowListActivity.class));
                // finish is called right after startActivity, so this screen is not kept below the
                // next one.
                finish();
                break;
            case R.id.btnQianXiaoEr:
                tozhici();
                finish();
                break;
            case R.id.btnBack:
                onBack();
                refreshBackText();
                break;
        }
    }

    private void onNextStep() {
        // Step 1 publishes the collected parameters, step 2 validates material and requests the
        // rate, and step 3 leaves the flow.
        switch (currentStep) {
            case 1:
                // collectProject fills project from the form and returns false when input is
                // invalid, in which case nothing is sent.
                if (paramsFragment != null && paramsFragment.collectProject(project)) {
                    OnLineApplication.getSayingControl().sendEvent(getString(R.string.sd_event_catagory_borrow),
                            getString(R.string.sd_event_label_credit_borrow),
                            getString(R.string.sd_event_dialog_credit_borrow_confirm),
                            getString(R.string.sd_page_credit_borrow), 0, "", "");
                    publishProject(project, 1);
                }
                break;
            case 2:
                if (materialFragment != null && !materialFragment.isDetached()
                        && materialFragment.validateAll()) {
                    // The rate request carries the area and city that fillLoanParams copied from
                    // the loaded loan info.
                    borrowRequester.requestRate(0, project.getProjectId(), loanParams.getArea(),
                            loanParams.getCity());
                }
                break;
            case 3:
                // finish runs first, and both web pages are then started in order, so the guide
                // page is the last one started.
                finish();
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", Constants.AppUrls.NEWBIE_COURSE_URL);
                intent.putExtra("title", getString(R.string.common_course_for_new_guy));
                startActivity(intent);

                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("url", Constants.AppUrls.NEWBIE_GUIDE_URL);
                intent2.putExtra("title", getString(R.string.common_course_for_new_guy));
                startActivity(intent2);
                break;
        }
    }

    /**
     * Both choices pick signature type 5 when withholding is supported (isSupportWithhold 1) but
     * not yet on (isWithhold 0), and type 1 otherwise; with no rate in loanParams nothing starts.
     */
    AuthChoiceDialog.AuthSignDialogListener authSignListener = new AuthChoiceDialog.AuthSignDialogListener() {

        @Override
        public void onSelfSign() {
            if (loanParams != null && loanParams.getProjectManagerRate() != null) {
                ProjectManagerRate rs = loanParams.getProjectManagerRate();
                if (rs.getIsWithhold() == 0 && rs.getIsSupportWithhold() == 1) {
                    startSelfSignature(5);
                } else {
                    startSelfSignature(1);
                }
            }
        }

        @Override
        public void onAutoSign() {
            if (loanParams != null && loanParams.getProjectManagerRate() != null) {
                ProjectManagerRate rs = loanParams.getProjectManagerRate();
                if (rs.getIsWithhold() == 0 && rs.getIsSupportWithhold() == 1) {
                    startAutoSignature(5);
                } else {
                    startAutoSignature(1);
                }
            }
        }
    };

    /**
     * Same as startSelfSignature except for the keyboolean flag and the analytics page string;
     * both use request code 14, handled in onNiWooActivityResult.
     */
    private void startAutoSignature(int autoWithhold) {
        Intent intent = new Intent(this, SignatureActivity.class);
        intent.putExtra("keyboolean", true);
        intent.putExtra("projectid", project.getProjectId());
        intent.putExtra("type", autoWithhold);
        // The amount is the contract amount set from the cost reply, sent as a string.
        intent.putExtra("amount", String.valueOf(loanParams.getContractAmount()));
        intent.putExtra("SAYING_PAGE_NO", getString(R.string.sd_page_credit_borrow_auto_signature));
        startActivityForResult(intent, 14);
    }

    private void startSelfSignature(int autoWithhold) {
        Intent intent = new Intent(this, SignatureActivity.class);
        intent.putExtra("keyboolean", false);
        intent.putExtra("projectid", project.getProjectId());
        intent.putExtra("type", autoWithhold);
        intent.putExtra("amount", String.valueOf(loanParams.getContractAmount()));
        intent.putExtra("SAYING_PAGE_NO", getString(R.string.sd_page_credit_borrow_self_signature));
        startActivityForResult(intent, 14);
    }

    private void showAuthChoice() {
        new AuthChoiceDialog(this, "在借款合同加盖电子签章，为您的借款提供法律保障！您可以选择：", authSignListener).show();
    }

    /**
     * Moves the flow to step 3: the result fragment replaces the container with a back-stack
     * entry, the next button hides, and the two exit buttons appear.
     */
    private void onPublished(PublishLoanResponse response) {
        resultFragment.showResult(response);
        showFragment(resultFragment, true);
        currentStep = 3;
        refreshBackText();
        stepIndicator.setStep(3);

        mTitleView.setTitle(R.string.bid_borrowing_credit_loan);
        myLoanButton.setVisibility(View.VISIBLE);
        qianXiaoErButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        // RESULT_OK tells the caller a loan was published.
        setResult(RESULT_OK);
    }

    private void onBack() {
        // Back from step 1 or 3 leaves the activity; only step 2 returns to step 1.
        if (currentStep == 3 || currentStep == 1) {
            finish();
        } else {
            currentStep = 1;
            mTitleView.setTitle(R.string.bid_borrowing_credit_loan);
            nextButton.setText(getString(R.string.next_step));
            stepIndicator.setStep(currentStep);
            nextButton.setEnabled(true);
            // popBackStackImmediate returns false when step 2 was shown without a back-stack
            // entry, as on a direct step 2 launch, so the parameters fragment is shown explicitly.
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                showParamsStep();
            }
        }
    }

    /**
     * Replaces whatever is in the borrowing container; addBack decides whether system back can
     * restore the previous fragment.
     */
    public void showFragment(Fragment fragment, boolean addBack) {
        if (fragment != null) {
            try {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.containerBorrowing, fragment);
                if (addBack) {
                    ft.addToBackStack(null);
                }

                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.commit();
            } catch (Exception e) {
                Logs.logE(e);
            }
        }
    }

    private void showParamsStep() {
        // Binds the shared loanParams before the fragment is shown, so the form reads the current
        // values.
        paramsFragment.setLoanParams(loanParams);

        showFragment(paramsFragment, false);
        currentStep = 1;
        stepIndicator.setStep(currentStep);
    }

    private void showMaterialStep(boolean addBack) {
        // The fragment gets loanParams as its callback object.
        materialFragment.setCallback(loanParams);
        showFragment(materialFragment, addBack);
        currentStep = 2;
        stepIndicator.setStep(currentStep);

        // At step 2 the next button text is set to the Chinese label for signing and publishing
        // the loan.
        nextButton.setText("签约并发布借款");

        nextButton.setEnabled(true);

        showFooter();
        refreshBackText();
    }

    private void showFooter() {
        stepIndicator.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the title bar back button: step 2 returns to step 1, and steps 1 and 3 finish.
        onBack();
        setBackText();
    }

    @Override
    public void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Request 14 is the signature screen, 911 asks for a reload of the material step, and 201
        // is the cost screen handled after the switch.
        String contractId = null;
        switch (requestCode) {
            case 14:
                if (resultCode == RESULT_OK) {
                    // The signature screen returns its contract id under COMMON_KEY; an empty id
                    // shows a toast and nothing is submitted.
                    if (data.hasExtra("COMMON_KEY")) {
                        contractId = data.getStringExtra("COMMON_KEY");
                        if (!StringUtil.isEmpty(contractId)) {
                            submitContract(contractId);
                        } else {
                            ToastUtil.showToast("没有返回法大大交易号！");
                        }
                    }
                    // When auto repayment was chosen, withholding is marked on locally, so a later
                    // signature choice picks type 1 instead of 5.
                    if (data.getBooleanExtra("auto_repayment", false)) {
                        if (rate != null) {
                            rate.setIsWithhold(1);
                            loanParams.setProjectManagerRate(rate);
                        } else {
                            // Returning here is harmless for the 201 check below, because this
                            // branch only runs for request code 14.
                            return;
                        }
                    }
                }
                break;
            case 911:
                if (materialFragment != null && !materialFragment.isDetached()) {
                    reloadStep();
                }
                break;
        }
        // The cost screen returns the project it confirmed; its id is copied into loanParams so
        // later rate and signature requests use it.
        if (resultCode == RESULT_OK && requestCode == 201) {
            if (data != null) {
                project = (Project) data.getExtras().getSerializable("borrow_project");
                if (project == null || loanParams == null) {
                    return;
                }

                // A returned project without an id stops the flow with a toast, so the material
                // step is not shown.
                if (TextUtils.isEmpty(project.getProjectId())) {
                    showToast("项目出现错误");
                    return;
                }

                loanParams.setProjectId(project.getProjectId());
            }

            // addBack is true, so back from the material step pops to the parameters fragment.
            showMaterialStep(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Copies a saved loan's values into loanParams so the parameters form opens filled in.
     */
    private void fillLoanParams(LoanInfo loanInfo) {
        if (loanInfo != null) {
            loanParams.setLoanAmount(loanInfo.getBorrowerAmount());
            loanParams.setTitle(loanInfo.getTitle());
            loanParams.setAmountUsedDesc(loanInfo.getAmountUsedDesc());
            // The (int) casts drop any fraction, so a loaded rate of 12.9 becomes 12.
            loanParams.setGuaranteeRate((int) loanInfo.getGuaranteeRate());
            loanParams.setBorrowerRate((int) loanInfo.getBorrowerRate());
            loanParams.setDeadline(loanInfo.getDeadline());
            loanParams.setTrafficFee((int) loanInfo.getTrafficFee());
            loanParams.setRepaymentType(OnlineConstant.RepaymentType.getByValue(loanInfo.getRepaymentTypeId()));
            loanParams.setContractAmount(loanInfo.getContractAmount());
            loanParams.setArea(loanInfo.getArea());
            loanParams.setCity(loanInfo.getCity());
            // Builds the map point from the loaded latitude and longitude.
            loanParams.setLatLonPoint(new LatLonPoint(loanInfo.getLatitude(), loanInfo.getLongitude()));
            loanParams.setPrizeId(loanInfo.getPrizeId());
        }
    }

    /**
     * Called on each rate reply; the rate's default traffic fee is applied only for a new loan, so
     * a fee loaded by fillLoanParams is kept.
     */
    public void applyRate(ProjectManagerRate rate) {
        loanParams.setProjectManagerRate(rate);

        if (loanInfo == null) {
            int trafficFee = rate.getDefaultTrafficFee();
            loanParams.setTrafficFee(trafficFee);
        }
    }

    @Override
    public void onHandBack(final Object data, int requestCode) {
        super.onHandBack(data, requestCode);
        // Dispatches server replies by request code; a reply without data shows the error view for
        // loading codes and is otherwise ignored.
        switch (requestCode) {
            case 305:
                ResponseInfo responseInfo = (ResponseInfo) data;
                if (responseInfo != null && responseInfo.getData() != null) {
                    creditMaterial = (BorrowerCreditMaterialBean) responseInfo.getData();
                    showContent();
                } else {
                    showLoadError();
                }
                break;
            case 702:
                responseInfo = (ResponseInfo) data;
                if (responseInfo != null && responseInfo.getData() != null) {
                    // Kept in the field so the signature screen's auto repayment result can update
                    // it later.
                    rate = (ProjectManagerRate) responseInfo.getData();

                    applyRate(rate);
                    if (loanInfo != null) {
                        // confirmFlag 1 caps the loan amount at the rate's maximum and tells the
                        // user; confirmFlag 2 offers to leave for the loan type list because the
                        // available limit is below the minimum.
                        if (loanInfo.getConfirmFlag() == 1) {
                            MessageDialog.create(BidCreditLoanActivity.this, DialogType.C_TYPE_TEXT)
                                    .setListener(new DialogButtonListener() {
                                        @Override
                                        public boolean okBtnClick(MessageDialog dialog) {
                                            return true;
                                        }

                                    }).setMessage("", "您的授信额度已更新，系统自动将您的借款金额调整为当前最大可借额度！", "确认", "");
                            // Runs right after the dialog is built, so the amount is already
                            // lowered by the time showContent binds loanParams.
                            loanParams.setLoanAmount(rate.getLoanMaxAmount());
                        } else if (loanInfo.getConfirmFlag() == 2) {// 无额度可提
                            MessageDialog.create(BidCreditLoanActivity.this, DialogType.C_TYPE_TEXT)
                                    .setListener(new DialogButtonListener() {
                                        @Override
                                        public boolean okBtnClick(MessageDialog dialog) {
                                            Intent intent = new Intent(BidCreditLoanActivity.this, LoanTypeListActivity.class);
                                            // CLEAR_TOP together with finish returns to an
                                            // existing loan type list instead of stacking another
                                            // copy.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            BidCreditLoanActivity.this.startActivity(intent);
                                            BidCreditLoanActivity.this.finish();
                                            return true;
                                        }

                                        @Override
                                        public boolean cancelBtnClick(MessageDialog dialog) {
                                            return true;
                                        }

                                    }).setMessage("", "您当前可用额度低于信用借最低起借金额，推荐您申请极速借款！", "确认", "取消");
                        }
                    }
                    showContent();
                } else {
                    showLoadError();
                }

                break;
            case 704:
                // The publish reply ends the progress shown by the send call; it is dismissed
                // whether or not data came back.
                dismissProgress();
                responseInfo = (ResponseInfo) data;
                if (responseInfo != null && responseInfo.getData() != null) {
                    onPublished((PublishLoanResponse) responseInfo.getData());
                    // Command 9001 is sent only after a successful publish.
                    sendCommand(new ICommand(9001));
                }

                // Runs for every 704 reply, with or without data, whenever user info is cached:
                // user id, nickname, ID card and phone are passed to BaiRongUtil.onFraud.
                MyInfoResponse myInfo = OnLineApplication.getMyInfo();
                if (myInfo != null && myInfo.getUserInfo() != null) {
                    com.b.a.a.d info = new com.b.a.a.d();
                    info.setUser_id(myInfo.getUserInfo().getUserId());
                    info.setName(myInfo.getUserInfo().getNickName());
                    info.setId(myInfo.getUserInfo().getIdentityCard());
                    info.setCell(myInfo.getUserInfo().getTelNo());
                    BaiRongUtil.onFraud(this, info);
                }
                break;
            case 706:
                responseInfo = (ResponseInfo) data;
                if (responseInfo != null && responseInfo.getData() != null) {
                    loanInfo = (LoanInfo) responseInfo.getData();
                    // After the loan info is applied, the current step's own data is loaded, so
                    // the content appears only after both replies.
                    fillLoanParams(loanInfo);

                    if (currentStep == 1) {
                        loadMaterial();
                    } else if (currentStep == 2) {
                        loadCredit();
                    }
                } else {
                    showLoadError();
                }
                break;
            case 1008:
                dismissProgress();
                responseInfo = (ResponseInfo) data;

                if (responseInfo != null && responseInfo.getData() != null) {
                    LoanLimitCheckingResult result = (LoanLimitCheckingResult) responseInfo.getData();
                    // The limit result decides between signing, redirects and prompts.
                    handleLimitResult(result);
                }
                break;
            case 710:
                dismissProgress();
                responseInfo = (ResponseInfo) data;
                if (responseInfo != null && responseInfo.getData() != null) {
                    BorrowConfirmCostBean bean = (BorrowConfirmCostBean) responseInfo.getData();
                    if (bean != null) {
                        // Contract amount and fees from the cost reply are stored in loanParams
                        // before the cost screen opens, so the signature screen later sends this
                        // contract amount.
                        loanParams.setContractAmount(bean.getContractAmount());
                        loanParams.setPlatformDuningServiceRate(bean.getPlatformDuningServiceRate());
                        loanParams.setPlatformManagerFee(bean.getPlatformManagerFee());


                        Bundle args = new Bundle();
                        args.putSerializable("borrow_cost_bean", bean);
                        // Sends the enum's Value, not its ordinal; a null repayment type here
                        // would throw.
                        args.putInt("borrow_repayment", loanParams.getRepaymentType().Value);

                        if (project != null) {
                            args.putSerializable("borrow_project", project);

                            Intent intent = new Intent(this, BorrowingCreditCostActivity.class);
                            intent.putExtras(args);
                            // Request code 201; the OK result shows the material step.
                            startActivityForResult(intent, 201);
                        }
                    }
                }

                break;
        }
    }

    private void handleLimitResult(LoanLimitCheckingResult result) {
        // Maps the numeric status to a reason; each reason below leads to a different action, and
        // unknown ones go to the rapid guide screen.
        LoanLimitCheckingResult.LimitReason reason = LoanLimitCheckingResult.LimitReason.getByValue(result.getStatus());
        if (reason == LoanLimitCheckingResult.LimitReason.NO_LIMIT) {
            // With the big-law state on, the user picks self or auto signature first; otherwise
            // the contract is submitted at once with an empty order number.
            if (OnLineApplication.getMyInfo().getUserInfo().isBigLawOpenState()) {
                showAuthChoice();
            } else {
                submitContract("");
            }
        } else if (reason == LoanLimitCheckingResult.LimitReason.WAITING_PUBLISH) {
            //待发布 跳到待发布界面
            Intent intent = new Intent(this, BidCreditLoanActivity.class);
            // Opens a new instance of this activity on the waiting project's parameters step; the
            // current one is not finished.
            intent.putExtra("project_id", result.getProjectId());
            intent.putExtra("extra_step_index", 1);
            startActivity(intent);
        } else if (reason == LoanLimitCheckingResult.LimitReason.CREDIT_NOT_ENOUGH) {
            //未获取授信额度
            MessageDialog.create(this, DialogType.C_TYPE_TEXT)
                    .setWidth(getResources().getDimensionPixelSize(R.dimen.dip300))
                    .setListener(new DialogButtonListener() {

                        @Override
                        public boolean okBtnClick(MessageDialog dialog) {
                            Bundle bundle = new Bundle();
                            // COMMON_KEY 2 is passed to the credit grant screen.
                            bundle.putInt("COMMON_KEY", 2);
                            changeView(AuthGrantActivity.class, bundle);
                            return true;
                        }

                    }).setMessage("", "您未获取授信额度，暂不能发布信用借款，请先获取授信额度。", "获取额度",
                    getResources().getString(R.string.common_cancel));
        } else if (reason == LoanLimitCheckingResult.LimitReason.FADADA_NOT_AUTH) {//法大大认证限制
            checkFadadaAuth();
        } else if (reason == LoanLimitCheckingResult.LimitReason.AVAIABLE_CREDIT_NO) {//可借额度不足
            showToast("可用额度不足，请修改借款金额后提交！");
        } else {//其他原因
            Intent intent = new Intent(this, BidRapidGuideActivity.class);
            intent.putExtra("loan_limit_check_result", result);
            intent.putExtra("loan_type", 0);
            startActivity(intent);
        }
    }

    private boolean checkFadadaAuth() {
        String content = getResources().getString(R.string.fadada_borrower_tips);
        // Returns true at once when the big-law state is off; otherwise the result comes from
        // OperationVerifyUtil's check, which is shown with the borrower tips text.
        return !OnLineApplication.getMyInfo().getUserInfo().isBigLawOpenState() || new OperationVerifyUtil(this).checkFaDaDa(true, content);
    }


    @Override
    public void onException(int requestCode, int errorCode, String error, String responseBody) {
        // Load failures show the error view; most codes also show the error toast at the end, and
        // 704 returns early with its own handling.
        super.onException(requestCode, errorCode, error, responseBody);
        switch (requestCode) {
            case 706:
                showLoadError();
                break;
            case 305:
                showLoadError();
                break;
            case 702:
                showLoadError();
                break;
            case 710:
                dismissProgress();
                break;
            case 704:
                dismissProgress();

                PublishLoanResponse responseInfo = null;
                try {
                    // The failure body is parsed as a publish response; a parse failure leaves it
                    // null, which falls through to the plain toast.
                    responseInfo = new Gson().fromJson(responseBody, PublishLoanResponse.class);
                } catch (Exception e) {
                    Logs.logE(e);
                }

                // A negative status counts as a global error and only shows the message.
                if (responseInfo != null && responseInfo.getStatus() < 0) {//全局错误提示
                    ToastUtil.showToast(error);
                    return;
                }

                // Any other status except 10000 is a limit case: the fields are copied into a
                // LoanLimitCheckingResult so the rapid guide screen can show it the same way as a
                // limit-check reply.
                if (responseInfo != null && responseInfo.getStatus() != 10000) {
                    LoanLimitCheckingResult result = new LoanLimitCheckingResult();
                    result.setStatus(responseInfo.getStatus());
                    result.setAlertDesc(responseInfo.getAlertDesc());
                    result.setAlertTitle(responseInfo.getAlertTitle());
                    result.setBorrowAuditReturnLimitTime(responseInfo.getBorrowAuditReturnLimitTime());
                    result.setBorrowAuditReturnNumber(responseInfo.getBorrowAuditReturnNumber());
                    result.setDetailUrl(responseInfo.getDetailUrl());
                    result.setFromSource(responseInfo.getFromSource());
                    result.setHadSendBackTimes(responseInfo.getHadSendBackTimes());
                    result.setProjectAddDate(responseInfo.getProjectAddDate());
                    result.setProjectId(responseInfo.getProjectId());
                    result.setProjectStatus(responseInfo.getProjectStatus());
                    result.setProjectTitle(responseInfo.getProjectTitle());
                    result.setCreditQuota(responseInfo.getCreditQuota());
                    result.setAviQuota(responseInfo.getAviQuota());

                    Intent intent = new Intent(this, BidRapidGuideActivity.class);
                    intent.putExtra("loan_limit_check_result", result);
                    intent.putExtra("loan_type", 0);
                    startActivity(intent);
                } else {
                    showToast(error);
                }
                return;
        }
        showToast(error);
    }

    @Override
    protected String getSayingPageNo() {
        // The string resource for the credit borrow page is given to the base activity.
        return getString(R.string.sd_page_credit_borrow);
    }

    /**
     * Clearing these makes loadLoanInfo fetch again and keeps showContent from binding stale
     * material.
     */
    private void clearLoadedData() {
        rate = null;
        loanInfo = null;
        creditMaterial = null;
    }

    @Override
    public void reloadStep() {
        clearLoadedData();
        switch (currentStep) {
            case 1: {
                if (TextUtils.isEmpty(project.getProjectId())) {
                    loadMaterial();
                } else {
                    loadLoanInfo();
                }
                return;
            }
            case 2: {
                reloadCurrentStep();
                return;
            }
        }

    }

    /**
     * With a project id the loan info is fetched first and the 706 reply then calls loadCredit;
     * without one the credit is refreshed directly.
     */
    private void reloadCurrentStep() {
        if (TextUtils.isEmpty(project.getProjectId())) {
            loadCredit();
        } else {
            loadLoanInfo();
        }
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        if (currentStep == 1) {
            nextButton.setEnabled(enabled);
        }
    }
}
