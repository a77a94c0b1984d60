/*
 * Confirmation dialog that posts a shared link, and an optional typed note, into chat
 * conversations. There are two constructors: one targets a single chat id with a group type, the
 * other a list of users. showShare stores the ShareBusinessBean, fills the title and content, and
 * loads its image. On OK the bean is packed into a JSON string. The share goes out as a link
 * message to each listed user, or to the chat id when the list is missing or empty. If the note is
 * not empty, a separate text message follows each share. The optional ShareSentListener is then
 * told, and the dialog closes.
 */
package com.raldefen.onlinefinance.ui.dialog;

import EnumDefinition.E_CHAT_TYPE;
import EnumDefinition.E_MSG_SHARE_TYPE;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.util.MsgTranSendUtil;
import com.raldefen.onlinefinance.share.ShareBusinessBean;
import com.belvoria.dialog.base.IDialog;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;

import org.json.JSONObject;

public class ShareToChatDialog extends IDialog implements android.view.View.OnClickListener {
    private ImageView iconView;
    private TextView cancelButton;
    private TextView okButton;
    private TextView titleTv;
    private TextView contentTv;
    private EditText inputEditText;
    private ShareBusinessBean shareBean;

    private int chatType;
    private ArrayList<UserInfo> userList;
    private  int groupType;
    private Context mContext;
    /**
     * Used only when userList is null or empty, and left at 0 by the list constructor.
     */
    private int chatId;

    public ShareToChatDialog(Context context, int chatType, int groupType,  int chatId) {
        super(context, R.style.mydialog);
        mContext = context;
        this.chatType = chatType;
        this.groupType = groupType;
        this.chatId = chatId;
    }

    public ShareToChatDialog(Context context, int chatType, int groupType, ArrayList<UserInfo> users) {
        super(context, R.style.mydialog);
        mContext = context;
        this.chatType = chatType;
        this.groupType = groupType;
        this.userList = users;
    }

    @Override
    public void initView(View contentView) {
        iconView = (ImageView) contentView.findViewById(R.id.iconIv);
        titleTv = (TextView) contentView.findViewById(R.id.dialog_title);
        contentTv = (TextView) contentView.findViewById(R.id.contentTv);
        inputEditText = (EditText) contentView.findViewById(R.id.et_edit);
        cancelButton = (Button) contentView.findViewById(R.id.cancelBtn);
        okButton = (Button) contentView.findViewById(R.id.okBtn);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

    }

    public ShareToChatDialog setDialogWidth(int width) {
        super.setWidth(width);
        return this;
    }

    @Override
    protected void release() {
        super.release();
    }

    private ShareSentListener sentListener;
    public void setSentListener(ShareSentListener listener) {
        this.sentListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBtn:
                dismiss();
                break;

            case R.id.okBtn:
                // shareBean comes from showShare, so OK may only be reached after showShare has
                // been called.
                JSONObject jsonObject= new JSONObject();
                try{
                    jsonObject.put("title",shareBean.title);
                    jsonObject.put("content",shareBean.mShareContent);
                    jsonObject.put("imageUrl",shareBean.mShareImageUrl);
                    jsonObject.put("shareUrl",shareBean.mShareUrlView);
                }catch (Exception e){
                    Logs.logE(e);
                }
                // Not trimmed, so a note of only spaces is still sent as a text message.
                String text = inputEditText.getText().toString();
                if (null != userList && userList.size() > 0) {
                    for (int j =0; j < userList.size(); j ++) {
                        // Each user in the list is sent the same JSON and note, with group type -1
                        // in place of the dialog's groupType.
                        sendShare(userList.get(j).getmId(),  chatType, -1, jsonObject.toString(), text);
                    }
                } else {
                    sendShare(chatId,  chatType, groupType, jsonObject.toString(), text);
                }
                if (null != sentListener) {
                    // Called once after every send has been issued, whatever the number of
                    // recipients.
                    sentListener.onShareSent();
                }
                dismiss();

                break;

            default:
                break;
        }
    }

    public interface ShareSentListener {
        void onShareSent();
    }

    public void showShare(ShareBusinessBean shareBean) {
        show();
        this.shareBean = shareBean;
        titleTv.setText(shareBean.title);
        contentTv.setText(shareBean.mShareContent);

        FinalBitmap fb = FinalBitmap.create(mContext);
        BitmapDisplayConfig config = fb.loadDefautConfig();
        // Corner radius and placeholder images are set on the default config object that
        // FinalBitmap returns.
        config.setCornerPx(6);

        config.setLoadfailBitmapRes(R.drawable.ic_default);
        config.setLoadingBitmapRes(R.drawable.ic_default);
        // The image is requested only when the URL has at least two characters. Otherwise iconView
        // keeps what the layout shows.
        if (null != shareBean.mShareImageUrl && shareBean.mShareImageUrl.length() > 1) {
            fb.display(iconView, shareBean.mShareImageUrl);
        }
    }

    /**
     * 向聊天界面发送分享消息
     */
    private void sendShare(int userId,  int chatType, int groupType, String shareJsonContent, String textContent) {
        String session;
        // Only an exact match with the group chat value builds a group session; any other chatType
        // builds a single-chat session.
        if (chatType == MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue()) {
            session = MessageContainer.SESSION.sessionCreator(userId, MessageContainer.CHAT_TYPE.GROUP_CHAT);
        } else {
            session = MessageContainer.SESSION.sessionCreator(userId, MessageContainer.CHAT_TYPE.SINGLE_CHAT);
        }
        // The share and the note are built by the same helper with the same session and chat id,
        // so both land in the same conversation.
        ChatMessage shareMessage = createMessage(session, userId, chatType);
        shareMessage.setMessageType(E_CHAT_TYPE.TYPE_CHAT_SHARE.getValue());
        shareMessage.setShareType(E_MSG_SHARE_TYPE.TYPE_MSG_SHARE_LINK_URL.getValue());
        shareMessage.setShareJson(shareJsonContent);
        // The group flag given to the sender comes from the same chatType test as the session.
        MsgTranSendUtil.tranSendMsg(mContext, shareMessage, userId, chatType == MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue(), groupType);
        // TextUtils.isEmpty is true for null or "", so an empty note sends only the share.
        if (!TextUtils.isEmpty(textContent)) {
            ChatMessage textMessage = createMessage(session, userId, chatType);
            textMessage.setText(textContent);
            textMessage.setMessageType(E_CHAT_TYPE.TYPE_CHAT_TEXT.getValue());
            MsgTranSendUtil.tranSendMsg(mContext, textMessage, userId, chatType == MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue(), groupType, false);
        }

    }

    /**
     * Builds an outgoing message marked as sending, with both the send time and the display time
     * taken from one clock reading.
     */
    private ChatMessage createMessage(String session, int userId, int chatType) {
        long time = System.currentTimeMillis();
        ChatMessage textMessage = new ChatMessage();
        textMessage.setDirection(MessageContainer.MESSAGE_DIRECTION.MESSAGE_SEND_OUT);
        textMessage.setSession(session);
        textMessage.setSendTime(time);
        // A database id of 0 marks a message not yet stored.
        textMessage.setDataBaseId(0);
        textMessage.setSendState(MessageContainer.MESSAGE_SEND_STATE.SENDING.getValue());
        textMessage.setChatId(userId);
        textMessage.setChatType(chatType);
        textMessage.setDisplayTime(time);
        // The message id is the millisecond time scaled by 1000, so a time of 1000 gives 1000000.
        textMessage.setMsgId(time * 1000);
        return textMessage;
    }
}
