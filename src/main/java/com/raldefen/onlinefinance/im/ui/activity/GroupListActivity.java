/*
 * Lists chat groups in a tabbed ViewPager and acts on a tapped group by returning it, forwarding a
 * message, opening a chat or opening its details. initFromIntent restores its settings from the
 * saved bundle or the intent, builds one or two page views, and calls loadGroups to fill their
 * adapters. The groups come either from a list passed in the intent or from GroupCache.
 * onHandCommand calls loadGroups again when a registered command arrives. Together, the passed
 * list and isKeyMode decide the layout, the data source and what a tap does.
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
import com.raldefen.onlinefinance.im.ui.adapter.GroupListAdapter;
import com.raldefen.onlinefinance.im.ui.view.GroupRelativeLayout;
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

/**
 * 群列表
 * 
 */
@SuppressWarnings("deprecation")
@ELayout(Layout = R.layout.activity_group_list)
public class GroupListActivity extends BelvoRiaBaseActivity implements GroupRelativeLayout.GroupClickListener {

	@EWidget(id = R.id.titleView)
	private TitleView mTitleView;
	@EWidget(id = R.id.vPager)
	private ViewPager mPager;
	@EWidget(id = R.id.tabPageIndicator)
	private TabPageIndicator tabIndicator;
	/**
	 * List passed under "groups"; null means the groups are read from GroupCache and a tap always
	 * takes the selection path.
	 */
	private ArrayList<group_info> groups;
	private GroupRelativeLayout commonGroupView,projectGroupView;
	private GroupListAdapter commonAdapter,projectAdapter;
	private List<group_info> commonGroups,projectGroups;
	/**
	 * When set and transMsg is present, tapping a group forwards transMsg to it instead of opening
	 * a chat.
	 */
	private boolean isTranSend;
	private ChatMessage transMsg;
	/**
	 * Compared with MyFriendActivity.DISPLY_TYPE values in handleGroupClick to choose what a tap
	 * does.
	 */
	private int type = 0;
	/**
	 * With a passed list, true splits it into common and project pages and makes taps select;
	 * false shows all groups on one page and taps open details.
	 */
	private boolean isKeyMode=false;
	
	@Override
	public void onItemClikedListener(Object data) 
	{
		group_info info=(group_info)data;
		handleGroupClick(info);
	}

	@Override
	public void initView(View mainView, Bundle savedInstanceState) {
		super.initView(mainView, savedInstanceState);
		initFromIntent(getIntent(), savedInstanceState);
	}
	
	/**
	 * Saved state takes priority over the intent, so settings survive recreation; the keys match
	 * those written in onSaveInstanceState.
	 */
	private void initFromIntent(Intent intent,Bundle savedInstanceState){
		// 获得从intent中传过来的群信息列表数据
		if(savedInstanceState != null){
			groups = (ArrayList<group_info>)savedInstanceState.getSerializable("groups");
			isTranSend = savedInstanceState.getBoolean("tranSend", false);
			if(isTranSend)
				transMsg = (ChatMessage) savedInstanceState.getSerializable("transMsg");
			type=savedInstanceState.getInt("type", 0);
			isKeyMode = savedInstanceState.getBoolean("keyboolean",false);
		}
		else
		{
			groups = (ArrayList<group_info>) intent.getSerializableExtra("groups");		
			isTranSend = getIntent().getBooleanExtra("tranSend", false);
			type=getIntent().getIntExtra("type", 0);
			if(isTranSend)
				transMsg = (ChatMessage) getIntent().getSerializableExtra("transMsg");
			isKeyMode = getIntent().getBooleanExtra("keyboolean",false);
		}
		List<GroupRelativeLayout> views = new ArrayList<GroupRelativeLayout>();
		commonGroupView = new GroupRelativeLayout(this);
		commonGroupView.setOOnItemClickedListener(this);
		views.add(commonGroupView);		
		projectGroupView = new GroupRelativeLayout(this);
		projectGroupView.setOOnItemClickedListener(this);
		// A passed list outside key mode drops the project view before it is added, leaving a
		// single page with the tab strip hidden. Every other case gives two pages.
		if(groups!=null && !isKeyMode){
			projectGroupView=null;
			tabIndicator.setVisibility(View.GONE);
		}else{
			views.add(projectGroupView);
		}
		// Titles are read by page position, so the array needs at least as many entries as there
		// are pages.
		String[] tiTles = getResources().getStringArray(R.array.group_type);		
		GroupPagerAdapter adapter = new GroupPagerAdapter(views,tiTles);
		mPager.setAdapter(adapter);	
		tabIndicator.setViewPager(mPager);
		loadGroups(false, 0);

		Logs.v("测试群信息","initData(Intent intent, Bundle savedInstanceState)");
	}
	
