/*
 * Shows a paged, pull-to-refresh list of notifications and lets the user select rows in an edit
 * mode and delete them. A load calls getLetterList with currentPage and PAGE_SIZE, and the reply
 * comes back later in onHandBack under command 8355. There it is converted into Notification
 * objects and merged by updateNotifications, which also advances currentPage. A delete first
 * gathers the checked rows into checkedItems and sends their ids as a bracketed list. Under
 * command 8356 those rows are removed locally, edit mode is left and the fixed notification
 * session gets a new last message. currentPage, totalCount and inEditMode are shared by all these
 * callbacks.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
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
import com.raldefen.onlinefinance.bean.Notification;
import com.raldefen.onlinefinance.bean.NotificationListResponseBean;
import com.raldefen.onlinefinance.im.ui.adapter.NotificationListAdapter;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.new_im.bean.ChatSession;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.util.Notifer2;
import com.raldefen.onlinefinance.callback.NotificationRequest;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表
 */
public class NotificationActivity extends BelvoRiaBaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, ReloadTipsView.OnReloadDataListener {
    /**
     * Its refresh spinner is stopped either directly after a list reply or through handler when no
     * request is made.
     */
    private PullToRefreshListView refreshListView;

    /**
     * Backing list given to the adapter; it is only changed in place, so the adapter keeps seeing
     * the same list.
     */
    private List<Notification> notifications;
    /**
     * Stays null until the first deleteNotifications call; it holds the rows selected at delete
     * time so that the success callback knows which rows to remove.
     */
    private ArrayList<Notification> checkedItems;
    private NotificationListAdapter adapter;
    private Button rightButton;

    private NotificationManager notificationManager;

    private static final int PAGE_SIZE = 10;
    /**
     * One-based number of the next page to request; updateNotifications raises it after each
     * non-empty page, so it is 2 once the first page has been shown.
     */
    private int currentPage = 1;
    /**
     * Read only from first-page replies and compared with currentPage as the page limit, e.g. with
     * 3, currentPage reaches 4 after three pages and pull-up stops loading.
     */
    private int totalCount;
    private boolean inEditMode;
    private String userId;

    /**
     * Value 1 is also compared with currentPage, so it doubles as the number of the first page.
     */
    private static final int LOAD_FIRST_PAGE = 1;
    private static final int LOAD_NEXT_PAGE = 2;

    private NotificationRequest notificationController;
    private ReloadTipsView reloadTipsView;

    /**
     * Posting a message runs onRefreshComplete on a later pass of the main looper, so the spinner
     * is stopped after the refresh callback has returned.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshListView.onRefreshComplete();
            Logs.logPrint("通知界面-handler", "handler");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.message_notification_list);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // 初始化控件
        initWidgets();

        // 创建通知请求对象
        notificationController = new NotificationRequest(mediatorName);

        // 获得用户编号
        userId = OnLineApplication.getContext().getUserBasicInfo().getUserId();

        // The reply arrives asynchronously; until then the empty view shows its loading state.
        loadNotifications(LOAD_FIRST_PAGE);

        Logs.logPrint("通知界面-onCreate", "onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (notificationManager != null) {
            // Removes the system notification with id 1077 each time the screen comes to the
            // front, not only when it is first created.
            notificationManager.cancel(1077);
        }

        Logs.logPrint("通知界面-onResume", "onResume");
    }

    private void initWidgets() {
        rightButton = (Button) findViewById(R.id.right_btn);
        rightButton.setVisibility(View.GONE);

        findViewById(R.id.btnBack).setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // 清空通知
        Notifer2.getInstance().clearNotifyByType(NotificationActivity.this, 200);

        refreshListView = (PullToRefreshListView) findViewById(R.id.lvNotification);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);
        // BOTH enables pull-down, which reloads page one, and pull-up, which requests currentPage.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // While the list is empty this view is shown in its loading state, and its reload action
        // calls reloadData.
        reloadTipsView = new ReloadTipsView(OnLineApplication.getContext());
        reloadTipsView.setOnReloadDataListener(this);
        refreshListView.setEmptyView(reloadTipsView);
        reloadTipsView.showLoading();

        notifications = new ArrayList<Notification>();

        adapter = new NotificationListAdapter(this, notifications, refreshListView);

        refreshListView.setAdapter(adapter);

        // At this point the list is empty and currentPage is 1, so no load starts, and
        // checkedItems is still null, so nothing is unchecked.
        setInEditMode(false);

        Logs.logPrint("通知界面-initWidgets", "initWidgets");
    }

    /**
     * Switches the button label and the adapter mode; leaving edit mode unchecks every selected
     * row. If the list is now empty and not on page 1, it reloads page one while currentPage <=
     * totalCount (for example 2 <= 3 after deleting all rows), and otherwise shows the no-data
     * tips.
     */
    private void setInEditMode(boolean enable) {
        this.inEditMode = enable;
        rightButton.setText(enable ? "删除" : "编辑");
        adapter.setEditMode(enable);

        if (!enable) {
            clearCheckedItems(checkedItems);
        }
        if (notifications.isEmpty() && currentPage != LOAD_FIRST_PAGE) {
            if (currentPage <= totalCount) {
                loadNotifications(LOAD_FIRST_PAGE);
            } else {
                showNoDataTips();
            }
        }

        Logs.logPrint("通知界面-setInEditMode", "setInEditMode");
    }


