/*
 * Shares a project either to chats or to the investment circle. A project, given as a ProjectMdl
 * or a BidDetailBean, is converted once into a ShareProjectBean in the constructor. show() opens a
 * bottom action sheet whose binder routes both options back to onClick. The friend option launches
 * a chat picker for a result, and the host activity must forward its onActivityResult here.
 * Confirming the resulting ShareDialog sends a share message, plus an optional text message, to
 * each chosen chat. The circle option opens a post screen.
 */
package com.raldefen.onlinefinance.ui.dialog;

import EnumDefinition.E_CHAT_TYPE;
import EnumDefinition.E_MSG_SHARE_TYPE;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.ProjectMdl;
import com.raldefen.onlinefinance.bean.ShareProjectBean;
import com.raldefen.onlinefinance.bean.invest.BidDetailBean;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.ui.activity.RecentChatMsg;
import com.raldefen.onlinefinance.im.ui.activity.circle.CirclePostBaseActivity;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.new_im.util.MsgTranSendUtil;
import com.raldefen.onlinefinance.util.VerifyUtil;
import com.belvoria.dialog.ActionSheetDialog;
import com.belvoria.dialog.view.PopupItem;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareProjectDialog implements View.OnClickListener {

    /**
     * Ties the picker result to this class; other request codes are ignored in onActivityResult.
     */
    private final static int REQUEST_CHAT = 1999;
    /**
     * Created only in show(), so onClick assumes show() has already run.
     */
    private ActionSheetDialog popupDialog;
    private Activity activity;
    /**
     * Built once at construction and reused for the chat preview and the circle post.
     */
    private ShareProjectBean shareBean;

    public ShareProjectDialog(Activity activity, ProjectMdl project) {
        this.activity = activity;
        shareBean = toShareBean(project);
    }

    public ShareProjectDialog(Activity activity, BidDetailBean project) {
        this.activity = activity;
        shareBean = toShareBean(project);
    }

    public void show() {
        // The divider height comes from the px2 dimension, and the colour is an opaque ARGB value.
        popupDialog = ActionSheetDialog.createWithDivider(activity,
                activity.getResources().getDimensionPixelSize(R.dimen.px2), 0xFFF0F0F0);
        // A single item whose binder wires up both share options.
        popupDialog.addItem(new ShareOptionsBinder(0, R.layout.view_bid_share_project, ""));
        popupDialog.showBottom();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutFriend: {
                popupDialog.dismiss();
                //分享给好友
                Intent intent = new Intent(v.getContext(), RecentChatMsg.class);
                // Launched from the activity, so the result arrives there, and the activity has to
                // pass it on to onActivityResult.
                activity.startActivityForResult(intent, REQUEST_CHAT);
            }
            break;
            case R.id.layoutCircle: {
                popupDialog.dismiss();
                //分享到投资圈
                startCirclePost();
            }
            break;
            default:
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results, other request codes and a null intent all do nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CHAT && data != null) {
                // Captured by the listener and read only when the user confirms, not now.
                Bundle extras = data.getExtras();

                ShareDialog shareDialog = new ShareDialog(activity);
                shareDialog.setContentLayout(R.layout.share_project_dialog);
                // Width is fixed to the dip280 dimension. Both canDismiss and onShareConfirm
                // return true, so the dialog always closes after confirming.
                shareDialog.setDialogWidth(activity.getResources().getDimensionPixelSize(R.dimen.dip280))
                        .setListener(new ShareDialog.ShareDialogListener() {
                            @Override
                            public boolean canDismiss(ShareDialog shareDialog) {
                                return true;
                            }

                            @Override
                            public boolean onShareConfirm(ShareDialog shareDialog, ShareProjectBean shareProjectBean, String content) {

                                // Group chats read one chatId and a groupType. Single chats read
                                // the "choose_friends" list and send once per non-null user, with
                                // groupType -1. Any other chatType sends nothing.
                                int chatType = extras.getInt("chatType");

                                if (shareProjectBean != null) {
                                    if (MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue() == chatType) {
                                        int groupType = extras.getInt("groupType");
                                        int chatId = extras.getInt("chatId");
                                        sendShare(chatId, chatType, groupType, shareProjectBean, content);
                                        Logs.v("ly是什么东西", "群聊" + content);
                                    } else if (MessageContainer.CHAT_TYPE.SINGLE_CHAT.getValue() == chatType) {
                                        ArrayList<UserInfo> userInfos = (ArrayList<UserInfo>) extras.getSerializable(
                                                "choose_friends");
                                        if (userInfos != null) {
                                            // Each chosen friend gets their own share message and,
                                            // if text was entered, their own text message.
                                            for (int i = 0; i < userInfos.size(); i++) {
                                                UserInfo userInfo = userInfos.get(i);
                                                if (userInfo != null) {
                                                    sendShare(userInfo.getmId(), chatType, -1, shareProjectBean, content);
                                                    Logs.v("ly是什么东西", "单聊" + content);
                                                }
                                            }
                                        }
                                    }
                                }

                                return true;
                            }

                            @Override
                            public void onDismissed(ShareDialog shareDialog) {
                            }
                        }).showShare(shareBean);
            }
        }
    }

    /**
     * Picks a group or single session key from chatType and sends the project card. A non-empty
     * note is then sent as a separate text message in the same session. The group flag and
     * groupType are passed through to MsgTranSendUtil unchanged.
     */
    private void sendShare(int chatId, int chatType, int groupType, ShareProjectBean shareBean, String content) {
        String temp_session;
        if (chatType == MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue()) {
            temp_session = MessageContainer.SESSION.sessionCreator(chatId, MessageContainer.CHAT_TYPE.GROUP_CHAT);
        } else {
            temp_session = MessageContainer.SESSION.sessionCreator(chatId, MessageContainer.CHAT_TYPE.SINGLE_CHAT);
        }

        ChatMessage message = createMessage(temp_session, chatId, chatType);

        message.setMessageType(E_CHAT_TYPE.TYPE_CHAT_SHARE.getValue());
        message.setShareType(E_MSG_SHARE_TYPE.TYPE_MSG_SHARE_PROJECT.getValue());
        // The card's payload is the JSON built from the bean, not the bean itself.
        message.setShareJson(toShareJson(shareBean));

        MsgTranSendUtil.tranSendMsg(activity, message, chatId,
                chatType == MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue(), groupType, true);

        // An empty or null note skips the second message.
        if (!TextUtils.isEmpty(content)) {
            ChatMessage msg = createMessage(temp_session, chatId, chatType);
            msg.setText(content);
            msg.setMessageType(E_CHAT_TYPE.TYPE_CHAT_TEXT.getValue());
            MsgTranSendUtil.tranSendMsg(activity, msg, chatId,
                    chatType == MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue(), groupType, false);
        }
    }

    /**
     * Serialises the bean under the key names the share message carries. On a JSONException the
     * error is logged and whatever keys were already put are returned.
     */
    private String toShareJson(ShareProjectBean shareBean) {
        JSONObject json = new JSONObject();
        try {
            json.put("projectId", shareBean.getProjectId());
            json.put("borrowUserAvatar", shareBean.getHeadImage());
            json.put("projectName", shareBean.getProjectTitle());
            json.put("borrowSum", shareBean.getBorrowAmount());
            json.put("borrowRate", shareBean.getInterestRate());
            json.put("guaranteeRate", shareBean.getGuarantorRate());
            json.put("borrowDeadline", shareBean.getDeadline());
            json.put("projectType", shareBean.getProjectType());
            json.put("deadlineUnit", shareBean.getDeadlineUnit());
        } catch (JSONException e) {
            Logs.logE(e);
        }
        return json.toString();
    }

    /**
     * Binds the inflated sheet row by pointing both option views at the enclosing dialog's
     * onClick.
     */
    class ShareOptionsBinder extends PopupItem {

        public ShareOptionsBinder(int type, int layoutId, Object data) {
            super(type, layoutId, data);
        }

        @Override
        public void onBind(View contentView, Object data) {
            View viewCircle = contentView.findViewById(R.id.layoutCircle);
            View viewFriend = contentView.findViewById(R.id.layoutFriend);
            viewCircle.setOnClickListener(ShareProjectDialog.this);
            viewFriend.setOnClickListener(ShareProjectDialog.this);
        }
    }

    /**
     * Stops when there is no bean, or when VerifyUtil's check returns false. Otherwise it opens
     * the post screen with type 2 and the bean passed as a Serializable extra.
     */
    private void startCirclePost() {
        if (shareBean == null) {
            return;
        }

        if (!VerifyUtil.dialogOpenAnyoneDeposit(activity)) {
            return;
        }
        Intent it = new Intent(activity, CirclePostBaseActivity.class);
        Bundle b = new Bundle();
        b.putInt("type", 2);
        b.putSerializable("object", shareBean);
        it.putExtras(b);
        activity.startActivity(it);
    }

    /**
     * Copies ProjectInfo fields straight into the bean in constructor order, converting ProjectId
     * to a string. Rate and type are passed as they are.
     */
    private ShareProjectBean toShareBean(ProjectMdl projectBean) {
        return new ShareProjectBean(projectBean.ProjectInfo.HeadImg,
                projectBean.ProjectInfo.Title,
                projectBean.ProjectInfo.GuaranteeRate,
                projectBean.ProjectInfo.InterestRate,
                projectBean.ProjectInfo.Amount,
                projectBean.ProjectInfo.UserId,
                projectBean.ProjectInfo.Deadline,
                String.valueOf(projectBean.ProjectId),
                projectBean.ProjectStatusId,
                projectBean.ProjectInfo.ProjectType,
                projectBean.ProjectInfo.DeadlineUnit);
    }

    /**
     * Works on a clone so the adjustments leave the caller's object unchanged. The rate is
     * multiplied by 100, so 0.085 becomes 8.5. Project types 1, 8, 9 and 10 become 4, and type 4
     * becomes 8; the else-if stops a mapped value from being remapped. A deadline unit of 1
     * becomes 0. The guarantor rate is always 0.
     */
    private ShareProjectBean toShareBean(BidDetailBean project) {
        ShareProjectBean shareBean;
        try {
            BidDetailBean cloneObj = project.clone();
            cloneObj.totalInterestRate *= 100;
            if (cloneObj.projectType == 1 || cloneObj.projectType == 8
                    || cloneObj.projectType == 9 || cloneObj.projectType == 10) {
                cloneObj.projectType = 4;
            } else if (cloneObj.projectType == 4) {
                cloneObj.projectType = 8;
            }

            if (cloneObj.deadlineUnit == 1) {
                cloneObj.deadlineUnit = 0;
            }
            shareBean = new ShareProjectBean(cloneObj.headImage,
                    cloneObj.loanUsage,
                    0,
                    cloneObj.totalInterestRate,
                    cloneObj.contractAmount,
                    cloneObj.userId,
                    cloneObj.deadline,
                    String.valueOf(cloneObj.projectId),
                    cloneObj.status,
                    cloneObj.projectType,
                    cloneObj.deadlineUnit);
        } catch (CloneNotSupportedException e) {
            // If cloning fails, the raw values are used without the rate, type or unit conversion.
            shareBean = new ShareProjectBean(project.headImage,
                    project.loanUsage,
                    0,
                    project.totalInterestRate,
                    project.contractAmount,
                    project.userId,
                    project.deadline,
                    String.valueOf(project.projectId),
                    project.status,
                    project.projectType,
                    project.deadlineUnit);
        }
        return shareBean;
    }

    /**
     * Builds an outgoing message in the SENDING state for the current account. A single timestamp
     * serves as send time, display time and the message id, which is that time times 1000: 1700 ms
     * gives id 1700000. The database id starts at 0.
     */
    private ChatMessage createMessage(String temp_session, int chatId, int chatType) {
        long time = System.currentTimeMillis();
        ChatMessage message = new ChatMessage();
        message.setDirection(MessageContainer.MESSAGE_DIRECTION.MESSAGE_SEND_OUT);
        message.setSession(temp_session);
        message.setSendTime(time);
        message.setDataBaseId(0);
        message.setSenderID(AccountUtil.getInstance().getUser().getAccountId());
        message.setSendState(MessageContainer.MESSAGE_SEND_STATE.SENDING.getValue());
        message.setChatId(chatId);
        message.setChatType(chatType);
        message.setDisplayTime(time);
        message.setMsgId(time * 1000);
        return message;
    }
}
