/*
 * Drives the message tab. It keeps messageItems, which MessageActivity.buildMessageItems rebuilds
 * for MessageListAdapter, and refreshes them on lifecycle calls, host calls and the SessionManager
 * commands it registers for. A tap routes by session type to a single chat, a group chat or one of
 * the fixed pages. The title-bar add menu leads to the friend picker, scan or add-friend. The
 * picker's result comes back through onNiWooActivityResult: one friend opens a chat, and several
 * friends create a group. The static isMenuShown mirrors the menu state for the host.
 */
package com.raldefen.onlinefinance.im.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.MessageItem;
import com.raldefen.onlinefinance.im.RequestCallback;
import com.raldefen.onlinefinance.im.controller.cache.FriendCache;
import com.raldefen.onlinefinance.im.controller.receiver.CommandReceiver;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.ui.activity.AddFriendsActivity;
import com.raldefen.onlinefinance.im.ui.activity.MessageActivity;
import com.raldefen.onlinefinance.im.ui.activity.MyFriendActivity;
import com.raldefen.onlinefinance.im.ui.activity.NetErrorAct;
import com.raldefen.onlinefinance.im.ui.activity.NewFriendActivity;
import com.raldefen.onlinefinance.im.ui.activity.NotificationActivity;
import com.raldefen.onlinefinance.im.ui.activity.ProGroupMessageAct;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.new_im.util.ChatHelper;
import com.raldefen.onlinefinance.ui.activity.QRScanActivity;
import com.raldefen.onlinefinance.ui.adapter.MessageListAdapter;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息 tab: the fixed entries (customer service, project groups, new friends, notifications)
 * and the recent chats, with the add menu (group chat, add friend, scan).
 */
@ELayout(Layout = R.layout.activity_message)
public class MessageFragment extends BelvoRiaBaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, CommandReceiver {
    /**
     * True while the add menu is open; MainActivity closes it on back.
     */
    public static boolean isMenuShown = false;

    /**
     * Ties the friend picker started for a group chat to its result in onNiWooActivityResult.
     */
    private static final int MY_FRIEND_REQUEST_CODE = 10;

    /**
     * Passed to the adapter and to buildMessageItems on every rebuild. Whether it is empty also
     * decides whether an offline refresh may rebuild.
     */
    private List<MessageItem> messageItems = new ArrayList<>();
    private MessageListAdapter messageAdapter;
    private ListView messageListView;
    /**
     * Set in initView and null until then. loadData, refreshUnread, toggleAddMenu, dataChanged and
     * onHandCommand all check it before touching views.
     */
    private View rootView;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        rootView = view;
        messageAdapter = new MessageListAdapter(getActivity(), messageItems, R.layout.message_list_item);
        // The registration key is built from hashCode, so separate instances normally get separate
        // entries. onDestroy builds the same key to unregister, so the two must stay in step.
        SessionManager.getInstance().registerReceiver("COMMON" + hashCode(), this);

        messageListView = (ListView) view.findViewById(R.id.lv_message);
        messageListView.setAdapter(messageAdapter);
        messageListView.setDivider(null);
        messageListView.setOnItemClickListener(this);

        TitleView titleView = (TitleView) view.findViewById(R.id.titleView);
        titleView.setTitle(getString(R.string.message_page));
        titleView.getBackBtn().setVisibility(View.GONE);
        ImageView right_img_1 = (ImageView) titleView.findViewById(R.id.right_img_1);
        right_img_1.setImageResource(R.drawable.icon_find_add);
        right_img_1.setVisibility(View.VISIBLE);
        right_img_1.setOnClickListener(this);
        ImageView right_img_2 = (ImageView) titleView.findViewById(R.id.right_img_2);
        right_img_2.setImageResource(R.drawable.icon_msg_conact);
        right_img_2.setVisibility(View.VISIBLE);
        right_img_2.setOnClickListener(this);

