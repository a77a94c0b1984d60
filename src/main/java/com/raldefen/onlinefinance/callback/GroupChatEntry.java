/*
 * Opens the group chat tied to a chosen team, creating or joining it when needed. An init method
 * reads the team number, name, userId and loan flag from JSON and starts a lookup of the team's
 * chat through GroupChatRequest, with a progress indicator shown. joinGroup then takes a CorpInfo
 * and, using the fields the init call set, opens the chat, applies to join it through the IM
 * message sender, or creates it and saves its id against the team number. An init method must
 * therefore run before joinGroup. Each branch ends by dismissing the progress and showing a toast,
 * a dialog or the chat screen.
 */
package com.raldefen.onlinefinance.callback;

import EnumDefinition.E_APPLY_STATUS;
import EnumDefinition.E_GROUP_TYPE;
import EnumDefinition.E_MEMBER_TYPE;
import EnumDefinition.E_MSG_BLOCK_TYPE;

import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.CorpInfo;
import com.raldefen.onlinefinance.im.MessageCallback;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.im.controller.cache.GroupUserCache;
import com.raldefen.onlinefinance.im.controller.cache.bean.GroupUserMaping;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.new_im.MessageSender;
import com.raldefen.onlinefinance.new_im.message.factory.MessageFactory;
import com.raldefen.onlinefinance.new_im.bean.IMUser;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.pb.group_mng.query_group_info_ack;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.new_im.util.ChatHelper;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择推荐团队时，与对应的群聊进行关联
 */

public class GroupChatEntry {
    private String corpsNumber; //组织Id
    private String corpsName; //组织名称
    private String userId; //存在值,说明之前有聊过,直接进群;不存在,说明之前未聊过,需要先加人,再进群
    /**
     * True when the JSON type is "loan"; createGroupChat uses it to pick the borrowing group type
     * over the investment one.
     */
    private boolean isLoan;
    /**
     * Built in the constructor from the activity's mediator name; used both for the lookup and for
     * saving a newly created chat id.
     */
    private GroupChatRequest groupService;
    public BelvoRiaBaseActivity mActivity;

    public GroupChatEntry(BelvoRiaBaseActivity mActivity) {
        this.mActivity = mActivity;
        initService();
    }

