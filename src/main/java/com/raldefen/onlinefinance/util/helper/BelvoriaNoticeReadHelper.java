package com.raldefen.onlinefinance.util.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.operate.NoticeListBean;
import com.raldefen.onlinefinance.ui.activity.BelvoriaNoticeListActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.StringUtil;

public class BelvoriaNoticeReadHelper
{
	public static final String KEY_BELVORIA_NOTICE_CLICK_ID = "belvoria_notice_click_id";
	public static final String KEY_BELVORIA_MESSAGE_CLICK_ID = "belvoria_message_click_id";

	public static final String KEY_BELVORIA_MESSAGE_NEWST_ID = "belvoria_message_newst_id";

	private static BelvoriaNoticeReadHelper mInstance;

	private String mNewstBelvoriaNoticeId = "";
	private String mClickBelvoriaNoticeId = "";

	private String mNewstBelvoriaMessageId = "";
	private String mClickBelvoriaMessageId = "";

	private String mNoticeContent = "";

	private String mMessageContent = "";

	private BelvoriaNoticeReadHelper()
	{

	}

	public static BelvoriaNoticeReadHelper getInstace()
	{
		if (mInstance == null)
		{
			mInstance = new BelvoriaNoticeReadHelper();
		}
		return mInstance;
	}

	public boolean isRead(String id)
	{
		return false;
	}

	/**
	 * 通知列表
	 * 
	 * @param context
	 */
	public void readNoticeList(Activity context)
	{
		saveClickBelvoriaNoticeId(mNewstBelvoriaNoticeId);
		saveClickBelvoriaMessageId(mNewstBelvoriaMessageId);
		Intent mIntent = new Intent(context, BelvoriaNoticeListActivity.class);
		context.startActivity(mIntent);
	}

	/**
	 * 查看公告详情
	 * 
	 * @param context
	 * @param content
	 */
	public void readNoticeDetail(Activity context, NoticeListBean.NoticeBean content)
	{
		Intent mIntent = new Intent(context, NWWebViewActivity.class);
		mIntent.putExtra("title", context.getString(R.string.belvoria_notice_detail_title));
		mIntent.putExtra("url", content.getNoticeURL());
		context.startActivity(mIntent);
	}

	/** 函数描述 : 最新的公告保存 */
	public void saveClickBelvoriaNoticeId(String noticeId)
	{
		if (!StringUtil.isEmpty(noticeId))
		{
			if (!noticeId.equals(mClickBelvoriaNoticeId))
			{
				mClickBelvoriaNoticeId = noticeId;
				AdvancedSP.getInstance().saveStringPref(KEY_BELVORIA_NOTICE_CLICK_ID, mClickBelvoriaNoticeId);
			}
		}
	}

	/** 函数描述 : 最新的公告id */
	public String getNewstBelvoriaNotice()
	{
		return mNewstBelvoriaNoticeId;
	}

	/** 函数描述 : 最新的我点击的id */
	public String getClickBelvoriaNotice()
	{
		if (TextUtils.isEmpty(mClickBelvoriaNoticeId))
		{
			mClickBelvoriaNoticeId = AdvancedSP.getInstance().loadStringPref(KEY_BELVORIA_NOTICE_CLICK_ID, "");
		}
		return mClickBelvoriaNoticeId;
	}

	/** 函数描述 : 是否有最新的，存在我没看过得公告 */
	public boolean hasNewstNoticeNeedRead()
	{
		String newstBelvoriaNotice = getNewstBelvoriaNotice();
		if (!StringUtil.isEmpty(newstBelvoriaNotice))
		{
			if (!newstBelvoriaNotice.equals(getClickBelvoriaNotice()))
			{
				return true;
			}
		}
		return false;
	}

	/** 是否有最新的，没点击的消息 */
	public boolean hasMessageNeedRead()
	{
		String newstBelvoriaMessage = getNewstMessageNotice();
		if (!StringUtil.isEmpty(newstBelvoriaMessage))
		{
			if (!newstBelvoriaMessage.equals(getClickMessageNotice()))
				return true;
		}
		return false;
	}

	/** 函数描述 : 消息保存 */
	public void saveClickBelvoriaMessageId(String noticeId)
	{
		if (!StringUtil.isEmpty(noticeId))
		{
			if (!noticeId.equals(mClickBelvoriaMessageId))
			{
				mClickBelvoriaMessageId = noticeId;
				AdvancedSP.getInstance().saveStringPref(KEY_BELVORIA_MESSAGE_CLICK_ID, mClickBelvoriaMessageId);
			}
		}
	}

	/** 函数描述 : 最新的消息不管是否点击 */
	public String getNewstMessageNotice()
	{
		return mNewstBelvoriaMessageId;
	}

	/** 函数描述 : 已点击的消息id */
	public String getClickMessageNotice()
	{
		if (TextUtils.isEmpty(mClickBelvoriaMessageId))
		{
			mClickBelvoriaMessageId = AdvancedSP.getInstance().loadStringPref(KEY_BELVORIA_MESSAGE_CLICK_ID, "");
		}
		return mClickBelvoriaMessageId;
	}

	public void setNoticeMessageID(String noticeId, String messageId, String messageContent, String noticeContent)
	{
		mNewstBelvoriaNoticeId = noticeId;
		mNewstBelvoriaMessageId = messageId;

		mMessageContent = messageContent;
		mNoticeContent = noticeContent;
	}

	public String getMessageContent()
	{
		return mMessageContent;
	}

	public String getNoticeContent()
	{
		return mNoticeContent;
	}
}
