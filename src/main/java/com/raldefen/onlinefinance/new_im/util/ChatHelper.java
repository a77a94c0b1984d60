/*
 * Opens group chats through the IM connection. For group creation, the caller's friend list and a
 * name go into a group_create request sent with MessageSender. On success the creator and every
 * chosen friend are put into GroupUserCache before the caller's callback runs, so the cache is
 * filled by the time the caller reacts. For a project, a query asks for the group id tied to the
 * project id. The callback then opens that group's chat, either through the fragment's activity or
 * by starting ChattingAct from the application context.
 */
package com.raldefen.onlinefinance.new_im.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import EnumDefinition.E_GROUP_TYPE;
import EnumDefinition.E_MEMBER_TYPE;
import EnumDefinition.E_MSG_BLOCK_TYPE;

import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.MessageCallback;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.im.controller.cache.GroupUserCache;
import com.raldefen.onlinefinance.im.controller.cache.bean.GroupUserMaping;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.ui.activity.ChattingAct;
import com.raldefen.onlinefinance.new_im.MessageSender;
import com.raldefen.onlinefinance.new_im.bean.IMUser;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler30;
import com.raldefen.onlinefinance.new_im.message.factory.MessageFactory;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.pb.group_mng.group_create;
import com.raldefen.onlinefinance.new_im.pb.group_mng.query_groupid_from_projectid_ask;
import com.raldefen.onlinefinance.ui.fragment.MyGuaranteeListFragment;
import com.raldefen.onlinefinance.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

/**
 * Opens group chats: creates a group with chosen friends, or finds the group of a project and
 * opens its chat.
 */
public class ChatHelper {

    /**
     * A discussion group of the user and the friends; the callback gets its group_info.
     */
    public static void createGroupChat(List<UserInfo> friends, MessageCallback callBack) {
        // The default name joins the friends' nicknames with "、". For friends named A and B the
        // result is "A、B"; an empty list gives an empty name.
        StringBuilder name = new StringBuilder();
        for (UserInfo friend : friends) {
            if (name.length() > 0) {
                name.append("、");
            }
            name.append(friend.getNickName());
        }
        creatGroupChat(name.toString(), E_GROUP_TYPE.TYPE_DISCUSSION_GROUP.getValue(), friends, callBack);
    }

    /**
     * A group named name of the given type with the users; the callback gets its group_info.
     */
    public static void creatGroupChat(String name, int groupType, final List<UserInfo> users, final MessageCallback callBack) {
        // The owner is the saved IM user, so a user must be logged in before a group can be
        // created.
        int owner = AccountUtil.getInstance().getUser().getAccountId();
        List<Integer> members = new ArrayList<Integer>();
        for (UserInfo user : users) {
            members.add(user.getmId());
        }
        // The request carries group_id 0 and an empty guid; the created group's id is read from
        // the group_info in the reply. The member count adds 1 for the owner, so two friends give
        // 3.
        group_info group = new group_info.Builder().group_id(0).owner_id(owner).guid(ByteString.EMPTY)
                .group_name(ByteString.encodeUtf8(name == null ? "" : name)).group_type(groupType)
                .group_member_num(members.size() + 1).build();
        IMessage message = MessageFactory.buildMessage(CmdHandler30.CMD_GROUP_CREATE,
                new group_create.Builder().group(group).member_list(members).build(), new MessageCallback() {
                    @Override
                    public void successFul(Object response) {
                        // the creator and the chosen friends are the group's members, kept as a join keeps its user (GroupChatEntry)
                        int groupId = ((group_info) response).group_id;
                        // The creator goes in as the main member and each friend as a common
                        // member, none of them blocked, so the cache matches the member count sent
                        // in the request.
                        IMUser self = AccountUtil.getInstance().getUser();
                        addMember(groupId, self.getAccountId(), self.getNickName(), self.getAvatar(), E_MEMBER_TYPE.TYPE_MAIN_MEMBER);
                        for (UserInfo user : users) {
                            addMember(groupId, user.getmId(), user.getNickName(), user.getAvatar(), E_MEMBER_TYPE.TYPE_COMMON_MEMBER);
                        }
                        // The caller is notified only after the cache is filled.
                        callBack.successFul(response);
                    }

                    @Override
                    public void fail(int errorCode, String errorInfo, String businessInfo) {
                        callBack.fail(errorCode, errorInfo, businessInfo);
                    }
                });
        // The request's group_info travels with the message as carry data for the reply's handler.
        message.setCarryData(group);
        MessageSender.getInstance().send(message);
    }

    /**
     * Builds one membership record from the given values and puts it in the group's cache entry.
     * Every record starts with no message block.
     */
    private static void addMember(int groupId, int userId, String nickName, String avatar, E_MEMBER_TYPE type) {
        GroupUserMaping member = new GroupUserMaping();
        member.setGroupId(groupId);
        member.setUserId(userId);
        member.setNickName(nickName);
        member.setAvator(avatar);
        member.setMember_type(type);
        member.setBlockType(E_MSG_BLOCK_TYPE.TYPE_NO_BLOCK_TYPE);
        GroupUserCache.getInstance().addUser(groupId, member);
    }

    public static void projectToGroupChat(String projectId) {
        projectToGroupChat(projectId, null);
    }

    /**
     * Finds the group of the project and opens its chat (from the fragment's screen when given).
     */
    public static void projectToGroupChat(String projectId, final MyGuaranteeListFragment fragment) {
        IMessage message = MessageFactory.buildMessage(CmdHandler30.CMD_QUERY_PROJECT_GROUP,
                new query_groupid_from_projectid_ask.Builder().project_id(ByteString.encodeUtf8(projectId)).build(),
                new MessageCallback() {
                    @Override
                    public void successFul(Object data) {
                        // The reply data is the project's group id, cast to Integer.
                        int groupId = (Integer) data;
                        // The activity's toGroupChat is used only when the fragment is attached to
                        // a BelvoRiaBaseActivity. Any other case, including a null fragment,
                        // starts the chat screen directly.
                        if (fragment != null && fragment.getActivity() instanceof BelvoRiaBaseActivity) {
                            ((BelvoRiaBaseActivity) fragment.getActivity()).toGroupChat(groupId);
                        } else {
                            Context context = OnLineApplication.getContext();
                            Bundle bundle = new Bundle();
                            bundle.putInt("chatId", groupId);
                            bundle.putInt("chatType", MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue());
                            Intent intent = new Intent(context, ChattingAct.class);
                            intent.putExtras(bundle);
                            // The application context is not an Activity, and Android requires
                            // FLAG_ACTIVITY_NEW_TASK when an activity is started from such a
                            // context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void fail(int errorCode, String errorInfo, String businessInfo) {
                        // A failed lookup shows only the business message to the user; nothing is
                        // opened.
                        ToastUtil.showToast(businessInfo);
                    }
                });
        MessageSender.getInstance().send(message);
    }
}
