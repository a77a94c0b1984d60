/*
 * Lists received comments that CircleMsgCache stores, 20 to a page. Each onResume reloads page 1
 * on a worker thread, and mHandler takes the rows on the main thread. It replaces commentList for
 * a refresh, appends to it for a load-more, and recomputes totalPages from the cached count.
 * Pulling up fetches pages until the last. The clear button confirms, then empties both the cache
 * and the list. A pushed command inserts a new comment at the top, 5024 closes the screen, and
 * tapping a row opens CircleDetailActivity for that comment's post.
 */
package com.raldefen.onlinefinance.im.ui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.controller.cache.CircleMsgCache;
import com.raldefen.onlinefinance.im.model.circle.CircleCommentMsg;
import com.raldefen.onlinefinance.im.model.circle.new30.Blog;
import com.raldefen.onlinefinance.im.ui.adapter.circle.CircleReplyMessageAdapter;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 收到的评论界面  </p>
 */
@ELayout(Layout = R.layout.activity_circle_reply_message)
public class CircleReplyMessageActivity extends BelvoRiaBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @EWidget(id = R.id.circle_replyMessage)
    private PullToRefreshListView listView;
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    @EWidget(id = R.id.right_btn, parentId = R.id.titleView)
    private Button clearButton;
    @EWidget(id = R.id.layout_noData)
    private View view;
    private List<CircleCommentMsg> commentList;
    /**
     * One-based page index; page 1 covers cache rows 0 to 19.
     */
    private int currentPage = 1;
    /**
     * Page count derived from the cached total each time a load returns; 0 means there is nothing
     * to show.
     */
    private int totalPages = 0;

    private static final int WHAT_REFRESH = 1;
    private static final int WHAT_LOAD_MORE = 2;
    public static final String SAVE_COMMENT_MSG_KEY = "save_circleCommentmsg";
    private CircleReplyMessageAdapter adapter;
    /**
     * Clears the cache first, then empties the shown list in place so the adapter, which holds the
     * same list, redraws empty.
     */
    private DialogUtil.OnNewConfirmListener clearConfirmListener = new DialogUtil.OnNewConfirmListener() {
        @Override
        public void confirm(String str) {
            CircleMsgCache.getInstance().clearAllCommentMsg(CircleReplyMessageActivity.this);
            if (commentList != null) {
                commentList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            view.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.GONE);
        }

        @Override
        public void cancel() {

        }

        @Override
        public void dismissed() {

        }
    };
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            dismissProgress();
            List<CircleCommentMsg> list = (msg.obj == null ? null : (List<CircleCommentMsg>) msg.obj);
            // Trace: a count of 45 gives 45 % 20 = 5, so 2 + 1 = 3 pages; 40 gives exactly 2; 0
            // gives 0 and shows the no-data view.
            int tmp = CircleMsgCache.getInstance().readCommentMsg(OnLineApplication.getContext());
            // 每页20条，计算总页数
            totalPages = tmp % 20 == 0 ? tmp / 20 : tmp / 20 + 1;
            // The no-data view is only ever shown here, never hidden again.
            if (totalPages == 0) {
                view.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.GONE);
            }
            // If the load returned null, the list is left unchanged and the pull-up spinner is not
            // stopped.
            if (list != null && adapter != null) {
                switch (msg.what) {
                    // A refresh replaces the rows; a load-more skips the clear and appends its
                    // page after the rows already shown.
                    case WHAT_REFRESH:
                        commentList.clear();
                        break;
                }
                if (null != list && commentList != null) {
                    commentList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                listView.onRefreshComplete();
            }
        }
    };

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        initListView();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showProgress(null);
        // The literal 1 equals WHAT_REFRESH, so every return to this screen reloads from page 1.
        loadComments(1);
    }

    private void loadComments(final int what) {
        if (WHAT_REFRESH == what) {
            currentPage = 1;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The offset is read when the thread runs: page 3 asks for 20 rows from row 40.
                List<CircleCommentMsg> list = CircleMsgCache.getInstance().readCommentList(OnLineApplication.getContext(),
                         (currentPage - 1) * 20, 20);
                Message message = Message.obtain();
                message.what = what;
                message.obj = list;
                // Rows go through mHandler so commentList and the adapter are only touched on the
                // main thread.
                mHandler.sendMessage(message);
            }
        }).start();
    }


    private void bindListeners() {
        listView.setOnItemClickListener(this);
        clearButton.setOnClickListener(this);
        listView.setOnRefreshListener(this);
    }

    private void initListView() {
        listView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        // Visible at first; the handler and the clear action hide it once there is nothing left.
        clearButton.setVisibility(View.VISIBLE);
        clearButton.setText("清空");
        // The adapter keeps this same list, so every later change is made in place and followed by
        // notifyDataSetChanged.
        commentList = new ArrayList<>();
        adapter = new CircleReplyMessageAdapter(this, commentList);
        listView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getApplicationContext(), CircleDetailActivity.class);
        Bundle bundle = new Bundle();
        // Subtracts one from the click position before reading the adapter, so the data index is
        // one less than the row position.
        CircleCommentMsg circleCommentMsg = adapter.getItem(position - 1);
        Blog blog30 = new Blog();
        // A missing comment still opens the detail screen, with an empty Blog.
        if (null != circleCommentMsg) {
            blog30.setAuthorImid(circleCommentMsg.userId);
            blog30.setAuthorAvatar(circleCommentMsg.userAvatar);
            blog30.setAuthorNick(circleCommentMsg.userNick);
            blog30.setMsgId(circleCommentMsg.talkId);
            blog30.setMsgType(circleCommentMsg.talkType.getNumber());
        }
        bundle.putSerializable("object", blog30);
        bundle.putBoolean("key_need_request", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Trace: with 3 pages, pulls from pages 1 and 2 load more, and on page 3 the else branch
        // runs.
        if (currentPage < totalPages) {
            currentPage++;
            loadComments(WHAT_LOAD_MORE);
        } else {
            // Posted so the spinner is stopped and pulling is switched off after this refresh
            // callback returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            });
            showToast("已经是最后一页");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                DialogUtil.showTwoButtonDialog(this, null, "你确定要清空消息吗?", "取消", "确定", clearConfirmListener);
                break;
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        // Only these two command ids are delivered to onHandCommand.
        return new int[]{5020, 5024};
    }

    @Override
    public void onHandCommand(int commandID, Object responsor) {
        super.onHandCommand(commandID, responsor);
        switch (commandID) {
            case 5024:
                finish();
                break;
            default:
                // Every registered command other than 5024, which here means 5020, is treated as
                // one new comment.
                CircleCommentMsg comment = (CircleCommentMsg) responsor;
                if (comment != null && commentList != null && adapter != null) {
                    // The newest comment goes on top, ahead of the cached pages.
                    commentList.add(0, comment);
                    adapter.notifyDataSetChanged();
                    Logs.v("你我圈新的相关评论推送", "你我圈新的相关评论推送");
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // commentList is created as an ArrayList, so the cast to Serializable holds.
        outState.putSerializable(SAVE_COMMENT_MSG_KEY, (Serializable) commentList);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        List<CircleCommentMsg> saved = (List<CircleCommentMsg>) savedInstanceState.getSerializable(SAVE_COMMENT_MSG_KEY);
        // Refills the existing list rather than swapping it, so the adapter keeps showing the same
        // object.
        if (saved != null && commentList != null && adapter != null) {
            commentList.clear();
            commentList.addAll(saved);
            adapter.notifyDataSetChanged();
        } else if (commentList == null) {
            commentList = saved;
        }
    }
}