    public void initFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optString yields "" for a missing key, so these fields are empty rather than null and
        // the type check cannot throw.
        corpsName = jsonObject.optString("CorpsName");
        corpsNumber = jsonObject.optString("CorpsNumber");
        userId = jsonObject.optString("userId");
        isLoan = jsonObject.optString("type").equals("loan");
        requestGroupInfo(corpsNumber);
    }

    public void initFromFastJson(com.alibaba.fastjson.JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // The keys here start in lower case, unlike initFromJson; getString returns null for a
        // missing key, which is why the type test calls equals on the literal.
        corpsName = jsonObject.getString("corpsName");
        corpsNumber = jsonObject.getString("corpsNumber");
        userId = jsonObject.getString("userId");
        isLoan = "loan".equals(jsonObject.getString("type"));
        requestGroupInfo(corpsNumber);
    }

    private void initService() {
        groupService = new GroupChatRequest(mActivity.getMediatorName());
    }

    private void requestGroupInfo(String corpsNumber) {
        // The progress shown here stays up until a joinGroup branch or one of its callbacks
        // dismisses it.
        mActivity.showProgress("");
        groupService.requestGroupChatByCorpsId(corpsNumber);
    }

    public void joinGroup(CorpInfo corpInfo) {
        if (corpInfo == null) {
            mActivity.dismissProgress();
            ToastUtil.showToast("未知异常");
            return;
        }
        // An empty id or "0" means the team has no chat yet.
        String chartId = corpInfo.getChatId();
        //之前未聊过,需要先创建群聊
        if (StringUtil.isEmpty(chartId) || chartId.equals("0")) {
            // Without a userId this user cannot create the chat, so a dialog asks the team leader
            // to create it instead.
            if (StringUtil.isEmpty(userId)) {
                mActivity.dismissProgress();
                DialogUtil.showDialogSimpleTips(mActivity, "群聊未成功创建，请队长在你我金融App的本活动页面创建");
            } else {
                createGroupChat();
            }
            return;
        }
        //群聊已存在,不在群中时先申请加入
        if (StringUtil.isEmpty(userId)) {
            // With no userId, membership is checked against the locally cached group list: a
            // cached group opens directly, otherwise a join request is sent; chartId must be
            // numeric or parseInt throws.
            if (containsGroup(GroupCache.getInstance().findAllGroupList(mActivity), chartId)) {
                openGroupChat(chartId);
            } else {
                addGroupMember(Integer.parseInt(chartId));
            }
        } else {
            // A userId means the user has chatted before, so the chat opens without further
            // checks.
            openGroupChat(chartId);
        }
    }

    /**
     * 直接进群
     */
    private void openGroupChat(String chartId) {
        mActivity.dismissProgress();
        mActivity.toGroupChat(Integer.parseInt(chartId)); //进群
    }

    /**
     * Applies to join groupId. Only an agree reply leads on to opening the chat; refuse and
     * pending review show a toast, and any other status just dismisses the progress.
     */
    private void addGroupMember(final int groupId) {
        IMessage addMessage = MessageFactory.createJoinGroupMessage(groupId, 1, "加人群聊", new MessageCallback() {
            @Override
            public void successFul(Object response) {
                E_APPLY_STATUS type = (E_APPLY_STATUS) response;
                if (type == E_APPLY_STATUS.STATUS_AGREE_STATUS) {
                    // After approval the group details are fetched, so the group and this user can
                    // be cached locally before the chat screen opens.
                    IMessage groupInfo = MessageFactory.createQueryGroupInfoMessage(groupId, new MessageCallback() {
                        @Override
                        public void successFul(Object response) {
                            mActivity.dismissProgress();
                            query_group_info_ack groupInfo = ((query_group_info_ack) response);
                            // A reply without group info stops here with a toast, and no chat
                            // opens.
                            if (groupInfo.ginfo == null) {
                                ToastUtil.showToast("数据获取失败");
                                return;
                            }
                            group_info info = groupInfo.ginfo;
                            //存储群聊信息.
                            GroupCache.getInstance().insertGroupInfo(OnLineApplication.getContext(), info);
                            new query_group_info_ack.Builder(groupInfo).self_group_role = E_MEMBER_TYPE.TYPE_COMMON_MEMBER.getValue();
                            GroupCache.getInstance().insertGroupInfo(OnLineApplication.getContext(), info);
                            // Records the current account in the group's member cache as an
                            // unblocked common member, with the account nickname used for both
                            // alias and nickname.
                            GroupUserMaping groupUserMaping = new GroupUserMaping();
                            groupUserMaping.setBlockType(E_MSG_BLOCK_TYPE.TYPE_NO_BLOCK_TYPE);
                            groupUserMaping.setMember_type(E_MEMBER_TYPE.TYPE_COMMON_MEMBER);
                            IMUser imuser = AccountUtil.getInstance().getUser();
                            groupUserMaping.setUserId(imuser.getAccountId());
                            groupUserMaping.setAliasName(imuser.getNickName());
                            groupUserMaping.setNickName(imuser.getNickName());
                            groupUserMaping.setAvator(imuser.getAvatar());
                            GroupUserCache.getInstance().addUser(info.group_id, groupUserMaping);
                            mActivity.toGroupChat(groupId); //进群
                        }

                        @Override
                        public void fail(int errorCode, String errorInfo, String businessInfo) {
                            mActivity.dismissProgress();
                            ToastUtil.showToast(businessInfo == null ? "打开群聊失败" : businessInfo);
                        }
                    });
                    MessageSender.getInstance().sendMessage(groupInfo);
                } else if (type == E_APPLY_STATUS.STATUS_REFUSE_STATUS) {
                    mActivity.dismissProgress();
                    ToastUtil.showToast("管理员拒绝加入本群");
                } else if (type == E_APPLY_STATUS.STATUS_VERIFY_STATUS) {
                    mActivity.dismissProgress();
                    ToastUtil.showToast("管理员审核中");
                } else {
                    mActivity.dismissProgress();
                }
            }

            @Override
            public void fail(int errorCode, String errorInfo, String businessInfo) {
                mActivity.dismissProgress();
                ToastUtil.showToast(businessInfo == null ? "加入群失败" : businessInfo);
            }
        });
        MessageSender.getInstance().sendMessage(addMessage);
    }

    /**
     * Matches chatId against each cached group's group_id with equals; a null or empty list, a
     * null chatId or null entries never match.
     */
    private boolean containsGroup(List<group_info> list, String chatId) {
        if (list == null || chatId == null || list.size() == 0) {
            return false;
        }
        for (group_info group : list) {
            if (group != null) {
                if (group.group_id != null && group.group_id.equals(chatId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 创建群聊
     */
    private void createGroupChat() {
        ArrayList<UserInfo> userInfoList = new ArrayList<>();
        UserInfo info = new UserInfo();
        IMUser user = AccountUtil.getInstance().getUser();
        info.setmId(user.getAccountId());
        // The new group takes the team name as its name and a borrowing or investment type from
        // isLoan.
        ChatHelper.creatGroupChat(corpsName, isLoan ? E_GROUP_TYPE.TYPE_BRORROW_GROUP.getValue() : E_GROUP_TYPE.TYPE_INVESTMENT_GROUP.getValue(),
                userInfoList,
                new MessageCallback() {

                    @Override
                    public void successFul(Object response) {
                        mActivity.dismissProgress();
                        try {
                            // Storing the new id against the team number lets a later lookup for
                            // this team return this chat instead of creating another; any
                            // exception in this block is only logged.
                            group_info info = (group_info) response;
                            //创建完成需要关联起来
                            groupService.saveGroupChatCorpsId(corpsNumber, info.group_id + "");
                            mActivity.toGroupChat(info, false);
                            // This toast shows only when the cast, the save and the chat opening
                            // above succeed.
                            ToastUtil.showToast("群创建成功");
                        } catch (Exception e) {
                            Logs.logE(e);
                        }
                    }

                    @Override
                    public void fail(int errorCode, String errorInfo, String businessInfo) {
                        mActivity.dismissProgress();
                        // Shows the server's business message directly, with no fallback text.
                        ToastUtil.showToast(businessInfo);
                    }
                });
    }
}
