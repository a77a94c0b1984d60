/*
 * Shares an investment project either into chat or as a circle post. Each constructor converts its
 * source model into a ShareProjectBean up front. shareProject shows an action sheet with two
 * entries. The friend entry starts RecentChatMsg for a result, so the host Activity must forward
 * its onActivityResult here. That method then shows a ShareDialog for the project, and its OK
 * handler sends the project JSON plus an optional remark to a group or to each chosen friend. The
 * circle entry opens CirclePostBaseActivity with the project.
 */
package com.raldefen.onlinefinance.util.dialog;

import EnumDefinition.E_CHAT_TYPE;
import EnumDefinition.E_MSG_SHARE_TYPE;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.ProjectMdl;
import com.raldefen.onlinefinance.bean.ShareProjectBean;
import com.raldefen.onlinefinance.bean.invest.BidDetailBean;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.ui.activity.RecentChatMsg;
import com.raldefen.onlinefinance.im.ui.activity.circle.CirclePostBaseActivity;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.new_im.util.MsgTranSendUtil;
import com.raldefen.onlinefinance.util.VerifyUtil;
import com.belvoria.dialog.ActionDialog;
import com.belvoria.dialog.view.ViewItem;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投资分享
 */
public class ProjectShareDialogUtil implements android.view.View.OnClickListener
{

	/**
	 * Links the startActivityForResult call in onClick to the check in onActivityResult.
	 */
	private static final int SHARE_TO_CHAT = 1999;

	/**
	 * Created in shareProject; onClick dismisses it, so clicks are only expected after
	 * shareProject has run.
	 */
	private ActionDialog mShareDialog;
	private Activity mContext;
	private ShareProjectBean mProject;

	public ProjectShareDialogUtil(Activity context, BidDetailBean bidDetail)
	{
		mContext = context;
		mProject = getShareProjectNew(bidDetail);
	}

	public ProjectShareDialogUtil(Activity context, ProjectMdl project)
	{
		mContext = context;
		mProject = getShareProject(project);
	}

