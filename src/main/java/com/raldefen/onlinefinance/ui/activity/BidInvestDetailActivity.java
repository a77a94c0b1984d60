/*
 * Shows the detail screen for one lending project and drives the first steps of investing in it.
 * onResume requests the project detail, and the reply comes back through onHandBack or onException
 * under id 8363. showProjectDetail stores the reply in project, inflates one of three layout stubs
 * on the first success, then sets button, menu and panel visibility from login state, project
 * status and project type. Clicks open related lists, reports, sharing, login or registration.
 * Investing runs as a chain: the invest button asks for the user's forbid state, InvestStepHandler
 * may then ask the server to check the project, and goToConfirmInvest opens the confirmation
 * screen.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.AuditReportRequest;
import com.raldefen.onlinefinance.request.BidInvestRequester;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.ProjectMdl;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.bean.UserInvestForbidStateData;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.index.module.BorrowingBriefInfoPanel;
import com.raldefen.onlinefinance.ui.activity.index.module.BorrowingIntroInfoPanel;
import com.raldefen.onlinefinance.ui.activity.index.module.InvestigationReportDetailsPanel;
import com.raldefen.onlinefinance.ui.activity.login.RegisterNiwoActivity;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.SharedPreference;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.dialog.ProjectShareDialogUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;

/**
 * 标的详情界面
 */
@ELayout(Layout = R.layout.bid_detail_layout_new)
public class BidInvestDetailActivity extends BelvoRiaBaseActivity implements ReloadTipsView.ReloadListener {

    public static final int DEFAULT_REQUEST_CODE = 20002;
    /**
     * 投资
     */
    private Button investButton;
    private Button registerButton;
    private Button loginButton;
    private Button shareButton;

    /**
     * Requester and handler for the invest chain; both are replaced with new instances at each
     * step, so they always belong to the step in progress.
     */
    private BidInvestRequester investRequest = null;
    private InvestStepHandler investHandler = null;

    /**
     * 加载失败后的reload View.
     */
    public ReloadTipsView reloadTipsView;
    /**
     * Project id from the launching intent, sent with every detail request and passed on to list,
     * report, repay-plan and confirm screens.
     */
    private String projectId;
    /**
     * Type from the intent, -1 when absent; it goes to the brief panel and to outgoing extras,
     * while the stub layout is chosen from project.ProjectInfo.ProjectType instead.
     */
    private int projectType;
    /**
     * Entry mode from the intent, default 0, handed to briefInfoPanel.setData.
     */
    private int enterType;

    /**
     * Null until the first detail reply carries data; onBackPressed and the click handlers test it
     * before use.
     */
    public ProjectMdl project;
    /**
     * Built on each successful load, but only when the user is logged in, so the share click and
     * activity results check it for null.
     */
    ProjectShareDialogUtil shareDialogUtil;

    /**
     * Either flag makes initView put the brief panel into its borrow-entry mode.
     */
    private boolean enterWithBorrow = false;
    private boolean isFromInvestigate = false;

    /**
     * Issues the detail request; it is created with the mediator name inherited from the base
     * activity.
     */
    private AuditReportRequest dataController;

    private TextView investCountView, guaranteerCountView;
    private TextView repayPlanCountView;

    /**
     * Set only by initView, so it also tells inflateContentStub that a stub has already been
     * inflated.
     */
    private View mContentView;

    private RelativeLayout guaranteeLayout, investRecordLayout, repayPlanLayout, borrowerInfoLayout, auditReportLayout;

    /**
     * 借款介绍
     */
    private BorrowingIntroInfoPanel introInfoPanel;
    /**
     * 项目信息
     */
    private BorrowingBriefInfoPanel briefInfoPanel;

    /**
     * 调查报告
     */
    private InvestigationReportDetailsPanel surveyDetailsPanel;
	