    private void clearCheckedItems(ArrayList<Notification> checkedItems) {
        // Every caller passes the checkedItems field itself, so the parameter and the loop walk
        // the same list.
        if (checkedItems != null && checkedItems.size() != 0) {
            for (Notification notify : this.checkedItems) {
                notify.setIsChecked(false);
            }

            checkedItems.clear();

            adapter.notifyDataSetChanged();
            Logs.logPrint("通知界面-clearCheckedItems", "clearCheckedItems");
        }
    }

    /**
     * 加载通知列表
     */
    private void loadNotifications(int pageType) {
        // Without a user id no request is sent, and the list stays in its loading state.
        if (StringUtil.isEmpty(userId))
            return;

        // For a next-page load, currentPage is left at the value updateNotifications already
        // advanced it to.
        if (pageType == LOAD_FIRST_PAGE) {
            currentPage = 1;
        }

        // The progress dialog appears only when rows are already shown; an empty list relies on
        // the loading state of the empty view instead.
        if (adapter != null && adapter.getCount() > 0) {
            showProgress(null);
        }

        // The result arrives in onHandBack or onException with command 8355.
        notificationController.getLetterList(currentPage, PAGE_SIZE);

        Logs.logPrint("通知界面-loadNotifications", "loadNotifications");
    }

    /**
     * A first page replaces the rows and a later page is appended to them. currentPage still holds
     * the page just requested here, because it is only incremented after the merge.
     */
    private void updateNotifications(List<Notification> list) {
        if (list == null)
            return;

        if (!list.isEmpty()) {
            rightButton.setVisibility(View.VISIBLE);

            if (currentPage == LOAD_FIRST_PAGE) {
                notifications.clear();
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            notifications.addAll(list);
            adapter.notifyDataSetChanged();

            currentPage++;
            // With totalCount 2, loading page 2 moves currentPage to 3, which is above 2, so the
            // last-page toast appears; a total of 1 never shows it.
            if (currentPage > totalCount && totalCount > 1) {
                ToastUtil.showToast(R.string.common_last_page);
            }
        } else {
            // An empty first page means there are no notifications, so any rows shown are cleared.
            // An empty later page only hides the edit button and keeps the rows already shown.
            if (currentPage == LOAD_FIRST_PAGE) {
                notifications.clear();
                adapter.notifyDataSetChanged();
                showNoDataTips();
            } else {
                rightButton.setVisibility(View.GONE);
            }
        }

        // Stops the pull spinner in every branch, whether rows were added or not.
        handler.sendEmptyMessage(1);

        Logs.logPrint("通知界面-updateNotifications", "updateNotifications");
    }

    /**
     * 显示暂无通知提示
     */
    private void showNoDataTips() {
        // Hides the edit button and updates the session; the list is empty on every path that
        // reaches here, so the last message becomes empty.
        findViewById(R.id.layNoData).setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.GONE);

        setLastNotify();

        Logs.logPrint("通知界面-showNoDataTips", "showNoDataTips");
    }

