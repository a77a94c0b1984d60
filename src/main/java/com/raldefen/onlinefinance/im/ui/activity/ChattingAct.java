/*
 * Runs one chat screen, single or group, keyed by a session string built from chatId and the chat
 * type. Messages for that session are read from MessageDb, sorted by display time and drawn by
 * ChatAdapter. SessionManager calls dataChanged when the session changes, which reloads the list
 * and clears the unread count. Text comes from the input field, pictures from GetAndSendImg and
 * voice from SpeexFactory while the record button is held. Each outgoing message is built in
 * onClick, onUploadResult or onUploadFinished and handed to MsgTranSendUtil, then the list is
 * reloaded. Notifer2 holds this session as the one on screen from onResume to onPause.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import EnumDefinition.E_CHAT_TYPE;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.controller.callback.ImUploadCallback;
import com.raldefen.onlinefinance.im.controller.receiver.CommandReceiver;
import com.raldefen.onlinefinance.im.ui.adapter.BaseListAdapter;
import com.raldefen.onlinefinance.im.ui.adapter.ListViewHolder;
import com.raldefen.onlinefinance.im.ui.view.ExpressView;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.ChatSession;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.db.MessageDb;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.new_im.util.AudioUploadUtil;
import com.raldefen.onlinefinance.new_im.util.ExpressionUtil;
import com.raldefen.onlinefinance.new_im.util.MsgTranSendUtil;
import com.raldefen.onlinefinance.new_im.util.Notifer2;
import com.raldefen.onlinefinance.new_im.util.PlayChatAudioHelper;
import com.raldefen.onlinefinance.new_im.util.imgGet.GetAndSendImg;
import com.raldefen.onlinefinance.new_im.util.imgGet.ImgConfig;
import com.raldefen.onlinefinance.new_im.util.imgGet.OnImageChooseListener;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.galranex.inter.OnSpeexListener;
import com.galranex.recorder.SpeexFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 聊天: a single or group chat ("chatId", "chatType", "nickName"; "groupType" for a group). Text
 * with emoji, pictures and voice go out through MsgTranSendUtil; the list is read from the message
 * store and follows the session's changes, so replies appear as they arrive.
 */
