/*
 * A confirmation dialog that shares a link taken from a ShareBusinessBean into chat. It can target
 * one chat by id and group type, or a list of users. showDialog fills in the title and content and
 * loads the icon. When OK is clicked, onClick packs the link into JSON and sends a share message
 * per recipient through shareToFriends, followed by the remark as a separate text message. After
 * that it fires the callback and dismisses. Both chat messages are filled in by buildBasicInfo
 * from the same session and chat id.
 */
package com.raldefen.onlinefinance.util.dialog;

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

/**
 * 带图标、标题和描述的链接分享框
 */
public class LinkShareDialog extends IDialog implements View.OnClickListener {
    private ImageView mIconIv;
    private TextView mTitleTv, mContentTv, mCancleBtn, mOkBtn;
    private EditText mRemarkEt;
    private ShareBusinessBean mShareBean;
    private Context mContext;
    /**
     * Set only by the second constructor; when it is non-empty, onClick sends to each user and
     * ignores chatId and groupType.
     */
    private ArrayList<UserInfo> mUserList;
    private int chatType;
    private int groupType;
    /**
     * Stays 0 when the user-list constructor is used.
     */
    private int chatId;

    private LinkShareCallback mCallback;

    public LinkShareDialog(Context context, int type, int gType, int chatId) {
        super(context, R.style.mydialog);
        mContext = context;
        chatType = type;
        groupType = gType;
        this.chatId = chatId;
    }

    public LinkShareDialog(Context context, int type, int gType, ArrayList<UserInfo> users) {
        super(context, R.style.mydialog);
        mContext = context;
        chatType = type;
        groupType = gType;
        this.mUserList = users;
    }

    @Override
    public void initView(View view) {
        mIconIv = (ImageView) view.findViewById(R.id.iconIv);
        mTitleTv = (TextView) view.findViewById(R.id.dialog_title);
        mContentTv = (TextView) view.findViewById(R.id.contentTv);
        mRemarkEt = (EditText) view.findViewById(R.id.et_edit);
        mCancleBtn = (Button) view.findViewById(R.id.cancelBtn);
        mOkBtn = (Button) view.findViewById(R.id.okBtn);
        mCancleBtn.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
    }

    public LinkShareDialog addDialogWidth(int width) {

        super.setWidth(width);
        return this;
    }

    @Override
    protected void release() {
        super.release();
    }

    public void setShareCallback(LinkShareCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBtn:
                dismiss();
                break;
            case R.id.okBtn://点击发送分享消息和文字
                // The JSON is built once and the same string is reused for every recipient in the
                // loop below.
                JSONObject json = new JSONObject();
                try {
                    json.put("title", mShareBean.title);
                    json.put("content", mShareBean.mShareContent);
                    json.put("imageUrl", mShareBean.mShareImageUrl);
                    json.put("shareUrl", mShareBean.mShareUrlView);
                } catch (Exception e) {
                    Logs.logE(e);
                }
                // The remark is not trimmed, so a whitespace-only remark like "  " passes
                // TextUtils.isEmpty and is still sent as text.
                String remark = mRemarkEt.getText().toString();
                if (mUserList != null && mUserList.size() > 0) {
                    for (int i = 0; i < mUserList.size(); i++) {
                        // Per-user shares always pass -1 as the group type.
                        shareToFriends(mUserList.get(i).getmId(), chatType, -1, json.toString(), remark);
                    }
                } else {
                    shareToFriends(chatId, chatType, groupType, json.toString(), remark);
                }
                // Runs as soon as the send calls return; nothing here checks whether delivery
                // succeeded.
                if (mCallback != null) {
                    mCallback.shareSuccess();
                }
                dismiss();
                break;
        }
    }

    public void showDialog(ShareBusinessBean mBean) {
        show();
        mShareBean = mBean;
        mTitleTv.setText(mBean.title);
        mContentTv.setText(mBean.mShareContent);
        FinalBitmap fb = FinalBitmap.create(mContext);
        BitmapDisplayConfig config = fb.loadDefautConfig();
        config.setCornerPx(6);
        config.setLoadfailBitmapRes(R.drawable.ic_default);
        config.setLoadingBitmapRes(R.drawable.ic_default);
        // The icon is only loaded when the URL has more than one character; otherwise the
        // ImageView keeps whatever its layout gives it.
        if (mBean.mShareImageUrl != null && mBean.mShareImageUrl.length() > 1) {
            fb.display(mIconIv, mBean.mShareImageUrl);
        }
    }

    /**
     * 分享到好友
     *
     * @param chatId  聊天对象ID
     * @param type    聊天类型
     * @param gType   群聊类型
     * @param content 发送内容
     * @param remark  留言
     */
    private void shareToFriends(int chatId, int type, int gType, String content, String remark) {
        String session;
        // Any chat type other than group chat gets a single-chat session key.
        if (type == MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue()) {
            session = MessageContainer.SESSION
                    .sessionCreator(chatId, MessageContainer.CHAT_TYPE.GROUP_CHAT);
        } else {
            session = MessageContainer.SESSION
                    .sessionCreator(chatId, MessageContainer.CHAT_TYPE.SINGLE_CHAT);
        }
        ChatMessage bean = buildBasicInfo(session, chatId, type);
        bean.setMessageType(E_CHAT_TYPE.TYPE_CHAT_SHARE.getValue());
        bean.setShareType(E_MSG_SHARE_TYPE.TYPE_MSG_SHARE_LINK_URL.getValue());
        bean.setShareJson(content);
        // The share message is sent before the remark, so the remark follows the link in the
        // conversation. This call uses the five-argument overload, while the remark call passes an
        // extra false.
        MsgTranSendUtil.tranSendMsg(mContext, bean, chatId, type == MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue(), gType); // gType群聊类型
        if (!TextUtils.isEmpty(remark)) {
            ChatMessage text = buildBasicInfo(session, chatId, type);
            text.setText(remark);
            text.setMessageType(E_CHAT_TYPE.TYPE_CHAT_TEXT.getValue());
            MsgTranSendUtil.tranSendMsg(mContext, text, chatId, type == MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue(),
                    gType, false);
        }
    }

    /**
     * 构建分享消息
     *
     * @param session 消息session
     * @param chatId  聊天对象id
     * @param type    聊天类型
     */
    private ChatMessage buildBasicInfo(String session, int chatId, int type) {
        // A single timestamp feeds the send time, the display time and the message id. The id is
        // the time multiplied by 1000, so a time of 5 gives a msgId of 5000.
        long time = System.currentTimeMillis();
        ChatMessage bean = new ChatMessage();
        bean.setDirection(MessageContainer.MESSAGE_DIRECTION.MESSAGE_SEND_OUT);
        bean.setSession(session);
        bean.setSendTime(time);
        bean.setDataBaseId(0);
        bean.setSendState(MessageContainer.MESSAGE_SEND_STATE.SENDING.getValue());
        bean.setChatId(chatId);
        bean.setChatType(type);
        bean.setDisplayTime(time);
        bean.setMsgId(time * 1000);
        return bean;
    }

    public interface LinkShareCallback {
        void shareSuccess();
    }

    /**
     * 替换弹窗内容布局
     */
    public void setInnerView(int layoutResId) {
        // initView looks up iconIv, dialog_title, contentTv, et_edit, cancelBtn and okBtn. If it
        // runs on the replacement layout, that layout needs those ids.
        setContentLayout(layoutResId);
    }
}