	/**
	 * 分享Project
	 */
	public void shareProject()
	{
		mShareDialog = ActionDialog.create(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.px2), 0xFFF0F0F0);
		mShareDialog.addItem(new ShareActItem(0, R.layout.view_bid_share_project, ""));
		mShareDialog.showDialog();
	}

	class ShareActItem extends ViewItem
	{
		public ShareActItem(int id, int layoutId, Object data)
		{
			super(id, layoutId, data);
		}

		@Override
		public void initView(View item, Object data)
		{

			// Both entries of the single sheet item report to the outer onClick, which tells them
			// apart by view id.
			View mSHareCircle = item.findViewById(R.id.layoutCircle);
			View mSHareFriend = item.findViewById(R.id.layoutFriend);
			mSHareCircle.setOnClickListener(ProjectShareDialogUtil.this);
			mSHareFriend.setOnClickListener(ProjectShareDialogUtil.this);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.layoutFriend:
				mShareDialog.dismiss();
				Intent intent = new Intent(v.getContext(), RecentChatMsg.class);
				// The launch goes through the Activity, so the result lands in the Activity's
				// onActivityResult, which has to call this class's method.
				mContext.startActivityForResult(intent, SHARE_TO_CHAT);
				break;
			case R.id.layoutCircle:
				mShareDialog.dismiss();
				shareToCircle();
				break;
		}
	}

	/**
	 * 处理最近联系人所返回的值
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled pick, another request code or missing data is ignored without showing any
		// dialog.
		if (resultCode == Activity.RESULT_OK && requestCode == SHARE_TO_CHAT && data != null)
		{
			// Captured as final so the anonymous listener can read the contact choice when OK is
			// clicked.
			final Bundle bd = data.getExtras();
			ShareDialog shareDialog = new ShareDialog(mContext);
			shareDialog.setInnerView(R.layout.share_project_dialog);
			shareDialog.addDialogWidth(mContext.getResources().getDimensionPixelSize(R.dimen.dip280)).addOnDialogActListener(new ShareDialog.OnDialogListener()
			{
				@Override
				public void dismissed(ShareDialog dialog)
				{
				}

				@Override
				public boolean cancelBtnClick(ShareDialog dialog)
				{
					// Cancel always closes the share dialog.
					return true;
				}

				@Override
				public boolean okBtnClick(ShareDialog dialog, ShareProjectBean bean, String remark)
				{
					// Bundle.getInt returns 0 for a missing key. A type that is neither group nor
					// single sends nothing, but OK still closes the dialog.
					int state = bd.getInt("chatType");
					if (bean != null)
					{
						if (MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue() == state)
						{
							// Group sends take the chat id and group type from the extras; a
							// missing key becomes 0.
							int groupType = bd.getInt("groupType");
							int chatId = bd.getInt("chatId");
							//群聊
							sendMsg(chatId, state, groupType, bean, remark);
							Logs.v("tm是什么东西", "群聊" + remark);
						}
						else if (MessageContainer.CHAT_TYPE.SINGLE_CHAT.getValue() == state)
						{
							//单聊
							ArrayList<UserInfo> users = (ArrayList<UserInfo>) bd.getSerializable("choose_friends");
							// Null entries in the chosen friends list are skipped, and each friend
							// is sent to with group type -1.
							if (users != null)
							{
								for (int i = 0; i < users.size(); i++)
								{
									UserInfo info = users.get(i);
									if (info != null)
									{
										sendMsg(info.getmId(), state, -1, bean, remark);
										Logs.v("tm是什么东西", "单聊" + remark);
									}
								}
							}
						}
					}
					// Always true, so OK closes the dialog whether or not anything was sent.
					return true;
				}
			}).show(mProject);
		}
	}

	/**
	 * 发送分享消息
	 *
	 * @param chatId
	 * @param type
	 * @param gType
	 * @param bean
	 * @param remark
	 */
	private void sendMsg(int chatId, int type, int gType, ShareProjectBean bean, String remark)
	{
		String session;
		if (type == MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue())
		{
			session = MessageContainer.SESSION.sessionCreator(chatId, MessageContainer.CHAT_TYPE.GROUP_CHAT);
		}
		else
		{
			session = MessageContainer.SESSION.sessionCreator(chatId, MessageContainer.CHAT_TYPE.SINGLE_CHAT);
		}
		ChatMessage bean1 = buildBasicInfo(session, chatId, type);
		bean1.setMessageType(E_CHAT_TYPE.TYPE_CHAT_SHARE.getValue());
		bean1.setShareType(E_MSG_SHARE_TYPE.TYPE_MSG_SHARE_PROJECT.getValue());
		bean1.setShareJson(createJsonData(bean));
		// The share passes true as its last argument and the remark below passes false.
		MsgTranSendUtil.tranSendMsg(mContext, bean1, chatId, type == MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue(), gType, true);
		if (!TextUtils.isEmpty(remark))
		{
			ChatMessage text = buildBasicInfo(session, chatId, type);
			text.setText(remark);
			text.setMessageType(E_CHAT_TYPE.TYPE_CHAT_TEXT.getValue());
			MsgTranSendUtil.tranSendMsg(mContext, text, chatId, type == MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue(), gType, false);
		}
	}

	/**
	 * 拼接数据
	 *
	 * @param bean
	 * @return
	 */
	private String createJsonData(ShareProjectBean bean)
	{
		// A JSONException is only logged, so the string may lack later keys.
		JSONObject js = new JSONObject();
		try
		{
			js.put("projectId", bean.getProjectId());
			js.put("borrowUserAvatar", bean.getHeadImage());
			js.put("projectName", bean.getProjectTitle());
			js.put("borrowSum", bean.getBorrowAmount());
			js.put("borrowRate", bean.getInterestRate());
			js.put("guaranteeRate", bean.getGuarantorRate());
			js.put("borrowDeadline", bean.getDeadline());
			js.put("projectType", bean.getProjectType());
			js.put("deadlineUnit", bean.getDeadlineUnit());
		}
		catch (JSONException e)
		{
			Logs.logE(e);
		}
		return js.toString();
	}

	/**
	 * 分享到圈子
	 */
	private void shareToCircle()
	{
		if (mProject != null)
		{
			// The circle post page only opens when VerifyUtil.dialogOpenAnyoneDeposit returns
			// true; a null project does nothing.
			if (VerifyUtil.dialogOpenAnyoneDeposit(mContext))
			{
				Intent intent = new Intent(mContext, CirclePostBaseActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 2);
				bundle.putSerializable("object", mProject);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * 由ProjectMdl构建分享项目
	 *
	 * @param project
	 * @return
	 */
	private ShareProjectBean getShareProject(ProjectMdl project)
	{
		// ProjectMdl fields are passed through unchanged, except that the project id is turned
		// into a string.
		return new ShareProjectBean(project.ProjectInfo.HeadImg, project.ProjectInfo.Title, project.ProjectInfo.GuaranteeRate, project.ProjectInfo.InterestRate, project.ProjectInfo.Amount, project.ProjectInfo.UserId, project.ProjectInfo.Deadline, String.valueOf(project.ProjectId), project.ProjectStatusId, project.ProjectInfo.ProjectType, project.ProjectInfo.DeadlineUnit);
	}

	/**
	 * 由BidDetailBean构建分享项目
	 *
	 * @param bidDetailBean
	 * @return
	 */
	private ShareProjectBean getShareProjectNew(BidDetailBean bidDetailBean)
	{
		ShareProjectBean bean;
		try
		{
			// Works on a clone so the conversions below leave the caller's BidDetailBean
			// untouched.
			BidDetailBean clone = bidDetailBean.clone();
			// The rate is scaled by 100, so 0.085 becomes 8.5.
			clone.totalInterestRate = clone.totalInterestRate * 100;
			// 转换为分享模型使用的项目类型
			if (clone.projectType == 1 || clone.projectType == 8 || clone.projectType == 9 || clone.projectType == 10)
			{
				clone.projectType = 4;
			}
			else if (clone.projectType == 4)
			{
				clone.projectType = 8;
			}
			// A deadline unit of 1 becomes 0; other units are kept.
			if (clone.deadlineUnit == 1)
			{
				clone.deadlineUnit = 0;
			}
			// loanUsage fills the title slot and the guarantee rate is fixed at 0.
			bean = new ShareProjectBean(clone.headImage, clone.loanUsage, 0, clone.totalInterestRate, clone.contractAmount, clone.userId, clone.deadline, String.valueOf(clone.projectId), clone.status, clone.projectType,clone.deadlineUnit);
		}
		catch (CloneNotSupportedException e)
		{
			// Without a clone, the raw values are used with no scaling or mapping, so a rate of
			// 0.085 stays 0.085.
			bean = new ShareProjectBean(bidDetailBean.headImage, bidDetailBean.loanUsage, 0, bidDetailBean.totalInterestRate, bidDetailBean.contractAmount, bidDetailBean.userId, bidDetailBean.deadline, String.valueOf(bidDetailBean.projectId), bidDetailBean.status, bidDetailBean.projectType,bidDetailBean.deadlineUnit);
		}
		return bean;
	}

	private ChatMessage buildBasicInfo(String session, int chatId, int type)
	{
		long time = System.currentTimeMillis();
		ChatMessage bean = new ChatMessage();
		bean.setDirection(MessageContainer.MESSAGE_DIRECTION.MESSAGE_SEND_OUT);
		bean.setSession(session);
		bean.setSendTime(time);
		bean.setDataBaseId(0);
		// Unlike the builder in LinkShareDialog, this one also sets the sender id from the current
		// account.
		bean.setSenderID(AccountUtil.getInstance().getUser().getAccountId());
		bean.setSendState(MessageContainer.MESSAGE_SEND_STATE.SENDING.getValue());
		bean.setChatId(chatId);
		bean.setChatType(type);
		bean.setDisplayTime(time);
		bean.setMsgId(time * 1000);
		return bean;
	}

}
