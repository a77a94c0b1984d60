/*
 * Shows another user's profile (or the signed-in user's own) and runs the actions on it: add or
 * remove a friend, follow, blacklist, set a remark, report, share the contact card and open their
 * groups or circle posts. onCreate and onNewIntent read the target id from the "mid" extra, and
 * initData asks UserController for the details. Replies come back through onHandBack or
 * onException keyed by integer tags. Tag 8015 stores userDetailInfo, and showUserInfo then starts
 * the follow-up queries for basic data, newest posts and public groups. IM-side actions go through
 * MessageSender with RequestCallback handlers, and other screens are told of changes through
 * ICommand broadcasts.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import EnumDefinition.E_BLACKLIST_SET_TYPE;
import EnumDefinition.E_CHAT_TYPE;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.im.RequestCallback;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.im.controller.cache.FriendCache;
import com.raldefen.onlinefinance.im.controller.http.AttentionController;
import com.raldefen.onlinefinance.im.controller.http.FriendsLogicController;
import com.raldefen.onlinefinance.im.controller.http.IMUserBasicController;
import com.raldefen.onlinefinance.im.controller.http.UserController;
import com.raldefen.onlinefinance.im.controller.http.circle.CircleController;
import com.raldefen.onlinefinance.im.model.BasicInfoData;
import com.raldefen.onlinefinance.im.model.NewUserDetailInfo;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.model.circle.CircleHeaderInfo;
import com.raldefen.onlinefinance.im.model.circle.new30.Blog;
import com.raldefen.onlinefinance.im.ui.activity.circle.CircleInformationActivity;
import com.raldefen.onlinefinance.new_im.MessageSender;
import com.raldefen.onlinefinance.new_im.message.factory.GroupMessageFactory;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.ChatSession;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.db.FriendDbHelper;
import com.raldefen.onlinefinance.new_im.db.MessageDb;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.new_im.util.MsgTranSendUtil;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.activity.image.MyImageActivity;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.MyStatusTextView;
import com.raldefen.onlinefinance.view.PPViewItem;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.dialog.listener.DialogCallback;
import com.belvoria.dialog.listener.PopupItemClickListener;
import com.belvoria.dialog.CommonDialog;
import com.belvoria.dialog.base.CDialogType;
import com.belvoria.dialog.view.PPView;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.util.log.Logs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 联系人资料
 */
public class UserInfoActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ReloadTipsView.OnReloadDataListener {

	public static final int DEFAULT_REQUEST_CODE = 8030;
	private AttentionController attentionController;
	private UserController userController;
	private IMUserBasicController imUserBasicController;
	private CircleController circleController;
	private FriendsLogicController friendsLogicController;

	/**
	 * Target user's IM id. It is -1 when the intent has no "mid" extra, and it is replaced by the
	 * id in the server reply once tag 8015 arrives.
	 */
	private int imId;
	private View phoneLayout;
	private TextView signText;
	private TextView phoneNumText;

	private MyStatusTextView loanStatusView;
	private ImageView medalIcon;
	private ImageView attentionIcon;
	private TextView belvoriaIdText;
	private TextView attentionText;
	private LinearLayout handleContainer;

	private RelativeLayout attentionLayout, circleInLayout, groupLayout;
	private CircleImageView avatarView;
	private BitmapDisplayConfig options;
	private TextView nameText, messageButton;
	private ImageView moreIcon;
	private View sfContainerView;
	private ReloadTipsView reloadTipsView;

	/**
	 * Stays null until the tag 8015 reply is handled. Click handlers and dialogs check it before
	 * using it, and updateActionVisibility hides the action buttons while it is null.
	 */
	public NewUserDetailInfo userDetailInfo;
	private PPView moreDialog;
	private FinalBitmap bitmapLoader;
	private LinearLayout circleImagesContainer;
	private TextView nickNameText;
	private TextView circleContentText;
	private TextView blackInfoText;
	private TextView groupCountText;
	/**
	 * Public groups of the viewed user. They are filled only by a successful group query after tag
	 * 8015, and the group row opens the other user's list only once this is non-null.
	 */
	private List<group_info> groups;
	public static final int REQUEST_CODE_REMARK = 888;
	/**
	 * Remark typed in SingleEditActivity, kept in a field so the async success callback in
	 * setRemark can write the same value into the cache and the model.
	 */
	private String pendingRemark;
	private TextView belvoriaScoreText;
	private int friendSourceType = 0;
	/**
	 * Loan count from the tag 50000 basic-info reply. It stays 0 until that reply arrives and is
	 * what the loan-status dialog shows.
	 */
	private int loanTimes = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the login check, so even when the activity immediately
		// finishes, setContentView has already run.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_info_layout);
		// A user without a business login is sent to login, and the activity ends before any
		// controller or view is set up. No later method runs on this path.
		if (!isBusinessLogin()) {
			gotoLogin();
			finish();
			return;
		}
		imId = getIntent().getIntExtra("mid", -1);
		friendSourceType = getIntent().getIntExtra("friend_source_type", 0);
		userController = new UserController(mediatorName);
		imUserBasicController = new IMUserBasicController(mediatorName);
		attentionController = new AttentionController(mediatorName);
		circleController = new CircleController(mediatorName);
		friendsLogicController = new FriendsLogicController(mediatorName);

