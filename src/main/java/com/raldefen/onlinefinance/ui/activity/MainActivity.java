/*
 * Runs the app's home screen: a four-page ViewPager kept in step with a custom tab host whose
 * message, find and my tabs carry red-dot badges, plus the startup and push routing around it.
 * onCreate either starts the IM engine from the stored user and server settings or requests fresh
 * settings, which onHandBack saves before starting the engine. It then builds the fragments and
 * tabs and routes launch extras through handleLaunchIntent, which onNewIntent reuses. Server and
 * IM events arrive through onHandCommand, onHandBack, onException and two Handlers; most end in a
 * dialog, a badge change or forceLogout. Sensitive-name notices are saved per user in preferences
 * and shown as edit dialogs on resume.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BaseLocationActivity;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.ActiveBean;
import com.raldefen.onlinefinance.bean.BusinessPushBean;
import com.raldefen.onlinefinance.bean.LoginResponse;
import com.raldefen.onlinefinance.bean.MyLocationPoiSearchInfo;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.bean.SensitiveBean;
import com.raldefen.onlinefinance.bean.SensitiveResponseBean;
import com.raldefen.onlinefinance.bean.YearEventAdvertItem;
import com.raldefen.onlinefinance.controller.BorrowRequester;
import com.raldefen.onlinefinance.controller.SensitiveController;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.im.controller.cache.CircleMsgCache;
import com.raldefen.onlinefinance.im.controller.http.IMConfigController;
import com.raldefen.onlinefinance.im.controller.http.UserController;
import com.raldefen.onlinefinance.im.controller.service.ContactService;
import com.raldefen.onlinefinance.im.model.IMConfigMdl;
import com.raldefen.onlinefinance.im.model.UnReadMdl;
import com.raldefen.onlinefinance.im.ui.activity.ChattingAct;
import com.raldefen.onlinefinance.im.ui.activity.NewFriendActivity;
import com.raldefen.onlinefinance.im.ui.activity.NotificationActivity;
import com.raldefen.onlinefinance.im.ui.fragment.MessageFragment;
import com.raldefen.onlinefinance.new_im.IMClient;
import com.raldefen.onlinefinance.new_im.NewIMServer;
import com.raldefen.onlinefinance.new_im.message.factory.MessageFactory;
import com.raldefen.onlinefinance.new_im.bean.CfgBean;
import com.raldefen.onlinefinance.new_im.bean.IMUser;
import com.raldefen.onlinefinance.new_im.db.core.DBManager;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.new_im.util.IMReLogin;
import com.raldefen.onlinefinance.receiver.NewMessageBroadcastReceiver;
import com.raldefen.onlinefinance.ui.dialog.MarketCommentDialog;
import com.raldefen.onlinefinance.ui.activity.fastloan.FastLoanMaterialFurtherActivity;
import com.raldefen.onlinefinance.ui.activity.fortune.MyFortuneCentreActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.GuaranteeCpyOneSelfHomePageActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.MyGesturePasswordDrawActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.MyGesturePasswordRecActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.dialog.GuaranteeCpyDialog;
import com.raldefen.onlinefinance.ui.activity.login.MyLoginNeverActivity;
import com.raldefen.onlinefinance.ui.fragment.FindFragment;
import com.raldefen.onlinefinance.ui.fragment.IndexFragment;
import com.raldefen.onlinefinance.location.bean.LocationInfo;
import com.raldefen.onlinefinance.ui.activity.invest.InvestListNewActivity;
import com.raldefen.onlinefinance.ui.fragment.MyFragment;
import com.raldefen.onlinefinance.util.AccessTokenHelper;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.SharedPreference;
import com.raldefen.onlinefinance.util.TongDunUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.YearAdvertHelper;
import com.raldefen.onlinefinance.util.autoupdate.UpdateChecker;
import com.raldefen.onlinefinance.view.MyFragmentTabHost;
import com.raldefen.onlinefinance.view.NumberRedView;
import com.raldefen.onlinefinance.view.dialog.ActiveAdvertDialog;
import com.belvoria.dialog.CommonDialog;
import com.belvoria.dialog.MessageDialog;
import com.belvoria.dialog.type.DialogType;
import com.belvoria.dialog.listener.DialogButtonListener;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives callbacks from the new-message broadcast receiver, the guarantee-company dialog and the
 * update checker, and command ids from the mediator framework listed in registerReceiveCmdId.
 */