	/**
	 * Rebuilds both lists and both adapters on every call. needDelete and groupId only take effect
	 * when no list was passed: the group is removed from GroupCache first, then the cached lists
	 * are read again.
	 */
	private void loadGroups(boolean needDelete, int groupId){
		commonGroups = new ArrayList<group_info>();
		projectGroups = new ArrayList<group_info>();
		group_info data = null;
		if(groups != null){
			mTitleView.setTitle("加入的群");
			if(isKeyMode)
			{
				//对群进行归类：普通群、项目群
				for(int i=0;i<groups.size();i++){
					data = groups.get(i);
					// Only the project group type goes to the project page; any other type is
					// treated as a common group.
					if(data.intValue(data.group_type)==E_GROUP_TYPE.TYPE_PROJECT_GROUP.getValue()){
						projectGroups.add(data);
					}else{
						commonGroups.add(data);
					}
				}
			}else
			{
				//项目群与普通群全部展示
				commonGroups.addAll(groups);
				// Cleared here as well, so the project adapter built below is never attached in
				// this mode.
				projectGroupView=null;
			}
		}else{
			if( needDelete )
			{
				GroupCache.getInstance().deleteGroup(OnLineApplication.getContext(), groupId);
			}
			//获取所有群，并归类（普通群、项目群）
			commonGroups = GroupCache.getInstance().findAllCommonGroupList(this);
			projectGroups = GroupCache.getInstance().findAllProjGroupList(this);
		}
		commonAdapter = new GroupListAdapter(this, commonGroups);
		projectAdapter = new GroupListAdapter(this, projectGroups);	
		// With 3 common groups, the title reads "3个普通群" in key mode and "3个群" otherwise.
		String title2=commonGroups.size()+"个普通群";
		if(!isKeyMode)
			title2=commonGroups.size()+"个群";
			
		commonGroupView.setGroupAdapter(commonAdapter,title2);
		if(projectGroupView !=null )
			projectGroupView.setGroupAdapter(projectAdapter,projectGroups.size()+"个项目群");
	}
	
	
    @Override
    protected void onSaveInstanceState(Bundle outState) 
    {
    	// Stores the same keys that initFromIntent reads back after recreation.
    	if(groups!=null)
    		outState.putSerializable("groups", groups);
    	
    	outState.putBoolean("tranSend", isTranSend);
    	
    	if(transMsg != null)
    		outState.putSerializable("transMsg", transMsg);
    	outState.putBoolean("keyboolean",isKeyMode);
    	outState.putInt("type", type);
    	super.onSaveInstanceState(outState);
    	Logs.v("测试群信息","onSaveInstanceState");
    }
	
	//注册需要响应的command
	@Override
	public int[] registerReceiveCmdId() {
		Logs.v("测试群信息","registerReceiveCmdId");
		return new int[]{
				5007,
				5008,
				5011,
				5012,
				3000,
				666009,
				-3000,
				6038
				};
	}
	
	//操作群信息后的回调都在此函数通过ID来响应
	@Override
	public void onHandCommand(int id, Object data) 
	{
		Logs.v("测试群信息","onHandCommand");
		super.onHandCommand(id, data);
		dismissProgress();
		// Every command first dismisses the progress dialog. The timeout id shows a toast, the
		// listed group ids reload, 6038 reloads only when it carries data, and 666009 deletes a
		// group before reloading.
		switch (id) {
		case -3000:
			showToast("连接超时");
			break;
		case 3000:
		case 5007:
		case 5008:
		case 5011:
		case 5012:
			loadGroups(false, 0);
			break;
		case 6038:
			if( null != data )	
			{
				try {
					loadGroups(false, 0);
				} catch (Exception e) {
					Logs.logE(e);
				}
			}
			break;
		case 666009:
			// data must be a non-null Integer group id; unboxing null would throw here.
			loadGroups(true, (Integer)data);
			break;
		default:
			break;
		}
	}
	
	/*
	 *Item click event 
	 */
	public void handleGroupClick(group_info data){
		Logs.v("测试群信息","clickItem");
		if(data != null){
			if(isKeyMode || groups==null)
			{
				//根据类型选择要跳转到的activity
				if(type==MyFriendActivity.DISPLY_TYPE.SINGL_GROUP_OR_USER.getValue()){
					ICommand cmd=new ICommand(5029);
					cmd.setData(data);
					Facede.getInstance().sendCommand(cmd);
					finish();
					}else if(type==MyFriendActivity.DISPLY_TYPE.SHARE_LIST.getValue()){
						Intent it=new Intent();
						Bundle b=new Bundle();
						b.putSerializable("data", data);
						it.putExtras(b);
						setResult(RESULT_OK, it);
						finish();
					}
					else{
						// Forwarding uses the group id and group type; without a message to
						// forward, the tap opens the group chat.
						if(isTranSend && transMsg != null)
						{
							MsgTranSendUtil.tranSendMsg(OnLineApplication.getContext(), transMsg, data.intValue(data.group_id), true, data.group_type.intValue());
							finish();
						}else{
							toGroupChat(data, false);
						}
					}
			}
			else
			{
				//查看群信息
				Bundle bundle = new Bundle();
				bundle.putInt("gid", data.intValue(data.group_id));
				changeView(GroupDetailActivity.class, bundle);
			}
		}
	}
	
	/**
	 * Pages are prebuilt views. instantiateItem adds the view at a position and returns that same
	 * view as the page key, which is why isViewFromObject compares identity.
	 */
	private class GroupPagerAdapter extends PagerAdapter{

		private List<GroupRelativeLayout> views;

		private String[] mTitles = {} ;  
		@SuppressWarnings("unused")
		public GroupPagerAdapter(List<GroupRelativeLayout> views , String[] tiTles){
			this.views = views;
			this.mTitles = tiTles;
		}
		@Override
		public int getCount() {
			Logs.v("测试群信息","ViewPagerAdapter");
			return views.size();
		}
	
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}
	 
		@Override
	    public CharSequence getPageTitle(int position) {
		 // Reads a title by page position, so the title array must cover every page.
		 return mTitles[position];
		}
	}
	
}