		// Order matters: views must be bound before listeners attach, initData starts the request,
		// and updateActionVisibility then hides the action buttons because userDetailInfo is still
		// null.
		initView();
		initListener();
		initData();
		updateActionVisibility();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		userController = new UserController(mediatorName);
		attentionController = new AttentionController(mediatorName);
		circleController = new CircleController(mediatorName);
		imId = intent.getIntExtra("mid", -1);
		initData();
		updateActionVisibility();
	}

	private void queryNewestMessage() {
		// -1 is the default when no id was passed, so no newest-post query is sent in that case.
		// The reply arrives as tag 8609.
		if (imId != -1) {
			circleController.queryMessageForNewest(imId);
		}
	}

	private void initView() {
		belvoriaScoreText = (TextView) findViewById(R.id.tv_belvoria_fenshu);
		groupLayout = (RelativeLayout) findViewById(R.id.group_lay);
		groupLayout.setOnClickListener(this);

		belvoriaIdText = (TextView) findViewById(R.id.belvoriaHao);
		attentionLayout = (RelativeLayout) findViewById(R.id.attention);
		attentionIcon = (ImageView) findViewById(R.id.attention_icon);
		attentionText = (TextView) findViewById(R.id.tv_attention);

		TitleView titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("用户资料");
		titleView.setOnBackCall(new TitleView.BackCallListener() {
			@Override
			public boolean handleBack() {
				// The title back arrow closes the open "more" menu first. Returning true consumes
				// the press, so the activity only closes when no menu is showing. This mirrors
				// onBackPressed.
				if (moreDialog != null && moreDialog.isShowing()) {
					moreDialog.dismiss();
					return true;
				} else {
					return false;
				}
			}
		});
		reloadTipsView = (ReloadTipsView) findViewById(R.id.viewReload);
		reloadTipsView.setOnReloadDataListener(this);
		groupCountText = (TextView) findViewById(R.id.group_count);
		moreIcon = (ImageView) titleView.findViewById(R.id.right_img_1);
		moreIcon.setImageResource(R.drawable.icon_more);
		moreIcon.setOnClickListener(this);
		moreIcon.setVisibility(View.VISIBLE);

		avatarView = (CircleImageView) findViewById(R.id.ivAvater);
		medalIcon = (ImageView) findViewById(R.id.medal_identify);
		loanStatusView = (MyStatusTextView) findViewById(R.id.iv_loan_more);
		sfContainerView = findViewById(R.id.sfContainer);
		nameText = (TextView) findViewById(R.id.tvName);
		signText = (TextView) findViewById(R.id.tvSign);
		messageButton = (TextView) findViewById(R.id.btnMessage);
		nickNameText = (TextView) findViewById(R.id.vNickTv);
		blackInfoText = (TextView) findViewById(R.id.blackInfoTv);

		handleContainer = (LinearLayout) findViewById(R.id.handleContainer);
		moreDialog = (PPView) findViewById(R.id.ppview);
		circleInLayout = (RelativeLayout) findViewById(R.id.circle_in);
		// The circle entry row and its spacer are shown only when the app-level login has
		// succeeded. The visibility is decided once here and is not refreshed later.
		if (OnLineApplication.isLoginSuccess()) {
			circleInLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.spc_circle).setVisibility(View.VISIBLE);
		} else {
			circleInLayout.setVisibility(View.GONE);
			findViewById(R.id.spc_circle).setVisibility(View.GONE);
		}
		circleInLayout.setOnClickListener(this);
		circleImagesContainer = (LinearLayout) findViewById(R.id.circle_images);
		circleContentText = (TextView) findViewById(R.id.circle_content);
		circleContentText.setGravity(Gravity.CENTER_VERTICAL);
		circleContentText.setVisibility(View.GONE);

		phoneLayout = findViewById(R.id.phoneNumber);
		phoneNumText = (TextView) findViewById(R.id.tv_phoneNum);
		phoneLayout.setOnClickListener(this);

		circleImagesContainer.setOnClickListener(this);
		circleContentText.setOnClickListener(this);
		medalIcon.setOnClickListener(this);

		loanStatusView.setOnClickListener(this);

		// Loader used for the circle thumbnails in showCircleImages. The default avatar covers
		// both the loading and the failed state.
		bitmapLoader = FinalBitmap.create(OnLineApplication.getContext());
		options = bitmapLoader.loadDefautConfig();
		options.setLoadfailBitmapRes(R.drawable.avater);
		options.setLoadingBitmapRes(R.drawable.avater);
	}

	/**
	 * 是否是自己
	 */
	private boolean isSelf() {
		// Compares the viewed id with the current account id. Before tag 8015 this uses the intent
		// id, and afterwards it uses the id returned by the server.
		return imId == AccountUtil.getInstance().getUser().getAccountId();
	}

	private void updateAttentionState() {
		// Only safe once userDetailInfo is set. The only caller here is updateActionVisibility,
		// which checks it first.
		if (userDetailInfo.isAttention()) {
			attentionIcon.setBackgroundResource(R.drawable.yes_attention);
			attentionText.setText("已关注");
			attentionText.setTextColor(getResources().getColor(R.color.color_828282));
		} else {
			attentionText.setText("关注");
			attentionText.setTextColor(Color.parseColor("#1FBA66"));
			attentionIcon.setBackgroundResource(R.drawable.no_attention);
		}
	}

	/**
	 * 操作按钮显示控制
	 */
	private void updateActionVisibility() {
		// Three layouts: logged out or no data hides everything, your own profile hides the
		// message, more and follow controls, and another user's profile shows all three and
		// refreshes the follow label.
		if (isLogin() && userDetailInfo != null) {
			findViewById(R.id.cctainer).setVisibility(View.VISIBLE);
			if (isSelf()) {
				moreIcon.setVisibility(View.GONE);
				messageButton.setVisibility(View.GONE);
				attentionLayout.setVisibility(View.GONE);
			} else {
				messageButton.setVisibility(View.VISIBLE);
				moreIcon.setVisibility(View.VISIBLE);
				attentionLayout.setVisibility(View.VISIBLE);
				updateAttentionState();
			}
		} else {
			moreIcon.setVisibility(View.GONE);
			messageButton.setVisibility(View.GONE);
			findViewById(R.id.cctainer).setVisibility(View.GONE);
		}
	}

	private void initListener() {
		messageButton.setOnClickListener(this);
		attentionLayout.setOnClickListener(this);
	}

	private void initData() {
		// Hides the content and shows a spinner until onHandBack (tag 8015) or onException brings
		// the result. When offline, the reload view is shown instead, and its callback runs this
		// method again.
		if (Tools.isNetWorkAvailable()) {
			findViewById(R.id.layoutContent).setVisibility(View.GONE);
			reloadTipsView.showLoading();
			if (userController != null) {
				userController.getUserInfoByBusinessId(imId);
			}
		} else {
			ToastUtil.showToast(R.string.common_network_is_not_avaliable);
			reloadTipsView.showReload();
		}

	}

	private void updateCachedUserInfo(NewUserDetailInfo info) {
		// 个人资料改动，更新信息至数据库

		UserInfo handerInfo = FriendCache.getInstance().findUserByMid(UserInfoActivity.this, imId);
		if (handerInfo != null) {
			handerInfo.setAvatar(info.getAvatar());
			handerInfo.setNickName(info.getNickName());
			FriendDbHelper.getInstance(OnLineApplication.getContext()).updateUser(handerInfo);
		}

		List<UserInfo> userInfos = FriendCache.getInstance().getFriendsList(this);
		if (userInfos != null) {
			// Only the first cached friend with a matching id is checked, and the loop stops there
			// even when nothing changed.
			for (int i = 0; i < userInfos.size(); i++) {
				UserInfo userInfo = userInfos.get(i);
				if (userInfo.getmId() == info.getImId()) {
					// 头像或昵称有变化时才发通知
					if (userInfo.getAvatar() != null && !userInfo.getAvatar().equals(info.getAvatar()) || userInfo.getNickName() != null
							&& !userInfo.getNickName().equals(info.getNickName())) {

						userInfo.setAvatar(info.getAvatar());
						userInfo.setNickName(info.getNickName());
						ICommand msg = new ICommand(5003);
						Facede.getInstance().sendCommands(msg);
					}
					break;
				}
			}
		}
	}

	private void showUserInfo() {
		boolean needShowRealName = false;
		// Runs first so the friend cache and friend list reflect the newest avatar and nickname
		// before the screen is drawn.
		updateCachedUserInfo(userDetailInfo);
		// The avatar gets a click listener only when a URL exists, so tapping a missing avatar
		// does nothing.
		if (!StringUtil.empty(userDetailInfo.getAvatar())) {
			FinalBitmap fb = FinalBitmap.create(this);
			BitmapDisplayConfig config = fb.loadDefautConfig();
			config.setLoadfailBitmapRes(R.drawable.avater);
			config.setLoadingBitmapRes(R.drawable.avater);
			fb.displayThumbnail(avatarView, userDetailInfo.getAvatar(), config);
			avatarView.setOnClickListener(this);
		}
		belvoriaIdText.setText("你我号：" + userDetailInfo.getImId());

		// The phone row appears only when the user is a contact friend and a number is present.
		// Otherwise the row and both divider lines are hidden and the text is cleared, so an
		// earlier number is not left behind.
		if (userDetailInfo.isContactFriends() && !TextUtils.isEmpty(userDetailInfo.getPhoneNum())) {
			phoneLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.phone_topLine).setVisibility(View.VISIBLE);
			findViewById(R.id.phone_bottomLine).setVisibility(View.VISIBLE);
			phoneNumText.setText(userDetailInfo.getPhoneNum());
		} else {
			phoneLayout.setVisibility(View.GONE);
			findViewById(R.id.phone_topLine).setVisibility(View.GONE);
			findViewById(R.id.phone_bottomLine).setVisibility(View.GONE);
			phoneNumText.setText("");
		}

		// Gender 1 draws the boy icon and 2 the girl icon. Any other value removes the icon.
		if (userDetailInfo.getGender() == 1) {
			nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_boy, 0);
		} else if (userDetailInfo.getGender() == 2) {
			nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_girl, 0);
		} else {
			nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		if (!StringUtil.isEmpty(userDetailInfo.getNickName())) {
			nameText.setText(userDetailInfo.getNickName());
		} // 这里不要得名称为空所以不显示
		// Overrides the text just set: a remark wins over the nickname. Example: remark "Tom",
		// nick "T" shows "Tom" with a second line "昵称：T".
		updateNameDisplay();
		// Identity 1 shows both the medal and the real-name container. Any other value hides them.
		if (userDetailInfo.getIdentity() == 1) {
			medalIcon.setVisibility(View.VISIBLE);
			needShowRealName = true;
		} else {
			medalIcon.setVisibility(View.GONE);
			needShowRealName = false;
		}
		if (needShowRealName) {
			sfContainerView.setVisibility(View.VISIBLE);
		} else {
			sfContainerView.setVisibility(View.GONE);
		}
		updateSignature();
		reloadTipsView.hide();
		findViewById(R.id.layoutContent).setVisibility(View.VISIBLE);
		updateActionVisibility();

		// Friend status picks the button label ("发消息" opens the chat, "加好友" sends a request) and
		// whether the group row is shown. Your own profile always shows the group row.
		if (userDetailInfo.isFriendStatus()) {
			messageButton.setText("发消息");
			groupLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.spc_group).setVisibility(View.VISIBLE);
		} else {
			messageButton.setText("加好友");
			groupLayout.setVisibility(View.GONE);
			findViewById(R.id.spc_group).setVisibility(View.GONE);
		}
		if (isSelf()) {
			groupLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.spc_group).setVisibility(View.VISIBLE);
			findViewById(R.id.spc_group).setVisibility(View.VISIBLE);
		}

		// Asks for the loan count and score. The tag 50000 handler feeds them into showBasicInfo.
		if (userDetailInfo != null) {
			imUserBasicController.getUserBasicData(userDetailInfo.getBusinessId());
		}
	}

	private void updateSignature() {
		// With an empty introduction, the sign block and its divider are hidden.
		if (!StringUtil.empty(userDetailInfo.getIntroduction())) {
			signText.setText(userDetailInfo.getIntroduction());
			signText.setVisibility(View.VISIBLE);
			findViewById(R.id.laySign).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.laySign).setVisibility(View.GONE);
			findViewById(R.id.laySign_line).setVisibility(View.GONE);
		}
	}

	public void updateNameDisplay() {
		// When a remark exists, it becomes the main name and the nickname moves to a secondary
		// line. Without a remark, the nickname is shown and the secondary line is hidden.
		if (!StringUtil.isEmpty(userDetailInfo.getMarkName())) {
			nameText.setText(userDetailInfo.getMarkName());
			nickNameText.setText("昵称：" + userDetailInfo.getNickName());
			nickNameText.setVisibility(View.VISIBLE);
		} else {
			nameText.setText(userDetailInfo.getNickName());
			nickNameText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Wraps the avatar URL in a one-item picture list for the full-screen viewer. The
		// ArrayList is passed as a Serializable extra.
		case R.id.ivAvater: {
			if (userDetailInfo != null) {
				List<PictureInfo> pictureInfos = new ArrayList<PictureInfo>();
				PictureInfo info = new PictureInfo();
				info.setPicServiceUrl(userDetailInfo.getAvatar());
				pictureInfos.add(info);
				Intent it = new Intent(UserInfoActivity.this, MyImageActivity.class);
				it.putExtra("object", (Serializable) pictureInfos);
				startActivity(it);
				recordPointingEvent(R.string.pd_click_udp_click_user_photo);
			}
		}
			break;

		// The circle row, its images and its text all open the same circle page. This needs loaded
		// profile data and a valid IM user; otherwise a toast explains why nothing opens.
		case R.id.circle_in:
		case R.id.circle_images:
		case R.id.circle_content: {
			if (userDetailInfo == null) {
				showToast("个人资料获取失败,不能进入你我圈");
				return;
			}
			if (AccountUtil.getInstance().getUser().isValid()) {
				CircleHeaderInfo info = new CircleHeaderInfo();
				info.setAvatar(userDetailInfo.getAvatar());
				info.setNickname(userDetailInfo.getNickName());
				info.setUserId(userDetailInfo.getImId());
				Bundle data = new Bundle();
				data.putSerializable("object", info);
				changeView(CircleInformationActivity.class, data);
			} else {
				showToast("你当前的IM登录失败，请重新登录试试!");
			}
		}
			break;
		case R.id.group_lay: {// 点击群组跳转到公开群组列表
			// 如果是自己跳转到群组的管理列表,别人的话只能跳去公开的群
			if (isLogin() && imId == AccountUtil.getInstance().getUser().getAccountId()) {
				// 跳转到自己的主群列表
				Bundle data = new Bundle();
				data.putBoolean("keyboolean", true);
				changeView(GroupListActivity.class, data);
			} else if (groups != null) {
				Intent intent = new Intent(UserInfoActivity.this, GroupListActivity.class);
				ArrayList<group_info> gruoplist = new ArrayList<group_info>();
				gruoplist.addAll(groups);
				intent.putExtra("groups", gruoplist);
				if (userDetailInfo != null) {
					intent.putExtra("keyboolean", userDetailInfo.getImId() == AccountUtil.getInstance().getUser().getAccountId() ? true : false);
				}
				startActivity(intent);
			}
		}
			break;
		case R.id.phoneNumber: {
			if (userDetailInfo != null) {
				// Asks for confirmation before dialing. The ok button dials the number held by the
				// profile at the moment it is pressed.
				CommonDialog.create(this, CDialogType.C_TYPE_TEXT).setDialogWidth(getResources().getDimensionPixelSize(R.dimen.dip260))
						.setCallback(new DialogCallback() {
							@Override
							public boolean okBtnClick(CommonDialog dialog) {
								Tools.dialNumber(UserInfoActivity.this, userDetailInfo.getPhoneNum());
								return super.okBtnClick(dialog);
							}
						}).showText(null, userDetailInfo.getPhoneNum(), "呼叫", "取消");
			}
		}
			break;
		case R.id.btnMessage: {
			// For a friend, the cached UserInfo is reused, or a minimal one with state 0 is built
			// and added to the cache before the chat opens. For anyone else, this sends a friend
			// request.
			if (userDetailInfo.isFriendStatus()) {
				if (userDetailInfo != null) {
					UserInfo info = FriendCache.getInstance().findUserByMid(UserInfoActivity.this, userDetailInfo.getImId());
					if (info == null) {
						info = new UserInfo();
						info.setAvatar(userDetailInfo.getAvatar());
						info.setNickName(userDetailInfo.getNickName());
						info.setGender(userDetailInfo.getGender());
						info.setBusinessId(userDetailInfo.getBusinessId());
						info.setmId(userDetailInfo.getImId());
						info.setState(0);
						FriendCache.getInstance().addUser(OnLineApplication.getContext(), info);
					}
					toSingleChat(info, false, false);
				}
			} else {
				sendFriendRequest();
				recordPointingEvent(R.string.pd_click_udp_click_button_add_friend);
			}
		}
			break;
		case R.id.medal_identify: {
			// 勋章 - 投资者身份提示
			DialogUtil.showTipsDialog(this, this.getString(R.string.my_investors_identity), this.getString(R.string.realname_identify_exp), null, null);
		}
			break;
		case R.id.right_img_1: // 更多按钮
			// The menu opens only after data has loaded: while the spinner or the reload view is
			// visible there is no profile to act on.
			if (!reloadTipsView.isLoading() && !reloadTipsView.isReloadShown()) {
				showMoreMenu();
			}
			break;
		case R.id.attention:// 关注 /取消关注
			// Sends the follow or unfollow request based on the current state and shows progress.
			// Tags 8008 and 8009 (or onException) end the progress and update the state.
			if (userDetailInfo != null) {
				if (userDetailInfo.isAttention()) {
				    attentionController.removeAttentionFriend(userDetailInfo.getImId());
				} else {
				    attentionController.attentionFriend(userDetailInfo.getImId());
				}
				showProgress(null);
			}
			break;
			
		case R.id.iv_loan_more:// 点击更多借款状态
			// Uses the loanTimes from the basic-info reply, which is 0 if that reply has not
			// arrived yet.
			DialogUtil.showTipsLoanMoreDialog(v.getContext(), loanTimes);
			break;
			
		default:
			break;
		}
	}

	private void sendFriendRequest() {
		// Shows progress and starts the forbidUser check for "addFriend". The tag 16024 handler
		// dismisses the progress and goes to goToFriendVerification.
		showProgress("");
		UserMediator userMediator = new UserMediator(mediatorName);
		userMediator.forbidUser("addFriend");
	}

	/**
	 * 前往好友验证页面
	 */
	private void goToFriendVerification() {
		// When basic user info exists and both the server flag and the locally stored deposit
		// value are 0, the deposit account dialog is shown instead of the verification screen. If
		// the basic info is null, verification always opens.
		UserBasicInfoResponseBean userBasicInfo = OnLineApplication.getContext().getUserBasicInfo();
        String key = AdvancedSP.getInstance().getUserId("key_deposit_info");
        int depositOpenAccount = AdvancedSP.getInstance().getDepositInfo(key);
        if (userBasicInfo != null && userBasicInfo.getDepositInfo() == 0 && depositOpenAccount == 0) {
            DepositUtil.showDepositOpenAccount(UserInfoActivity.this, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT_AND_LOAN);
        }else {
    		Intent intent = new Intent(this, FriendVerificationActivity.class);
    		intent.putExtra("duifangimid", userDetailInfo.getImId());
    		intent.putExtra("from", 1);
    		startActivity(intent);
        }
	}
	

	private void showMoreMenu() {
		// The menu is rebuilt on each open, so its entries follow the current blacklist, friend,
		// follow and remark state.
		moreDialog.clear();
		if (userDetailInfo != null) {
			// The negative numbers are item ids. The click switch below compares position with
			// these same values, so each case must match the first PPViewItem argument.
			if (userDetailInfo.isBlack()) {
				moreDialog.addItem(new PPViewItem(-60007, R.layout.dialog_userinfo_act_item, getResources().getString(R.string.remove_black_list), R.drawable.profile_more_icon_blacklist));
			} else {
				moreDialog.addItem(new PPViewItem(-60006, R.layout.dialog_userinfo_act_item, getResources().getString(R.string.add_black_list), R.drawable.profile_more_icon_blacklist));
			}
			moreDialog.addItem(new PPViewItem(-60004, R.layout.dialog_userinfo_act_item, getResources().getString(R.string.bid_to_report), R.drawable.profile_more_icon_report));
			moreDialog.prependItem(new PPViewItem(-60005, R.layout.dialog_userinfo_act_item, getResources().getString(R.string.recommend_to_friends), R.drawable.profile_more_icon_like));

			if (userDetailInfo.isFriendStatus()) {
				moreDialog.prependItem(new PPViewItem(-60001, R.layout.dialog_userinfo_act_item, getResources().getString(R.string.remove_friends), R.drawable.userinfo_remove_friends));
			} else {
				moreDialog.prependItem(new PPViewItem(-60000, R.layout.dialog_userinfo_act_item, getResources().getString(R.string.add_friends), R.drawable.userinfo_add_friends));
			}

			// The remark entry is offered only to followers or friends. Its label reads "change"
			// when a remark already exists and "add" otherwise.
			if (userDetailInfo.isAttention() || userDetailInfo.isFriendStatus()) {
				if (!TextUtils.isEmpty(userDetailInfo.getMarkName())) {
					moreDialog.prependItem(new PPViewItem(-60002, R.layout.dialog_userinfo_act_item, getResources().getString(R.string.label_remark_change), R.drawable.profile_more_icon_tag));
				} else {
					moreDialog.prependItem(new PPViewItem(-60002, R.layout.dialog_userinfo_act_item, getResources().getString(R.string.label_remark), R.drawable.profile_more_icon_tag));
				}
			}
			moreDialog.setOnItemClickListener(new PopupItemClickListener() {
						@Override
						public void onItemClick(View anchorView, View view,int position) {
							// The menu closes before any action, so a dialog opened by an action
							// is not shown behind it.
							moreDialog.dismiss();
							switch (position) {
							case -60001: {// 删除好友
								String cancle = getResources().getString(R.string.cancelBtn);
								CommonDialog.create(UserInfoActivity.this, CDialogType.C_TYPE_TEXT)
										.setDialogWidth(getResources().getDimensionPixelSize(R.dimen.dip280))
										.setCallback(new DialogCallback() {
													@Override
													public boolean okBtnClick(CommonDialog dialog) {
														// Deleting a friend needs a second confirmation.
														// Progress is shown while the request runs, and tag
														// 8368 handles the success.
														if (friendsLogicController != null) {
															friendsLogicController.removeFriend(userDetailInfo.getImId());
														}
														showProgress(null);
														return super.okBtnClick(dialog);
													}
												})
										.showText("",
												"删除联系人后，与该联系人的聊天记录将同时被删除", "确定",
												cancle);
								recordPointingEvent(R.string.pd_click_udp_click_del_friend);
							}
								break;
							case -60005: {
								if (userDetailInfo != null) {
									// Builds a card from the profile fields and passes it to
									// shareUserCard, which forwards it to chosen chats.
									UserInfo info = new UserInfo();
									info.setAvatar(userDetailInfo.getAvatar());
									info.setNickName(userDetailInfo.getNickName());
									info.setmId(userDetailInfo.getImId());
									info.setGender(userDetailInfo.getGender());
									info.setBusinessId(userDetailInfo.getBusinessId());
									shareUserCard(info);
								}
							}
								break;
							case -60006:
								confirmAddBlacklist();
								recordPointingEvent(R.string.pd_click_udp_click_add_black_list);
								break;
							case -60007:
								confirmRemoveBlacklist();
								break;
							case -60004:
								// 举报
								Bundle data = new Bundle();
								// The complaint screen gets the target id, its nickname when
								// known, complaint type 5 and position -1.
								data.putInt("mid", imId);
								if (userDetailInfo != null) {
									data.putString("nickName", userDetailInfo.getNickName());
								}
								data.putInt("complain_type", 5);
								data.putInt("position", -1);
								changeView(ComplainActivity.class, data);
								break;
							case -60002: {// 添加/修改 备注
								// Opens the single-field editor with the current remark as default
								// and a length of 1 to 14. The result comes back as
								// REQUEST_CODE_REMARK.
								Intent intent = new Intent(UserInfoActivity.this, SingleEditActivity.class);
								intent.putExtra("title", "设置好友备注名");
								intent.putExtra("default", userDetailInfo.getMarkName());
								intent.putExtra("minLength", 1);
								intent.putExtra("max", 14);
								intent.putExtra("isCanCancle", true);
								startActivityForResult(intent, REQUEST_CODE_REMARK);
							}
								break;
							case -60000:// 添加好友
								sendFriendRequest();
								break;
							}
						}
					});
			moreDialog.showFromTop();
		}

	}

	private void setRemark(String getStringExtra) {
		// Sends the remark over IM. Success writes the remark into the friend cache and the model,
		// broadcasts 5003 and 5006, and redraws the name. Any exception in that path is only
		// logged. Failure shows the server message.
		IMessage iMessage = GroupMessageFactory.createSetRemarkMessage(imId, getStringExtra, new RequestCallback() {
			@Override
			public void successFul(final Object data) {
				try {
					UserInfo info = new UserInfo();
					info.markName = pendingRemark;
					info.mId = imId;
					FriendCache.getInstance().updateRemark(OnLineApplication.getContext(), info);
					userDetailInfo.setMarkName(pendingRemark);

					ICommand[] cmds = new ICommand[2];
					cmds[0] = new ICommand(5003);
					cmds[1] = new ICommand(5006);
					sendCommands(cmds);
					updateNameDisplay();
				} catch (Exception e) {
					Logs.logE(e);
				}
			}

			@Override
			public void fail(int code, String errDesc, String errMsg) {
				showToast(errMsg);
			}
		});
		MessageSender.getInstance().send(iMessage);
	}

	@Override
	protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
		super.onNiWooActivityResult(requestCode, resultCode, data);
		// Both branches need RESULT_OK and non-null data. The remark result arrives under
		// "COMMON_KEY" and is stored in pendingRemark before the send so the callback can read it.
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == REQUEST_CODE_REMARK) {
				pendingRemark = data.getStringExtra("COMMON_KEY");
				setRemark(pendingRemark);
			} else if (requestCode == 933 && resultCode == RESULT_OK && data != null) {
				Bundle bundle = data.getExtras();
				int type = bundle.getInt("chatType");
				ChatMessage msg = (ChatMessage) bundle.getSerializable("data");
				if (null == msg) {
					return;
				}
				// A group target gets one forward of the message, using chatId and groupType from
				// the bundle.
				if (MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue() == type) {
					int groupType = bundle.getInt("groupType");
					int chatId = bundle.getInt("chatId");
					MsgTranSendUtil.tranSendMsg(this, msg, chatId, true, groupType);
				} else if (MessageContainer.CHAT_TYPE.SINGLE_CHAT.getValue() == type) {
					// Each chosen friend gets its own ChatMessage copy, so no two sends share one
					// instance. Null entries are skipped.
					ArrayList<UserInfo> users = (ArrayList<UserInfo>) bundle.getSerializable("choose_friends");
					if (users != null) {
						for (int i = 0; i < users.size(); i++) {
							UserInfo info = users.get(i);
							if (info == null) {
								continue;
							} else {
								ChatMessage cm = new ChatMessage(msg);
								MsgTranSendUtil.tranSendMsg(this, cm, info.getmId(), false, -1);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 加入黑名单提示对话框
	 */
	private void confirmAddBlacklist() {
		// Nothing is shown when there is no target id (the -1 default). The add itself runs only
		// after the ok button.
		if (imId != -1) {
			CommonDialog.create(this, CDialogType.C_TYPE_TEXT)
					.setDialogWidth(getResources().getDimensionPixelSize(R.dimen.dip280))
					.setTitleNoBottom(true)
					.setCallback(new DialogCallback() {
								@Override
								public boolean okBtnClick(CommonDialog dialog) {
									addToBlacklist(imId);
									return super.okBtnClick(dialog);
								}
							})
					.showText(getResources().getString(R.string.add_black_list),
							getResources().getString(R.string.black_add_alert), "确定", "取消");
		}
	}

	private void addToBlacklist(int mid) {
		// On success, the reply data is parsed as the blacklisted id. If it is not an integer
		// string, the exception is logged and neither the model, the label nor the cache changes.
		// Otherwise the flag, the label and the cache are updated and 5003 is broadcast.
		IMessage iMessage = GroupMessageFactory.createSetBlacklistMessage(mid, E_BLACKLIST_SET_TYPE.TYPE_SET_BLACKLIST_ADD,
				new RequestCallback() {
					@Override
					public void successFul(final Object data) {
						try {
							int id = Integer.parseInt(data.toString());
							if (userDetailInfo != null) {
								userDetailInfo.setBlack(true);
								blackInfoText.setVisibility(View.VISIBLE);
							}
							FriendCache.getInstance().addInBackList(id);
							ICommand cmd = new ICommand(5003);
							sendCommand(cmd);
						} catch (Exception e) {
							Logs.logE(e);
						}
					}

					@Override
					public void fail(int code, String errDesc, String errMsg) {
						showToast(errMsg);
					}
				});
		MessageSender.getInstance().send(iMessage);
	}

	/**
	 * 移除黑名单提示对话框
	 */
	private void confirmRemoveBlacklist() {
		// Needs loaded data too, because the prompt names the user by nickname.
		if (imId != -1 && userDetailInfo != null) {
			CommonDialog.create(this, CDialogType.C_TYPE_TEXT)
					.setDialogWidth(getResources().getDimensionPixelSize(R.dimen.dip300))
					.setTitleNoBottom(true)
					.setCallback(new DialogCallback() {
								@Override
								public boolean okBtnClick(CommonDialog dialog) {
									removeFromBlacklist(imId);
									return super.okBtnClick(dialog);
								}
							})
					.showText(getResources().getString(R.string.remove_black_list),
							"您确定将" + userDetailInfo.getNickName() + "解除黑名单吗？", "确定", "取消");
		}
	}

	private void removeFromBlacklist(int fid) {
		// Mirror of addToBlacklist: the parsed id is removed from the cache, the label is hidden
		// and 5003 is broadcast.
		IMessage iMessage = GroupMessageFactory.createSetBlacklistMessage(fid, E_BLACKLIST_SET_TYPE.TYPE_SET_BLACKLIST_DEL,
				new RequestCallback() {
					@Override
					public void successFul(final Object data) {
						try {
							int id = Integer.parseInt(data.toString());
							if (userDetailInfo != null) {
								userDetailInfo.setBlack(false);
								blackInfoText.setVisibility(View.GONE);
							}
							FriendCache.getInstance().removeBackList(id);
							ICommand cmd = new ICommand(5003);
							sendCommand(cmd);
						} catch (Exception e) {
							Logs.logE(e);
						}
					}

					@Override
					public void fail(int code, String errDesc, String errMsg) {
						showToast(errMsg);
					}
				});
		MessageSender.getInstance().send(iMessage);
	}

	@Override
	public void onReloadClicked() {
		initData();
	}

	@Override
	public void onHandBack(Object data, int tag) {
		// Progress is dismissed before any tag is handled, so every reply ends a running spinner.
		dismissProgress();
		super.onHandBack(data, tag);
		switch (tag) {
		case 16024:
			goToFriendVerification();
			break;
		case 8015:
			if (data != null) {
				// Adopts the server's user record and its id, then sets the blacklist label before
				// the rest of the screen is drawn.
				userDetailInfo = (NewUserDetailInfo) data;
				imId = userDetailInfo.getImId();
				if (userDetailInfo.isBlack()) {
					blackInfoText.setVisibility(View.VISIBLE);
				} else {
					blackInfoText.setVisibility(View.GONE);
				}
				showUserInfo();
				queryNewestMessage();
				if (AccountUtil.getInstance().getUser().isValid()) {
					// Queries the viewed user's public groups with the arguments 4, imId and 0,
					// but only when the IM user is valid. A null or empty result hides the group
					// row. Otherwise the count is shown and the list is kept for the group click.
					IMessage message = GroupMessageFactory.createQueryGroupsMessage(4, imId,
							0, new RequestCallback() {
								@SuppressWarnings("unchecked")
								@Override
								public void successFul(Object data) {
									List<group_info> publicGroup = (List<group_info>) data;
									if (publicGroup != null
											&& publicGroup.size() > 0) {
										groupCountText.setText(String
												.valueOf(publicGroup.size()));
										groups = publicGroup;
									} else {
										groupLayout.setVisibility(View.GONE);
										findViewById(R.id.spc_group)
												.setVisibility(View.GONE);
									}
								}

								@Override
								public void fail(int code, String errDesc,
										String errMsg) {
									showToast(errMsg);
								}
							});
					MessageSender.getInstance().send(message);
				}
				handleContainer.setVisibility(View.VISIBLE);
			}
			break;
		case 8008: // 关注
			// Follow succeeded: the model is updated, the buttons are redrawn and the more icon is
			// shown again. 5035 with the id and 5005 with {id, true} are broadcast.
			userDetailInfo.addAttention();
			dismissProgress();
			updateActionVisibility();
			moreIcon.setVisibility(View.VISIBLE);
			ICommand cmd = new ICommand(5035);
			cmd.setData(imId);
			sendCommand(cmd);
			ToastUtil.ShowAlphaToast(R.drawable.icon_success, "关注成功");
			ICommand cmd2 = new ICommand(5005);
			cmd2.setData(new Object[] { imId, true });
			sendCommand(cmd2);
			break;
		case 8009: // 取消关注
			// Unfollow succeeded: same steps as follow, with 5036 and 5005 carrying {id, false}.
			userDetailInfo.cancelAttention();
			dismissProgress();
			updateActionVisibility();
			moreIcon.setVisibility(View.VISIBLE);
			ToastUtil.ShowAlphaToast(R.drawable.icon_success, "取消关注成功");
			updateNameDisplay();
			ICommand dcmd = new ICommand(5036);
			dcmd.setData(imId);
			sendCommand(dcmd);
			ICommand cmd222 = new ICommand(5005);
			cmd222.setData(new Object[] { imId, false });
			sendCommand(cmd222);
			break;
		case 8368: { // 删除好友
			// After a friend is deleted, the profile is fetched again so the friend-dependent
			// views update. The local messages of session "single_chat_<id>" are deleted and that
			// session's last message is cleared.
			if (userController != null) {
				userController.getUserInfoByBusinessId(imId);
			}
			MessageDb.getDb(OnLineApplication.getContext())
					.deleteBySession("single_chat_" + String.valueOf(userDetailInfo.getImId()));
			ChatSession session = SessionManager.getInstance()
					.getSession("single_chat_" + String.valueOf(userDetailInfo.getImId()));
			if (session != null) {
				session.setLastMessage("");
				session.setUnreadNumInCrease(true);
				SessionManager.getInstance().updateSession(session);
			}
			ICommand deleteCmd = new ICommand(5028);
			Facede.getInstance().sendCommand(deleteCmd);
			ToastUtil.ShowScreenAlphaToast(this, 0, "已删除好友");
		}
			break;
		case 8609: // 最新动态
			dismissProgress();
			// A null reply is passed on as null, and showCircleBlogs then only shows the content
			// text.
			showCircleBlogs(data == null ? null : (ResponseInfo) data);
			break;
		
		case 50000:// 个人基本信息查询
            // Any reply that is not BasicInfoData is replaced by an empty object, so the loan
            // count and score fall back to that object's defaults.
            if (data instanceof BasicInfoData) {
				BasicInfoData basicInfoData1 = (BasicInfoData) data;
				showBasicInfo(basicInfoData1);
            } else {
            	BasicInfoData basicInfoData1 = new BasicInfoData();
				showBasicInfo(basicInfoData1);
            }
			break;
		default:
			break;
		}
	}
	
	/**
	 * 显示基本信息
	 * 
	 * @param basicInfoData
	 */
	private void showBasicInfo(BasicInfoData basicInfoData) {
		if(basicInfoData != null){
			// Example: loanTimes 3 shows the status view set to 3. Zero or below hides it.
			loanTimes = basicInfoData.getLoanTimes();
			if (loanTimes > 0) {
				loanStatusView.setVisibility(View.VISIBLE);
				loanStatusView.setUserInfoStatus(loanTimes);
			} else {
				loanStatusView.setVisibility(View.GONE);
			}

			belvoriaScoreText.setText(String.valueOf(basicInfoData.getBelvoriaScore()));
		}
	}

	@Override
	public void onException(int tag, int statusCode, String errMsg) {
		super.onException(tag, statusCode, errMsg);
	}

	@Override
	public void onException(int tag, int statusCode, String errCode, String errMsg, String params) {
		dismissProgress();
		// Status -1001 is dropped silently after the progress is dismissed.
		if (statusCode == -1001) {
			return;
		}
		// A failed profile load shows reload only when nothing was loaded before. A failed refresh
		// (for example after command 666002) keeps the old data on screen.
		if (tag == 8015 && userDetailInfo == null) {
			reloadTipsView.showReload();
			if (!TextUtils.isEmpty(errMsg)) {
				showToast(errMsg);
			} else {
				showToast("用户资料获取失败");
			}
			handleContainer.setVisibility(View.GONE);
		} else if (tag == 8008) {
			// A follow failure with status -1 shows no toast. Otherwise the server message is
			// used, or a default text when it is empty.
			if (statusCode != -1) {
				if (!TextUtils.isEmpty(errMsg)) {
					showToast(errMsg);
				} else {
					showToast("关注失败，请重试");
				}
			}
		} else if (tag == 8009) {
			if (!TextUtils.isEmpty(errMsg)) {
				showToast(errMsg);
			} else {
				showToast("取消关注失败，请重试");
			}
		} else if (tag == 8612) {
			// 不做处理
		} else if (tag == 50000) {
			showToast(errMsg);
		} else if (tag == 16024) {
            // Error code USR10007 on the friend-request check is shown in a dialog that must be
            // acknowledged. Other codes show only a toast.
            if (errCode != null && errCode.equals("USR10007")) {
                DialogUtil.showDialogSimpleTips(UserInfoActivity.this, errMsg, "我已了解");
            } else {
                showToast(errMsg);
            }
		} else {
			super.onException(tag, statusCode, errCode, errMsg, params);
		}
	}

	@Override
	public int[] registerReceiveCmdId() {
		// Command ids this screen listens for. 5032 has no case below, so only the super class
		// handles it.
		int[] CMD_IDS = { 5021, 5032, -5032, 666002, 666003 };
		return CMD_IDS;
	}

	@Override
	public void onHandCommand(int commendId, Object data) {
		// 判断加载的详情与消息接收的的详情数据id是否相等
		super.onHandCommand(commendId, data);
		switch (commendId) {
		case 5021:
			// Marks the user as followed only when a profile is loaded and the command's id parses
			// to the current non-zero imId.
			if (data != null && userDetailInfo != null && imId != 0 && imId == Integer.parseInt(data.toString())) {
				userDetailInfo.addAttention();
				updateNameDisplay();
			}
			break;
		case -5032:
			showToast("保存超时");
			break;
		case 666002:
		case 666003:
			// Commands 666002 and 666003 re-fetch the profile with the current imId.
			if (userController != null) {
				userController.getUserInfoByBusinessId(imId);
			}
			break;
		}

	}

	private void showCircleBlogs(ResponseInfo responseInfo) {
		// The content text is made visible first. A null reply or null data leaves the image row
		// untouched.
		circleContentText.setVisibility(View.VISIBLE);
		if (responseInfo == null || responseInfo.getData() == null) {
			circleContentText.setGravity(Gravity.CENTER_VERTICAL);
			return;
		}
		// Old thumbnails are removed before new ones are added. With no URLs, both the image row
		// and the text end up hidden.
		List<Blog> list = (List<Blog>) responseInfo.getData();
		circleImagesContainer.removeAllViews();
		circleImagesContainer.setVisibility(View.GONE);
		List<String> urls = extractBlogImageUrls(list);
		if (urls.size() > 0) {
			circleImagesContainer.setVisibility(View.VISIBLE);
			showCircleImages(urls);
			circleContentText.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			circleImagesContainer.setVisibility(View.GONE);
			circleContentText.setText("主人暂无空间动态...");
			circleContentText.setVisibility(View.GONE);
			circleContentText.setGravity(Gravity.CENTER_VERTICAL);
		}

	}

	// 抽取每条动态中的图片url
	private List<String> extractBlogImageUrls(List<Blog> msgs) {
		// Collects image URLs blog by blog and stops after the blog that brings the count to four
		// or more. Example: blogs with 3 and 3 images return 6 URLs, and showCircleImages draws
		// only the first four.
		List<String> tags = new ArrayList<String>();
		String[] array = null;
		if (msgs == null || msgs.size() == 0) {
			return tags;
		}
		for (int i = 0; i < msgs.size(); i++) {
			Blog msg = msgs.get(i);
			// Blogs without content or URLs are skipped but still count toward the loop's end
			// check.
			if (msg.getMsgContent() != null) {
				if (msg.getMsgContent().getUrl() != null) {
					array = msg.getMsgContent().getUrl();
					List<String> list = Arrays.asList(array);
					tags.addAll(list);
				}
			}
			if (tags.size() >= 4) { // 最多四张图片
				break;
			}
		}
		return tags;
	}

	/**
	 * 显示动态图片
	 * 
	 * @param urls
	 */
	private void showCircleImages(List<String> urls) {
		LinearLayout.LayoutParams params;
		LinearLayout layout = circleImagesContainer;
		layout.removeAllViews();
		if (urls == null || urls.size() == 0) {
			circleContentText.setGravity(Gravity.CENTER_VERTICAL);
			return;
		}
		for (int i = 0; i < urls.size(); i++) {
			// At most four 50dp thumbnails are drawn. Every one except index 3 gets a 10dp right
			// margin, so a full row is 4×50 + 3×10 = 230dp.
			if (i < 4) { // 最多四张图片
				CircleImageView imageView = new CircleImageView(this);
				params = new LinearLayout.LayoutParams(Tools.dip2px(50), Tools.dip2px(50));
				if (i != 3) {
					params.setMargins(0, 0, Tools.dip2px(10), 0);
				}
				imageView.setLayoutParams(params);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				bitmapLoader.display(imageView, urls.get(i), R.drawable.ic_default, R.drawable.ic_default);
				layout.addView(imageView);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press only closes the open more menu. A second press leaves the activity.
		if (moreDialog != null && moreDialog.isShowing()) {
			moreDialog.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	private void shareUserCard(UserInfo user) {
		// Builds an outgoing card message in the SENDING state carrying the user's id, nickname
		// and avatar. RecentChatMsg returns the chosen targets under request 933.
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.setDirection(MessageContainer.MESSAGE_DIRECTION.MESSAGE_SEND_OUT);
		chatMessage.setSendState(MessageContainer.MESSAGE_SEND_STATE.SENDING.getValue());
		chatMessage.setMessageType(E_CHAT_TYPE.TYPE_CHAT_CARD.getValue());
		chatMessage.setCardUID(user.getmId());
		chatMessage.setCardName(user.getNickName());
		chatMessage.setCardAvatarUrl(user.getAvatar());
		Bundle data = new Bundle();
		data.putSerializable("data", chatMessage);
		changeViewForResult(RecentChatMsg.class, data, 933);
	}

	@Override
	protected String getPointingPageNo() {
		return getString(R.string.pd_page_user_info_data_page);
	}

	/**
	 * @param eventId
	 *            点击事件名称
	 */
	private void recordPointingEvent(int eventId) {
		// Logs a click under this page's category and page name. The event label comes from the
		// given string resource.
		OnLineApplication.getPointingControl().recordClick(getString(R.string.pd_category_4_5_4_new), "",
				getString(eventId), getString(R.string.pd_page_user_info_data_page),
				0);
	}

}
