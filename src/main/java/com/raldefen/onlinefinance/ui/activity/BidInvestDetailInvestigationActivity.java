/*
 * Shows one project's detail screen with the actions available to the signed-in user. On the first
 * start with network it requests the project detail. Results come back to mHandler keyed by
 * msg.what and arg1. A successful load stores the project, fills the info panels, then sets the
 * bottom bar from login state, whether the user is the borrower, ProjectStatusId and
 * InvestigationStatusId. Grab responses become status-specific dialogs. Broadcast commands patch
 * flags on the cached project or close the screen, and returning activity results usually trigger
 * a reload.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.BidInvestRequester;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.ProjectMdl;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.ui.activity.auth.AuthGuaranteeActivity;
import com.raldefen.onlinefinance.ui.activity.index.module.BorrowingBriefInfoPanel;
import com.raldefen.onlinefinance.ui.activity.index.module.BorrowingIntroInfoPanel;
import com.raldefen.onlinefinance.ui.activity.index.module.InvestigationReportDetailsPanel;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.GrabInvest;
import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateListItemInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.report.BidConfirmInvestigateActivity;
import com.raldefen.onlinefinance.ui.activity.login.RegisterNiwoActivity;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.SharedPreference;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.dialog.ProjectShareDialogUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.model.command.ICommand;

import java.io.Serializable;

/**
 * 标详情Acitvity
 */