	private FinalBitmap mFb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read after super.onCreate; no data is loaded here because onResume, which
        // follows, does the loading.
        super.onCreate(savedInstanceState);
        projectId = getIntent().getStringExtra("projectId");
        projectType = getIntent().getIntExtra("projectType", -1);
        enterWithBorrow = getIntent().getBooleanExtra("ENTER_WITH_BORROW", false);
        isFromInvestigate = getIntent().getBooleanExtra("IS_FROM_INVESTIGATE", false);
        dataController = new AuditReportRequest(mediatorName);
		mFb = FinalBitmap.create(this);
        enterType = getIntent().getIntExtra("enterType", 0);
        // Routes the title bar back action through onBackPressed, so it sets the same result as
        // the hardware back key.
        mTitleView.setOnBackCall(new TitleView.BackCallback() {
			@Override
			public boolean onBack() {
				onBackPressed();

				return true;
			}
		});
    }

    @Override
    public void onBackPressed() {
        // Once a project is loaded, the caller receives result code 0 (Activity.RESULT_CANCELED)
        // with the project's status and completion degree; before that, default back handling
        // applies.
        if (project != null) {
            if (project != null) {
                setResult(0, new Intent().putExtra("state", project.ProjectStatusId).putExtra("degree", project.ProjectInfo.DegreeOfCompletion));
            }
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reloads on every resume, so returning from confirm, list or report screens refreshes status
     * and counts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Tools.isNetWorkAvailable()) {
            loadData();
        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
            // Without a network no request is sent and the failed state is shown instead.
            showLoadFailed();
        }
    }

    /**
     * Runs its body only on the first successful load. A ViewStub can be inflated only once, and
     * initView and initListener must bind views only once.
     */
    private void inflateContentStub(int projectType) {
        if (mContentView == null) {
            ViewStub creditStub = (ViewStub) findViewById(R.id.view_stub_credit);
            ViewStub fastStub = (ViewStub) findViewById(R.id.view_stub_fast);
            ViewStub customStub = (ViewStub) findViewById(R.id.view_stub_custom);
            // Types 4 and 5 use the fast layout, type 7 the custom layout, and every other type,
            // including 0, uses the credit layout.
            switch (projectType) {
                case 4:
                case 5:
                    fastStub.inflate();
                    break;
                case 7:
                    customStub.inflate();
                    break;
                default:
                    creditStub.inflate();
                    break;

            }
            // The inflated stub supplies the views initView looks up, so binding must follow
            // inflation.
            initView();
            initListener();
        }
    }

    /**
     * Requires project to be set, because it reads the returned plan and project type;
     * showProjectDetail guarantees this by calling after assignment.
     */
    private void initView() {
        mContentView = findViewById(R.id.content_view);
        investCountView = (TextView) findViewById(R.id.tvInvestCount);
        guaranteerCountView = (TextView) findViewById(R.id.tvGuaranteer);
        guaranteeLayout = (RelativeLayout) findViewById(R.id.btnGuarantee);
        investRecordLayout = (RelativeLayout) findViewById(R.id.btnInvestRecord);
        repayPlanLayout = (RelativeLayout) findViewById(R.id.btnRepayPlan);
        borrowerInfoLayout = (RelativeLayout) findViewById(R.id.btnBorrowerInfo);
        introInfoPanel = (BorrowingIntroInfoPanel) findViewById(R.id.panel_borrowing_intro_info);
        briefInfoPanel = (BorrowingBriefInfoPanel) findViewById(R.id.panel_borrowing_breaf_info);
        // Uses the intent's projectType field, not the inflateContentStub parameter.
        briefInfoPanel.setProgectType(projectType);
        if (enterWithBorrow || isFromInvestigate) {
            briefInfoPanel.setEnterFromBorrow();
        }
        surveyDetailsPanel = (InvestigationReportDetailsPanel) findViewById(R.id.panel_survey_details);
        investButton = (Button) findViewById(R.id.btnInvestNow);
        registerButton = (Button) findViewById(R.id.btnRegister);
        loginButton = (Button) findViewById(R.id.btnLogin);
        reloadTipsView = (ReloadTipsView) findViewById(R.id.viewReload);
        reloadTipsView.setOnReloadDataListener(this);
        // Tips start hidden; showLoadFailed shows them later when a load fails.
        reloadTipsView.hideTips();
        shareButton = (Button) findViewById(R.id.right_btn);
        shareButton.setText("分享");
        repayPlanCountView = (TextView) findViewById(R.id.repay_plan_count);
        // Written only once, at first inflation. For example, a returned plan with 12 entries
        // shows "12期"; later reloads do not update this text.
        if (project.isHaveInvestReturnedPlan()) {
            repayPlanCountView.setText(project.InvestReturnedPlan.getReturnedPlan().size() + "期");
        } else {
            repayPlanCountView.setText("");
        }

        // Adjusts the FinalBitmap default display config: 6px rounded corners and the avatar
        // drawable while loading and on failure.
        BitmapDisplayConfig config = mFb.loadDefautConfig();
        config.setCornerPx(6);
        config.setLoadfailBitmapRes(R.drawable.avater);
        config.setLoadingBitmapRes(R.drawable.avater);

        auditReportLayout = (RelativeLayout) findViewById(R.id.btnAuditReport);
        // Type 7 hides the audit report row here; for types 4 and 5 showProjectDetail sets its
        // visibility on each load.
        if (project.ProjectInfo.ProjectType == 7) {
            auditReportLayout.setVisibility(View.GONE);
        }
    }

    /**
     * guaranteeLayout and auditReportLayout are null-checked because a layout may lack them. The
     * invest record row is not bound here; showProjectDetail binds it on each load.
     */
    private void initListener() {
        borrowerInfoLayout.setOnClickListener(clickListener);
        repayPlanLayout.setOnClickListener(clickListener);
        investButton.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        if (guaranteeLayout != null) {
            guaranteeLayout.setOnClickListener(clickListener);
        }
        if (auditReportLayout != null) {
            auditReportLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * The progress shown here is dismissed by onHandBack or onException when the reply for id 8363
     * arrives.
     */
    private void loadData() {
        showProgress(null);
        // Sends the stored latitude and longitude with the fixed argument 3.
        dataController.loadProjectDetail(projectId, SharedPreference.getInstance().getLatitude(), SharedPreference.getInstance().getLongitude(), 3);
    }

    /**
     * 处理结果
     *
     * @param object handler传递过来的数据
     * @param what   数据请求时传递过来的what；
     */
    @Override
    public void onHandBack(Object object, int what) {
        // The base class handles the reply first; this screen reacts only to id 8363.
        super.onHandBack(object, what);
        switch (what) {
            case 8363:
                dismissProgress();
                showProjectDetail(object);
                break;
        }
    }

    @Override
    public void onException(int rspId, int what, String url, String msg, String key) {
        super.onException(rspId, what, url, msg, key);
        // Errors are matched on rspId rather than what, against the same id the detail reply uses.
        switch (rspId) {
            case 8363:
                dismissProgress();
                ToastUtil.showToast(msg);
                showLoadFailed();
                break;
        }
    }

    /**
     * 显示详情数据
     *
     * @param data 详情数据
     */
    private void showProjectDetail(Object data) {
        // A non-null reply must be a ResponseInfo, or the cast throws ClassCastException.
        ResponseInfo item = (data == null) ? null : (ResponseInfo) data;
        if (item == null) {
            showLoadFailed();
        } else {
            project = item.getData() == null ? null : (ProjectMdl) item.getData();
            if (project == null) {
                showLoadFailed();
            } else {
                // On later reloads this returns at once, so the layout chosen on the first load
                // stays even if the project type changes.
                inflateContentStub(project.ProjectInfo.ProjectType);
                // Logged-in users get invest and share controls. Logged-out users get only login
                // and register.
                if (OnLineApplication.isBusinessLogin()) {
                    loginButton.setVisibility(View.GONE);
                    registerButton.setVisibility(View.GONE);
                    investButton.setVisibility(View.VISIBLE);
                    // The invest label depends on whether the user already invested, but status 5
                    // overrides it with a full-project message.
                    if (project.isInvestCurrentProject()) {
                        investButton.setText("追加投资");
                    } else {
                        investButton.setText("立即投资");
                    }
                    if (project.ProjectStatusId == 5) {
                        investButton.setText("该项目已投资满标，请选择其他项目投资");
                    }
                    // Statuses 12, 11, 7 and 13 hide both share and invest. Otherwise sharing
                    // shows unless the project carries one specific channel code.
                    if (project.ProjectStatusId == 12 || project.ProjectStatusId == 11 || project.ProjectStatusId == 7 || project.ProjectStatusId == 13) {
                        shareButton.setVisibility(View.GONE);
                        investButton.setVisibility(View.GONE);
                    } else {
                        //该渠道的标的详情页不显示分享按钮
                        if (project.ChannelCode != null && project.ChannelCode.equals("kaolalicai")) {
                            shareButton.setVisibility(View.GONE);
                        } else {
                            shareButton.setVisibility(View.VISIBLE);
                        }
                    }

                    shareDialogUtil = new ProjectShareDialogUtil(this, project);
                } else {
                    loginButton.setVisibility(View.VISIBLE);
                    registerButton.setVisibility(View.VISIBLE);
                    investButton.setVisibility(View.GONE);
                    shareButton.setVisibility(View.GONE);
                }
                // Set by onHandCommand for command 7010; the flag is cleared only after a load
                // that yields a project, which then sends command 7014 with that project.
                if (sendCommandPending) {
                    ICommand cmd = new ICommand(7014);
                    cmd.setData(project);
                    sendCommand(cmd);
                    sendCommandPending = false;
                }
                // 项目类型为0时显示调查报告面板
                if (project.ProjectInfo.ProjectType == 0) {
                    surveyDetailsPanel.setData(project);
                }

                introInfoPanel.setData(project);
                briefInfoPanel.setData(project, enterType);
                // The same four statuses hide repay plan, guarantee and invest record rows.
                // Otherwise the repay plan row shows only when a returned plan exists, and the
                // other two always show.
                if (project.ProjectStatusId == 7 || project.ProjectStatusId == 12 || project.ProjectStatusId == 11 || project.ProjectStatusId == 13) {
                    repayPlanLayout.setVisibility(View.GONE);
                    if (guaranteeLayout != null) {
                        guaranteeLayout.setVisibility(View.GONE);
                    }
                    investRecordLayout.setVisibility(View.GONE);
                } else {
                    if (project.isHaveInvestReturnedPlan()) {
                        repayPlanLayout.setVisibility(View.VISIBLE);
                        if (guaranteeLayout != null) {
                            guaranteeLayout.setVisibility(View.VISIBLE);
                        }
                        investRecordLayout.setVisibility(View.VISIBLE);
                    } else {
                        repayPlanLayout.setVisibility(View.GONE);
                        if (guaranteeLayout != null) {
                            guaranteeLayout.setVisibility(View.VISIBLE);
                        }
                        investRecordLayout.setVisibility(View.VISIBLE);
                    }
                }


                // 担保人数菜单条
                if (project.ProjectInfo.ProjectType == 0) {
                    // Type 0 uses the credit layout, which must contain guaranteeLayout, since it
                    // is dereferenced here without a null check.
                    if (project.GuaranteeNum > 0) {
                        //担保人数大于0可点击
                        guaranteeLayout.setOnClickListener(clickListener);
                    } else {
                        //担保人数等于0不可点击
                        guaranteeLayout.setOnClickListener(null);
                    }

                    guaranteerCountView.setText(String.valueOf(project.GuaranteeNum));
                } else if (project.ProjectInfo.ProjectType == 4 || project.ProjectInfo.ProjectType == 5) {
                    //由项目状态确认是否显示查看审核报告
                    if (project.ProjectStatusId == 12 || project.ProjectStatusId == 13 || project.ProjectStatusId == 11 || project.ProjectStatusId == 7) {
                        auditReportLayout.setVisibility(View.GONE);
                    } else {
                        auditReportLayout.setVisibility(View.VISIBLE);
                    }
                } else if (project.ProjectInfo.ProjectType == 3) {
                }

                // The listener is reset on every load, so a count that drops to 0 also disables
                // the row.
                if (project.InvestmentNumber > 0) {
                    investRecordLayout.setOnClickListener(clickListener);
                } else {
                    //投资人数等于0不可点击
                    investRecordLayout.setOnClickListener(null);
                }

                // 借款人本人或项目状态大于5时隐藏底部按钮
                if (!project.ProjectInfo.isBorrower() && project.ProjectStatusId <= 5) {
                    findViewById(R.id.layoutButtons).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.layoutButtons).setVisibility(View.GONE);
                }
                //项目状态大于5置灰
                if (project.ProjectStatusId > 5) {
                    investButton.setEnabled(false);
                    investButton.setTextColor(getResources().getColor(R.color.color_ABABAB));
                } else {
                    investButton.setEnabled(true);
                    investButton.setTextColor(getResources().getColor(R.color.white));
                }
                // Content becomes visible only after every view has been bound, which avoids
                // showing stale or partial data.
                mContentView.setVisibility(View.VISIBLE);
                investCountView.setText(String.valueOf(project.InvestmentNumber));
            }
        }
    }

    /**
     * This may run before any stub is inflated: mContentView and reloadTipsView are null-checked,
     * and reloadTipsView is bound only after at least one successful load.
     */
    private void showLoadFailed() {
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        // layoutButtons is looked up directly on each call because it is not kept in a field.
        findViewById(R.id.layoutButtons).setVisibility(View.GONE);
        if (reloadTipsView != null) {
            reloadTipsView.showReloadTips();
        }
    }

    /**
     * A single listener is shared by every clickable row and button; it dispatches on the view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            Intent i = null;
            switch (v.getId()) {
                // A logged-out user is sent to login; when logged in, this row opens nothing.
                case R.id.btnBorrowerInfo:
                    if (isLogin()) {
                        if (project != null && project.ProjectInfo != null && project.ProjectInfo.ProjectType == 7) {
                        }
                    } else {
                        gotoLogin();
                    }
                    break;
                // Opens the person list in mode 1. Sex is added only when a project is loaded.
                case R.id.btnGuarantee:
                    // 担保人列表
                    Intent intent = new Intent(BidInvestDetailActivity.this, MyGuaranteePeopleListActivity.class);
                    intent.putExtra("projectId", projectId);
                    intent.putExtra("listType", 1);
                    if (project != null) {
                        intent.putExtra("Sex", project.ProjectInfo.Sex);
                    }
                    startActivity(intent);
                    break;
                // Opens the same list screen in mode 2 and passes the channel code only when it is
                // non-empty. This row is clickable only after a load with a positive investor
                // count, so project is set here.
                case R.id.btnInvestRecord:
                    // 投资记录列表
                    Intent i2 = new Intent(BidInvestDetailActivity.this, MyGuaranteePeopleListActivity.class);
                    i2.putExtra("projectId", projectId);
                    i2.putExtra("IsTDProject", project.isTDProject());
                    i2.putExtra("listType", 2);
                    i2.putExtra("projectType", projectType);
                    if (!TextUtils.isEmpty(project.ChannelCode)) {
                        i2.putExtra("channel_code", project.ChannelCode);
                    }
                    startActivity(i2);
                    break;
                case R.id.btnRepayPlan:
                    // 还款计划
                    UIHelper.uiBidRepaymentPlan(context, Long.parseLong(projectId), 0);
                    break;
                // Starts the invest chain at the forbid-state step. The progress stays up until a
                // later step dismisses it.
                case R.id.btnInvestNow:
                    showProgress(null);
                    investHandler = new InvestStepHandler(InvestStepHandler.STEP_INVEST_FORBIDSTATE);
                    investRequest = new BidInvestRequester(BidInvestDetailActivity.this, investHandler);
                    investRequest.requestInvestForbidState();
                    break;
                case R.id.btnRegister:
                    i = new Intent(getApplicationContext(), RegisterNiwoActivity.class);
                    // Request code 114 leads back to onNiWooActivityResult, which reloads on
                    // RESULT_OK.
                    startActivityForResult(i, 114);
                    break;
                case R.id.btnLogin:
                    gotoLoginForResult();
                    break;
                case R.id.btnAuditReport: // 审核报告
                    // Type 7 opens a web page with the source and risk URL, and types 4 and 5 open
                    // the audit report screen for projectId.
                    if (project != null && project.ProjectInfo != null) {
                        if (project.ProjectInfo.ProjectType == 7) {
                            i = new Intent(BidInvestDetailActivity.this, NWWebViewActivity.class);
                            i.putExtra("url", project.ProjectSourceAndRiskH5Url);
                            i.putExtra("title", "标的来源与风控");
                        } else if (project.ProjectInfo.ProjectType == 4
                                || project.ProjectInfo.ProjectType == 5) {
                            i = new Intent(BidInvestDetailActivity.this, BidAuditReportActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("projectId", projectId);
                            i.putExtras(bundle);
                        }
                        startActivity(i);
                    }
                    break;
                case R.id.right_btn:// 分享
                    // Status 12 shows a toast instead of the share dialog, even when the dialog
                    // exists.
                    if (project != null && project.ProjectStatusId == 12) {// 审核中的借款不允许分享
                        ToastUtil.showToast("审核状态中的借款标不允许分享");
                    } else if (shareDialogUtil != null) {
                        shareDialogUtil.shareProject();
                    }
                    break;
            }
        }
    };

    /**
     * Each instance handles exactly one step, fixed at construction. Advancing to the next step
     * builds a new handler and requester and stores both in the activity's fields.
     */
    private class InvestStepHandler extends Handler {
        public static final int STEP_INVEST_FORBIDSTATE = 1;
        public static final int STEP_INVEST_FOR_CONFIRM = 2;
        private int step = 0;

        public InvestStepHandler(int s) {
            step = s;
        }

        @Override
        public void handleMessage(Message msg) {
            // Step 1 reads the forbid-state reply. Any missing or non-ResultInfo payload only
            // dismisses the progress and stops the chain silently.
            if (step == STEP_INVEST_FORBIDSTATE) {
                reloadTipsView.hideTips();
                ResultInfo result = (msg.obj != null && msg.obj instanceof ResultInfo) ? (ResultInfo) msg.obj
                        : null;
                if (result == null) {
                    dismissProgress();
                } else {
                    UserInvestForbidStateData data = (result.getData() == null) ? null
                            : (UserInvestForbidStateData) result.getData();
                    if (data == null) {
                        dismissProgress();
                    } else {
                        // forbidState 1 blocks investing and shows the server's tip. Any other
                        // value proceeds.
                        if (data.forbidState == 1) {
                            dismissProgress();
                            showToast(data.tip);
                        } else {
                            // Replies from this point arrive on the step-2 handler.
                            investHandler = new InvestStepHandler(
                                    InvestStepHandler.STEP_INVEST_FOR_CONFIRM);
                            investRequest = new BidInvestRequester(
                                    BidInvestDetailActivity.this, investHandler);
                            // Only status 4 goes through the server-side check. For example,
                            // status 6 goes straight to goToConfirmInvest(null), which passes type
                            // 0 and an empty ResultInfo.
                            if (investRequest == null || project.ProjectStatusId != 4) {
                                dismissProgress();
                                goToConfirmInvest(null);
                            } else {
                                OperationVerifyUtil mOV = new OperationVerifyUtil(
                                        BidInvestDetailActivity.this);
                                // A failed local permission check stops the chain with no message
                                // here.
                                boolean canInvest = verifyInvestPermission(mOV);
                                if (!canInvest) {
                                    dismissProgress();
                                } else {
                                    // Progress stays up; the step-2 handler dismisses it when the
                                    // check replies.
                                    investRequest.checkProjectInvest(projectId);
                                }

                            }
                        }
                    }
                }
            } else if (step == STEP_INVEST_FOR_CONFIRM) {
                // Step 2 ends the chain, so the progress is dismissed first.
                dismissProgress();
                if (msg == null)
                    goToConfirmInvest(msg);
                // 状态为4且返回码为100或101时只提示信息
                if (project.ProjectStatusId == 4
                        && (msg.what == 100 || msg.what == 101)) {
                    if (msg.obj != null) {
                        String str = null;
                        if (msg.obj instanceof ResultInfo)
                            str = ((ResultInfo) msg.obj).getMessage();
                        else {
                            str = msg.obj.toString();
                        }
                        ToastUtil.showToast(str == null ? "操作失败" : str);
                    }
                    return;
                }
                // Any other reply code is forwarded so the confirm screen gets its what code as
                // type and its ResultInfo payload.
                goToConfirmInvest(msg);

            }
        }
    }

    private boolean verifyInvestPermission(OperationVerifyUtil moV) {
        return moV.isCanImmediateInvestment();
    }

    /**
     * Nothing opens unless the user is logged in and can invest immediately; other cases return
     * without feedback.
     */
    private void goToConfirmInvest(Message msg) {
        // 判断用户是否已经登录，进行登录后的跳转
        OperationVerifyUtil mOV = new OperationVerifyUtil(this);
        if (isBusinessLogin()) {
            // A full project sends the user to the main screen and then the invest list, and
            // closes this detail screen.
            if (project != null && project.ProjectStatusId == 5) {// 已投资满标跳转到投资列表
                changeView(MainActivity.class);
                Intent intent = new Intent(OnLineApplication.getContext(),
                        InvestListNewActivity.class);
                startActivity(intent);
                finish();
                return;
            }
            // 是否已经能够立即投资
            if (mOV.isCanImmediateInvestment()) {
                int type = 0;
                ResultInfo result = null;
                // A null message or a payload that is not a ResultInfo yields an empty ResultInfo
                // with type 0. Otherwise the message's what and payload are passed on; for
                // example, a what of 102 with a ResultInfo forwards 102 and that ResultInfo.
                if (msg == null) {
                    result = new ResultInfo();
                    type = 0;
                } else if (msg.obj == null || !(msg.obj instanceof ResultInfo)) {
                    result = new ResultInfo();
                    type = 0;
                } else {
                    result = (ResultInfo) msg.obj;
                    type = msg.what;
                }
                Intent i = new Intent(getApplicationContext(),
                        BidConfirmInvestmentNewActivity.class);
                i.putExtra("projectId", projectId);
                // Project fields, the result and the type are attached only when a project is
                // loaded; projectId is always attached.
                if (project != null) {
                    i.putExtra("repayment_type",
                            project.ProjectInfo.RepaymentType);
                    i.putExtra("type", project.ProjectInfo.ProjectType);
                    i.putExtra("DEAD_LINE_UNIT",
                            project.ProjectInfo.DeadlineUnit);
                    i.putExtra("isInvestCurrentProject",
                            project.isInvestCurrentProject());
                    i.putExtra("INVEST_AND_GUARANTEE_OBT", result);
                    i.putExtra("INVEST_AND_GUARANTEE_INT", type);
                    i.putExtra("projectType", projectType);
                }
                startActivity(i);
                // The confirm screen slides in from the bottom, and this screen has no exit
                // animation.
                overridePendingTransition(R.anim.push_bottom_in, 0);
            }
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // The share dialog sees every activity result first, whatever the request code.
        if (shareDialogUtil != null) {
            shareDialogUtil.onActivityResult(requestCode, resultCode, data);
        }
        // Any RESULT_OK reloads the detail. Request code 114 and every other code take the same
        // path.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 114:
                    loadData();
                    break;
                default:
                    loadData();
                    break;
            }
        }
    }

    /**
     * Set when command 7010 arrives and cleared after the next load that yields a project sends
     * command 7014.
     */
    boolean sendCommandPending = false;

    @Override
    public void onHandCommand(int cmdID, Object data) {
        super.onHandCommand(cmdID, data);
        // Command 7010 triggers a reload and marks command 7014 for sending once that reload
        // succeeds.
        switch (cmdID) {
            case 7010:
                loadData();
                sendCommandPending = true;
                break;
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        // Lists the command ids this screen subscribes to. Only 7010 has a case here; others go
        // only to the base handler.
        return new int[]{7010, -1000};
    }

    @Override
    public void onReload() {
        loadData();
    }
}
