/*
 * Shows the stored messages of one chat session and lets the user tick the ones to attach to a
 * complaint, then returns them to the caller. init reads the chat id, type and preselected
 * position from the intent, loads every message of the session from MessageDb, and marks the
 * messages the caller had already chosen. A text watcher filters the list by substring. Pull-up
 * refresh loads further rows and places them ahead of the current ones. The confirm button
 * collects every flagged message from the full list, not the filtered one, into ComplantMdl items
 * and finishes with RESULT_OK.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.controller.callback.RefreshListener;
import com.raldefen.onlinefinance.im.model.ComplantMdl;
import com.raldefen.onlinefinance.im.ui.adapter.ChatMessageAdapter;
import com.raldefen.onlinefinance.im.ui.view.PullUpView;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.db.MessageDb;
import com.raldefen.onlinefinance.view.TitleView;
import com.raldefen.onlinefinance.im.ui.view.MListView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取投诉的聊天信息记录v2
 *
 */

@ELayout(Layout = R.layout.activity_select_chatmsg)
public class ActComplaint extends BelvoRiaBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,RefreshListener{

    /*标题栏*/
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    /*确定已经选择的消息,点击确定后，进行相关信息的处理，并返回投诉消息列表*/
    @EWidget(id = R.id.right_btn, parentId = R.id.titleView)
    private Button rightButton;


    /**
     * Search box; each edit rebuilds searchResults and swaps in a new adapter over it.
     */
    @EWidget(id = R.id.etSearch)
    private EditText searchEdit;

    /*消息列表*/
    @EWidget(id = R.id.listView)
    private MListView listView;

    @EWidget(id = R.id.pullUpView)
    private PullUpView pullUpView;

    /**
     * Full message list of the session. onClick reads selection from this list, so a message
     * ticked while filtered still counts.
     */
    private List<ChatMessage> messageList;
    /**
     * Filtered view of messageList. It holds the same ChatMessage objects rather than copies, so
     * selection flags are shared between the two lists.
     */
    private List<ChatMessage> searchResults;

    private ChatMessageAdapter messageAdapter;

    /*用于确定所选信息的位置so用于再次默认选中当前信息*/
    private int position = -1;

    /*聊天ID如果为自由人或者群聊，那就是群聊ID，单聊就是对方的ID*/
    private int chatId;

    /*聊天类型*/
    private int chatType;

    /**
     * Session key built from chatId and chatType in init, and used for every MessageDb query.
     */
    private String sessionId;