@ELayout(Layout = R.layout.activity_main)
public class MainActivity extends BaseLocationActivity implements NewMessageBroadcastReceiver.NewMessageListener,
GuaranteeCpyDialog.GuaranteeCpyListener, UpdateChecker.CheckerCallback {

	/**
	 * Page positions 0 to 3 match both the order of the fragments list and the tab tags "0" to
	 * "3", and the tab and page listeners translate between them by index.
	 */
	private ViewPager viewPager;

	/**
	 * Holds the index, message, find and my fragments in that fixed order; update, onPageSelected
	 * and onTabChanged cast entries by position, so the order must not change.
	 */
	private ArrayList<Fragment> fragments;

	private MyFragmentTabHost tabHost;

	private IndexFragment indexFragment; // 首页
	private MessageFragment messageFragment; // 消息
	private FindFragment findFragment; // 发现
	private MyFragment myFragment; // 我的

	/**
	 * Each badge is assigned in addMainTab and stays null until its tab is added, so
	 * refreshCommentDot and the command handlers may only run after the tabs exist.
	 */
	private NumberRedView commentDot;
	private NumberRedView findDot;
	private NumberRedView myDot;

	/**
	 * Refreshed from OnLineApplication at the start of onHandCommand, onHandBack,
	 * saveSensitiveInfo and onSensitiveEdit; forceLogout builds its preference keys from whatever
	 * this field last held.
	 */
	private LoginResponse loginUser;
	private String userId;
	/**
	 * True only between onResume and onPause or onStop; command 9000 uses it to show
	 * sensitive-name dialogs at once, and otherwise leaves them for the next onResume.
	 */
	private boolean isResume;

	private CommonDialog loginInvalidDialog;
	/**
	 * Set in onCreate and nulled in onDestroy, so other classes see null once this activity is
	 * gone.
	 */
	public static MainActivity instance;

	private NewMessageBroadcastReceiver newMessageReceiver;
	/**
	 * Time of the first back press; a second press within 2000 ms of it exits.
	 */
	private long lastBackPressTime;

	/**
	 * Launch extras that drive handleLaunchIntent; restored from the saved "data" bundle, replaced
	 * by onNewIntent, and emptied after each activity result.
	 */
	private Bundle bundleData;
	private UserController userController;

	/**
	 * An advert that arrived while the app was in the background; onResume passes it back to
	 * showActiveAdvert until it is shown.
	 */
	private ActiveBean pendingActive;

	/**
	 * Counts repeats of the IM config request; onException retries while the count is below 4,
	 * giving at most five requests in all for this activity.
	 */
	private int imConfigRetryCount = 0;

	private Gson gson;
	/**
	 * Both dialogs are created on first use and then reused, so their tips and code stay those of
	 * the first call.
	 */
	private GuaranteeCpyDialog nicknameDialog;
	private GuaranteeCpyDialog guaranteeNameDialog;
	private String nickNameTips;
	private String guaranteeNameTips;
	private SensitiveBean nicknameSensitive;
	private SensitiveBean guaranteeSensitive;

	/**
	 * Order matters here: views are bound before the IM and tab setup, fragments exist before the
	 * adapter is built, tabs exist before the badges are touched, and launch extras are routed
	 * only once the pager is ready.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logs.logPrint("ccc", Environment.getExternalStorageDirectory().getAbsolutePath());
		instance = this;
		bindViews();
		// Built with this activity's mediatorName, the same name the IM config and borrow requests
		// use.
		userController = new UserController(mediatorName);
		loginUser = OnLineApplication.getLoginUser();
		gson = new Gson();

		LoginResponse loginResponse = OnLineApplication.getLoginUser();
		IMUser user = AccountUtil.getInstance().getUser();
		// IM start-up needs a login user with a non-empty nickname; any other state wipes all user
		// data.
		if (loginResponse != null && !TextUtils.isEmpty(loginResponse.getNickName())) {
			OnLineApplication.setUser(loginResponse);
			CfgBean cfgBean = AccountUtil.getInstance().getCfgBean();
			// If either stored record is invalid, fresh config is requested; onHandBack handles
			// the reply under task 8004, and onException retries under the same id.
			if (!user.isValid() || !cfgBean.isValid()) {
				String userId = OnLineApplication.getLoginUser().getUserId();
				String token = AccessTokenHelper.getToken().getToken();
				new IMConfigController(mediatorName).getImLoginConfig(userId, token);
			} else {
				// An engine that is not logged in is stopped first, then the databases are opened
				// and the engine is started with the stored host and port.
				if (!IMClient.getIMClient().getIsLogin()) {
					IMClient.getIMClient().stopEngine();
				}
				DBManager.getInstance().openAllDb(OnLineApplication.getContext());
				startImEngine(cfgBean);
			}
		} else {
			Logs.v("--IM--", "main activity clear alluserData");
			OnLineApplication.getContext().clearAllUserData();
		}
		// Registered before any fragment exists, so receiver callbacks can arrive early; onDestroy
		// unregisters it.
		registerMessageReceiver();

		initFragments(savedInstanceState);
		MainPagerAdapter adapter = new MainPagerAdapter(
				getSupportFragmentManager(), fragments);
		// The tab host and the pager share the vpMain container; addMainTab gives each tab a
		// placeholder Fragment class, and the pager supplies the real pages.
		tabHost.setup(this, getSupportFragmentManager(), R.id.vpMain);

		// Tag strings are parsed back to integers in onTabChanged, so they must stay "0" to "3" in
		// the same order as the fragments list.
		addMainTab(R.drawable.home_selector, getString(R.string.index_page), "0");
		addMainTab(R.drawable.comment_selector, getString(R.string.message_page), "1");
		addMainTab(R.drawable.compass_selector, getString(R.string.find_page), "2");
		addMainTab(R.drawable.user_selector, getString(R.string.me_page), "3");
		viewPager.setAdapter(adapter);
		// With four pages, a limit of 4 keeps every page alive, so switching tabs never rebuilds a
		// fragment.
		viewPager.setOffscreenPageLimit(4);

		setupTabListeners();
		registerIm();
		// Saved state is preferred over the intent, so a recreated activity replays its original
		// launch extras.
		if (savedInstanceState != null) {
			bundleData = savedInstanceState.getBundle("data");
		} else {
			bundleData = getIntent().getExtras();
		}
		if (bundleData != null) {
			// Flag 1 opens the login screen with a slide-up animation before any task routing.
			int flag = bundleData.getInt("flag");
			if (flag == 1) {
				changeView(LoginActivity.class);
				this.overridePendingTransition(R.anim.push_bottom_in, 0);
			}
			// Passing false makes the gesture-lock check apply, unlike the onNewIntent path.
			handleLaunchIntent(false);
		}

		updateFriendsTime();

		// If a newer version exists, the result comes back through onNewVersionFounded.
		UpdateChecker.checkForCallback(this, this);
		changeStatusBarColor(getResources().getColor(R.color.gray_d7), getResources().getColor(R.color.title_background));
		// Must follow addMainTab, because refreshCommentDot writes to findDot.
		refreshCommentDot();
		TongDunUtil.uploadBlackBox(this);
	}

	/**
	 * Each resume runs the one-shot prompts in a fixed order: fast-loan guide, other-phone login
	 * prompt, sensitive-name dialogs, then a deferred advert and the year-event adverts.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isResume = true;

		//显示快速贷款弹窗
		checkFastLoanGuide();

		checkLoginPrompt();
		checkSensitiveDialogs();
		// 弹出广告
		showActiveAdvert(pendingActive);

		YearAdvertHelper.getInstance().showAdvertDialog(this);
		if (viewPager != null) {
			// The floating advert gets true on any page other than the home page, for example
			// false on page 0 and true on page 2.
			YearAdvertHelper.getInstance().refreshAdvertFloating(this, viewPager.getCurrentItem() == 0 ? false : true);
		}
		// The callback reacts only while the activity is in the foreground; see yearEventCallback.
		YearAdvertHelper.getInstance().initYearEventData(yearEventCallback);
		Logs.logD("sensitive", "------------------------onResume");
	}

	@Override
	protected void onStop() {
		super.onStop();
		isResume = false;
		Logs.logD("sensitive", "------------------------onStop");
	}

	@Override
	protected void onPause() {
		super.onPause();
		isResume = false;
		Logs.logD("sensitive", "------------------------onPause");
	}

	/**
	 * Only for a business login: a stored guarantee-name record takes priority, and the nickname
	 * dialog shows only when no guarantee record exists. After a successful guarantee change,
	 * onHandBack shows the nickname dialog. Records are kept per user under "nickname_key" or
	 * "guarantee_key" plus the user id.
	 */
	public void checkSensitiveDialogs() {
		LoginResponse loginResponse = OnLineApplication.getLoginUser();
		if (null != loginResponse) {
			if (OnLineApplication.isBusinessLogin()) {
				String userId = loginResponse.getUserId();

				//取出数据
				nicknameSensitive = AdvancedSP.getInstance().getGuaranteeSp("nickname_key" + userId);
				guaranteeSensitive = AdvancedSP.getInstance().getGuaranteeSp("guarantee_key" + userId);
				if (guaranteeSensitive == null) {
					if (nicknameSensitive != null) {
						showNicknameDialog(nicknameSensitive.dialogTitle, nicknameSensitive.tips, nicknameSensitive.code);
					}
				} else {
					showGuaranteeNameDialog(guaranteeSensitive.dialogTitle, guaranteeSensitive.tips, guaranteeSensitive.code);
				}
			}
		}
	}

	/**
	 * 快速借款引导
	 */
	private void checkFastLoanGuide() {
		// The stored loan id defaults to -1, and only positive ids trigger the dialog. The
		// preference is deleted before the dialog is shown, so the guide appears once per saved
		// id. Both buttons confirm the loan to the server; only OK also opens the material screen
		// with the id as a string.
		LoginResponse loginResponse = OnLineApplication.getLoginUser();
		if (null != loginResponse) {
			if (OnLineApplication.isBusinessLogin()) {
				String userId = loginResponse.getUserId();
				final int loanId = AdvancedSP.getInstance().loadIntegerPref("fastLoan" + userId, -1);
				if (loanId > 0) {
					AdvancedSP.getInstance().delIntegerPref("fastLoan" + userId);
					MessageDialog.create(this, DialogType.C_TYPE_TEXT, false)
							.setButtonStyle(3).setTexts(getString(R.string.fast_borrow_guide_title),
							getString(R.string.fast_borrow_guide_content),
							getString(R.string.common_confirm),
							getString(R.string.common_cancel))
							.setButtonListener(
									new DialogButtonListener() {
										@Override
										public boolean okBtnClick(MessageDialog messageDialog) {
											Intent intent = new Intent(MainActivity.this, FastLoanMaterialFurtherActivity.class);
											intent.putExtra("projectId", loanId + "");
											startActivity(intent);
											new BorrowRequester(mediatorName).confirmFastLoan(loanId + "");
											return super.okBtnClick(messageDialog);
										}

										@Override
										public boolean cancelBtnClick(MessageDialog messageDialog) {
											new BorrowRequester(mediatorName).confirmFastLoan(loanId + "");
											return super.cancelBtnClick(messageDialog);
										}
									}
							);
				}
			}
		}
	}

	/**
	 * A prompt flag of 1 is reset to 0 before the dialog is built, so the prompt shows once even
	 * if it is dismissed. On OK, the contact service is stopped and started again, and a login
	 * message is sent over IM.
	 */
	private void checkLoginPrompt() {
		if (AccountUtil.getInstance().getLoginPrompt() == 1 && OnLineApplication.isBusinessLogin()) {
			AccountUtil.getInstance().setLoginPrompt(0);
			MessageDialog.create(this, DialogType.C_TYPE_TEXT, false).cancelable(false)
					.setButtonStyle(3).setTexts("", getString(R.string.login_prompt_other_phone),
					getString(R.string.common_confirm),
					getString(R.string.common_cancel))
					.setButtonListener(
							new DialogButtonListener() {
								@Override
								public boolean okBtnClick(MessageDialog messageDialog) {
									Intent intent_2 = new Intent(OnLineApplication.getContext(), ContactService.class);
									OnLineApplication.getContext().stopService(intent_2);
									OnLineApplication.getContext().startService(intent_2);
									IMessage imessage = MessageFactory.createLoginMessage();
									IMClient.getIMClient().sendMessage(imessage);
									return super.okBtnClick(messageDialog);
								}

								@Override
								public boolean cancelBtnClick(MessageDialog messageDialog) {
									return super.cancelBtnClick(messageDialog);
								}
							}
					);
		}
	}

	/**
	 * 显示开屏广告
	 */
	public void showActiveAdvert(ActiveBean pendingActive) {
		// Shows each advert id once. Example: the last shown id is 7 and the new id is 8. In the
		// foreground, 8 is saved, the dialog opens and the pending field is cleared. In the
		// background, the bean is kept for the next onResume. A new id of 7 does nothing. activeId
		// must be a decimal integer string, because Integer.parseInt throws on anything else.
		if (pendingActive != null) {
			int lastId = AdvancedSP.getInstance().loadIntegerPref("key_launcher_advert_id", -1);
			int currentId = Integer.parseInt(pendingActive.getActiveId());
			if (currentId != lastId) {
				if (Tools.isForeground(this)) {
					AdvancedSP.getInstance().saveIntegerPref("key_launcher_advert_id", currentId);
					new ActiveAdvertDialog(this,
							pendingActive.getTitle(),
							pendingActive.getActiveUrl(),
							pendingActive.getImageLocalPath()).show();
					this.pendingActive = null;
				} else {
					this.pendingActive = pendingActive;
				}
			}
		}
	}

	/**
	 * “我的”标签上的提示红点
	 */
	public void showMyTabTip(boolean show) {
		// Passes a count of 0 and only toggles visibility; myDot is null until the user tab is
		// added.
		if (myDot != null) {
			myDot.showNumber(0, show);
		}
	}

	/**
	 * 登录用户打开了“我的”页面：红点清除，等首页数据返回后按提示重新显示
	 */
	public void onMyPageShown() {
		showMyTabTip(false);
	}

	/**
	 * 新手任务入口：是否显示由服务器返回的 isShowNoviceTaskEntrance 决定
	 */
	public boolean isNewerTaskEnabled() {
		return true;
	}

	/**
	 * 底部标签栏的高度
	 */
	public int getBottomBarHeight() {
		// Reads the laid-out height of the tab widget, which is 0 before the first layout pass.
		return tabHost.getTabWidget().getHeight();
	}

	/**
	 * 打开投资列表并选中对应的标签：0 智投，1 散标，2 债转（列表的查询类型为 1、2、4）
	 */
	public void switchInvestTab(int tab) {
		// For example, tab 1 maps to query type 2. Any tab outside 0 to 2 indexes past the
		// three-element array and throws.
		Intent intent = new Intent(this, InvestListNewActivity.class);
		intent.putExtra("intentMyInvestQueryType", new int[]{1, 2, 4}[tab]);
		startActivity(intent);
	}

	@Override
	protected boolean shouldUpdateBackText() {
		return false;
	}

	@Override
	protected String getTitleText() {
		// Falls back to an empty title when the pager is not yet bound or the page is outside 0 to
		// 3.
		String result = "";
		if (viewPager != null) {
			switch (viewPager.getCurrentItem()) {
				case 0:
					result = getString(R.string.index_page);
					break;
				case 1:
					result = getString(R.string.message_page);
					break;
				case 2:
					result = getString(R.string.find_page);
					break;
				case 3:
					result = getString(R.string.me_page);
					break;
				default:
					break;
			}
		}
		return result;
	}

	private void uploadLocationInfo(double dLocationLongitude, double dLocationLatitude,
	                                String strLocationProvince, String strLocationCity, String strLocationDistrict,
	                                String strLocationAddress) {
		// A latitude of exactly 0 is treated as no fix, and nothing is stored or sent. Otherwise
		// the place is saved locally with accuracy 0 and then sent through both the sensitive
		// controller and the user controller.
		if (dLocationLatitude != 0) {
			SharedPreference.getInstance().setLocationInfo(strLocationProvince,
					strLocationCity, strLocationDistrict, strLocationAddress,
					dLocationLatitude, dLocationLongitude, 0f);
			sensitiveController.uploadLocation(dLocationLongitude, dLocationLatitude,
					strLocationProvince, strLocationCity, strLocationDistrict,
					strLocationAddress);
			userController
					.uploadLocation(dLocationLongitude, dLocationLatitude);
		}
	}

	/**
	 * This variant runs only for persistable activity state; the one-argument override below
	 * stores the same "data" bundle in the usual case.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle persistentState) {
		if (bundleData != null) {
			outState.putBundle("data", bundleData);
		}
		super.onSaveInstanceState(outState, persistentState);
	}

	/**
	 * setIntent is not called here, so getIntent still returns the launch intent, which
	 * isClearTaskFlag and onNiWooActivityResult read.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		Logs.logD("MainActivity", "Invoke onNewIntent in MainActivity");
		bundleData = intent.getExtras();
		if (null != bundleData) {
			// An explicit page index takes priority; otherwise the task is routed with
			// fromNewIntent true, which skips the gesture-lock check.
			int mainFragmentIndex = bundleData.getInt("main_fragment_index", -1);
			if (mainFragmentIndex != -1) {
				selectTab(mainFragmentIndex);
			} else {
				// 检查是否需要跳转到别的Activity
				handleLaunchIntent(true);
			}
		}
	}

	/**
	 * The result starts as the user's gesture switch. If an operation time is recorded, the result
	 * stays true only when the time since then exceeds the stored timeout. An empty stored pattern
	 * then forces false. Example: switch on, last operation 10 minutes ago, timeout 300000 ms,
	 * pattern saved, so the screen is locked. With no stored timeout the default is
	 * Long.MAX_VALUE, and the lock never triggers. The switch key uses the argument, but the
	 * pattern key uses the current login user's id.
	 */
	private boolean isGestureLocked(String userId) {

		boolean isGestureLocked = false;
		isGestureLocked = AdvancedSP.getInstance().loadBooleanPref("IS_GESUTRE_ON" + userId, false);
		final String OPTIME = "operation_timestamp";
		final String OVERTIME = "gesture_pwd_overtime";
		long optime = AdvancedSP.getInstance().loadLongPref(OPTIME, -1);
		long overtime = AdvancedSP.getInstance().loadLongPref(OVERTIME, Long.MAX_VALUE);
		if (optime != -1) {
			optime = new Date().getTime() - optime;
			if (optime > overtime) {
				isGestureLocked &= true;
			} else {
				isGestureLocked &= false;
			}
		}

		String psw = AdvancedSP.getInstance().loadStringPref("GESTURE_PSW" + OnLineApplication.getLoginUser().getUserId(), "");
		if (TextUtils.isEmpty(psw) /* 当没有记录密码 */) {
			isGestureLocked &= false;
		} else {
			isGestureLocked &= true;
		}
		return isGestureLocked;
	}

	/**
	 * True when the launch intent carries FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY, which
	 * handleLaunchIntent uses to skip replaying logout and login-invalid tasks from recents.
	 */
	protected boolean isClearTaskFlag() {
		Intent i = getIntent();
		int iFlag = i.getFlags();
		iFlag = iFlag & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY;
		return iFlag == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY;
	}

	/**
	 * Negative indices are ignored; ViewPager clamps any index past the last page.
	 */
	public void selectTab(int index) {
		if (index < 0 || index > 4) {
			return;
		}

		viewPager.setCurrentItem(index);
	}

	/**
	 * Routes bundleData's taskId, where -1 means no task. The lock needs a login user and an
	 * enabled, timed-out gesture. An open draw screen counts as locked and forces verification; an
	 * open recognition screen forces verification with the computed lock. Tasks 100, 300 and 200
	 * either open their target or verify first, and the verify request code equals the taskId so
	 * onNiWooActivityResult can resume the same target.
	 */
	public void handleLaunchIntent(boolean fromNewIntent) {
		int taskId = -1;
		if (bundleData != null) {
			taskId = bundleData.getInt("taskId", -1);
		}
		if (taskId != -1) {
			LoginResponse currentUser = OnLineApplication.getLoginUser();
			boolean isLocked = currentUser != null && isGestureLocked(currentUser.getUserId());
			if (MyGesturePasswordDrawActivity.instance != null) {
				/* 弹出手势绘制界面 执行相关操作 并覆盖掉屏幕 */
				isLocked = true;
				fromNewIntent = false;
			} else if (MyGesturePasswordRecActivity.instance != null) {
				fromNewIntent = false;
			}

			// Business users land on the message page before any target opens, so they return to
			// it afterwards.
			if (viewPager != null && isBusinessLogin()) {
				viewPager.setCurrentItem(1);
			}
			if (taskId == 100) {

				if (!isLocked || fromNewIntent /* (判断是否存在手势密码) */) {
					// 转到消息
					changeView(ChattingAct.class, bundleData);
				} else {
					// 验证手势密码
					jumpToGestureVerify(taskId);
				}

			} else if (taskId == 300) {
				/*添加新朋友*/
				if (!isLocked || fromNewIntent) {
					Intent intent = new Intent(this, NewFriendActivity.class);
					startActivity(intent);
				} else {
					// 验证手势密码
					jumpToGestureVerify(taskId);
				}
			} else if (taskId == 200) {
				// Only these three push types act; any other type, or a missing type, does
				// nothing.
				String pushMessageType = bundleData.getString("key_push_message_type");
				if (pushMessageType != null) {
					if ("login_with_other_device".equals(pushMessageType)) {
						// A push relaunched from recents does not log the user out a second time.
						if (!isClearTaskFlag()) {
							forceLogout();
						}
					} else if ("bid_notification".equals(pushMessageType)
							|| "request_result_notification".equals(pushMessageType)) {
						if (!isLocked || fromNewIntent) {
							openNotifications();
						} else {
							// 验证手势密码
							jumpToGestureVerify(taskId);
						}
					}
				}
			} else if (taskId == 400 && !isClearTaskFlag()) {
				showLoginInvalidDialog();
			} else if (taskId == 600 && isBusinessLogin() && bundleData != null) {
				// bundleData is forwarded unchanged as the extras of the guarantee-company page.
				changeView(GuaranteeCpyOneSelfHomePageActivity.class, bundleData);
			} else if (taskId == 700 && isBusinessLogin() && bundleData != null) {
			}
		}
	}

	/**
	 * Opens the gesture screen in return mode, with the taskId as request code. If the same screen
	 * is already open, it is finished first, and a background thread loops until its static
	 * instance becomes null before starting the new one.
	 */
	private void jumpToGestureVerify(final int requestCode) {
		if (MyGesturePasswordDrawActivity.instance != null) {
			final Intent i = new Intent(this, MyGesturePasswordDrawActivity.class);
			i.putExtra("USAGE", "NOT_JUMP_BUT_RETURN");
			MyGesturePasswordDrawActivity.instance.finish();
			// 等旧的手势界面销毁后再打开
			new Thread() {
				public void run() {
					while (true) {
						if (MyGesturePasswordDrawActivity.instance == null) {
							startActivityForResult(i, requestCode);
							break;
						}
					}
				}
			}.start();
		} else {
			final Intent i = new Intent(this, MyGesturePasswordRecActivity.class);
			i.putExtra("USAGE", "NOT_JUMP_BUT_RETURN");
			if (MyGesturePasswordRecActivity.instance != null) {
				MyGesturePasswordRecActivity.instance.finish();
				new Thread() {
					public void run() {
						while (true) {

							if (MyGesturePasswordRecActivity.instance == null) {
								startActivityForResult(i, requestCode);
								break;
							}
						}
					}
				}.start();
			} else {
				startActivityForResult(i, requestCode);
			}
		}
	}

	private void openNotifications() {
		// 消息通知
		Intent intent = new Intent(this, NotificationActivity.class);
		startActivity(intent);
	}

	/**
	 * Listens for the four actions below and sends them to this activity; the listener is cleared
	 * again in unregisterMessageReceiver.
	 */
	private void registerMessageReceiver() {
		newMessageReceiver = new NewMessageBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_get_new_notification");
		filter.addAction("user_login_elsewhere");
		filter.addAction("user_login_invalid");
		filter.addAction("user_logout_jpush");
		newMessageReceiver.setListener(this);
		registerReceiver(newMessageReceiver, filter);
	}

	/**
	 * Called only from onDestroy; it pairs with registerMessageReceiver from onCreate.
	 */
	private void unregisterMessageReceiver() {
		unregisterReceiver(newMessageReceiver);
		newMessageReceiver.setListener(null);
	}

	/**
	 * 更新好友时间
	 */
	private void updateFriendsTime() {
		// Only a valid IM user is handled, and the stored time is refreshed only when it is older
		// than five minutes (300000 ms). Example: saved 4 minutes ago, so it stays unchanged;
		// saved 6 minutes ago, so it becomes now.
		IMUser user = AccountUtil.getInstance().getUser();
		if (user.isValid()) {
			long timeByKey = SharedPreference.getInstance()
					.getTimeByKey("friends_uptime");
			if ((System.currentTimeMillis() - timeByKey) > 5 * 60 * 1000) {
				SharedPreference.getInstance().saveTimes(
						"friends_uptime", System.currentTimeMillis());
			}
		}
	}

	/**
	 * Keeps any fragment objects that already exist and rebuilds only the list, always in the
	 * order index, message, find, my.
	 */
	private void initFragments(Bundle savedInstanceState) {
		if (null == fragments) {
			fragments = new ArrayList<Fragment>();
		} else {
			fragments.clear();
		}
		if (null == indexFragment) {
			indexFragment = new IndexFragment();
		}
		if (null == messageFragment) {
			messageFragment = new MessageFragment();
		}
		if (null == findFragment) {
			findFragment = new FindFragment();
		}
		if (null == myFragment) {
			myFragment = new MyFragment();
		}

		fragments.add(indexFragment);
		fragments.add(messageFragment);
		fragments.add(findFragment);
		fragments.add(myFragment);
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		if (bundleData != null) {
			bundle.putBundle("data", bundleData);
		}
		// IllegalStateException from the framework save is logged instead of crashing the
		// activity.
		try {
			super.onSaveInstanceState(bundle);
		} catch (IllegalStateException e) {
			Logs.logE(e);
		}
	}

	private void bindViews() {
		tabHost = (MyFragmentTabHost) findViewById(R.id.tab_host);
		viewPager = (ViewPager) findViewById(R.id.vpMain);
	}

	/**
	 * Tab clicks drive the pager and page swipes drive the tabs. The loop stops because each side
	 * ignores a selection of its current index. The message page needs a login: without one, the
	 * user is sent to the not-logged-in screen and both widgets jump to page 3.
	 */
	public void setupTabListeners() {
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				try {
					Integer tab = Integer.valueOf(tabId);
					if (tab == 1) {
						LoginResponse user = OnLineApplication.getLoginUser();
						if (user == null || TextUtils.isEmpty(user.getUserId())) {
							SharedPreference.getInstance().setIsCanShowMyGuided(false);
							// 跳转未登录界面
							Intent intent = new Intent(MainActivity.this,
									MyLoginNeverActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
							MainActivity.this.overridePendingTransition(
									R.anim.push_bottom_in, 0);
							tabHost.setCurrentTab(3);
							viewPager.setCurrentItem(3, false);
							return;
						}
					}
					viewPager.setCurrentItem(tab, false);
					YearAdvertHelper.getInstance().refreshAdvertFloating(MainActivity.this, viewPager.getCurrentItem() == 0 ? false : true);

					((BelvoRiaBaseFragment) fragments.get(tab)).loadData();
				} catch (Exception e) {
					Logs.logE(e);
				}
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int viewId) {


				// Every page change attempts an IM restart through IMReLogin, whatever page is
				// chosen.
				IMReLogin.getmInstance().tryRestartIM(getApplicationContext());
				Logs.v("切换fragment", "切换fragment");
				try {
					if (viewId == 1) {
						LoginResponse user = OnLineApplication.getLoginUser();
						if (user == null || TextUtils.isEmpty(user.getUserId())) {
							SharedPreference.getInstance().setIsCanShowMyGuided(false);
							// 跳转未登录界面
							Intent intent = new Intent(MainActivity.this,
									MyLoginNeverActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
							MainActivity.this.overridePendingTransition(
									R.anim.push_bottom_in, 0);
							tabHost.setCurrentTab(3);
							viewPager.setCurrentItem(3, false);
							return;
						}
					}
					tabHost.setCurrentTab(viewId);
					// Page 0 uses the gray status bar, page 3 a literal ARGB color, and the other
					// pages the title background color.
					switch (viewId) {
						case 0:
							MainActivity.this.changeStatusBarColor(MainActivity.this.getResources().getColor(R.color.gray_d7), MainActivity.this.getResources().getColor(R.color.title_background));
							break;
						case 3:
							MainActivity.this.changeStatusBarColor(0xFF0D47A1, MainActivity.this.getResources().getColor(R.color.title_background));
							break;
						default:
							MainActivity.this.changeStatusBarColor(MainActivity.this.getResources().getColor(R.color.title_background), MainActivity.this.getResources().getColor(R.color.title_background));
							break;
					}
				} catch (IllegalStateException e) {
					Logs.logE(e);
				}
				((BelvoRiaBaseFragment) fragments.get(viewId)).loadData();

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
			                           int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Picks the badge by drawable id. The home tab gets none, the find and my badges start hidden,
	 * and the message badge is left as inflated. Each tab hosts a bare Fragment, because the pager
	 * shows the content, and a transparent divider is set after every add.
	 */
	@SuppressLint("InflateParams")
	private void addMainTab(int imgeId, String text, String tag) {
		TextView txtMainTab;
		View indicatorView = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null);

		if (imgeId == R.drawable.comment_selector) {
			commentDot = (NumberRedView) indicatorView.findViewById(R.id.dotView);
		} else if (imgeId == R.drawable.compass_selector) {
			findDot = (NumberRedView) indicatorView.findViewById(R.id.dotView);
			findDot.showNumber(0, false);
		} else if (imgeId == R.drawable.user_selector) {
			myDot = (NumberRedView) indicatorView.findViewById(R.id.dotView);
			myDot.showNumber(0, false);
		}

		txtMainTab = (TextView) indicatorView.findViewById(R.id.tvMainTabItem);
		txtMainTab.setText(text);
		txtMainTab.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(imgeId), null, null);

		TabHost.TabSpec spec = tabHost.newTabSpec(tag).setIndicator(indicatorView);
		// 把标签页加入到分页中
		tabHost.addTab(spec, Fragment.class, null);
		tabHost.getTabWidget().setDividerDrawable(new ColorDrawable(0));
	}

	@Override
	protected void onDestroy() {
		unregisterMessageReceiver();
		instance = null;
		// The application-wide isClosed flag is reset to false whenever this activity is
		// destroyed.
		OnLineApplication.isClosed = false;
		super.onDestroy();
	}

	/**
	 * Only RESULT_OK results are handled. For the gesture codes 100, 300 and 200, a missing intent
	 * or a failed check finishes this activity; a passed check opens the target that
	 * handleLaunchIntent deferred.
	 */
	@Override
	protected void onNiWooActivityResult(int requestCode, int resultCode,
	                                     Intent data) {
		super.onNiWooActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 100:
					// 验证手势密码回调 消息
					if (data != null && data.getBooleanExtra("IS_VERIFY_OK", false)) {
						// 转到消息
						changeView(ChattingAct.class, bundleData);
					} else {
						finish();
					}
					break;
				case 300:
					// 验证手势密码回调 添加新朋友
					if (data != null && data.getBooleanExtra("IS_VERIFY_OK", false)) {
						// 打开新的朋友界面
						Intent intent = new Intent(this, NewFriendActivity.class);
						startActivity(intent);
					} else {
						finish();
					}
					break;
				case 200:
					// 验证手势密码回调 新的通告
					if (data != null && data.getBooleanExtra("IS_VERIFY_OK", false)) {
						// 打开新的通知界面
						openNotifications();
					} else {
						finish();
					}
					break;
				case 111:
					// Reads enterType from data, defaulting to 10 (fortune centre), while 3 starts
					// the borrowing flow; data is expected to be non-null here.
					switch (data.getIntExtra("enterType", 10)) {
						case 10:
							//我的财富
							Intent intentMyFortune = new Intent(OnLineApplication.getContext(), MyFortuneCentreActivity.class);
							startActivity(intentMyFortune);
							break;
						case 3:
							new OperationVerifyUtil(this).clickReleaseBorrowing();
							break;
					}
					break;
				case 402:
					//跳到立即投标界面
					Intent intentInvest = new Intent(OnLineApplication.getContext(), BidInvestDetailInvestigationActivity.class);
					startActivity(intentInvest);
					break;
				case 403:
					Intent intentBidDebtOrder = new Intent(OnLineApplication.getContext(), BidGuaranteeInvestmentSortFiltrateActivity.class);
					intentBidDebtOrder.putExtra("enterType", 1);
					startActivity(intentBidDebtOrder);
					break;
				case 422:
					//首页我要借款
					new OperationVerifyUtil(this).clickReleaseBorrowing();
					break;
			}
		}
		// Runs for every result, whatever the code, so bundleData and the intent no longer carry a
		// taskId to replay.
		if (null != bundleData) {
			bundleData.clear();
			bundleData.remove("taskId");
			getIntent().removeExtra("taskId");
		}
	}

	/**
	 * Only a success with isRefuseBusiness false logs out; the sole caller, commandHandler, passes
	 * true for both.
	 */
	private void handleSensitiveResult(boolean success, boolean isRefuseBusiness) {
		if (success) {
			if (!isRefuseBusiness) {
				forceLogout();
			}
		}
	}

	/**
	 * Login state is checked before clearAllUserData, so the kick dialog still appears for a
	 * logged-in user. The top activity must be a BelvoRiaBaseActivity.
	 */
	private void forceLogout() {

		//先清空本地保存的敏感信息

		AdvancedSP.getInstance().saveSensitiveSp("nickname_key" + loginUser.getUserId(), "");
		// Both sensitive records are cleared before logout so the next user sees no stale dialogs,
		// and any open dialog is dismissed.
		AdvancedSP.getInstance().saveSensitiveSp("guarantee_key" + loginUser.getUserId(), "");
		if (guaranteeNameDialog != null && guaranteeNameDialog.isShowing()) {
			guaranteeNameDialog.dismiss();
		}
		if (nicknameDialog != null && nicknameDialog.isShowing()) {
			nicknameDialog.dismiss();
		}

		BelvoRiaBaseActivity topActivity = (BelvoRiaBaseActivity) OnLineApplication.getContext().getTopActivity();

		if (OnLineApplication.isBusinessLogin()) {
			if (topActivity != null) {
				topActivity.showKickDialog(this);
			} else {
				showKickDialog(this);
			}
		}
		OnLineApplication.getContext().clearAllUserData();
	}

	/**
	 * Any older dialog is dismissed first so they do not stack, and nothing is shown once the
	 * business login has gone.
	 */
	private void showLoginInvalidDialog() {
		dismissLoginInvalidDialog();
		if (OnLineApplication.isBusinessLogin()) {
			loginInvalidDialog = DialogUtil.showDialogTips(this, getString(R.string.tip_login_invalid), "重新登录",
					new DialogUtil.OnConfirmListener() {

						@Override
						public void confirm(String params) {
							startActivity(new Intent(MainActivity.this, LoginActivity.class));
							MainActivity.this.overridePendingTransition(R.anim.push_bottom_in, 0);
						}
					});
		}
	}

	private void dismissLoginInvalidDialog() {
		if (loginInvalidDialog != null && loginInvalidDialog.isShowing()) {
			loginInvalidDialog.dismiss();
		}
	}

	/**
	 * Runs only for a business login; commandHandler, which sensitiveController was built with,
	 * stores gesture_pwd_overtime when it receives message 6.
	 */
	private void registerIm() {
		if (OnLineApplication.isBusinessLogin()) {
			sensitiveController.uploadRegistrationId(JPushInterface.getRegistrationID(this));
			sensitiveController.requestGestureOvertime();
		}
	}

	@Override
	protected void update() {
		// The size check makes sure index 1 holds the MessageFragment before the cast.
		if (fragments != null && fragments.size() == 4) {
			((MessageFragment) fragments.get(1)).refreshUnread();
		}
		super.update();
	}


	@Override
	public int[] registerReceiveCmdId() {
		// The command ids this mediator receives; onHandCommand branches on them, and 5018 needs
		// no handling.
		return new int[]{5000, 5002, 5016, 5019, 5018, 5024, 8703, 5020, 7016, 5001, 9000, 9006, 9007};
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 触屏事件
		YearAdvertHelper.getInstance().touchEventForFloating();
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * loginUser is refreshed before any branch so logout and key building use the current account.
	 * In short: 5016 sets the message badge from the unread total, 5000 refreshes IM config and
	 * home data, 5002 and 9006 log out, 5019, 5020 and 8703 show or hide the find badge, 5024
	 * clears both badges, 7016 returns to the home page, and 9000 stores sensitive-name notices.
	 */
	@Override
	public void onHandCommand(int cmdId, Object obj) {
		super.onHandCommand(cmdId, obj);
		loginUser = OnLineApplication.getLoginUser();
		if (cmdId == 5016) {
			if (obj != null) {
				UnReadMdl uread = (UnReadMdl) obj;
				if (commentDot != null) {
					// An unread total of 0 hides the message badge instead of showing a zero.
					if (uread.getAllCount() != 0) {
						commentDot.showNumber(uread.getAllCount(), true);
					} else {
						commentDot.showNumber(0, false);
					}
				}
			}
		} else if (cmdId == 5018) {
		} else if (cmdId == 5000) {
			Logs.v("HTTP", "收到命令:" + mediatorName);
			new IMConfigController(mediatorName).getImLoginConfig(OnLineApplication
					.getLoginUser().getUserId(), AccessTokenHelper.getToken().getToken());
			indexFragment.refreshHomeData();
			Logs.logError("--IM--", "业务服务器登录成功");
		} else if (cmdId == 5002) {
			forceLogout();

		} else if (cmdId == 5020 || cmdId == 5019) {
			if (obj != null) {
				//改变消息数目的展示方式
				if (cmdId == 5020) {
					int unreadCount = CircleMsgCache.getInstance().getUnreadCommentMsgCount(OnLineApplication.getContext());
					findDot.showNumber(unreadCount, true);
				} else {
					int number = findDot.getNumber();
					findDot.showNumber(number, true);
				}
			}
		} else if (cmdId == 8703) {
			// obj must be a Boolean here; the count is kept, and only the visibility changes.
			boolean isExist = (boolean) obj;
			if (isExist) {
				findDot.showNumber(findDot.getNumber(), true);
			} else {
				findDot.showNumber(findDot.getNumber(), false);
			}
		} else if (cmdId == 5024) {

			findDot.showNumber(0, false);
			commentDot.showNumber(0, false);

		} else if (cmdId == 7016) {
			//修改默认界面
			if (viewPager != null && viewPager.getCurrentItem() != 0) {
				viewPager.setCurrentItem(0);
			}

		} else if (cmdId == 5001) {
			// In the background the prompt flag stays set, so the next onResume shows the prompt.
			if (Tools.isForeground(this)) {
				checkLoginPrompt();
			}
		} else if (cmdId == 9000) {
			try {
				Logs.logD("--IM--", obj.toString());
				BusinessPushBean businessPushBean = (BusinessPushBean) obj;
				if (businessPushBean != null) {
					int customTipsType = businessPushBean.msgType;
					// The push data is a JSON string. The tips are read with optString, so a
					// missing field becomes an empty string. Message type 10007 stores both
					// records, using the single-type codes 10005 and 10006.
					JSONObject jsonObject = new JSONObject(businessPushBean.data);
					Logs.logD("sensitive-----", jsonObject.toString());
					nickNameTips = jsonObject.optString("nickNameMatchedMsg");
					userId = jsonObject.optString("userId");
					guaranteeNameTips = jsonObject.optString("microGuaranteeCopNameMatchedMsg");
					switch (customTipsType) {
						case 10005:
							saveSensitiveInfo("nickname_key", 10005, "修改昵称", nickNameTips);
							break;
						case 10006:
							saveSensitiveInfo("guarantee_key", 10006, "修改微担保公司名称", guaranteeNameTips);
							break;
						case 10007:
							saveSensitiveInfo("nickname_key", 10005, "修改昵称", nickNameTips);
							saveSensitiveInfo("guarantee_key", 10006, "修改微担保公司名称", guaranteeNameTips);
							break;
						default:
							break;
					}
					if (isResume) {
						checkSensitiveDialogs();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (cmdId == 9006) {
			forceLogout();
		} else if (cmdId == 9007) {
			MarketCommentDialog marketCommentDialog = new MarketCommentDialog(this);
			marketCommentDialog.setCanceledOnTouchOutside(false);
			marketCommentDialog.show();
			// The preference is deleted so the market-comment dialog shows once per user.
			AdvancedSP.getInstance().delBooleanPref("key_market_comment" + OnLineApplication.getLoginUser().getUserId());
		}
	}

	//保存敏感信息到sp
	public void saveSensitiveInfo(String key, int msgType, String title, String tips) {
		// The record is stored as Gson JSON under the key plus the user id, and forceLogout or a
		// successful edit overwrites it with an empty string.
		loginUser = OnLineApplication.getLoginUser();
		SensitiveBean sensitiveBen = new SensitiveBean();
		sensitiveBen.code = msgType;
		sensitiveBen.dialogTitle = title;
		sensitiveBen.tips = tips;
		String object = gson.toJson(sensitiveBen);
		AdvancedSP.getInstance().saveSensitiveSp(key + loginUser.getUserId(), object);
	}

	//显示昵称弹窗
	public void showNicknameDialog(String title, String tips, int msgType) {
		// Only the first call's tips and code reach the dialog; later calls pass only the title
		// and never show a second copy.
		if (nicknameDialog == null) {
			nicknameDialog = GuaranteeCpyDialog.create(this, title, msgType, tips);
			nicknameDialog.setListener(this);
			nicknameDialog.setCanceledOnTouchOutside(false);
		}
		if (!nicknameDialog.isShowing()) {
			nicknameDialog.showWithTitle(title);
		}
	}

	//显示微担保公司名称弹窗
	public void showGuaranteeNameDialog(String title, String tips, int msgType) {
		if (guaranteeNameDialog == null) {
			guaranteeNameDialog = GuaranteeCpyDialog.create(this, title, msgType, tips);
			guaranteeNameDialog.setListener(this);
			guaranteeNameDialog.setCanceledOnTouchOutside(false);
		}
		if (!guaranteeNameDialog.isShowing()) {
			guaranteeNameDialog.showWithTitle(title);
		}
	}

	/**
	 * An empty name shows the tips from the last 9000 push without sending anything. onHandBack
	 * treats task 10006 as the nickname reply and 10005 as the guarantee reply, the reverse of the
	 * dialog codes used here.
	 */
	@Override
	public void onSensitiveEdit(String correctName, int code) {

		loginUser = OnLineApplication.getLoginUser();
		nicknameSensitive = AdvancedSP.getInstance().getGuaranteeSp("nickname_key" + loginUser.getUserId());
		guaranteeSensitive = AdvancedSP.getInstance().getGuaranteeSp("guarantee_key" + loginUser.getUserId());
		switch (code) {
			case 10005:
				Logs.logD("sensitive", "onEditCompanyName---NICKNAME_CODE");
				if (TextUtils.isEmpty(correctName)) {
					nicknameDialog.showError(nickNameTips);
					return;
				}
				if (!TextUtils.isEmpty(loginUser.getUserId()))
					userController.postUpdateName(loginUser.getUserId(), correctName);
				break;
			case 10006:
				Logs.logD("sensitive", "onEditCompanyName---GUARANTEE_CODE");
				if (TextUtils.isEmpty(correctName)) {
					guaranteeNameDialog.showError(guaranteeNameTips);
					return;
				}
				if (!TextUtils.isEmpty(loginUser.getUserId()))
					userController.postUpdateGuaranteeName(loginUser.getUserId(), correctName);
				break;
		}
	}

	@Override
	public void onHandBack(Object obj, int taskId) {
		super.onHandBack(obj, taskId);
		loginUser = OnLineApplication.getLoginUser();
		if (obj != null) {
			// The IM user and server address are saved, the databases are closed and reopened for
			// that user, the engine starts, and command 5006 goes out to other listeners.
			if (taskId == 8004) {
				IMConfigMdl config = (IMConfigMdl) obj;

				IMUser user = new IMUser();
				user.setAccountId(config.getImId());
				user.setImAccount(config.getAccount());
				if (OnLineApplication.getLoginUser() != null) {
					user.setAvatar(OnLineApplication.getLoginUser().getHeadImage());
					user.setNickName(OnLineApplication.getLoginUser().getNickName());
				}
				CfgBean cfg = new CfgBean();
				cfg.setImIp(config.getIp());
				cfg.setImPort(config.getPort());
				Logs.v("--IM--", "IM配置信息获取成功:准备启动IM服务器");
				AccountUtil.getInstance().saveUser(user);
				AccountUtil.getInstance().saveCfgBean(cfg);
				DBManager.getInstance().closeAllDb(OnLineApplication.getContext());
				DBManager.getInstance().openAllDb(OnLineApplication.getContext());
				startImEngine(cfg);

				sendCommand(new ICommand(5006));

			} else if (taskId == 8005 || taskId == 8022) {

			} else if (taskId == 10006) {
				SensitiveResponseBean bean = (SensitiveResponseBean) obj;
				// A statusCode of "1" means success; any other value keeps the dialog open with
				// the server message.
				if ("1".equals(bean.statusCode)) {
					showToast("修改成功");
					AdvancedSP.getInstance().saveSensitiveSp("nickname_key" + loginUser.getUserId(), "");
					nicknameDialog.dismiss();
				} else {
					nicknameDialog.showError(bean.msg);
				}

			} else if (taskId == 10005) {
				SensitiveResponseBean bean = (SensitiveResponseBean) obj;
				if ("1".equals(bean.statusCode)) {
					showToast("修改成功");
					AdvancedSP.getInstance().saveSensitiveSp("guarantee_key" + loginUser.getUserId(), "");
					guaranteeNameDialog.dismiss();
					// nicknameSensitive is the copy loaded in onSensitiveEdit, so a nickname
					// record that was pending then is shown right after the guarantee name is
					// accepted.
					if (nicknameSensitive != null) {
						showNicknameDialog(nicknameSensitive.dialogTitle, nicknameSensitive.tips, nicknameSensitive.code);
					}

				} else {
					guaranteeNameDialog.showError(bean.msg);
				}
			}
		}
	}

	@Override
	public void onException(int taskId, int errorType, String errorCode, String msg, String obj) {
		super.onException(taskId, errorType, errorCode, msg, obj);
		if (taskId == 8004) {
			// Example: the first failure makes the count 1, and the fourth makes it 4, after which
			// no further request is sent.
			if (OnLineApplication.getLoginUser() != null && imConfigRetryCount < 4) {
				imConfigRetryCount++;
				String userId = OnLineApplication.getLoginUser().getUserId();
				String token = AccessTokenHelper.getToken().getToken();
				new IMConfigController(mediatorName).getImLoginConfig(userId, token);
			}

		} else if (taskId == 10006) {
			nicknameDialog.showError(msg);
		} else if (taskId == 10005) {
			guaranteeNameDialog.showError(msg);
		}
	}

	@Override
	public void onBackPressed() {

		// Example: a first press at 0 ms shows the toast, and a second at 1500 ms saves today's
		// date value and exits. A second press at 2500 ms only shows the toast again. An open
		// message menu is closed without arming the timer.
		if (System.currentTimeMillis() - lastBackPressTime < 2000) {
			long time = DateUtil.getCurStringToDateLong(DateUtil.formtYMD(new Date()));
			SharedPreference.getInstance().setSignPointValue(time);
			super.onBackPressed();
		} else if (messageFragment != null && MessageFragment.isMenuShown) {
			messageFragment.doWithAction(new int[]{1000}, "hidenMenu");
		} else {
			showToast("再按一次退出");
			lastBackPressTime = System.currentTimeMillis();
		}
	}

	@Override
	public void onLoginStateUnchanged() {

	}

	@Override
	public void onKickedOffline() {
		forceLogout();
	}

	/**
	 * All user data is cleared, and MainActivity is relaunched with taskId 400 so
	 * handleLaunchIntent shows the login-invalid dialog.
	 */
	@Override
	public void onUserLoginInvalid2() {
		Logs.v("--IM--", "onUserLoginInvalid()");
		OnLineApplication.getContext().clearAllUserData();
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putInt("taskId", 400);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void registerPush(String imAccountId) {
		// Binds the IM account id to this device's JPush registration id on the server.
		sensitiveController.bindPush(imAccountId, JPushInterface.getRegistrationID(this), false);
	}

	@Override
	protected void onLocationSuccess(String address, double locationLongitude,
	                                 double locationLatitude, float locationAccuracy) {
		Logs.v("location_debug", "位置获取成功:" + address);
	}

	@Override
	protected void onPoiSearchResult(List<MyLocationPoiSearchInfo> poiItemResult, int rCode) {
		super.onPoiSearchResult(poiItemResult, rCode);
		// Only the first POI title is kept as the saved address.
		if (poiItemResult != null && poiItemResult.size() > 0) {

			SharedPreference.getInstance().saveAddress(poiItemResult.get(0).getTitle());
		}

	}

	@Override
	protected void onLocationResult(LocationInfo aMapLocation) {

		// Null place names become empty strings, and the upload runs only for a login user with a
		// nickname and a valid IM user.
		double dLocationLongitude = aMapLocation.getLongitude();
		double dLocationLatitude = aMapLocation.getLatitude();
		String strLocationProvince = aMapLocation.getProvince() != null ? aMapLocation
				.getProvince() : "";
		String strLocationCity = aMapLocation.getCity() != null ? aMapLocation
				.getCity() : "";
		String strLocationDistrict = aMapLocation.getDistrict() != null ? aMapLocation
				.getDistrict() : "";
		String strLocationAddress = aMapLocation.getAddress() != null ? aMapLocation
				.getAddress() : "";
		LoginResponse loginResponse = OnLineApplication.getLoginUser();
		if (loginResponse != null && !TextUtils.isEmpty(loginResponse.getNickName()) && AccountUtil.getInstance().getUser().isValid()) {
			uploadLocationInfo(dLocationLongitude, dLocationLatitude,
					strLocationProvince, strLocationCity, strLocationDistrict,
					strLocationAddress);
		}
	}

	@Override
	public void onNewVersionFounded(UpdateChecker checker, int versionCode,
	                                String versionName, String releaseNotes, boolean forceUpgrade, int packageSize, String url, String md5) {
		// A forced upgrade also clears all user data once the non-dismissable dialog is shown.
		if (forceUpgrade) {
			checker.showUpdateDialog(versionName + "\r\n请您更新最新版本！", releaseNotes, true,
					packageSize);
			OnLineApplication.getContext().clearAllUserData();
		} else {
			checker.showUpdateDialog(versionName + "\r\n请您更新最新版本！", releaseNotes, false,
					packageSize);
		}

	}

	@Override
	public void showNotify() {
		super.showNotify();
		refreshCommentDot();
	}

	/**
	 * Updates findDot, not commentDot, with the unread comment count and keeps it hidden.
	 */
	private void refreshCommentDot() {
		int unreadCount = CircleMsgCache.getInstance().getUnreadCommentMsgCount(OnLineApplication.getContext());
		findDot.showNumber(unreadCount, false);
	}

	@Override
	protected String getSayingPageNo() {
		return getString(R.string.sd_page_home);
	}

	/**
	 * A null config does nothing; if the bound engine will not start, the IM service is stopped
	 * and started again.
	 */
	private void startImEngine(CfgBean cfg) {
		if (cfg != null) {
			if (!IMClient.getIMClient().startEngine(cfg.getImIp(), cfg.getImPort())) {
				Logs.v("--IM--", "绑定IM进程启动IM服务失败");
				Intent intent = new Intent(this, NewIMServer.class);
				stopService(intent);
				startService(intent);
			}
		}
	}

	/**
	 * Uses the same list object as the fragments field, so it sees whatever initFragments puts
	 * there; a null list gives 0 pages.
	 */
	class MainPagerAdapter extends FragmentStatePagerAdapter {
		private ArrayList<Fragment> list;

		public MainPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
			return (list == null) ? 0 : list.size();
		}

		@Override
		public Fragment getItem(int index) {
			return list.get(index);
		}
	}


	//活动广告回调
	private YearAdvertHelper.YearEventCallback yearEventCallback = new YearAdvertHelper.YearEventCallback() {
		// Acts only in the foreground: form 1 opens the home advert dialog, form 2 refreshes the
		// floating advert, and any other form is ignored.
		@Override
		public void onYearEventCallback(YearEventAdvertItem yearEventAdvertItem) {
			if (Tools.isForeground(MainActivity.this) == true) {
				if (yearEventAdvertItem.getAdvertForm() == 1) {
					//首页弹窗
					YearAdvertHelper.getInstance().showAdvertDialog(MainActivity.this);
				} else if (yearEventAdvertItem.getAdvertForm() == 2) {
					//悬浮广告
					if (viewPager != null) {
						YearAdvertHelper.getInstance().refreshAdvertFloating(MainActivity.this, viewPager.getCurrentItem() == 0 ? false : true);
					}
				}
			}
		}
	};


	/**
	 * On message 703, a result of 1 stores the returned user and saves its id, nickname and head
	 * image under per-user keys; any other result shows the server message. Returning false lets
	 * the Handler's own handleMessage run too.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 703: {
					ResultInfo infoTrade = (ResultInfo) msg.obj;
					if (infoTrade.getResult() == 1) {
						OnLineApplication.setUser((LoginResponse) infoTrade.getData());
						String lastUserId = OnLineApplication.getLoginUser().getUserId();
						AdvancedSP.getInstance().saveStringPref("lastuserid", lastUserId);
						AdvancedSP.getInstance().saveStringPref("nickname" + lastUserId, OnLineApplication.getLoginUser().getNickName());
						AdvancedSP.getInstance().saveStringPref("headimage" + lastUserId, OnLineApplication.getLoginUser().getHeadImage());
					} else {
						showToast(infoTrade.getMessage());
					}
					break;
				}
			}
			return false;
		}
	});

	/**
	 * Receives sensitiveController replies: 3 with result 1 reaches handleSensitiveResult, 4
	 * clears the token, and 6 saves the total count as the gesture timeout, which isGestureLocked
	 * compares in milliseconds.
	 */
	private Handler commandHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 3:
					if (((ResultInfo) msg.obj).getResult() == 1) {
						handleSensitiveResult(true, true);
					}
					break;
				case 4:
					OnLineApplication.getContext().clearToken();
					break;
				case 6:
					ResultInfo resultInfo = (ResultInfo) msg.obj;
					if (resultInfo != null) {
						int data = resultInfo.getTotalCount();
						AdvancedSP.getInstance().saveLongPref("gesture_pwd_overtime", data);
					}
					break;
				default:
					break;
			}
			return true;
		}

	});

	/**
	 * Field initializers run in textual order before onCreate, so commandHandler already exists
	 * when this controller is built and is ready for registerIm and uploadLocationInfo.
	 */
	private SensitiveController sensitiveController = new SensitiveController(this, commandHandler);
}