@ELayout(Layout = R.layout.im_chatting)
public class ChattingAct extends BelvoRiaBaseActivity implements View.OnClickListener, CommandReceiver,
        ImUploadCallback, OnImageChooseListener, OnSpeexListener {

    /**
     * Each load asks for at most this many messages, always starting at offset 0.
     */
    private static final int PAGE_SIZE = 50;

    @EWidget(id = R.id.titleView)
    private TitleView titleView;
    @EWidget(id = R.id.lv_chat)
    private ListView chatList;
    @EWidget(id = R.id.et_input)
    private EditText inputEdit;
    @EWidget(id = R.id.btn_send)
    private Button sendButton;
    @EWidget(id = R.id.btn_picture)
    private Button pictureButton;
    @EWidget(id = R.id.btn_emoji)
    private Button emojiButton;
    @EWidget(id = R.id.btn_voice_mode)
    private Button voiceModeButton;
    @EWidget(id = R.id.btn_record)
    private Button recordButton;
    @EWidget(id = R.id.expressView)
    private ExpressView expressView;

    /**
     * A user id or a group id depending on chatType; it stays 0 when no extras are passed.
     */
    private int chatId;
    private int chatType;
    /**
     * Stays -1 unless passed, and is forwarded as is to MsgTranSendUtil.
     */
    private int groupType = -1;
    /**
     * Registered with SessionManager in initView and unregistered with the same value in
     * onDestroy, so it must not change in between.
     */
    private String session;
    /**
     * Backs ChatAdapter and is refilled in place by loadMessages.
     */
    private final List<ChatMessage> messages = new ArrayList<ChatMessage>();
    private ChatAdapter adapter;
    private GetAndSendImg getAndSendImg;
    private ExpressionUtil expressionUtil;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        Bundle args = getIntent().getExtras();
        if (args != null) {
            chatId = args.getInt("chatId");
            // Without a chatType extra the chat is treated as single.
            chatType = args.getInt("chatType", MessageContainer.CHAT_TYPE.SINGLE_CHAT.getValue());
            groupType = args.getInt("groupType", -1);
            titleView.setTitle(args.getString("nickName", ""));
        }
        // Built after the extras are read, because it depends on both chatId and the group check.
        session = MessageContainer.SESSION.sessionCreator(chatId, isGroup() ? MessageContainer.CHAT_TYPE.GROUP_CHAT
                : MessageContainer.CHAT_TYPE.SINGLE_CHAT);

        Button rightButton = titleView.getRightBtn();
        rightButton.setVisibility(View.VISIBLE);
        // Group chats get a group-detail button and single chats a profile button; onClick's
        // right_btn case opens the matching screen.
        rightButton.setText(isGroup() ? R.string.im_group_detail : R.string.im_profile);
        rightButton.setOnClickListener(this);

        expressionUtil = new ExpressionUtil(this);
        adapter = new ChatAdapter();
        chatList.setAdapter(adapter);
        // Ties the emoji panel to the input field it edits.
        expressView.setEt(inputEdit);
        sendButton.setOnClickListener(this);
        pictureButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        voiceModeButton.setOnClickListener(this);
        // Recording lasts while the button is held. Down starts it with this activity as listener,
        // and up or cancel stops it, which leads to onStopRecorder. Returning true consumes every
        // event, so the button's own click handling never runs.
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    SpeexFactory.getInstance().setOnSpeexListener(ChattingAct.this);
                    SpeexFactory.getInstance().startRecorder(ChattingAct.this);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    SpeexFactory.getInstance().stopRecorder();
                }
                return true;
            }
        });
        // This activity serves as both the image-choice listener and the upload callback.
        getAndSendImg = new GetAndSendImg(this, ImgConfig.initImgCfg(), this, this);
        // From here until onDestroy, dataChanged is called for this session.
        SessionManager.getInstance().registerReceiver(session, this);
        loadMessages();
    }

    private boolean isGroup() {
        return chatType == MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause clears this again, so the marker covers only the time the chat is in front.
        Notifer2.getInstance().setChattingId(session);
        // Clearing on resume also covers messages that arrived while the screen was in the
        // background.
        clearUnread();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Notifer2.getInstance().clearChattingId();
    }

    @Override
    protected void onDestroy() {
        SessionManager.getInstance().unregisterReceiver(session);
        super.onDestroy();
    }

    private void loadMessages() {
        // Always offset 0 and PAGE_SIZE; a null result is treated as empty.
        List<ChatMessage> list = MessageDb.getDb(this).getChatListBySession(session, 0, PAGE_SIZE);
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        // Ascending display time puts the newest message last, where setSelection(size - 1)
        // scrolls. With no messages that call gets -1.
        Collections.sort(messages, new Comparator<ChatMessage>() {
            @Override
            public int compare(ChatMessage a, ChatMessage b) {
                return Long.compare(a.getDisplayTime(), b.getDisplayTime());
            }
        });
        adapter.notifyDataSetChanged();
        chatList.setSelection(messages.size() - 1);
    }

    @Override
    public void dataChanged() {
        // The callback can arrive after the activity started finishing, so the reload is skipped
        // then.
        if (!isFinishing()) {
            loadMessages();
            clearUnread();
        }
    }

    /**
     * Marks the chat read; only when something is unread, since the change is announced again.
     */
    private void clearUnread() {
        // When no session is found, nothing is updated.
        ChatSession chatSession = SessionManager.getInstance().findSession(session);
        if (chatSession != null && chatSession.getUnreadNum() > 0) {
            SessionManager.getInstance().updateUnreadNum(session, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                String text = inputEdit.getText().toString();
                // Whitespace-only input is ignored, but the text is sent untrimmed.
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                ChatMessage textMessage = new ChatMessage();
                textMessage.setMessageType(E_CHAT_TYPE.TYPE_CHAT_TEXT.getValue());
                textMessage.setText(text);
                send(textMessage);
                // The field is cleared only after the message was handed to send.
                inputEdit.setText("");
                break;
            case R.id.btn_picture:
                getAndSendImg.selectPhoto();
                break;
            case R.id.btn_emoji:
                // Each tap toggles the emoji panel.
                expressView.setVisibility(expressView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_voice_mode:
                // Swaps the record button and the text field; any typed text is kept for when text
                // mode returns.
                boolean voice = recordButton.getVisibility() != View.VISIBLE;
                recordButton.setVisibility(voice ? View.VISIBLE : View.GONE);
                inputEdit.setVisibility(voice ? View.GONE : View.VISIBLE);
                break;
            case R.id.right_btn:
                Bundle bundle = new Bundle();
                if (isGroup()) {
                    bundle.putInt("gid", chatId);
                    changeView(GroupDetailActivity.class, bundle);
                } else {
                    bundle.putInt("mid", chatId);
                    changeView(UserInfoActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    private void send(ChatMessage message) {
        // The list is reloaded right after the handover, so it shows whatever the store holds for
        // the session at that moment.
        MsgTranSendUtil.tranSendMsg(this, message, chatId, isGroup(), groupType, false);
        loadMessages();
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, so the photo picked after selectPhoto is handled by
        // GetAndSendImg.
        getAndSendImg.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Object prepareImg(ImgConfig cfg, File file) {
        // The prepared object is just the file's absolute path.
        return file.getAbsolutePath();
    }

    @Override
    public void imageChoosed(ImgConfig cfg, File file, Object obj) {
    }

    @Override
    public void onUploadResult(int code, String smallUrl, String url, int width, int height, Object keyObject) {
        // With no URL, a failure toast shows and no message is sent. The thumbnail falls back to
        // the full URL when no small URL came back.
        if (TextUtils.isEmpty(url)) {
            showToast(getString(R.string.im_chat_send_failed));
            return;
        }
        ChatMessage picture = new ChatMessage();
        picture.setMessageType(E_CHAT_TYPE.TYPE_CHAT_PIC.getValue());
        picture.setPicUrl(url);
        picture.setPicThumbUrl(TextUtils.isEmpty(smallUrl) ? url : smallUrl);
        picture.setPicWith(width);
        picture.setPicHeight(height);
        send(picture);
    }

    @Override
    public void onUploadFinished(int code, String duration, String url, int width, int height, Object keyObject) {
        // With no URL, nothing is sent and no toast is shown.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ChatMessage voice = new ChatMessage();
        voice.setMessageType(E_CHAT_TYPE.TYPE_CHAT_VOICE.getValue());
        voice.setVoiceUrl(url);
        try {
            // The duration arrives as a string: "12" gives 12, while "12.5", "" or null throw and
            // give 0.
            voice.setVoiceLen(Integer.parseInt(duration));
        } catch (NumberFormatException e) {
            voice.setVoiceLen(0);
        }
        send(voice);
    }

    @Override
    public void onStartRecorder(String fileName) {
    }

    @Override
    public void onStopRecorder(String fileName, long recorderSeconds) {
        // Recordings under one second or without a file are dropped. Otherwise the file is
        // uploaded with this activity as the callback.
        if (recorderSeconds < 1 || fileName == null) {
            return;
        }
        AudioUploadUtil upload = new AudioUploadUtil(this, recorderSeconds);
        upload.setCallBack(this);
        upload.execute(new File(fileName));
    }

    @Override
    public void onLevelChange(int level, long recorderSeconds) {
    }

    @Override
    public void onStartPlay(String fileName) {
    }

    @Override
    public void onStopPlay(String fileName) {
    }

    /**
     * Draws a row as a picture, a tappable voice entry or text with emoji. Outgoing rows align
     * right.
     */
    private class ChatAdapter extends BaseListAdapter<ChatMessage> {
        private final FinalBitmap bitmapLoader;

        ChatAdapter() {
            super(ChattingAct.this, messages, R.layout.im_chat_item);
            bitmapLoader = FinalBitmap.create(ChattingAct.this);
        }

        @Override
        public void convert(ListViewHolder holder, final ChatMessage item) {
            // Outgoing rows align right with no sender name. Incoming rows align left and show the
            // sender name, or "" when it is null.
            boolean out = item.getDirection() == MessageContainer.MESSAGE_DIRECTION.MESSAGE_SEND_OUT;
            ((LinearLayout) holder.getView(R.id.ll_chat_item)).setGravity(out ? android.view.Gravity.RIGHT : android.view.Gravity.LEFT);
            holder.setText(R.id.tv_sender, out ? "" : (item.getSenderName() == null ? "" : item.getSenderName()));
            TextView content = (TextView) holder.getView(R.id.tv_content);
            ImageView picture = (ImageView) holder.getView(R.id.iv_picture);
            // Rows are recycled, so any earlier listener is removed; only voice rows set a new
            // one.
            content.setOnClickListener(null);
            if (item.getMessageType() == E_CHAT_TYPE.TYPE_CHAT_PIC.getValue()) {
                content.setVisibility(View.GONE);
                picture.setVisibility(View.VISIBLE);
                // Picture rows load the thumbnail URL, not the full picture.
                bitmapLoader.display(picture, item.getPicThumbUrl());
            } else {
                picture.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                if (item.getMessageType() == E_CHAT_TYPE.TYPE_CHAT_VOICE.getValue()) {
                    // Voice rows show the length through a format string, and a tap plays the
                    // voice URL.
                    content.setText(getString(R.string.im_chat_voice_message, item.getVoiceLen()));
                    content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PlayChatAudioHelper.getIntance().start(item.getVoiceUrl(), null, item);
                        }
                    });
                } else {
                    // Text goes through ExpressionUtil, with null text shown as "".
                    expressionUtil.setText(content, item.getText() == null ? "" : item.getText());
                }
            }
            TextView state = (TextView) holder.getView(R.id.tv_state);
            // The failure label appears only on outgoing messages in the SEND_FAIL state.
            boolean failed = out && item.getSendState() == MessageContainer.MESSAGE_SEND_STATE.SEND_FAIL.getValue();
            state.setVisibility(failed ? View.VISIBLE : View.GONE);
            state.setText(R.string.im_chat_send_failed);
        }
    }
}