public class BidInvestDetailInvestigationActivity extends BelvoRiaBaseActivity
		implements View.OnClickListener, ReloadTipsView.ReloadListener {
	/**
	 * onStart runs on every return to the foreground, so this flag limits the automatic load to
	 * the first online start; an offline start leaves it true so a later online start still loads.
	 */
	private boolean isFirstStart = true;
	private FinalBitmap finalBitmap;
	private View noDataView;
	private LinearLayout contentView;
	private String projectId;
	private BidInvestRequester projectDetailRequest;
	/**
	 * Stays null until a detail response carries data; assigned in handleDetailResult and read by
	 * the click, command and button-state code.
	 */
	public ProjectMdl project;
	private RelativeLayout borrowerInfoLayout, tipsLayout, registerLayout;
	private LinearLayout buttonLayout;
	private Button investNowButton, shareButton;
	public ReloadTipsView reloadTipsView;
	private TextView appliedText;
	private BorrowingBriefInfoPanel briefInfoPanel;
	private BorrowingIntroInfoPanel introInfoPanel;
	private InvestigationReportDetailsPanel reportDetailsPanel;
	/**
	 * Created in updateButtonState only for a signed-in user, so it stays null before the first
	 * load or while signed out.
	 */
	ProjectShareDialogUtil shareDialogUtil;

	/**
	 * Read from the intent with default 0 and handed to the brief info panel's data setters.
	 */
	private int enterType;
	/**
	 * Either this flag or isFromInvestigate switches the brief panel's display mode in initView.
	 */
	private boolean enterWithBorrow = false;
	private boolean isFromInvestigate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initView looks up its views.
		setContentView(R.layout.bid_detail_investigate_layout_new);
		finalBitmap = FinalBitmap.create(this);
		projectId = getIntent().getStringExtra("projectId");
		// The requester reports to mHandler, which is already built because field initializers run
		// before onCreate.
		projectDetailRequest = new BidInvestRequester(getApplicationContext(),
				mHandler);
		enterType = getIntent().getIntExtra("enterType", 0);
		enterWithBorrow = getIntent().getBooleanExtra(
				"ENTER_WITH_BORROW", false);
		isFromInvestigate = getIntent().getBooleanExtra(
				"IS_FROM_INVESTIGATE", false);
		// initView reads the two intent flags, so the extras must be read first; listeners attach
		// to views found there, so initListener follows.
		initView();
		initListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (Tools.isNetWorkAvailable()) {
			if (isFirstStart) {
				isFirstStart = false;
				// Content and buttons stay hidden until handleDetailResult decides what to show.
				contentView.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.GONE);
				loadData();
			}
		} else {
			// Offline: only the reload tips stay visible and isFirstStart is left unchanged.
			ToastUtil.showToast(R.string.common_network_is_not_avaliable);
			contentView.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.GONE);
			reloadTipsView.showReloadTips();
		}
	}

	@Override
	public int[] registerReceiveCmdId() {
		// Command ids this screen listens for; -1000 has no case in onHandCommand, so only the
		// base class reacts to it.
		return new int[] { 12345, 2000001, 2000002,
				2000003, -1000 };
	}

	@Override
	public void onHandCommand(int cmdId, Object obj) {
		super.onHandCommand(cmdId, obj);
		switch (cmdId) {
		// Each flag case marks one check as done on the cached project without a reload; before
		// the first load the command is ignored.
		case 2000001:
			if (project != null) {
				project.BorrowerCheckStatus = 1;
			}
			break;
		case 2000002:
			if (project != null) {
				project.InvestigatorCheckStatus = 1;
			}
			break;
		case 2000003:
			if (project != null) {
				project.IsCheckBorrowerAddress = 1;
			}
			break;
		// Command 12345 closes this screen.
		case 12345:
			finish();
			break;
		}
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// The progress indicator is dismissed at the top of the handler for every reply.
		showProgress(null);
		// Sends the stored latitude and longitude with a constant 1; per the handler's own
		// comments the reply arrives as 407 on success and 100 on failure.
		projectDetailRequest.requestProjectDetail(this.projectId, SharedPreference.getInstance()
				.getLatitude(), SharedPreference.getInstance().getLongitude(),
				1);
	}

	/**
	 * 根据登录状态及项目状态改变按钮显示内容
	 */
	private void updateButtonState() {
		// Signed out: the main button becomes a login prompt next to a register entry and sharing
		// is hidden.
		if (!isBusinessLogin()) {
			investNowButton.setText("登录");
			registerLayout.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tvRegister)).setText("免费注册");

			((TextView) findViewById(R.id.tvRegister))
					.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			buttonLayout.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.GONE);
		} else {
			// 根据项目状态以及调查状态设置布局
			shareButton.setVisibility(View.VISIBLE);
			registerLayout.setVisibility(View.GONE);
			((TextView) findViewById(R.id.tvRegister)).setText("发消息");
			((TextView) findViewById(R.id.tvRegister))
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.ic_message, 0, 0, 0);
			// Dereferences project directly, so it must run after a successful load, as
			// handleDetailResult ensures.
			shareDialogUtil = new ProjectShareDialogUtil(this, project);
			// The borrower gets no action bar; sharing stays visible unless ProjectStatusId is 11,
			// 12 or 13.
			if (isBorrower()) {
				buttonLayout.setVisibility(View.GONE);
				if (project.ProjectStatusId != 12
						&& project.ProjectStatusId != 11
						&& project.ProjectStatusId != 13) {
					shareButton.setVisibility(View.VISIBLE);
				} else {
					shareButton.setVisibility(View.GONE);
				}
			} else {
				// Other users: status 1 offers the grab button with sharing, status 2 picks the
				// bar by InvestigationStatusId, and other statuses keep the visibilities set by
				// handleDetailResult.
				if (project.ProjectStatusId == 1) {
					buttonLayout.setVisibility(View.VISIBLE);
					registerLayout.setVisibility(View.GONE);
					investNowButton.setText("立即抢单");
					shareButton.setVisibility(View.VISIBLE);
				} else if (project.ProjectStatusId == 2) {
					shareButton.setVisibility(View.GONE);
					if (project.InvestigationStatusId == 0) {
						buttonLayout.setVisibility(View.GONE);
						tipsLayout.setVisibility(View.GONE);
					} else if (project.InvestigationStatusId == 1) {
						tipsLayout.setVisibility(View.GONE);
						buttonLayout.setVisibility(View.VISIBLE);
						registerLayout.setVisibility(View.VISIBLE);
						investNowButton
								.setText(R.string.bid_release_report);
						buttonLayout.setVisibility(View.VISIBLE);
					} else if (project.InvestigationStatusId == 3) {
						buttonLayout.setVisibility(View.GONE);
						appliedText.setVisibility(View.VISIBLE);
						tipsLayout.setVisibility(View.GONE);
						appliedText.setText("停止调查");
						appliedText.setCompoundDrawablesWithIntrinsicBounds(0,
								0, 0, 0);
					} else if (project.InvestigationStatusId == 2) {
						tipsLayout.setVisibility(View.GONE);
						investNowButton.setVisibility(View.VISIBLE);
						registerLayout.setVisibility(View.GONE);
						investNowButton.setText("立即担保");
						buttonLayout.setVisibility(View.VISIBLE);
						// Example: status 2, investigation 2 and ShowGuaranteeButton 0 leave the
						// bar visible with both the register entry and the main button hidden.
						if (project.ShowGuaranteeButton == 0) {
							investNowButton.setVisibility(View.GONE);
						}
					} else if (project.InvestigationStatusId == 4) {
						tipsLayout.setVisibility(View.GONE);
						registerLayout.setVisibility(View.GONE);
						investNowButton.setVisibility(View.GONE);
						buttonLayout.setVisibility(View.VISIBLE);
					} else if (project.InvestigationStatusId == 5) {
						tipsLayout.setVisibility(View.GONE);
						investNowButton.setVisibility(View.GONE);
						registerLayout.setVisibility(View.GONE);
						buttonLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		// Every branch ends with the content shown.
		contentView.setVisibility(View.VISIBLE);
	}

	private boolean isBorrower() {
		// The nested checks turn a missing user or a missing user id into an empty string, so the
		// equals call below cannot throw on them.
		String myId = OnLineApplication.getLoginUser() == null ? ""
				: OnLineApplication.getLoginUser().getUserId() == null ? ""
						: OnLineApplication.getLoginUser().getUserId();
		// Also needs project.ProjectInfo to be non-null once project is set.
		return project != null
				&& myId.equals(project.ProjectInfo.UserId);
	}

	private void initView() {
		contentView = (LinearLayout) findViewById(R.id.content_view);
		/**
		 * 隐藏借款人信息入口
		 */
		findViewById(R.id.btnBorrowerInfo).setVisibility(View.GONE);
		introInfoPanel = (BorrowingIntroInfoPanel) findViewById(R.id.panel_borrowing_intro_info);
		briefInfoPanel = (BorrowingBriefInfoPanel) findViewById(R.id.panel_borrowing_breaf_info);
		// Depends on the intent flags read in onCreate before initView is called.
		if (enterWithBorrow || isFromInvestigate) {
			briefInfoPanel.updateDisplayMode();
		}
		reportDetailsPanel = (InvestigationReportDetailsPanel) findViewById(R.id.survey_detail_panel_investigation);
		borrowerInfoLayout = (RelativeLayout) findViewById(R.id.btnBorrowerInfo);
		appliedText = (TextView) findViewById(R.id.tvApplied);
		noDataView = findViewById(R.id.layNoData);
		buttonLayout = (LinearLayout) findViewById(R.id.layoutButton);
		tipsLayout = (RelativeLayout) findViewById(R.id.layoutTips);
		shareButton = (Button) findViewById(R.id.right_btn);
		shareButton.setText("分享");
		registerLayout = (RelativeLayout) findViewById(R.id.btnRegister);
		investNowButton = (Button) findViewById(R.id.btnInvestNow);
		// Placeholder text; the loaded data replaces it.
		investNowButton.setText("马上担保");
		reloadTipsView = (ReloadTipsView) findViewById(R.id.viewReload);
		reloadTipsView.setOnReloadDataListener(this);
		// Starts hidden; the failure and offline paths show it.
		reloadTipsView.hideReloadTips();
		// Rounded corners of 6 and the avatar drawable for both loading and failure.
		BitmapDisplayConfig displayConfig = finalBitmap.loadDefautConfig();
		displayConfig.setCornerPx(6);
		displayConfig.setLoadfailBitmapRes(R.drawable.avater);
		displayConfig.setLoadingBitmapRes(R.drawable.avater);
	}

	/**
	 * 事件监听
	 */
	private void initListener() {
		borrowerInfoLayout.setOnClickListener(this);
		investNowButton.setOnClickListener(this);
		registerLayout.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	/**
	 * Codes 412 and 450 count as non-retryable: a failure with arg1 412 only toasts, while arg1
	 * 500 also shows reload tips and hides the buttons.
	 */
	private boolean isRetryableCode(int errorCode) {
		if (errorCode == 412 || errorCode == 450) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The Handler is created while the activity is constructed, so it uses that thread's looper
	 * and callbacks can touch views directly.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			dismissProgress();

			switch (msg.what) {
			/**
			 * load失败
			 */
			case 100:
				// arg1 carries the request code that failed.
				if (isRetryableCode(msg.arg1)) {
					reloadTipsView.showReloadTips();
					buttonLayout.setVisibility(View.GONE);
				}
				ToastUtil
						.showToast(msg.obj == null ? "" : msg.obj.toString());
				break;
			// A reply of 102 for request 450 forwards the server's message to the base class's
			// handlePermissionDeny.
			case 102:
				if (msg.arg1 == 450) {
					ResultInfo resultInfo = (ResultInfo) msg.obj;
					if (resultInfo != null) {
						handlePermissionDeny(resultInfo.getMessage());
					}
				}
				break;
			case 407:
				/**
				 * load 成功
				 */
				handleDetailResult(msg.obj);
				break;
			// A grab whose result equals 1 broadcasts command 80000, then opens the success
			// screen.
			case 450:
				/**
				 * 抢单成功
				 */

				reloadTipsView.hideReloadTips();
				ResultInfo result = (ResultInfo) msg.obj;
				if (result != null && result.getResult() == 1) {
					ICommand success = new ICommand(
							80000);
					sendCommand(success);
					openGrabSucceed();
				}

				break;
			// For request 450 the status, message and GrabInvest payload go to handleGrabResult;
			// any other request just toasts the message.
			case 101:
				ResultInfo resultInfo = (ResultInfo) msg.obj;
				if (resultInfo != null) {
					if (msg.arg1 == 450) {
						handleGrabResult(resultInfo.getStatus(),
								resultInfo.getMessage(),
								(GrabInvest) resultInfo.getData());
						break;
					}
					ToastUtil.showToast(resultInfo.getMessage());
				}

				break;
			// Marks the application as sent, hides the bar and reloads so the buttons match the
			// new state.
			case 412:
				tipsLayout.setVisibility(View.VISIBLE);
				appliedText.setText("已申请");
				appliedText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ic_checked, 0, 0, 0);
				buttonLayout.setVisibility(View.GONE);
				loadData();
				break;
			// Toasts the message when present, then calls onReload.
			case 432:
				ResultInfo call = msg.obj == null ? null : (ResultInfo) msg.obj;
				if (call != null && !StringUtil.isEmpty(call.getMessage())) {
					ToastUtil.showToast(call.getMessage());
				}
				onReload();
			default:
				break;

			}

			// Returning false lets the Handler's own handleMessage run as well, and that does
			// nothing by default.
			return false;
		}

		// Groups grab statuses: -1008 and -1007 show a titled restriction tip, -1006 and -6 a
		// plain tip, and -1005 a tip that opens the company invitation. A listed set goes to
		// showGrabDeniedDialog, and anything else becomes a toast.
		private void handleGrabResult(int status, String message,
				final GrabInvest data) {
			switch (status) {
			case -1008:
			case -1007:
				DialogUtil.showTipsDialog(BidInvestDetailInvestigationActivity.this,
						"抢单功能被限制", message, "知道了", null);
				break;
			case -1006:
			case -6:
				DialogUtil.showTipsDialog(BidInvestDetailInvestigationActivity.this, null,
						message, "知道了", null);
				break;
			case -1005:
				// For -1005 the confirm action reads data, so this status needs a non-null
				// GrabInvest.
				DialogUtil.showTipsDialog(BidInvestDetailInvestigationActivity.this, null,
						message, "立即查看", new DialogUtil.OnConfirmListener() {

							@Override
							public void confirm(String text) {
								Intent intent = new Intent(
										BidInvestDetailInvestigationActivity.this,
										CompanyInvitedToJoinActivity.class);
								intent.putExtra("company_id",
										data.getInvitationId());
								startActivity(intent);
							}
						});
				break;
			case -1004:
			case -1002:
			case -10:
			case -9:
			case -5:
			case -4:
			case -1:
				showGrabDeniedDialog(message, status);
				break;
			default:
				ToastUtil.showToast(message);
			}
		}

		// 抢单受限时的提示
		private void showGrabDeniedDialog(String message, int status) {
			switch (status) {
			case -1004:
				// Status -1004 shows the contract-signing dialog with a fixed tips string instead
				// of the server message.
				OperationVerifyUtil operationVerifyUtil = new OperationVerifyUtil(
						BidInvestDetailInvestigationActivity.this);
				operationVerifyUtil.showFaDaDaDialog(getResources().getString(
						R.string.fadada_grab_tips));
				break;
			case -1002:
				DialogUtil.showDialogTips(BidInvestDetailInvestigationActivity.this, message,
						"参加考试", new DialogUtil.OnConfirmListener() {

							@Override
							public void confirm(String text) {
								goToSchool();
							}
						});
				break;
			case -10:
			case -1:
				DialogUtil.showDialogTips(BidInvestDetailInvestigationActivity.this, message,
						"立即申请", new DialogUtil.OnConfirmListener() {

							@Override
							public void confirm(String text) {

								Intent authenticationIntent = new Intent(
										BidInvestDetailInvestigationActivity.this,
										AuthGuaranteeActivity.class);
								startActivity(authenticationIntent);
							}
						});
				break;
			case -9:
				DialogUtil.showDialogTips(BidInvestDetailInvestigationActivity.this, message,
						"去投资", new DialogUtil.OnConfirmListener() {

							@Override
							public void confirm(String text) {
								Intent intent = new Intent(OnLineApplication
										.getContext(), InvestListNewActivity.class);
								startActivity(intent);
							}
						});
				break;
			case -5:
				DialogUtil.showDialogTips(BidInvestDetailInvestigationActivity.this, message,
						"完善资料", new DialogUtil.OnConfirmListener() {

							@Override
							public void confirm(String text) {
								Intent intent = new Intent(
										BidInvestDetailInvestigationActivity.this,
										AuthGuaranteeActivity.class);
								startActivity(intent);
							}
						});
				break;
			case -4:
				// Status -4 only shows a full-width toast.
				ToastUtil.showScreenWidthToast(BidInvestDetailInvestigationActivity.this, message);
				break;
			default:
				break;
			}
		}

		// 打开抢单成功界面
		private void openGrabSucceed() {
			// Passes the borrower's phone, user id and HorseFee as a string, then finishes so Back
			// does not return to the outdated detail.
			Intent intent = new Intent(BidInvestDetailInvestigationActivity.this,
					GrabasingleSucceedActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("callphone", project.BorrowerTelNo);
			bundle.putString("BorrowerUserId",
					project.ProjectInfo.UserId);
			bundle.putString("horfesee", String.valueOf(project.HorseFee));
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}

		// 处理详情
		private void handleDetailResult(Object msgObj) {

			// A null reply shows reload tips; a reply without data shows the no-data view instead.
			ResultInfo result = msgObj == null ? null : (ResultInfo) msgObj;
			if (result == null) {
				contentView.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.GONE);
				reloadTipsView.showReloadTips();
				return;
			} else {
				project = result.getData() == null ? null : (ProjectMdl) result
						.getData();
			}
			if (project == null) {
				noDataView.setVisibility(View.VISIBLE);
				contentView.setVisibility(View.GONE);
				return;
			} else {
				noDataView.setVisibility(View.GONE);
				contentView.setVisibility(View.VISIBLE);
			}
			reloadTipsView.hideReloadTips();
			if (project != null) {
				// Project types 4 and 5 use the panel's special-type setter.
				if (project.ProjectInfo.ProjectType == 5
						|| project.ProjectInfo.ProjectType == 4) {
					briefInfoPanel.setSpecialTypeProjectData(project, enterType);
				}
				else {
					briefInfoPanel.setProjectData(project, enterType);
				}
				// Runs after every bind, whatever flags the screen was opened with.
				briefInfoPanel.updateDisplayMode();
				// Sets the initial button text and enabled state; updateButtonState below may
				// still change visibility. For example, investigation 4 shows a grey disabled
				// button, but with ProjectStatusId 2 that button is then hidden.
				switch (project.InvestigationStatusId) {
				case 0:
					investNowButton.setEnabled(true);
					break;
				case 1:
					investNowButton.setText("发布尽调报告");
					investNowButton.setEnabled(true);
					break;
				case 2:
					investNowButton.setText("马上担保");
					registerLayout.setVisibility(View.GONE);
					investNowButton.setEnabled(true);
					break;
				case 4:
					investNowButton.setText("已担保");
					investNowButton.setTextColor(getResources().getColor(R.color.color_ABABAB));
					investNowButton.setEnabled(false);
					registerLayout.setVisibility(View.GONE);
					buttonLayout.setVisibility(View.VISIBLE);
					break;
				case 5:
					buttonLayout.setVisibility(View.GONE);
					break;
				default:
					buttonLayout.setVisibility(View.GONE);
					break;
				}
				reportDetailsPanel.bindProject(project);
				introInfoPanel.bindProject(project);
				// Runs after the switch so it has the final say, and before the margin check that
				// reads the register entry's final visibility.
				updateButtonState();
				// With the register entry visible the button gets 12dp side margins beside it;
				// without it the margins are zero so the button fills the bar.
				if (registerLayout.getVisibility() == View.GONE) {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) investNowButton
							.getLayoutParams();
					params.setMargins(0, 0, 0, 0);
					investNowButton.setLayoutParams(params);
				} else {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) investNowButton
							.getLayoutParams();
					params.setMargins(Tools.dip2px(12), 0, Tools.dip2px(12), 0);
					investNowButton.setLayoutParams(params);
				}

			}
		}
	});

	@Override
	public void onClick(View view) {
		OperationVerifyUtil operationVerifyUtil = new OperationVerifyUtil(this);
		Intent intent = null;
		switch (view.getId()) {
		// shareDialogUtil exists only after a signed-in load, and the share button is hidden on
		// the signed-out path.
		case R.id.right_btn:
			shareDialogUtil.shareProject();
			break;
		/**
		 * 注册按钮监听
		 */
		case R.id.btnRegister:
			// Signed out opens registration with request 114, which reaches the default branch of
			// onNiWooActivityResult and reloads.
			if (!isBusinessLogin()) {
				startActivityForResult(new Intent(getApplicationContext(),
						RegisterNiwoActivity.class),
						114);
			} else {
				handleRegisterClick(operationVerifyUtil);
			}
			break;
		/**
		 * 点击立即投资
		 */
		case R.id.btnInvestNow:
			if (project != null) {
				if (!isBusinessLogin()) {
					// Login goes through the base class's result flow.
					gotoLoginForResult();
				} else {
					if (new OperationVerifyUtil(this).validatePhone()
							&& project.InvestigationStatusId != 0
							&& project.InvestigationStatusId != 1
							&& project.InvestigationStatusId == 2) {
					}
				}

			}
			break;
		/**
		 * 查看借款人信息
		 */
		case R.id.btnBorrowerInfo:
			if (project != null) {
				if (project.BorrowerInfo != null) {
					intent = new Intent(BidInvestDetailInvestigationActivity.this,
							BidBorrowerInfoActivity.class);
					Bundle bundle = new Bundle();
					// Passes the whole project as a Serializable under "object".
					bundle.putSerializable("object", project);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
			break;
		default:
			break;
		}
	}

	private void handleRegisterClick(OperationVerifyUtil operationVerifyUtil) {
	}

	@Override
	public void onReload() {
	}

	@Override
	protected void onNiWooActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Forwarded first so sharing flows get their results whatever the request code.
		if (shareDialogUtil != null) {
			shareDialogUtil.onActivityResult(requestCode, resultCode, intent);
		}
		switch (requestCode) {
		// Request 13 does nothing here and goes on to the finish check below.
		case 13:
			break;
		// For request 111, a returned enterType of 17 or 5 with RESULT_OK hides the content and
		// reloads before the finish check below.
		case 111:
			if (null != intent
					&& 17 == intent.getIntExtra("enterType", 0)) {

				if (resultCode == RESULT_OK) {
					handleRegisterClick(null);
					contentView.setVisibility(View.GONE);
					loadData();
				}
			} else if (null != intent
					&& 5 == intent.getIntExtra("enterType", 0)) {

				if (resultCode == RESULT_OK) {
					contentView.setVisibility(View.GONE);
					loadData();
				}
			}
			break;
		// Any other request code, 114 included, reloads and returns early, so the screen is not
		// finished.
		default:
			contentView.setVisibility(View.GONE);
			loadData();
			return;
		}
		// Only requests 13 and 111 reach here; RESULT_OK closes the screen.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

	/**
	 * 放弃调查
	 */
	private void openGiveupInvestigation() {
		// Needs a loaded project with give-up reasons, network access and a non-empty borrower id.
		// It puts the project info and the reasons in a bundle and opens the confirm screen
		// through changeView.
		if (project.GiveupInvestigationReasons != null) {
			if (Tools.isNetWorkAvailable()) {
				if (!TextUtils.isEmpty(project.ProjectInfo.UserId)) {
					InvestigateListItemInfo giveupProjectDataInfo = new InvestigateListItemInfo();
					giveupProjectDataInfo.setProjectId(projectId);
					giveupProjectDataInfo
							.setBorrowerUserId(project.ProjectInfo.UserId);
					giveupProjectDataInfo
							.setGiveupInvestigationAlert(project.GiveupInvestigationAlert);
					Bundle bundle = new Bundle();
					bundle.putSerializable("borrwoer_userId",
							giveupProjectDataInfo);
					bundle.putSerializable("quit_reason",
							(Serializable) project.GiveupInvestigationReasons);
					changeView(BidConfirmInvestigateActivity.class, bundle);
				}
			} else {
				showToast(getResources().getString(R.string.no_network));
			}
		}
	}
}
