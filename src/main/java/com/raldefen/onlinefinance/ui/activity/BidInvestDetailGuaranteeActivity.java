/*
 * Shows a guarantee project's details and drives the guarantee button. onResume checks the network
 * and calls loadData, which asks ProjectRequest for data; every reply comes back to mHandler,
 * keyed on msg.what. A 407 reply goes to onProjectLoaded, which binds the info panels and sets
 * button texts and visibility from the project's status and NotGuaranteeReason. A 456 reply checks
 * the user's forbid state and then either opens the confirm screen or verifies the user and
 * requests the user status, with guaranteeRequested marking that the next 100 reply belongs to
 * that flow. Command 7011 reloads, and pendingRefresh makes the following load broadcast command
 * 7014 with the project.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.callback.ProjectRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.ProjectMdl;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.bean.UserGuaranteeForbidStateData;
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
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.model.command.ICommand;

/**
 * 担保项目详情
 */
public class BidInvestDetailGuaranteeActivity extends BelvoRiaBaseActivity implements ReloadTipsView.ReloadListener {

	/**
	 * Same value as the literal onProjectLoaded uses for the command that carries the project
	 * status.
	 */
	public final static int GUARANTEE_COMMAND_ID = 20001;


	/**
	 * Null until a 407 reply brings a project; the 100, 431 and 456 branches read its fields
	 * directly, so they depend on details having loaded first.
	 */
	public ProjectMdl project;
	private LinearLayout contentView;
	private TextView repayPlanCountView;

	private Button investNowButton;
	public ReloadTipsView reloadTipsView;

	ProjectShareDialogUtil shareDialogUtil;

	private String projectId;

	/**
	 * Only the first resume that finds a network loads; later reloads come from activity results,
	 * command 7011 or the reload view.
	 */
	private boolean needLoadData = true;

	private ProjectRequest bidController;

	private Button registerButton;

	private Button loginButton;

	private Button shareButton;

	private BorrowingBriefInfoPanel briefInfoPanel;
	private InvestigationReportDetailsPanel investigationPanel;
	private BorrowingIntroInfoPanel introInfoPanel;

	private TextView tipsView;

	private TextView guaranteeNumView;

	private RelativeLayout guaranteeLayout;

	private RelativeLayout borrowerInfoLayout;

	private RelativeLayout repayPlanLayout;