    /**
     * 删除消息通知
     */
    private void deleteNotifications() {
        // Rebuilds checkedItems from the isChecked flags that onItemClick toggles, so the
        // selection always matches what is on screen.
        int size = notifications.size();
        StringBuilder sb = new StringBuilder();

        if (checkedItems == null) {
            checkedItems = new ArrayList<Notification>();
        }
        checkedItems.clear();



        for (int i = 0; i < size; i++) {
            if (notifications.get(i).isChecked()) {
                checkedItems.add(notifications.get(i));
                sb.append(notifications.get(i).getNotifyId()).append(",");
            }
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // When nothing is selected, only a toast is shown and no request is sent.
        if (checkedItems.size() == 0) {
            ToastUtil.showToast("您未选中任何项");
            return;
        }

        // 调用接口删除通知
        notificationController.deleteLetter(getDeleteNotifyIds());

        // The dialog is closed by the 8356 reply or by the error callback.
        showProgress("正在删除...");

        Logs.logPrint("通知界面-deleteNotifications", "deleteNotifications");
    }

    /**
     * Builds a bracketed, comma-separated id list, e.g. ids 12 and 34 give "[12,34]"; with no
     * selection it returns an empty string.
     */
    private String getDeleteNotifyIds() {
        Logs.logPrint("通知界面-getDeleteNotifyIds", "getDeleteNotifyIds");
        if (checkedItems == null || checkedItems.size() == 0)
            return "";

        StringBuilder sb = new StringBuilder();

        sb.append("[");
        int count = checkedItems.size();
        for (int i = 0; i < count; i++) {
            sb.append(checkedItems.get(i).getNotifyId());
            if (i != count - 1) {
                sb.append(",");
            }
        }
        sb.append("]");

        return sb.toString();
    }

    @Override
    public void onHandBack(Object back, int cmd) {
        super.onHandBack(back, cmd);
        switch (cmd) {
            case 8355: {
                dismissProgress();
                // Progress is dismissed first, so replies of any other type leave no dialog open.
                if (back == null || !(back instanceof NotificationListResponseBean)) {
                    return;
                }

                // totalCount is only refreshed on first-page replies, which keeps the page limit
                // fixed while later pages are appended.
                if (currentPage == LOAD_FIRST_PAGE) {
                    totalCount = ((NotificationListResponseBean) back).getTotalCount();
                }

                updateNotifications(convertItems(((NotificationListResponseBean) back).getItems()));
                refreshListView.onRefreshComplete();
            }
            break;

            // removeAll must run before setInEditMode(false), because leaving edit mode clears
            // checkedItems; in the other order nothing would be removed.
            case 8356: {
                ToastUtil.showToast("已删除");

                dismissProgress();

                notifications.removeAll(checkedItems);
                setInEditMode(false);

                // Runs after the removal so that the session shows the title of the new first row,
                // or an empty message if none is left.
                setLastNotify();

            }
            break;
        }
    }

    /**
     * Copies title, content, read flag, id, send date and the raw button string of each item.
     * items must not be null; an empty list gives an empty result, which updateNotifications
     * treats as no data.
     */
    private List<Notification> convertItems(List<NotificationListResponseBean.ItemsBean> items) {
        List<Notification> notificationList = new ArrayList<Notification>();

        for (int i = 0; i < items.size(); i++) {
            NotificationListResponseBean.ItemsBean itemsBean = items.get(i);
            Notification notification = new Notification();
            notification.setTitle(itemsBean.getTitle());
            notification.setContent(itemsBean.getContent());
            notification.setIsRead(itemsBean.getIsRead());
            notification.setNotifyId(itemsBean.getId());
            notification.setTime(itemsBean.getSendDate());
            notification.setButtonsString(itemsBean.getButtonList());
            notificationList.add(notification);
        }

        return notificationList;
    }

    @Override
    public void onException(int cmd, int errCode, String errorMsg,
                            String errorDetail) {
        super.onException(cmd, errCode, errorMsg, errorDetail);
        dismissProgress();
        switch (cmd) {
            case 8355: {
                refreshListView.onRefreshComplete();
                ToastUtil.showToast(errorMsg == null ? "" : errorMsg);

                // A failure before any first page has loaded shows the empty tips with their
                // reload action instead of an endless loading state.
                if (currentPage == LOAD_FIRST_PAGE && totalCount == 0) {
                    reloadTipsView.showEmptyTips();
                }

                Logs.logPrint("通知界面-onException-MESSAGE_GET_NOTIFY_LIST", "MESSAGE_GET_NOTIFY_LIST");
            }
            break;

            // On a failed delete, edit mode and the checked flags are kept, so the user can retry
            // with the same selection.
            case 8356: {
                Logs.logW("Notification-info", "notifications delete fail !!!!");
                ToastUtil.showToast("操作失败");
                Logs.logPrint("通知界面-onException-MESSAGE_DELETE_NOTIFY", "MESSAGE_DELETE_NOTIFY");


            }
            break;
        }
    }

    /**
     * 更新最近通知信息
     */
    private void setLastNotify() {
        // The session found here is used without a null check, so the fixed notification session
        // must already exist in SessionManager.
        Logs.logPrint("通知界面-setLastNotify", "setLastNotify");
        SessionManager sessionManager = SessionManager.getInstance();
        ChatSession session = sessionManager.findSession(MessageContainer.SESSION.FIX_SESSION_NOTI.getSession());
        if (notifications != null && notifications.size() != 0) {
            session.setLastMessage(notifications.get(0).getTitle());
        } else {
            session.setLastMessage("");
        }
        session.setUnreadNumInCrease(true);
        SessionManager.getInstance().updateSession(session);
    }

    @Override
    public void finish() {
        Logs.logPrint("通知界面-finish", "finish");
        super.finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadNotifications(LOAD_FIRST_PAGE);
        Logs.logPrint("通知界面-onPullDownToRefresh", "onPullDownToRefresh");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // At the end of the list no request is made, so handler has to stop the spinner itself.
        if (currentPage > totalCount) {
            ToastUtil.showToast(R.string.common_last_page);
            handler.sendEmptyMessage(1);
        } else {
            loadNotifications(LOAD_NEXT_PAGE);
            Logs.logPrint("通知界面-onPullUpToRefresh", "onPullUpToRefresh");
        }
    }

    @Override
    public void reloadData() {
        // With no network, the empty view goes back to its tips so the user can retry.
        if (Tools.isNetWorkAvailable()) {
            loadNotifications(LOAD_FIRST_PAGE);
        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
            reloadTipsView.showEmptyTips();
        }

        Logs.logPrint("通知界面-reloadData", "reloadData");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Notification notify = (Notification) adapterView.getAdapter().getItem(
                position);
        // Rows with no item behind them are ignored.
        if (notify == null)
            return;

        if (inEditMode) {
            // Only flips the flag; deleteNotifications reads the flags later.
            notify.setIsChecked(!notify.isChecked());
            adapter.notifyDataSetChanged();
        } else {
            // The row is marked read only locally; the detail screen sends the read request for
            // it.
            notify.setIsRead(1);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            Intent intent = new Intent(getApplicationContext(), NotifyDetailActivity.class);
            // The Notification is passed as a Serializable extra under "object", the key
            // NotifyDetailActivity reads.
            intent.putExtra("object", notify);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // Back leaves edit mode first and closes the screen only when not editing.
                if (inEditMode) {
                    setInEditMode(false);
                } else {
                    finish();
                }
                break;
            case R.id.right_btn: {
                // The same button toggles its meaning: it enters edit mode, then deletes the
                // selection.
                if (inEditMode) {
                    deleteNotifications();
                } else {
                    setInEditMode(true);
                }
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back follows the same rule as the on-screen back button.
        if (inEditMode) {
            setInEditMode(false);
        } else {
            super.onBackPressed();
        }
        Logs.logPrint("通知界面-onBackPressed", "onBackPressed");
    }
}
