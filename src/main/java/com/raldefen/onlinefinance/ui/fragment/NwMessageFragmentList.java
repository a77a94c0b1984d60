/*
 * Shows notification messages in a paged pull-to-refresh list and opens a detail screen for a
 * tapped item. loadNotifications asks NotificationRequest for a page; result 8355 arrives in
 * onHandBack, which reads totalCount from page 1, turns the items into Notification objects and
 * passes them to appendNotifications, which advances the page cursor. The paging checks compare
 * currentPage against totalCount as a page count. Loading happens only while isBusinessLogin is
 * true; checkLoginAndReload sends the user to log in and sets pendingReload so the next resume
 * refreshes.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.callback.NotificationRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.Notification;
import com.raldefen.onlinefinance.bean.NotificationListResponseBean;
import com.raldefen.onlinefinance.im.ui.activity.NotifyDetailActivity;
import com.raldefen.onlinefinance.im.ui.adapter.NotificationListAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息
 */
@ELayout(Layout = R.layout.message_notification_list)
public class NwMessageFragmentList extends BelvoRiaBaseFragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Number of items asked for in each request.
     */
    private static final int PAGE_SIZE = 10;
    // 加载模式：1.刷新；2.加载更多
    private final static int LOAD_MODE_REFRESH = 1;
    private final static int LOAD_MODE_MORE = 2;
    /**
     * Created in initListView and shared with the adapter by reference, so it must exist before
     * any result is appended.
     */
    private List<Notification> notifications;
    @EWidget(id = R.id.lvNotification)
    private PullToRefreshListView listView;
    private NotificationRequest notificationController;
    private NotificationListAdapter adapter;
    // 当前页码
    private int currentPage = 1;
    // 总页数
    private int totalCount;
    @EWidget(id = R.id.titleView)
    private TitleView titleView;
    @EWidget(id = R.id.layNoData)
    private LinearLayout noDataLayout;

    /**
     * Set only when checkLoginAndReload sends the user to log in; it is cleared on every resume,
     * so at most one refresh follows each trip to the login screen.
     */
    private boolean pendingReload = false;

    /**
     * Posting a message runs onRefreshComplete after onPullUpToRefresh has returned, rather than
     * inside the listener.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listView.onRefreshComplete();
        }
    };

    @Override
    public void initView(View parentView, Bundle savedInstanceState) {
        super.initView(parentView, savedInstanceState);
        // The list and adapter are set up before loading starts, since results are appended into
        // the list created there.
        initListView();
        notificationController = new NotificationRequest(mediatorName);
        if (isBusinessLogin()) {
            loadNotifications(LOAD_MODE_REFRESH);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-in resume without a pending flag does not reload; the flag is cleared whether
        // or not the reload ran.
        if (pendingReload && isBusinessLogin()) {
            loadNotifications(LOAD_MODE_REFRESH);
        }
        pendingReload = false;
    }

    private void initListView() {
        titleView.setVisibility(View.GONE);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        notifications = new ArrayList<Notification>();
        adapter = new NotificationListAdapter(getActivity(), notifications,
                listView);
        listView.setAdapter(adapter);
    }

    private void showNoData() {
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * load notifications
     *
     * @param mode
     *            load mode:1.refresh ;2.extends;
     */
    private void loadNotifications(int mode) {
        // Load-more keeps currentPage, which appendNotifications has already moved past the last
        // page received.
        if (mode == LOAD_MODE_REFRESH) {
            currentPage = 1;
        }
        // show loading view
        if (adapter != null) {
            showProgress(null);
        }
        notificationController.getLetterList(currentPage, PAGE_SIZE);
    }

    /**
     * currentPage is the page just received, and is advanced after a non-empty page. For example,
     * with totalCount 3, receiving page 3 leaves currentPage at 4 and shows the last-page toast.
     * When totalCount is 1 or less, no toast is shown. A null list is ignored, and an empty page 1
     * clears the list and shows no-data.
     */
    private void appendNotifications(List<Notification> appendlist) {
        if (appendlist != null) {
            if (!appendlist.isEmpty()) {
                if(currentPage == 1){
                    notifications.clear();
                    // Whenever page 1 arrives with rows, the list is set back to both pull
                    // directions.
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                noDataLayout.setVisibility(View.GONE);
                notifications.addAll(appendlist);
                adapter.notifyDataSetChanged();
                currentPage++;
                if (currentPage > totalCount && totalCount > 1) {
                    ToastUtil.showToast(R.string.common_last_page);
                }
            } else {
                // no notifications at all
                if (currentPage == 1) {
                    notifications.clear();
                    adapter.notifyDataSetChanged();
                    showNoData();
                }
            }
        }
    }

    @Override
    public void onHandBack(Object object, int mediatorId) {
        super.onHandBack(object, mediatorId);
        switch (mediatorId) {
            case 8355:
                dismissProgress();
                if (object != null && object instanceof NotificationListResponseBean) {
                    // totalCount is read only from page 1, so later pages rely on the count from
                    // the last refresh.
                    if (currentPage == 1) {
                        // get the max size;
                        totalCount = ((NotificationListResponseBean) object).getTotalCount();
                    }
                    // appended list
                    appendNotifications(toNotifications(((NotificationListResponseBean) object).getItems()));
                    listView.onRefreshComplete();
                }
                break;
        }
    }

    /**
     * Copies each item field by field into a Notification and expects a non-null items list, since
     * its size is read directly.
     */
    private List<Notification> toNotifications(List<NotificationListResponseBean.ItemsBean> msgs) {

        List<Notification> notifications = new ArrayList<>();

        for (int i = 0; i < msgs.size(); i++) {
            NotificationListResponseBean.ItemsBean msg = msgs.get(i);
            Notification notification = new Notification();
            notification.setTitle(msg.getTitle());
            notification.setContent(msg.getContent());
            notification.setIsRead(msg.getIsRead());
            notification.setNotifyId(msg.getId());
            notification.setTime(msg.getSendDate());
            notification.setButtonsString(msg.getButtonList());
            notifications.add(notification);
        }
        return notifications;
    }

    @Override
    public void onException(int mediatorId, int what, String exceptionMessage, String url) {
        // For the list request, the spinner is stopped, and no-data is shown only if page 1 never
        // loaded (totalCount still 0).
        super.onException(mediatorId, what, exceptionMessage, url);

        dismissProgress();
        switch (mediatorId) {
            case 8355:
                listView.onRefreshComplete();
                if (currentPage == 1 && totalCount == 0) {
                    showNoData();
                }
                break;
        }
    }

    @Override
    public void onException(int mediatorId, int what, String errorCode, String exceptionMessage, String url) {

        // The variant with an error code only hides the progress; the BSC10005 case does nothing
        // more.
        dismissProgress();
        if (errorCode != null) {
            switch (errorCode) {
                case "BSC10005":

                    break;
            }
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 刷新
        loadNotifications(LOAD_MODE_REFRESH);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 加载更多
        if (currentPage > totalCount) {
            ToastUtil.showToast(R.string.common_last_page);
            handler.sendEmptyMessage(1);
        } else {
            loadNotifications(LOAD_MODE_MORE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Notification item = (Notification) parent.getAdapter().getItem(position);
        if (item != null) {
            // The item is marked read and the list redrawn before the detail screen opens, so the
            // row shows as read on return.
            item.setIsRead(1);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            startActivity(new Intent(getActivity(), NotifyDetailActivity.class)
                    .putExtra("object", item));
        }
    }

    public void checkLoginAndReload() {
        // This only acts when the user is not logged in; a logged-in call reloads nothing.
        if (!isBusinessLogin()){
            gotoLogin();
            pendingReload = true;
        }
    }
}
