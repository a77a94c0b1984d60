/*
 * Shows group lists in a swipeable pager and acts on the group the user taps. The list data and
 * the mode flags come from saved state after recreation, or otherwise from the launch intent. If a
 * groups list is given without the key flag, the screen has one page and the tab strip is hidden.
 * Otherwise the project-group page is added as a second page. refreshGroups fills the pages either
 * by splitting that list by group type or by reading GroupCache, and it runs again for most
 * registered commands. clickGroup uses the same flags to open group details, post a command,
 * return a result, forward a pending message or open a chat.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import EnumDefinition.E_GROUP_TYPE;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.im.ui.adapter.GroupAdapter;
import com.raldefen.onlinefinance.im.ui.view.GroupListPage;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.util.MsgTranSendUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.activity_group_list)
public class GroupListAct extends BelvoRiaBaseActivity implements GroupListPage.ItemClickCallback {
	@EWidget(id = R.id.vPager)
	private ViewPager mPager;
	@EWidget(id = R.id.tabPageIndicator)
	private TabPageIndicator tabIndicator;

	@EWidget(id = R.id.titleView)
	private TitleView mTitleView;

	/**
	 * Compared with the MyFriendActivity.FriendListMode values in clickGroup and getSayingPageNo;
	 * 0 when neither saved state nor the intent sets it.
	 */
	private int type = 0;
	/**
	 * With a groups list, true splits the list across two pages and makes taps select; false gives
	 * the single-page mode, where taps open group details.
	 */
	private boolean isKeyBoolean = false;
	/**
	 * Null means the lists are read from GroupCache instead.
	 */
	private ArrayList<group_info> groups;

	/**
	 * A tap forwards transMsg only when this flag is set, transMsg is non-null and type matches
	 * neither list mode.
	 */
	private boolean isTranSend;
	private ChatMessage transMsg;

	private GroupAdapter commonAdapter;
	private GroupAdapter projAdapter;
	private GroupListPage commonPage;
	private GroupListPage projPage;

	/**
	 * Replaced with new lists on every refresh.
	 */
	private List<group_info> commonGroups;
	private List<group_info> projGroups;

	/**
	 * Each position maps to one prebuilt GroupListPage and to the title at the same index, so
	 * mTitles needs at least as many entries as there are pages.
	 */
	private class GroupListPagerAdapter extends PagerAdapter {

		private List<GroupListPage> pages;
		private String[] mTitles;

		public GroupListPagerAdapter(List<GroupListPage> pages, String[] mTitles) {
			super();
			this.pages = pages;
			this.mTitles = mTitles;
		}

		@Override
		public int getCount() {
			Logs.v("测试群信息", "ViewPagerAdapter");
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so an identity check is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; the page stays in the list and is re-added by
			// instantiateItem.
			container.removeView(pages.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles[position];
		}

	}

	@Override
	public void onItemClicked(Object item) {
		// Items coming from the pages are cast to group_info; any other type throws
		// ClassCastException.
		clickGroup((group_info) item);
	}

	@Override
	public void initView(View layout, Bundle savedInstanceState) {
		super.initView(layout, savedInstanceState);
		initData2(getIntent(), savedInstanceState);
	}

	/**
	* @Description: 初始化数据
	 */
	private void initData2(Intent data, Bundle savedInstanceState) {
		// 获得相应的值
		if (savedInstanceState != null) {
			// Saved state wins over the intent, so values restored after recreation replace the
			// launch extras. transMsg is read only when tranSend is true.
			groups = (ArrayList<group_info>) savedInstanceState.getSerializable("groups");
			isTranSend = savedInstanceState.getBoolean("tranSend", false);
			if (isTranSend) {
				transMsg = (ChatMessage) savedInstanceState.getSerializable("transMsg");
			}
			type = savedInstanceState.getInt("type", 0);
			isKeyBoolean = savedInstanceState.getBoolean("keyboolean", false);
		} else {
			groups = (ArrayList<group_info>) data.getSerializableExtra("groups");
			isTranSend = getIntent().getBooleanExtra("tranSend", false);
			type = getIntent().getIntExtra("type", 0);
			if (isTranSend) {
				transMsg = (ChatMessage) getIntent().getSerializableExtra("transMsg");
			}
			isKeyBoolean = getIntent().getBooleanExtra("keyboolean", false);
		}

		// 设置分页
		List<GroupListPage> pages = new ArrayList<>();
		commonPage = new GroupListPage(this);
		commonPage.setOOnItemClickedListener(this);
		pages.add(commonPage);

		projPage = new GroupListPage(this);
		projPage.setOOnItemClickedListener(this);
		// Single-page case: the project page built just above is dropped, so only the first title
		// is used. Example: groups present and isKeyBoolean false give pages = [commonPage].
		if (groups != null && !isKeyBoolean) {
			projPage = null;
			tabIndicator.setVisibility(View.GONE);
		} else {
			pages.add(projPage);
		}

		// Titles are matched by page position: the first is for common groups, the second for
		// project groups.
		String[] groupType = getResources().getStringArray(R.array.group_type);
		GroupListPagerAdapter adapter = new GroupListPagerAdapter(pages, groupType);
		mPager.setAdapter(adapter);
		tabIndicator.setViewPager(mPager);

		refreshGroups(true);

		Logs.v("测试群信息", "initData(Intent intent, Bundle savedInstanceState)");
	}

	/**
	* @Description: 刷新群列表
	 */
	private void refreshGroups(boolean fromNet) {
		commonGroups = new ArrayList<group_info>();
		projGroups = new ArrayList<group_info>();
		if (groups != null) {
			mTitleView.setTitle("加入的群");
			if (isKeyBoolean) {
				// Any type other than project goes to the common list. Example: 3 groups with one
				// project group give the headers "2个普通群" and "1个项目群".
				for (int i = 0; i < groups.size(); i++) {
					group_info groupInfo = groups.get(i);
					if (groupInfo.intValue(groupInfo.group_type) == E_GROUP_TYPE.TYPE_PROJECT_GROUP.getValue()) {
						projGroups.add(groupInfo);
					} else {
						commonGroups.add(groupInfo);
					}
				}

			} else {
				commonGroups.addAll(groups);
				// Keeps projPage null on every later refresh in single-page mode.
				projPage = null;
			}
		} else {
			// Both results are used through isEmpty and size, so the cache must return non-null
			// lists.
			commonGroups = GroupCache.getInstance().findAllCommonGroupList(this);
			projGroups = GroupCache.getInstance().findAllProjGroupList(this);
			if (commonGroups.isEmpty() && projGroups.isEmpty()) {
				if (fromNet) {
				}
			}
		}

		// 设置适配器
		commonAdapter = new GroupAdapter(this, commonGroups);
		projAdapter = new GroupAdapter(this, projGroups);
		String commonTitle = commonGroups.size() + "个普通群";
		// The single-page header drops the word for "common", e.g. "5个群".
		if (groups != null && !isKeyBoolean) {
			commonTitle = commonGroups.size() + "个群";
		}
		commonPage.setAdapterWithHeader(commonAdapter, commonTitle);
		if (projPage != null) {
			projPage.setAdapterWithHeader(projAdapter, projGroups.size() + "个项目群");
		}

		Logs.v("测试群信息", "initData(boolean fromNet)");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// groups and transMsg are stored only when non-null; a missing key reads back as null in
		// initData2, which gives the same state.
		if (groups != null) {
			outState.putSerializable("groups", groups);
		}
		outState.putBoolean("tranSend", isTranSend);
		if (transMsg != null) {
			outState.putSerializable("transMsg", transMsg);
		}
		outState.putBoolean("keyboolean", isKeyBoolean);
		outState.putInt("type", type);

		super.onSaveInstanceState(outState);
		Logs.v("测试群信息", "onSaveInstanceState");
	}

	@Override
	public int[] registerReceiveCmdId() {
		Logs.v("测试群信息", "registerReceiveCmdId");
		// The command ids that onHandCommand dispatches on.
		return new int[] { 5007, 5008, 5011, 5012, 3000, -3000, 6038 };
	}

	@Override
	public void onHandCommand(int cmdId, Object data) {
		Logs.v("测试群信息", "onHandCommand");
		super.onHandCommand(cmdId, data);
		// The progress indicator is dismissed for every command, before dispatch.
		dismissProgress();
		switch (cmdId) {
		case 3000:
		case 5008:
		case 5012:
			refreshGroups(false);
			break;

		case 5007:
		case 5011:
			refreshGroups(false);
			break;
		// Timeout shows a toast and leaves the lists unchanged.
		case -3000:
			showToast("连接超时");
			break;

		case 6038:
			try {
				// Refreshes only when a payload is present; any exception is logged and swallowed.
				if (data != null) {
					refreshGroups(false);
				}

			} catch (Exception e) {
				Logs.logE(e);
			}
			break;
		}
	}

	/**
	 * A null item is ignored. Single-page mode is checked first, then the two list modes, and
	 * forwarding is tried only after those.
	 */
	public void clickGroup(group_info item) {
		Logs.v("测试群信息", "clickItem");
		if (item != null) {
			if (!isKeyBoolean && groups != null) {
				Bundle data = new Bundle();
				// Group details receive the id under "gid".
				data.putInt("gid", item.intValue(item.group_id));
				changeView(GroupDetailActivity.class, data);
			} else {
				if (type == MyFriendActivity.FriendListMode.SINGL_GROUP_OR_USER.getValue()) {
					// Posts command 5029 carrying the chosen group, then closes.
					ICommand cmd = new ICommand(5029);
					cmd.setData(item);
					Facede.getInstance().sendCommand(cmd);
					GroupListAct.this.finish();
				} else if (type == MyFriendActivity.FriendListMode.SHARE_LIST.getValue()) {// 分享列表模式
					// Returns the chosen group to the caller under "data" with RESULT_OK.
					Intent datas = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", item);
					datas.putExtras(bundle);
					GroupListAct.this.setResult(RESULT_OK, datas);
					finish();
				} else if (isTranSend && transMsg != null) {
					MsgTranSendUtil.tranSendMsg(OnLineApplication.getContext(), transMsg, item.intValue(item.group_id), true, item.group_type.intValue());
					GroupListAct.this.finish();
				} else {
					toGroupChat(item, false);
				}
			}
		}
	}

	@Override
	protected String getSayingPageNo() {
		// Null for the list modes and for forwarding, matching the branches in clickGroup that
		// close the screen.
		String backString = null;
		Logs.v("测试群信息", "getSayingPageNo");
		if (groups != null && !isKeyBoolean) {
			backString = getString(R.string.sd_page_user_info_join_group);
		} else if (type != MyFriendActivity.FriendListMode.SINGL_GROUP_OR_USER.getValue() && type != MyFriendActivity.FriendListMode.SHARE_LIST.getValue()) {
			if (isTranSend && transMsg != null) {

			} else {
				backString = getString(R.string.sd_page_my_group);
			}

		}
		return backString;
	}

}