	private FinalBitmap imageLoader;
	private BitmapDisplayConfig bitmapConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bid_detail_guarantee_layout_new);
		// 初始化bitmap
		imageLoader = FinalBitmap.create(this);

		// Also parsed with Long.parseLong for the repayment plan, so it must hold a decimal number
		// there.
		projectId = this.getIntent().getStringExtra("projectId");
		// Passing mHandler routes every reply of this controller to the switch below.
		bidController = new ProjectRequest(getApplicationContext(), mHandler);
		// imageLoader must exist before initView, which reads its default config, and initView
		// must run before initListener, which attaches listeners to the views it found.
		initView();
		initListener();
	}

	Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			// Every reply except 456 closes the progress dialog; the 456 branches close it
			// themselves because one path keeps it showing while the user status request runs.
			if (msg != null && msg.what != 456) {
				dismissProgress();
			}

			switch (msg.what) {

				case 407: // 项目详情

					reloadTipsView.hideReloadTips();
					onProjectLoaded(msg.obj);
					break;
				// Code 100 means two things depending on guaranteeRequested: inside the guarantee
				// flow it is the user-status reply, and outside it is a general failure that hides
				// the buttons and goes to onActionFailed with msg.arg1 as the code.
				case 100:
					if(guaranteeRequested) {
						guaranteeRequested = false;

						// Example: status 3 with reason 2 (no guarantee qualification) still opens
						// the confirm screen after a failed status check, while status 3 with any
						// other reason shows the message, or "操作失败" when the message is null.
						if(project.ProjectStatusId == 3 && project.NotGuaranteeReason != 2) {
							if (msg.obj != null) {
								if(msg.obj instanceof ResultInfo) {
									ResultInfo resultDataInfo = (ResultInfo) msg.obj;
									String errMessage = resultDataInfo.getMessage() == null ? "操作失败" : resultDataInfo.getMessage();
									ToastUtil.showToast(errMessage);
								} else {
									ToastUtil.showToast(msg.obj.toString());
								}
							}
						} else {
							startGuarantee(null);
						}
					} else {
						guaranteeRequested = false;

						findViewById(R.id.layoutButtons).setVisibility(View.GONE);

						if (msg.obj != null) {
							if (msg.obj instanceof ResultInfo) {
								ResultInfo resultDataInfo = (ResultInfo) msg.obj;
								int errCode = msg.arg1;
								String errMessage = resultDataInfo.getMessage();
								int result = resultDataInfo.getResult();
								onActionFailed(errCode, result, errMessage);
							} else {
								ToastUtil.showToast(msg.obj.toString());
							}
						}
					}
					break;
				case 101:
					ResultInfo resultInfo = (ResultInfo) msg.obj;
					if (resultInfo != null) {
						ToastUtil.showToast(resultInfo.getMessage());
					}
					break;
				// handlePermissionDeny is inherited and receives only the message text.
				case 102:
					resultInfo = (ResultInfo) msg.obj;
					if (resultInfo != null) {
						handlePermissionDeny(resultInfo.getMessage());
					}
					break;
				// The whole Message is forwarded so startGuarantee can attach its ResultInfo and
				// what code to the confirm screen.
				case 431:
					startGuarantee(msg);
					break;
				case 456: {
					reloadTipsView.hideReloadTips();

					ResultInfo resultDataInfo = null;
					try {
						// An object that is not a ResultInfo throws ClassCastException here; it is
						// caught and leaves null, which leads to the load error view.
						resultDataInfo = msg.obj == null ? null : (ResultInfo) msg.obj;
					} catch (Exception e){

					}
					if (resultDataInfo== null) {
						dismissProgress();
						showLoadError();
					} else {
						UserGuaranteeForbidStateData forbidStateData = resultDataInfo.getData() == null ? null : (UserGuaranteeForbidStateData) resultDataInfo.getData();
						if (forbidStateData == null) {
							dismissProgress();
							showLoadError();
						} else {
							// A forbid state of 1 shows the server's tip and stops the flow.
							if (forbidStateData.forbidState == 1) {
								dismissProgress();
								showToast(forbidStateData.tip);
							} else {
								// Projects not in status 3 go straight to the confirm screen.
								// Status 3 needs verifyOperation, and the flag is set before the
								// request so that the 100 reply is handled as part of this flow.
								if (project.ProjectStatusId != 3) {
									dismissProgress();
									startGuarantee(null);
								} else {
									OperationVerifyUtil operationVerifyUtil = new OperationVerifyUtil(BidInvestDetailGuaranteeActivity.this);
									if (verifyOperation(operationVerifyUtil)) {
										guaranteeRequested = true;
										bidController.requestProjectUserStatus(projectId);
									} else {
										dismissProgress();
									}
								}
							}
						}
					}


				}
					break;

			default:
				break;
			}
			return false;
		}
	});

	// 按钮监听
	View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
				// Opens only when both the project and its BorrowerInfo are present; the project
				// travels under the "object" key that BidBorrowerInfoActivity reads.
				case R.id.btnBorrowerInfo: {
					if (project != null) {
						if (project.BorrowerInfo != null) {
							Intent intent = new Intent(BidInvestDetailGuaranteeActivity.this, BidBorrowerInfoActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("object", project);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}

				}
					break;
				// This listener is removed by onProjectLoaded when GuaranteeNum is 0, so the list
				// opens only for projects that have guarantors.
				case R.id.btnGuarantee: {
					Intent intent = new Intent(BidInvestDetailGuaranteeActivity.this, MyGuaranteePeopleListActivity.class);
					intent.putExtra("projectId", projectId);
					intent.putExtra("listType", 1);
					startActivity(intent);
				}
					break;
				case R.id.btnRepayPlan: {
					// A null or non-numeric projectId makes Long.parseLong throw
					// NumberFormatException.
					UIHelper.uiBidRepaymentPlan(context, Long.parseLong(projectId), 0);
				}
					break;
				case R.id.btnInvestNow: {// 投资
					// Every text the invest button shows leads here; the progress dialog stays up
					// until the reply handler closes it.
					showProgress(null);
					bidController.requestUserAccount();
					break;
				}
				case R.id.btnLogin: {// 登录
					gotoLogin();
				}
					break;
				case R.id.btnRegister: {// 注册
					Intent intent = new Intent(getApplicationContext(), RegisterNiwoActivity.class);
					// Request code 114 is answered in onNiWooActivityResult by reloading the
					// details.
					startActivityForResult(intent, 114);
				}
					break;

				// shareDialogUtil is created only when a project loads while logged in, so before
				// that the tap does nothing.
				case R.id.right_btn:
					if (shareDialogUtil != null) {
						shareDialogUtil.shareProject();
					}
					break;

				default:
					break;
			}
		}
	};

	private void loadData() {
		showProgress(null);
		bidController.sendLocation(projectId, SharedPreference.getInstance().getLatitude(), SharedPreference.getInstance().getLongitude(), 2);
	}

	private void initView() {
		contentView = (LinearLayout) findViewById(R.id.content_view);
		introInfoPanel = (BorrowingIntroInfoPanel)findViewById(R.id.panel_borrowing_intro_info);
		briefInfoPanel = (BorrowingBriefInfoPanel) findViewById(R.id.panel_borrowing_breaf_info);
		// Switches the brief panel to guarantee mode before any project is bound to it.
		briefInfoPanel.setGuaranteeMode();
		investigationPanel = (InvestigationReportDetailsPanel) findViewById(R.id.survey_detail_panel_guarantee);
		borrowerInfoLayout = (RelativeLayout) findViewById(R.id.btnBorrowerInfo);
		guaranteeNumView = (TextView) findViewById(R.id.tvGuaranteer);
		guaranteeLayout = (RelativeLayout) findViewById(R.id.btnGuarantee);
		repayPlanLayout= (RelativeLayout) findViewById(R.id.btnRepayPlan);

		repayPlanCountView = (TextView) findViewById(R.id.repay_plan_count);
		registerButton = (Button) findViewById(R.id.btnRegister);
		investNowButton = (Button) findViewById(R.id.btnInvestNow);
		loginButton = (Button) findViewById(R.id.btnLogin);
		shareButton = (Button) findViewById(R.id.right_btn);
		shareButton.setText("分享");

		tipsView = (TextView) findViewById(R.id.tv_tips);

		reloadTipsView = (ReloadTipsView) findViewById(R.id.viewReload);
		reloadTipsView.setOnReloadDataListener(this);
		// The reload view starts hidden and is shown only by showLoadError.
		reloadTipsView.hideReloadTips();

		// 初始化bitmap
		bitmapConfig = imageLoader.loadDefautConfig();
		// Rounded corners of 6 px and the avatar drawable used both while loading and when loading
		// fails.
		bitmapConfig.setCornerPx(6);
		bitmapConfig.setLoadfailBitmapRes(R.drawable.avater);
		bitmapConfig.setLoadingBitmapRes(R.drawable.avater);
	}

	private void initListener() {
		guaranteeLayout.setOnClickListener(buttonClickListener);
		investNowButton.setOnClickListener(buttonClickListener);
		repayPlanLayout.setOnClickListener(buttonClickListener);
		borrowerInfoLayout.setOnClickListener(buttonClickListener);
		loginButton.setOnClickListener(buttonClickListener);
		registerButton.setOnClickListener(buttonClickListener);
		shareButton.setOnClickListener(buttonClickListener);
	}

	/**
	 * Code 432 shows the message and reloads the details; any other code shows the message and
	 * replaces the page with the reload view.
	 */
	private void onActionFailed(int errCode,int result, String errMessage) {
		switch (errCode) {
			case 432:
				ToastUtil.showToast(errMessage);
				onReloadData();
				break;
			default:
				ToastUtil.showToast(errMessage);
				showLoadError();
				break;
		}
	}

	/**
	 * Request code 113 comes back through onNiWooActivityResult, which reloads on RESULT_OK. A
	 * null message opens the screen without prefilled data.
	 */
	private void startGuarantee(Message message) {
		Intent intent = new Intent(getApplicationContext(), BidConfirmGuaranteeNewActivity.class);
		intent.putExtra("projectId", projectId);
		intent.putExtra("isGuaranteeCurrentProject", project.isGuaranteeCurrentProject());
		// A 431 reply already holds the guarantee details; the confirm screen shows them without a request.
		if (message != null && message.obj instanceof ResultInfo) {
			intent.putExtra("INVEST_AND_GUARANTEE_OBT", (ResultInfo) message.obj);
			intent.putExtra("INVEST_AND_GUARANTEE_INT", message.what);
		}
		startActivityForResult(intent, 113);
		overridePendingTransition(R.anim.push_bottom_in, 0);
	}

	private boolean guaranteeRequested = false;
	/**
	 * Fails when the phone check fails. Users without guarantee qualification (reason 2) pass at
	 * once and leave the outcome to the user-status request; everyone else must pass
	 * isCanImmediatelyGuarantee.
	 */
	private boolean verifyOperation(OperationVerifyUtil verifyUtil) {

		if (verifyUtil.validatePhone()) {
			if (project.NotGuaranteeReason == 2) {
				// 没有担保资质：由用户状态请求决定，失败时也进入担保确认（见100）
				return true;
			}
		} else {
			return false;
		}
		return verifyUtil.isCanImmediatelyGuarantee(true);
	}

	private void onProjectLoaded(Object obj) {

		// A null reply or null data ends in the load error view.
		ResultInfo resultInfo = obj == null ? null : (ResultInfo) obj;
		if (resultInfo == null) {
			showLoadError();
		} else {

			project = resultInfo.getData() == null ? null : (ProjectMdl) resultInfo.getData();

			if (project == null) {
				showLoadError();
			} else {

				// Marks every loaded project with source 2 before it is passed to panels and the
				// share dialog.
				project.stepInSource = 2;
				ICommand command = new ICommand(20001);
				command.setData(project.ProjectStatusId);
				// Broadcasts the project status to other registered receivers.
				sendCommand(command);

				// The owner's button row stays hidden for the rest of this method, because later
				// steps only change the buttons inside it or hide it again.
				if (isBorrower()) {//is the project owner, disable the buttons
					findViewById(R.id.layoutButtons).setVisibility(View.GONE);
				} else {
					findViewById(R.id.layoutButtons).setVisibility(View.VISIBLE);
				}


				// Set by command 7011; the 7014 broadcast goes out once, with the freshly loaded
				// project, and then the flag is cleared.
				if (pendingRefresh) {
					ICommand refreshCommand = new ICommand(7014);
					refreshCommand.setData(project);
					sendCommand(refreshCommand);
					pendingRefresh = false;
				}


				investigationPanel.bindProject(project);
				introInfoPanel.bindProject(project);
				briefInfoPanel.bindProject(project,0);
				tipsView.setVisibility(View.GONE);

				if(project.GuaranteeNum > 0) {
					guaranteeLayout.setOnClickListener(buttonClickListener);
				} else {
					guaranteeLayout.setOnClickListener(null);
				}
				// The login state decides between the invest button and the login and register
				// pair. The share button is shown only when logged in and hidden again for the
				// "kaolalicai" channel.
				if(OnLineApplication.isBusinessLogin()){
					investNowButton.setVisibility(View.VISIBLE);
					loginButton.setVisibility(View.GONE);
					registerButton.setVisibility(View.GONE);
					shareButton.setVisibility(View.VISIBLE);
					shareDialogUtil = new ProjectShareDialogUtil(this, project);
				}else{
					investNowButton.setVisibility(View.GONE);
					loginButton.setVisibility(View.VISIBLE);
					registerButton.setVisibility(View.VISIBLE);
					shareButton.setVisibility(View.GONE);
				}

				//该渠道的项目不显示分享按钮
				if(OnLineApplication.isBusinessLogin() && project.ChannelCode != null && project.ChannelCode.equals("kaolalicai")){
					shareButton.setVisibility(View.GONE);
				}else if(OnLineApplication.isBusinessLogin()){
					shareButton.setVisibility(View.VISIBLE);
				}


				// Button text is chosen from canGuarantee first and then from NotGuaranteeReason.
				// Example: reason 5 shows the limit tip filled in with MaxInvestigateLot and
				// MaxGuaranteeLot. Reason 1 swaps in the login and register buttons.
				if(project.canGuarantee()){
					investNowButton.setText(project.isGuaranteeCurrentProject()  ? "追加担保" : "立即担保");
					investNowButton.setEnabled(true);
					investNowButton.setTextColor(getResources().getColor(R.color.white));

				}else{
					investNowButton.setTextColor(getResources().getColor(R.color.color_ABABAB));
					if(project.NotGuaranteeReason==5){//已超出担保上限，不可担保此项目
						investNowButton.setText("去看看其他担保");
						investNowButton.setEnabled(true);
						investNowButton.setTextColor(getResources().getColor(R.color.white));
						tipsView.setVisibility(View.VISIBLE);
						tipsView.setText(String.format(getResources().getString(R.string.tips_max_guarantee),project.MaxInvestigateLot,project.MaxGuaranteeLot));

					}else if(project.NotGuaranteeReason==4){
						investNowButton.setText(project.IsAlreadyGuaranted == 1 ? "追加担保" : "立即担保");
						investNowButton.setEnabled(true);
						investNowButton.setTextColor(getResources().getColor(R.color.white));

					}else if(project.NotGuaranteeReason==3){
						investNowButton.setText(project.IsAlreadyGuaranted == 1 ? "追加担保" : "立即担保");
						investNowButton.setEnabled(true);
						investNowButton.setTextColor(getResources().getColor(R.color.white));

					}else if(project.NotGuaranteeReason==2){//没有担保资质
						investNowButton.setText("申请成为担保人");
						investNowButton.setEnabled(true);
						investNowButton.setTextColor(getResources().getColor(R.color.white));

					}else if(project.NotGuaranteeReason==1) {//未登录
						investNowButton.setVisibility(View.GONE);
						loginButton.setVisibility(View.VISIBLE);
						registerButton.setVisibility(View.VISIBLE);
					}else{
						investNowButton.setText("立即担保");
						investNowButton.setEnabled(true);
						investNowButton.setTextColor(getResources().getColor(R.color.white));
					}
				}
				// This runs after the reason texts, so for status 4 or 5 its text replaces theirs,
				// any status above 5 hides the whole button row, and lower statuses keep the
				// earlier text.
				if(isBusinessLogin()){

					if(project.isGuaranteeCurrentProject()){
						//我已经担保过项目了
						if(project.ProjectStatusId == 4){
							investNowButton.setText("该项目已担保满标，请选择其他项目担保");
							investNowButton.setEnabled(true);
							investNowButton.setTextColor(getResources().getColor(R.color.white));

						}else if(project.ProjectStatusId == 5){
							investNowButton.setText("该项目已担保满标，请选择其他项目担保");
							investNowButton.setEnabled(true);
							investNowButton.setTextColor(getResources().getColor(R.color.white));

						}else if(project.ProjectStatusId > 5){
							// 隐藏按钮
							findViewById(R.id.layoutButtons).setVisibility(View.GONE);

						}
					}else{
						//我还没有担保过项目
						if(project.ProjectStatusId == 4){
							investNowButton.setText("投资中，查看投资");
							investNowButton.setEnabled(true);
							investNowButton.setTextColor(getResources().getColor(R.color.white));
						}else if(project.ProjectStatusId == 5){
							investNowButton.setText("该项目已担保满标，请选择其他项目担保");
							investNowButton.setEnabled(true);
							investNowButton.setTextColor(getResources().getColor(R.color.white));
						}else if(project.ProjectStatusId > 5){
							// 隐藏按钮
							findViewById(R.id.layoutButtons).setVisibility(View.GONE);

						}
					}


				}

				// The count is the number of plan entries: three entries show "3期".
				if(project.isHaveGuaranteeReturnedPlan()){
					repayPlanLayout.setVisibility(View.VISIBLE);
					repayPlanCountView.setText(String.valueOf(project.GuaranteeReturnedPlan.getReturnedPlan().size()) + "期");
				}else{
					repayPlanLayout.setVisibility(View.GONE);
					repayPlanCountView.setText("");
				}

				guaranteeNumView.setText(String.valueOf(project.GuaranteeNum));
				contentView.setVisibility(View.VISIBLE);
			}
		}
	}


	// 加载详情出错
	private void showLoadError() {
		// Hides both the content and the buttons; the reload view's callback is onReloadData,
		// which runs loadData again.
		contentView.setVisibility(View.GONE);
		findViewById(R.id.layoutButtons).setVisibility(View.GONE);
		reloadTipsView.showReloadTips();
	}


	private boolean isBorrower() {
		// A missing user or user id becomes "", which matches only an owner id that is also empty.
		String userId = "";
		if (OnLineApplication.getLoginUser() == null) {
			userId = "";
		} else {
			userId = OnLineApplication.getLoginUser().getUserId() == null ? "" : OnLineApplication.getLoginUser().getUserId();
		}

		return project != null && userId.equals(project.ProjectInfo.UserId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without a network needLoadData stays true, so the next resume with a network still
		// loads.
		if (Tools.isNetWorkAvailable() == true) {
			if (needLoadData) {
				needLoadData = false;
				// Sets the buttons from the login state before the reply arrives; onProjectLoaded
				// sets them again from the project.
				if(!OnLineApplication.isBusinessLogin()){// 未登录
					investNowButton.setVisibility(View.GONE);
					loginButton.setVisibility(View.VISIBLE);
					registerButton.setVisibility(View.VISIBLE);
				}else{
					investNowButton.setVisibility(View.VISIBLE);
					loginButton.setVisibility(View.GONE);
					registerButton.setVisibility(View.GONE);
				}
				contentView.setVisibility(View.VISIBLE);
				loadData();
			}
		} else {
			ToastUtil.showToast(R.string.common_network_is_not_avaliable);
			showLoadError();
		}
	}

	@Override
	protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {

		// The share dialog sees every result first, whatever its request or result code.
		if (shareDialogUtil != null) {
			shareDialogUtil.onActivityResult(requestCode, resultCode, data);
		}
		// With RESULT_OK every request code reloads, so the listed cases behave the same as
		// default.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 114: {
					loadData();
				}
					break;

				case 14:
				case 111:
				case 112:
				case 113:
				case 301:
				case 1006: {
						loadData();
				}
					break;
				default: {
						loadData();
				}
					break;
			}
		}
	}

	/**
	 * Set only by command 7011 and cleared once onProjectLoaded has sent 7014.
	 */
	boolean pendingRefresh = false;

	@Override
	public void onHandCommand(int commandId, Object object) {
		super.onHandCommand(commandId, object);
		switch (commandId) {
			case 7011:
				loadData();
				pendingRefresh = true;
				break;

			default:
				break;
		}
	}


	@Override
	public int[] registerReceiveCmdId() {

		// Only 7011 is acted on here; -1000, like every command, is also passed to
		// super.onHandCommand.
		return new int[] { 7011, -1000 };
	}

	@Override
	public void onReloadData() {
		loadData();
	}
}
