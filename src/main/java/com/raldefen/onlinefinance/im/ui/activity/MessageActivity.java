/*
 * Shows the signed-in user's message list: a search header, then fixed entries (the QX2 entry, a
 * project-group summary, new friends) and then the single and group chat sessions held by
 * SessionManager. onCreate registers the activity as the "COMMON" receiver, so SessionManager
 * commands arrive in onHandCommand and data changes arrive in dataChanged. Both paths end in
 * refreshMessageList, which refills the shared messageItems list through the static
 * buildMessageItems and notifies the adapter. Taps route by session type to chats, friend lists,
 * notifications or a web page, and a long press offers deletion. The title-bar plus button toggles
 * an animated add menu for group chat, scanning and adding friends, and picker and search results
 * come back through onNiWooActivityResult.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import EnumDefinition.E_MSG_BLOCK_TYPE;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.callback.NotificationRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.MessageItem;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.im.controller.receiver.CommandReceiver;
import com.raldefen.onlinefinance.im.controller.cache.FriendCache;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.im.controller.cache.PublicAccountCache;
import com.raldefen.onlinefinance.im.RequestCallback;
import com.raldefen.onlinefinance.im.model.PublicAccountMdl;
import com.raldefen.onlinefinance.im.model.SearchMdl;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.new_im.bean.ChatSession;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.db.FriendDbHelper;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.new_im.util.ByteStrUtil;
import com.raldefen.onlinefinance.new_im.util.ChatHelper;
import com.raldefen.onlinefinance.new_im.util.LoadGroupInfoHelp;
import com.raldefen.onlinefinance.new_im.util.LoadUserInfoHelp;
import com.raldefen.onlinefinance.ui.activity.QRScanActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.adapter.MessageListAdapter;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.ui.dialog.LayoutDialog;
import com.raldefen.onlinefinance.ui.dialog.SimpleDialogCallback;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.view.SearchView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.util.log.Logs;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息界面，供添加好友、添加群组等
 */
public class MessageActivity extends BelvoRiaBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CommandReceiver {
    /**
     * Same list instance the adapter is built over; buildMessageItems clears and refills it in
     * place, so reassigning this field would leave the adapter showing a stale list.
     */
    private List<MessageItem> messageItems = new ArrayList<>();
    private MessageListAdapter messageAdapter;

    private ListView messageListView;

    /**
     * Created in onCreate from mediatorName and used here only to clear the red point on command
     * 9011.
     */
    private NotificationRequest mMessageController;
    /**
     * Request code for the friend picker opened from the group-chat menu entry;
     * onNiWooActivityResult matches results against it.
     */
    private int MY_FRIEND_REQUEST_CODE = 10;