    private ArrayList<ComplantMdl> selectedComplaints;

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        // Defers init to a later turn of the main thread's message queue, so it runs after
        // initView and the base class have finished setting up the views.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher can fire before init has run, so the list is created here if needed;
                // with no messages loaded the filter does nothing.
                if (searchResults == null) {
                    searchResults = new ArrayList<ChatMessage>();

                }
                if (messageList == null || messageList.size() < 1) {
                    return;
                }
                // An empty query restores the whole list. Otherwise matching uses String.contains,
                // so it is case-sensitive; for example, "Loan" does not match "loan". A message
                // whose text throws is logged and left out.
                synchronized (searchResults) {
                    searchResults.clear();
                    if (s == null || s.length() <= 0) {
                        searchResults.addAll(messageList);
                    } else {
                        for (int i = 0; i < messageList.size(); i++) {
                            try {
                                if (messageList.get(i).getText().contains(s.toString())) {
                                    searchResults.add(messageList.get(i));
                                }
                            } catch (Exception e) {
                                Logs.logE(e);
                            }
                        }
                    }
                    // A new adapter is bound on every keystroke, so the view always reflects the
                    // current searchResults.
                    messageAdapter=new ChatMessageAdapter(searchResults,ActComplaint.this,chatType,chatId);
                    listView.setAdapter(messageAdapter);
                }
            }
        });
    }

    /**
     * 初始化视图信息
     */
    private void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            chatId = bundle.getInt("mid");
            position = bundle.getInt("position", -1);
            chatType = bundle.getInt("chat_type");
            String nickName = bundle.getString("nickName", "");
            mTitleView.setTitle(nickName);
            // Session id is derived from the peer or group id together with the chat type, so the
            // same id in single and group chat gives different sessions.
            sessionId = MessageContainer.SESSION.sessionCreator(chatId, MessageContainer.CHAT_TYPE.valueOf(chatType));

            rightButton.setText("确定");
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(this);
            // Offset 0 and Integer.MAX_VALUE as the count load the whole session at once.
            messageList= MessageDb.getDb(OnLineApplication.getContext()).getChatListBySession(sessionId,0, Integer.MAX_VALUE);

            ArrayList<ComplantMdl> initSeleced= (ArrayList) bundle.getSerializable("default_message_list");
            // Runs before the null check below because markSelected handles a null list itself.
            markSelected(messageList,initSeleced);

            if (messageList==null){
                messageList=new ArrayList<>();
            }
            searchResults=new ArrayList<>();
            searchResults.addAll(messageList);
            // position stays -1 when "position" is absent, so nothing is then
            // pre-selected. Out-of-range values are ignored.
            if (position >= 0 && position < messageList.size()) {
                messageList.get(position).setSelected(true);
            }
            // The initial adapter is bound to messageList itself, not to searchResults.
            messageAdapter = new ChatMessageAdapter(messageList, this, chatType, chatId);
            listView.setAdapter(messageAdapter);
            pullUpView.setRefreshListioner(this);
            listView.setOnItemClickListener(this);
        }


    }

    /**
     * 把备选中没有能够存储的信息表记
     * @param messages  聊天消息
     * @param initSeleced   已经选中的信息
     */
    private void markSelected(List<ChatMessage> messages,ArrayList<ComplantMdl> initSeleced){
        if (initSeleced!=null&&initSeleced.size()>0){
            if (messages==null||messages.size()<=0)
                return;
            for (int i = 0; i < initSeleced.size(); i++) {
                ComplantMdl mdl=initSeleced.get(i);
                for (int j = 0; j < messages.size(); j++) {
                    ChatMessage chatMessage=messages.get(j);
                    if (mdl.getMsgId()==chatMessage.getMsgId()&&chatMessage.getSenderID()==mdl.getSendId()){
                        chatMessage.setSelected(true);
                    }
                }
            }
        }
    }
    @Override
    protected void setBackText() {
        Button button = (Button) findViewById(R.id.btnBack);
        if (button != null) {
            button.setText(getString(R.string.common_cancel));
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public void onListEmpty() {

    }

    @Override
    public void onRefresh() {
        if (messageAdapter!=null) {
            // The loaded list's size is used as the offset, so the next rows follow those already
            // loaded.
            int offset = messageList == null ? 0 : messageList.size();
            List<ChatMessage> messages = MessageDb.getDb(OnLineApplication.getContext())
                    .getChatListBySession(sessionId, offset, Integer.MAX_VALUE);
            if (messageList==null){
                messageList=new ArrayList<>();
            }
            if (messages!=null&&messages.size()>0){
                messageList.addAll(0,messages);
            }
            if (searchEdit.length() > 0 && searchResults != null) {
                String query = searchEdit.getText().toString();
                List<ChatMessage> matched = new ArrayList<>();
                if (messages != null) {
                    for (ChatMessage m : messages) {
                        if (m.getText() != null && m.getText().contains(query)) {
                            matched.add(m);
                        }
                    }
                }
                searchResults.addAll(0, matched);
                messageAdapter.setMessages(searchResults);
            } else {
                messageAdapter.setMessages(messageList);
            }
            // Posts the completion to the main looper, so the pull view is reset on the UI thread
            // whichever thread called onRefresh.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    pullUpView.onRefreshComplete();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        selectedComplaints=new ArrayList<>();
        if (messageList!=null&&messageList.size()>0){
            for (int i = 0; i < messageList.size(); i++) {
                ChatMessage chatMessage=messageList.get(i);
                if (chatMessage.isSelected()){
                    try {
                        ComplantMdl complant=new ComplantMdl();
                        complant.setSendId(chatMessage.getSenderID());
                        complant.setMsgId(chatMessage.getMsgId());
                        selectedComplaints.add(complant);
                    } catch (Exception e) {
                        Logs.logE(e);
                    }
                }
            }
        }
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        bundle.putSerializable("data",selectedComplaints);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (messageAdapter!=null){
            // The position comes from the list view and is passed to whichever adapter is
            // currently bound, whether full or filtered.
            messageAdapter.toggleSelected(position);
        }
    }
}