        view.findViewById(R.id.ll_add_menu_view).setOnClickListener(this);
        view.findViewById(R.id.tv_group_chat).setOnClickListener(this);
        view.findViewById(R.id.tv_scan).setOnClickListener(this);
        view.findViewById(R.id.tv_add_friend).setOnClickListener(this);
        view.findViewById(R.id.tv_no_net).setOnClickListener(this);
        // Builds the list once the views exist; refreshMessageList needs rootView, which is set
        // above.
        refreshMessageList();
    }

    @Override
    public void loadData() {
        super.loadData();
        // loadData can come before initView, when rootView is still null and refreshMessageList
        // would fail on it.
        if (rootView != null) {
            refreshMessageList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds on each return to the tab, so sessions changed elsewhere show up.
        refreshMessageList();
    }

    @Override
    public void onDestroy() {
        // Uses the same key that initView registered.
        SessionManager.getInstance().unregisterReceiver("COMMON" + hashCode());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the add menu whenever the tab leaves the foreground, so it is shut when the user
        // comes back.
        toggleAddMenu(false);
    }

    /**
     * Called by MainActivity when the unread counts may have changed.
     */
    public void refreshUnread() {
        if (rootView != null) {
            refreshMessageList();
        }
    }

    /**
     * Actions from the host: "hidenMenu" closes the add menu.
     */
    public void doWithAction(int[] actions, String action) {
        // Only this one action string has any effect.
        if ("hidenMenu".equals(action)) {
            toggleAddMenu(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no_net:
                changeView(NetErrorAct.class);
                break;
            case R.id.ll_add_menu_view:
            case R.id.right_img_1:
                // The title-bar add icon and a tap on the menu view itself both toggle the menu: a
                // visible menu closes and a hidden one opens.
                toggleAddMenu(rootView.findViewById(R.id.ll_add_menu_view).getVisibility() != View.VISIBLE);
                break;
            case R.id.tv_group_chat:// 发起群聊
                // Closes the menu first so it is not open on return. The picker's result arrives
                // in onNiWooActivityResult under MY_FRIEND_REQUEST_CODE.
                toggleAddMenu(false);
                Intent intentG = new Intent(getActivity(), MyFriendActivity.class);
                intentG.putExtra("type", MyFriendActivity.DISPLY_TYPE.LAUNCH_CHAT.getValue());
                startActivityForResult(intentG, MY_FRIEND_REQUEST_CODE);
                break;
            case R.id.right_img_2:
                // Opens the friend list in its default mode, with no result expected.
                changeView(MyFriendActivity.class);
                break;
            case R.id.tv_scan:// 扫一扫
                toggleAddMenu(false);
                changeView(QRScanActivity.class);
                break;
            case R.id.tv_add_friend:// 添加好友
                toggleAddMenu(false);
                changeView(AddFriendsActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Acts only on a real change of visibility. The slide-in animation on ll_add_menu runs only on
     * the move from hidden to shown, so a repeated open does not replay it. isMenuShown takes the
     * requested state even when nothing changed.
     */
    private void toggleAddMenu(boolean isShow) {
        if (rootView == null) {
            return;
        }
        View menuView = rootView.findViewById(R.id.ll_add_menu_view);
        if (isShow) {
            if (menuView.getVisibility() != View.VISIBLE) {
                menuView.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ll_add_menu).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_down_in));
            }
        } else if (menuView.getVisibility() == View.VISIBLE) {
            menuView.setVisibility(View.GONE);
        }
        isMenuShown = isShow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a logged-in user id, every tap goes to login instead of opening a session.
        if (!TextUtils.isEmpty(OnLineApplication.getContext().getToken().getUserId())) {
            MessageItem item = messageAdapter.getItem(position);
            // When getItem returns null, the tap is ignored.
            if (item == null) {
                return;
            }
            switch (item.getSessionType()) {
                case SESSION_SINGLE_CHAT:
                    UserInfo friend = FriendCache.getInstance().findUserByMid(OnLineApplication.getContext(), item.getChatId());
                    if (friend == null) {// 用户被删除了，传个默认的进去，进行聊天
                        friend = new UserInfo();
                        friend.setmId(item.getChatId());
                    }
                    toSingleChat(friend, false, null, false);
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
                    // Zeroes the notification unread count before opening the page, so the badge
                    // clears even if the user leaves without reading.
                    SessionManager.getInstance().updateUnreadNum(MessageContainer.SESSION.FIX_SESSION_NOTI.getSession(), 0);
                    changeView(NotificationActivity.class);
                    break;
                case SESSION_FIX_PROJECT:
                    changeView(ProGroupMessageAct.class);
                    break;
                default:
                    break;
            }
        } else {
            gotoLogin();
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // All three checks must pass. A cancelled picker, a missing intent or another request code
        // are ignored.
        if (resultCode == android.app.Activity.RESULT_OK && data != null && requestCode == MY_FRIEND_REQUEST_CODE) {
            ArrayList<UserInfo> friends = (ArrayList<UserInfo>) data.getSerializableExtra("MY_FRIEND_RETURN");
            // A missing or empty list does nothing.
            if (friends != null && friends.size() > 0) {
                // Picking one friend opens a single chat; two or more create a group.
                if (friends.size() == 1) {
                    toSingleChat(friends.get(0), false, null, false);
                } else if (AccountUtil.getInstance().getUser().isValid()) {
                    // The progress indicator stays up until one of the two callbacks dismisses it.
                    showProgress("正在创建群组...");
                    ChatHelper.createGroupChat(friends, new RequestCallback() {
                        @Override
                        public void successFul(Object data) {
                            dismissProgress();
                            // If opening the group chat fails, for example because data is not a
                            // group_info, the error is only logged and the success toast still
                            // shows.
                            try {
                                toGroupChat((group_info) data, false, null);
                            } catch (Exception e) {
                                Logs.logE(e);
                            }
                            showToast("群创建成功");
                        }

                        @Override
                        public void fail(int code, String div, String content) {
                            dismissProgress();
                            // The content argument from the failure is shown as the toast.
                            showToast(content);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onHandCommand(int command, Object data) {
        super.onHandCommand(command, data);
        // Commands can arrive after the fragment is detached or before its views exist; both cases
        // are dropped.
        if (getActivity() == null || rootView == null) return;
        switch (command) {
            // These three commands rebuild the list. 5014 switches the title to the connecting
            // text, and 5015 restores the page title.
            case 5001:
            case 5006:
            case 5012:
                refreshMessageList();
                break;
            case 5014:
                ((TitleView) rootView.findViewById(R.id.titleView)).setTitle("连接中...");
                break;
            case 5015:
                ((TitleView) rootView.findViewById(R.id.titleView)).setTitle(getString(R.string.message_page));
                break;
            default:
                break;
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        // Kept in step with the cases handled in onHandCommand.
        return new int[]{5001, 5006, 5012, 5014, 5015};
    }

    /**
     * 刷新消息列表
     */
    public void refreshMessageList() {
        // 无网络时不刷新列表: the last built list stays on screen. A list not built yet is still
        // built from the local sessions.
        boolean online = Tools.isNetWorkAvailable();
        // The no-network banner is updated on every call, even when the rebuild is skipped.
        rootView.findViewById(R.id.tv_no_net).setVisibility(online ? View.GONE : View.VISIBLE);
        if (!online && !messageItems.isEmpty()) {
            return;
        }
        try {
            // One lock per rebuild, so two refreshes cannot interleave their items.
            synchronized (this) {
                // buildMessageItems fills messageItems for the adapter, and the notify inside the
                // same lock redraws from that finished build.
                MessageActivity.buildMessageItems(getActivity(), messageItems, messageAdapter, true);
                messageAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // A failing build is printed and swallowed, and the list keeps whatever it held.
            e.printStackTrace();
        }
    }

    @Override
    public void dataChanged() {
        // dataChanged can come before initView; the rootView check keeps refreshMessageList off a
        // null view.
        if (rootView != null) {
            refreshMessageList();
        }
    }
}