    /**
     * Created at the end of onCreate; onResume, which always runs after onCreate, uses it to delay
     * re-showing the title view.
     */
    private Handler handler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        mMessageController = new NotificationRequest(mediatorName);
        // The adapter must exist before initViews, because initViews attaches it to the list view.
        messageAdapter = new MessageListAdapter(this, messageItems, R.layout.message_list_item);
        // 注册监听有新消息的接收器
        SessionManager.getInstance().registerReceiver("COMMON", this);
        // 初始化组件
        initViews();
        handler = new Handler();
    }

    /**
     * 初始化组件
     */
    public void initViews() {
        messageListView = (ListView) findViewById(R.id.lv_message);
        // The search box is built in code and added as a non-selectable list header; this shifts
        // every adapter index by one, which the item click and long-click handlers undo with
        // position - 1.
        SearchView searchview = new SearchView(this);
        searchview.setId(R.id.searchView);
        AbsListView.LayoutParams p1 = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // Padding is read before the background is set and written back afterwards, because
        // setting a drawable background can replace the view's padding with the drawable's own
        // padding.
        int left = searchview.getPaddingLeft(), top = searchview.getPaddingTop();
        int right = searchview.getPaddingRight(), bottom = searchview.getPaddingBottom();
        searchview.setBackgroundResource(R.drawable.shape_search_bg);// 为搜索框添加背景
        searchview.setPadding(left, top, right, bottom);
        searchview.setLayoutParams(p1);
        searchview.setOnClickListener(this);
        // The header is added before setAdapter, which older platform versions require;
        // isSelectable false keeps header taps out of onItemClick, so the search box's own click
        // listener handles them.
        messageListView.addHeaderView(searchview, null, false);
        messageListView.setAdapter(messageAdapter);
        messageListView.setDivider(null);
        messageListView.setVerticalScrollBarEnabled(false);
        messageListView.setOnItemClickListener(this);
        messageListView.setOnItemLongClickListener(this);

        TitleView titleView = (TitleView) findViewById(R.id.titleView);
        // The first title button opens the add menu and the second opens the friend list; both are
        // routed through onClick.
        ImageView right_img_1 = (ImageView) titleView.findViewById(R.id.right_img_1);
        right_img_1.setImageResource(R.drawable.icon_find_add);
        right_img_1.setVisibility(View.VISIBLE);
        right_img_1.setOnClickListener(this);
        ImageView right_img_2 = (ImageView) titleView.findViewById(R.id.right_img_2);
        right_img_2.setImageResource(R.drawable.icon_msg_conact);
        right_img_2.setVisibility(View.VISIBLE);
        right_img_2.setOnClickListener(this);
        // Signed-out state: the buttons are hidden and the error panel is shown. The list is made
        // INVISIBLE rather than GONE, and commands 5001, 5006 and 5012 swap this state back.
        if (!AccountUtil.getInstance().getUser().isValid()) {
            right_img_1.setVisibility(View.GONE);
            right_img_2.setVisibility(View.GONE);
            // 没有登录显示"未登录"界面
            findViewById(R.id.ll_error).setVisibility(View.VISIBLE);
            findViewById(R.id.lv_message).setVisibility(View.INVISIBLE);

            titleView.setTitle("项目消息");
            titleView.hideLoading();
        } else {
            right_img_1.setVisibility(View.VISIBLE);
            right_img_2.setVisibility(View.VISIBLE);
        }

        // 加号下拉菜单的布局文件
        findViewById(R.id.ll_add_menu_view).setOnClickListener(this);
        findViewById(R.id.tv_group_chat).setOnClickListener(this);
        findViewById(R.id.tv_scan).setOnClickListener(this);
        findViewById(R.id.tv_add_friend).setOnClickListener(this);

        // The no-network banner opens NetErrorAct when tapped.
        findViewById(R.id.tv_no_net).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is rebuilt on every resume, so session changes made in other screens show up on
        // return.
        refreshMessageList();

        toggleAddMenu(false);

        if (isBusinessLogin()) {
            if (Tools.isNetWorkAvailable()) {
            }
        }

        // The title view is hidden when the search screen opens; it is shown again 100 ms after
        // this screen resumes.
        if (findViewById(R.id.titleView) != null && findViewById(R.id.titleView).getVisibility() != View.VISIBLE) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    ((TitleView) findViewById(R.id.titleView)).show();
                }
            }, 100);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the add menu on pause means it is not left open when the user navigates away and
        // comes back.
        if (findViewById(R.id.ll_add_menu_view).getVisibility() == View.VISIBLE) {
            toggleAddMenu(false);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further commands from reaching an activity
        // that is being torn down.
        SessionManager.getInstance().unregisterReceiver("COMMON");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no_net:
                changeView(NetErrorAct.class);
                break;
            case R.id.ll_add_menu_view:
            case R.id.right_img_1:
                // Toggles to the opposite state: a visible menu closes and a hidden one opens,
                // whether the tap came from the plus button or the overlay.
                toggleAddMenu(findViewById(R.id.ll_add_menu_view).getVisibility() != View.VISIBLE);
                break;
            case R.id.tv_group_chat:// 发起群聊
                toggleAddMenu(false);
                // The picker opens only when DepositUtil.isDepositOpenAccount passes; it opens in
                // LAUNCH_CHAT mode for a result, which onNiWooActivityResult handles.
                if (DepositUtil.isDepositOpenAccount(this)) {
                    Intent intentG = new Intent(this, MyFriendActivity.class);
                    intentG.putExtra("type", MyFriendActivity.DISPLY_TYPE.LAUNCH_CHAT.getValue());
                    startActivityForResult(intentG, MY_FRIEND_REQUEST_CODE);
                }
                break;
            case R.id.right_img_2:
                Intent intent = new Intent(this, MyFriendActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_scan: {// 扫一扫
                toggleAddMenu(false);
                // On API 23 and above, checkCameraPermission returns true only if the permission
                // is already granted. Otherwise it requests it, and after a grant the user must
                // tap scan again, because the permission callback does not start the scanner.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkCameraPermission())
                        startActivity(new Intent(this, QRScanActivity.class));
                } else {
                    // Below API 23, the camera is probed with Utils.cameraIsCanUse; on failure, a
                    // dialog offers to open the general settings screen.
                    if (Utils.cameraIsCanUse()) {
                        startActivity(new Intent(this, QRScanActivity.class));
                    } else {
                        new BelvoriaCommonDialog.Builder(this)
                                .setTitle("无权限访问相机权限")
                                .setContent("在设置-应用-示例应用-权限中开启相机权限，以正常使用扫一扫功能")
                                .setConfirmText(getString(R.string.known_it))
                                .setListener(new SimpleDialogCallback() {
                                    @Override
                                    public void onConfirmBtnClick() {
                                        Intent intent = new Intent();
                                        intent.setAction("android.settings.SETTINGS");
                                        (MessageActivity.this).context.startActivity(intent);
                                    }
                                }).create().show();
                    }
                }
                break;
            }
            case R.id.tv_add_friend:// 添加好友
                toggleAddMenu(false);
                Intent intentF = new Intent(this, AddFriendsActivity.class);
                startActivity(intentF);
                break;
            case R.id.searchView:
                // The title is hidden while the search screen slides in; onResume shows it again
                // afterwards.
                if (findViewById(R.id.titleView) != null) {
                    ((TitleView) findViewById(R.id.titleView)).hide();
                }
                // Request code 1056 is matched in onNiWooActivityResult to read the chosen search
                // result.
                changeViewForResult(SearchActivity.class, 1056);
                overridePendingTransition(R.anim.activity_anim_enter,
                        R.anim.activity_anim_exit);// 跳转动画

                break;
            default:
                break;
        }
    }

    /**
     * 切换加号下拉菜单
     */
    private void toggleAddMenu(boolean isShow) {
        // Both branches check the current visibility first, so a repeated show or hide call does
        // nothing and does not restart an animation. When showing, the menu panel slides down
        // while the overlay fades in.
        if (isShow) {
            if (findViewById(R.id.ll_add_menu_view).getVisibility() != View.VISIBLE) {
                findViewById(R.id.ll_add_menu_view).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_add_menu).startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_down_in));
                findViewById(R.id.ll_add_menu_view).startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
            }
        } else {
            if (findViewById(R.id.ll_add_menu_view).getVisibility() == View.VISIBLE) {
                // The overlay is set to GONE only when the panel's slide-up animation ends, so the
                // menu stays visible for the whole exit animation.
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
                anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        findViewById(R.id.ll_add_menu_view).setVisibility(View.GONE);
                    }
                });
                findViewById(R.id.ll_add_menu).startAnimation(anim);
                // The overlay uses a delayed fade-out, so it lingers while the panel slides away.
                findViewById(R.id.ll_add_menu_view).startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out_delay));
            }
        }
    }

    /**
     * 消息列表项被点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Converts the list position to an adapter index by removing the header: a tap on the
        // first message row arrives as position 1 and reads adapter item 0.
        position -= 1;
        // An empty user id in the application token means the user is not signed in, so every tap
        // goes to gotoLogin instead.
        if (!TextUtils.isEmpty(OnLineApplication.getContext().getToken().getUserId())) {
            MessageItem item = messageAdapter.getItem(position);
            switch (item.getSessionType()) {
                case SESSION_SINGLE_CHAT:
                    // If the friend is no longer cached, a bare UserInfo carrying only the chat id
                    // still lets the chat open.
                    UserInfo friend = FriendCache.getInstance().findUserByMid(OnLineApplication.getContext(), item.getChatId());
                    if (friend == null) {// 用户被删除了，传个默认的进去，进行聊天
                        friend = new UserInfo();
                        friend.setmId(item.getChatId());
                    }
                    toSingleChat(friend, false, false);
                    break;
                case SESSION_GROUP_CHAT:
                    toGroupChat(item.getChatId());
                    break;
                case SESSION_FIX_NEW_FRIENDS:
                    changeView(NewFriendActivity.class);
                    break;
                case SESSION_FIX_QX2:
                    tozhici();
                    break;
                case SESSION_FIX_JDHELPER:
                    toHelperChat();
                    break;
                case SESSION_FIX_NOTI:
                    // The notification unread count is reset to zero before the notification
                    // screen opens.
                    SessionManager.getInstance().updateUnreadNum(MessageContainer.SESSION.FIX_SESSION_NOTI.getSession(), 0);
                    changeView(NotificationActivity.class);
                    break;
                case SESSION_FIX_PROJECT:
                    changeView(ProGroupMessageAct.class);
                    break;
                case SESSION_PUBLIC_ACCOUNT:
                    // The unread count is cleared under the key built from the session type and
                    // chat id. The page URL appends the URL-encoded chat id as MemberId, so chat
                    // id 42 gives "?MemberId=42", and the title is set only when the public
                    // account is cached.
                    SessionManager.getInstance().updateUnreadNum(SessionManager.getInstance().getSessionKey(item.getSessionType(), item.getChatId()), 0);
                    PublicAccountMdl publicInfo = PublicAccountCache.getInstance().findById(item.getChatId());
                    Intent intentNW = new Intent(this, NWWebViewActivity.class);
                    if (publicInfo != null) {
                        intentNW.putExtra("title", publicInfo.getNickName());
                    }
                    // URLEncoder.encode declares UnsupportedEncodingException; any exception here
                    // is logged and no page opens.
                    try {
                        intentNW.putExtra("url", OnlineConstant.H5PageUrls.XIAOBAOTONG_PAGE + "?MemberId=" + URLEncoder.encode(String.valueOf(item.getChatId()), "UTF-8"));
                        startActivity(intentNW);
                    } catch (Exception e) {
                        Logs.logE(e);
                    }
                default:
                    break;
            }
        } else {
            gotoLogin();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (messageAdapter != null) {
            // The index is shifted past the header as in onItemClick. Only keys that
            // MessageContainer.SESSION.canDelete accepts get the delete dialog.
            MessageItem item = messageAdapter.getItem(position - 1);
            if (item != null) {
                String key = SessionManager.getInstance().getSessionKey(item.getSessionType(), item.getChatId());
                if (MessageContainer.SESSION.canDelete(key)) {
                    showDeleteDialog(key);
                }
            }
        }
        // Returning true consumes the long press, so no item click fires after it.
        return true;
    }

    @Override
    public void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled; a cancelled picker or search does
        // nothing.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == MY_FRIEND_REQUEST_CODE) {
                // Exactly one selected friend opens a single chat. Two or more create a group, but
                // only for a valid user. A null or empty list falls through to the toast below.
                ArrayList<UserInfo> friends = (ArrayList<UserInfo>) data.getSerializableExtra("MY_FRIEND_RETURN");
                if (friends != null && friends.size() > 0) {
                    if (friends.size() == 1) {
                        toSingleChat(friends.get(0), false, false);
                    } else {
                        if (AccountUtil.getInstance().getUser().isValid()) {
                            showProgress("正在创建群组...");
                            // The progress dialog is dismissed in both callbacks. On success, the
                            // returned data is cast to group_info and opened, and the success
                            // toast is shown even if that cast or navigation throws.
                            ChatHelper.createGroupChat(friends, new RequestCallback() {
                                @Override
                                public void successFul(Object data) {
                                    dismissProgress();
                                    try {
                                        group_info groupInfo = (group_info) data;
                                        toGroupChat(groupInfo, false);
                                    } catch (Exception e) {
                                        Logs.logE(e);
                                    }
                                    showToast("群创建成功");
                                }

                                @Override
                                public void fail(int code, String div, String content) {
                                    dismissProgress();
                                    showToast(content);
                                }
                            });
                        }
                    }
                } else {
                    showToast("请先登录");
                }
            } else if (requestCode == 1056) {
                if (data.getExtras() != null) {
                    // A type 202 result carries a message: for model 3030, the user is looked up
                    // in FriendDbHelper by chat id; for model 4040, the group opens by chat id. A
                    // type 101 result carries the user directly.
                    SearchMdl mdl = (SearchMdl) data.getExtras().getSerializable("data");
                    if (mdl != null && mdl.getType() == 202) {
                        if (mdl.getModel() == 3030) { // 点击的是好友聊天信息
                            int posid = mdl.getMessage().getChatId();
                            UserInfo info = FriendDbHelper.getInstance(this).getUserInfoById(posid);
                            toSingleChat(info, false, false);
                        } else if (mdl.getModel() == 4040) { // 点击的是群信息
                            toGroupChat(mdl.getMessage().getChatId());
                        }
                    } else if (mdl != null && mdl.getType() == 101) {
                        UserInfo info = mdl.getUser();
                        toSingleChat(info, false, false);

                    }
                }
            }
        }
    }

    /**
     * 处理接收到的命令
     */
    @Override
    public void onHandCommand(int command, Object data) {
        super.onHandCommand(command, data);
        // Commands that arrive while the activity is finishing are dropped before any view is
        // touched.
        if (isFinishing()) return;
        // Every command that gets this far dismisses a pending progress dialog, including ids with
        // no case below.
        dismissProgress();
        switch (command) {
            // These commands switch from the signed-out panel back to the list and title buttons
            // if the list is hidden, then rebuild the list.
            case 5001:
            case 5006:
            case 5012:
                try {
                    if (findViewById(R.id.lv_message).getVisibility() != View.VISIBLE) {
                        findViewById(R.id.ll_error).setVisibility(View.GONE);
                        findViewById(R.id.lv_message).setVisibility(View.VISIBLE);

                        TitleView titleView = (TitleView) findViewById(R.id.titleView);
                        titleView.findViewById(R.id.right_img_1).setVisibility(View.VISIBLE);
                        titleView.findViewById(R.id.right_img_2).setVisibility(View.VISIBLE);
                    }
                    refreshMessageList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 5014 shows a connecting title with a spinner, and 5015 restores the normal title and
            // hides the spinner.
            case 5014:
                try {
                    TitleView titleView = (TitleView) findViewById(R.id.titleView);
                    if (titleView != null) {
                        titleView.setTitle("连接中...");
                        titleView.showLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5015:
                try {
                    TitleView titleView = (TitleView) findViewById(R.id.titleView);
                    if (titleView != null) {
                        titleView.setTitle("项目消息");
                        titleView.hideLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7777777: {
                try {
                    if (data != null) {
                        // The payload is parsed from its string form: 1 shows the no-network
                        // banner, and any other number hides it. A non-numeric payload throws
                        // NumberFormatException, which the catch below absorbs.
                        int type = Integer.parseInt(data.toString());
                        View tv_no_net = findViewById(R.id.tv_no_net);
                        if (tv_no_net != null) {
                            if (type == 1) {
                                tv_no_net.setVisibility(View.VISIBLE);
                            } else {
                                tv_no_net.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 9011: {
                try {
                    // Clears the red point through the controller created in onCreate.
                    mMessageController.clearRedPoint();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            // Shows a timeout toast.
            case -2000:
                try {
                    showToast("请求超时");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新消息列表
     */
    public void refreshMessageList() {
        try {
            View tv_no_net = findViewById(R.id.tv_no_net);
            if (tv_no_net != null) {
                // When offline, the method returns before the list is cleared, so the last built
                // list stays on screen. A list not built yet is still built from the local sessions.
                if (!Tools.isNetWorkAvailable()) {
                    tv_no_net.setVisibility(View.VISIBLE);
                    // 无网络时不刷新列表
                    if (!messageItems.isEmpty()) {
                        return;
                    }
                } else {
                    tv_no_net.setVisibility(View.GONE);
                }
            }
            // Locking on the activity keeps two refreshes that both lock here from interleaving
            // the clear and refill of messageItems with the adapter notification.
            synchronized (this) {
                // withNoti is false here, so this screen never lists the notifications entry.
                buildMessageItems(this, messageItems, messageAdapter, false);
                messageAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the message list: the fixed entries, then the chat sessions. The 消息 tab
     * (MessageFragment) also lists the notifications entry (withNoti).
     */
    public static void buildMessageItems(Context context, List<MessageItem> messageItems, MessageListAdapter messageAdapter, boolean withNoti) {
                // The list is cleared first, so a signed-out or invalid user ends up with an empty
                // list.
                messageItems.clear();

                if (AccountUtil.getInstance().getUser() != null && AccountUtil.getInstance().getUser().isValid()) {
                    // Each fixed entry reads its session by key and copies its last message,
                    // formatted time, unread count and chat id into a MessageItem.
                    ChatSession ctQX2 = SessionManager.getInstance().getSessionByKey(MessageContainer.SESSION.FIX_SESSION_QX2.getSession());
                    MessageItem qx2 = new MessageItem(R.drawable.header_qx, MessageContainer.SESSION_TYPE.SESSION_FIX_QX2, context.getResources().getString(R.string.qx2), ctQX2.getLastMessage(), DateUtil.formatTime2(ctQX2.getLastTime()));
                    // The QX2, project and notification entries always use mode 2. The new-friends
                    // entry uses 1 when it has unread items and 0 otherwise.
                    qx2.setShowUnread(2);// 未读显示为数字
                    qx2.setUnreadCount(ctQX2.getUnreadNum());//数量
                    qx2.setChatId(ctQX2.getChatId());
                    messageItems.add(qx2);
                    // 项目群组=======
                    // 固定项目群组会话
                    ChatSession groupSeesion = SessionManager.getInstance().getProjectGroupSession();
                    MessageItem group = new MessageItem(R.drawable.header_progroup, MessageContainer.SESSION_TYPE.SESSION_FIX_PROJECT, context.getResources().getString(R.string.project_group_msg), groupSeesion.getLastMessage(), DateUtil.formatTime2(groupSeesion.getLastTime()));
                    group.setShowUnread(2);
                    // 遍历获取群组是否设置免打扰，和未读数量
                    List<ChatSession> groups = new ArrayList<>();
                    groups.addAll(SessionManager.getInstance().getGroupSessions());
                    int unreadGroup = 0;
                    // The no-disturb flag starts true only when at least one group session exists.
                    // Each cached group whose isShield is not TYPE_BLOCK_TYPE adds its unread
                    // count and clears the flag, while groups missing from the cache do neither.
                    // Example: blocked A with 3 unread and unblocked B with 2 unread give count 2
                    // and flag false; A alone gives 0 and true.
                    boolean isDisturb = groups.size() < 1 ? false : true;
                    for (ChatSession cs : groups) {
                        group_info groupInfo = GroupCache.getInstance().findGroupById(OnLineApplication.getContext(), cs.getChatId());
                        if (groupInfo != null) {
                            if (groupInfo.intValue(groupInfo.isShield) != E_MSG_BLOCK_TYPE.TYPE_BLOCK_TYPE.getValue()) {
                                unreadGroup += cs.getUnreadNum();
                                isDisturb = false;
                            }
                        }
                    }
                    group.setNoDisturb(isDisturb);
                    group.setUnreadCount(unreadGroup);
                    group.setChatId(groupSeesion.getChatId());
                    messageItems.add(group);
                    // 新朋友消息
                    ChatSession nfSesion = SessionManager.getInstance().getSessionByKey(MessageContainer.SESSION.FIX_SESSION_NEW_FRIENDS.getSession());
                    MessageItem nf = new MessageItem(R.drawable.my_newfriends, MessageContainer.SESSION_TYPE.SESSION_FIX_NEW_FRIENDS, context.getResources().getString(R.string.new_friend), nfSesion.getLastMessage(), DateUtil.formatTime2(nfSesion.getLastTime()));
                    if (nfSesion.getUnreadNum() > 0) {
                        nf.setShowUnread(1);
                    } else {
                        nf.setShowUnread(0);
                    }
                    nf.setUnreadCount(nfSesion.getUnreadNum());
                    nf.setChatId(nfSesion.getChatId());
                    messageItems.add(nf);
                    if (withNoti) {// 通知
                        ChatSession notiSession = SessionManager.getInstance().getSessionByKey(MessageContainer.SESSION.FIX_SESSION_NOTI.getSession());
                        MessageItem noti = new MessageItem(R.drawable.header_qx, MessageContainer.SESSION_TYPE.SESSION_FIX_NOTI, context.getResources().getString(R.string.im_notification), notiSession.getLastMessage(), DateUtil.formatTime2(notiSession.getLastTime()));
                        noti.setShowUnread(2);
                        noti.setUnreadCount(notiSession.getUnreadNum());
                        noti.setChatId(notiSession.getChatId());
                        messageItems.add(noti);
                    }

                    // Copied for the same reason as the group sessions above.
                    List<ChatSession> sessions = new ArrayList<>();
                    sessions.addAll(SessionManager.getInstance().getChatSessions());
                    for (ChatSession session : sessions) {
                        MessageItem messageItem = null;
                        switch (session.getSessionType()) {
                            case SESSION_SINGLE_CHAT:
                                UserInfo friend = FriendCache.getInstance().findUserByMid(OnLineApplication.getContext(), session.getChatId());
                                // Per-chat no-disturb comes from the preference key
                                // "chat_msg_shield_" plus the chat id, defaulting to false.
                                boolean isNoDisturb = AdvancedSP.getInstance().loadBooleanPref("chat_msg_shield_" + session.getChatId(), false);
                                // The mark name is shown only when the friend's state is 1 and the
                                // mark name is non-empty; any other cached friend shows the
                                // nickname.
                                if (friend != null && friend.state == 1 && !TextUtils.isEmpty(friend.getMarkName())) {
                                    messageItem = new MessageItem(R.drawable.avater, session.getSessionType(), friend.getMarkName(), session.getLastMessage(), DateUtil.formatTime2(session.getLastTime()));
                                    messageItem.setAvatarUrl(friend.getAvatar());
                                    messageItem.setNoDisturb(isNoDisturb);
                                    messageItem.setShowUnread(2);// 免打扰也显示数字
                                } else if (friend != null) {
                                    messageItem = new MessageItem(R.drawable.avater, session.getSessionType(), friend.getNickName(), session.getLastMessage(), DateUtil.formatTime2(session.getLastTime()));
                                    messageItem.setAvatarUrl(friend.getAvatar());
                                    messageItem.setNoDisturb(isNoDisturb);
                                    messageItem.setShowUnread(2);
                                } else {
                                    // An uncached user gets no row in this pass; LoadUserInfoHelp
                                    // is asked to load that chat id and is given the adapter.
                                    LoadUserInfoHelp.getInstance().loadUserInfo(session.getChatId(), messageAdapter);
                                }
                                break;

                            case SESSION_GROUP_CHAT:
                                group_info groupInfo = GroupCache.getInstance().findGroupById(OnLineApplication.getContext(), session.getChatId());
                                if (groupInfo != null) {
                                    // avoidNull guards the group name and avatar bytes. The row's
                                    // no-disturb follows the same isShield test used for the
                                    // project summary.
                                    messageItem = new MessageItem(R.drawable.avater_group, session.getSessionType(), ByteStrUtil.avoidNull(groupInfo.group_name), session.getLastMessage(), DateUtil.formatTime2(session.getLastTime()));
                                    messageItem.setAvatarUrl(ByteStrUtil.avoidNull(groupInfo.avatar_url));
                                    messageItem.setNoDisturb(groupInfo.intValue(groupInfo.isShield) == E_MSG_BLOCK_TYPE.TYPE_BLOCK_TYPE.getValue());
                                    messageItem.setShowUnread(2);
                                } else {
                                    // An uncached group likewise gets no row now;
                                    // LoadGroupInfoHelp receives the chat id and the adapter.
                                    LoadGroupInfoHelp.getInstance().loadGroupInfo(session.getChatId(), messageAdapter);
                                }
                                break;
                            default:
                                break;
                        }
                        // Sessions of any other type, and uncached users or groups, leave
                        // messageItem null and are skipped; rows that are added take their unread
                        // count and chat id from the session.
                        if (messageItem != null) {
                            messageItem.setUnreadCount(session.getUnreadNum());
                            messageItem.setChatId(session.getChatId());
                            messageItems.add(messageItem);
                        }
                    }
                }
    }

    @Override
    public void dataChanged() {
        // SessionManager's data-change callback rebuilds the list in the same way as a resume.
        refreshMessageList();
    }

    @Override
    public int[] registerReceiveCmdId() {
        // Ids this receiver subscribes to; ids with no case in onHandCommand only reach
        // super.onHandCommand and dismissProgress.
        return new int[]{5001, 5006, 5012, 2000, -2000, 5006, 5014, 5015, 7777777, 5016, 9011};
    }

    private void showDeleteDialog(final String key) {
        // Reuses a multi-action dialog layout, hiding the title, the other three actions and both
        // dividers so that only the delete entry remains.
        final LayoutDialog mLayoutDialog = new LayoutDialog(this, R.style.MyDialog, R.layout.ui_two_dialog);
        mLayoutDialog.show();
        View mLayoutView = mLayoutDialog.getView();
        TextView tvTraSend = (TextView) mLayoutView.findViewById(R.id.tranSend);
        TextView jubaoMsg = (TextView) mLayoutView.findViewById(R.id.jubaoMsg);
        TextView copyMsg = (TextView) mLayoutView.findViewById(R.id.copyMsg);
        View divide = mLayoutView.findViewById(R.id.divide);
        View divide2 = mLayoutView.findViewById(R.id.divide2);
        TextView tv_title = (TextView) mLayoutView.findViewById(R.id.dialog_title);
        TextView deleteMsg = (TextView) mLayoutView.findViewById(R.id.delteMsg);

        tv_title.setVisibility(View.GONE);

        tvTraSend.setVisibility(View.GONE);
        jubaoMsg.setVisibility(View.GONE);
        copyMsg.setVisibility(View.GONE);
        divide.setVisibility(View.GONE);
        divide2.setVisibility(View.GONE);

        deleteMsg.setText("删除聊天");
        deleteMsg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletes the session by the key built in onItemLongClick, then closes the dialog.
                SessionManager.getInstance().deleteSession(key);
                mLayoutDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the add menu is open, back closes the menu instead of leaving the screen.
        if (findViewById(R.id.ll_add_menu_view).getVisibility() == View.VISIBLE) {
            toggleAddMenu(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Matched in onRequestPermissionsResult to recognise the camera request made by
     * checkCameraPermission.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 10000;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSION_REQUEST_CODE:// 请求启动相机权限的回调
                // Only a result for the single camera permission is examined. A denial shows the
                // settings dialog, and a grant does nothing further.
                if (Build.VERSION.SDK_INT >= 23 && permissions.length == 1 && grantResults.length == 1) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        showPermissionDialog("在设置-应用-示例应用-权限中开启相机权限，以正常使用扫一扫功能");
                    }
                }
                break;
        }
    }


    private boolean checkCameraPermission() {
        // Below API M this returns false without requesting anything; onClick calls it only on API
        // 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        }
        return false;
    }

    /**
     * The confirm button opens this app's details page in settings as a new task, and any
     * Throwable from starting it is printed and ignored.
     */
    private void showPermissionDialog(String permissionMessage) {
        new BelvoriaCommonDialog.Builder(this)
                .setContent(permissionMessage)
                .setCancelText(getString(R.string.cancelBtn))
                .setConfirmText("去设置")
                .setTitle("权限申请")
                .setListener(new SimpleDialogCallback() {
                    @Override
                    public void onConfirmBtnClick() {
                        super.onConfirmBtnClick();
                        try {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", MessageActivity.this.getPackageName(), null);
                            intent.setData(uri);
                            MessageActivity.this.startActivity(intent);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                })
                .create()
                .show();
    }

}
