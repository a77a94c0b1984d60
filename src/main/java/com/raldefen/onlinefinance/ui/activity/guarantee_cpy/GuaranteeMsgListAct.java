package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.MessageItem;
import com.raldefen.onlinefinance.bean.guarantee.IMGuaranteeCpyMdl;
import com.raldefen.onlinefinance.im.controller.listener.OnDataChangeListener;
import com.raldefen.onlinefinance.im.controller.cache.GuaranteeCpyCache;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.new_im.bean.ChatSession;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.util.TimeUtils;
import com.raldefen.onlinefinance.ui.adapter.MessageListAdapter;
import com.raldefen.onlinefinance.util.dialog.MyDialog;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the chat sessions that belong to micro guarantee companies. The list is rebuilt from
 * SessionManager on every resume and data change.
 */
@ELayout(Layout = R.layout.activity_pro_group)
public class GuaranteeMsgListAct extends BelvoRiaBaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, OnDataChangeListener{

	@EWidget(id = R.id.lvMessageList)
	private ListView listView;

	@EWidget(id = R.id.titleView)
	private TitleView mTitleView;

	@EWidget(id = R.id.layNoData)
	private View noDataView;
	private MessageListAdapter adapter;

	private List<MessageItem> mDataList ;

	@Override
	public void initView(View viewParent, Bundle savedInstanceState) {
		super.initView(viewParent, savedInstanceState);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setEmptyView(noDataView);
		mTitleView.setTitle("微担保公司");

	}

	@Override
	protected void onResume() {
		super.onResume();
		dataChanged();
	}

	@Override
	public void dataChanged() {
		List<ChatSession> list = SessionManager.getInstance().getSessionList();
		mDataList = new ArrayList<>();
		if(list != null) {
			for (int i = 0; i < list.size(); i++) {
				// Sessions whose chat id has no company in GuaranteeCpyCache are skipped, so only
				// guarantee company chats are listed.
				IMGuaranteeCpyMdl bc = GuaranteeCpyCache.getInstance().findById(list.get(i).getChatId());
				if(bc != null) {
					MessageItem mi = new MessageItem(R.drawable.icon_micro_guarantee,
							list.get(i).getSessionType(), bc.getCpyName(), list.get(i).getLastMessage(), TimeUtils.formatTime(list.get(i).getLastTime()));
					mi.setChatId(list.get(i).getChatId());
					mi.setAvatarUrl(bc.getCpyAvatarUrl());
					mi.setShowUnread(2);
							mi.setUnreadCount(list.get(i).getUnreadNum());
					mDataList.add(mi);
				}
			}

		}

		// The adapter is created once, with the list built on the first call. Later calls only
		// notify it.
		if(adapter == null) {
			adapter = new MessageListAdapter(this, mDataList, R.layout.message_list_item);
			listView.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void finish() {
		// Before closing, the unread counts of all rows are summed into the fixed
		// FIX_SESSION_FEW_GUARANTEE session. Example: rows with 2, 0 and 3 unread write 5.
		if(adapter != null) {
			int unreadNum = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				unreadNum += adapter.getItem(i).getUnreadCount();
			}
			SessionManager.getInstance().updateUnreadNum(MessageContainer.SESSION.FIX_SESSION_FEW_GUARANTEE.getSession(),unreadNum);
		}
		super.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicks do nothing without a logged-in user id.
		if(!TextUtils.isEmpty(OnLineApplication.getLoginUser().getUserId())) {
			MessageItem mi = adapter.getItem(position);
			// The row's unread count is cleared before opening, which also lowers the total
			// written in finish.
			mi.setUnreadCount(0);
			adapter.notifyDataSetChanged();
			IMGuaranteeCpyMdl bc = GuaranteeCpyCache.getInstance().findById(mi.getChatId());
			if(bc != null){
				// OneselfHomePage is true only when the logged-in user's id equals the company
				// creator id.
				Bundle args = new Bundle();
				//判断当前用户是否为该担保公司的创建者 (根据创建者id与已登录用户id 进行比对)
				if(OnLineApplication.getLoginUser().getUserId().equals(bc.cpyCreatorId)) {
					args.putBoolean("OneselfHomePage",true);
				}else {
					args.putBoolean("OneselfHomePage",false);
				}
				args.putInt("BondingCompanyId", bc.getCpyId());
				args.putString("sessionID",SessionManager.getInstance().getSessionId(mi.getSessionType(), mi.getChatId()));
				changeView(GuaranteeCpyOneSelfHomePageActivity.class, args);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(adapter != null){
			MessageItem mi = adapter.getItem(position);
			showOptionsDialog(SessionManager.getInstance().getSessionId(mi.getSessionType(), mi.getChatId()), position);
		}
		// Always returns true, consuming the long click.
		return true;
	}

	private void showOptionsDialog(final String sessionId,final int position){
		// Reuses a general message dialog: forward, copy and both dividers are hidden, so only
		// delete remains.
		final MyDialog dialog = new MyDialog(this,R.style.MyDialog, R.layout.ui_two_dialog);
		dialog.show();
		View dialogView = dialog.getView();
		TextView tranSendView = (TextView) dialogView.findViewById(R.id.tranSend);
		TextView copyMsgView = (TextView) dialogView.findViewById(R.id.copyMsg);
		View divideView = dialogView.findViewById(R.id.divide);
		View divide2View = dialogView.findViewById(R.id.divide2);
		TextView dialogTitleView = (TextView) dialogView.findViewById(R.id.dialog_title);
		TextView deleteMsgView = (TextView) dialogView.findViewById(R.id.delteMsg);

		dialogTitleView.setText("消息操作");
		tranSendView.setVisibility(android.view.View.GONE);
		copyMsgView.setVisibility(android.view.View.GONE);
		divideView.setVisibility(android.view.View.GONE);
		divide2View.setVisibility(android.view.View.GONE);

		deleteMsgView.setText("删除聊天");
		deleteMsgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes by session id, then removes the row at the position captured when the
				// dialog opened.
				SessionManager.getInstance().deleteSession(sessionId);
				mDataList.remove(position);
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});

	}
}
