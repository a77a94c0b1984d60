/*
 * Posting panel for a shared link. setData takes the ShareProjectBean to share and draws its title
 * and thumbnail on the link view. send writes the typed text into the bean's remark and serialises
 * the bean as custom data with custom id 3 and message type 3. It then queues the message in
 * CircleMsgFailDb and starts the circle send service. This panel saves no state and accepts any
 * content.
 */
package com.raldefen.onlinefinance.im.ui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.MyLocationPoiSearchInfo;
import com.raldefen.onlinefinance.bean.ShareProjectBean;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.model.circle.new30.BlogMsgRequestMdl30;
import com.raldefen.onlinefinance.new_im.db.CircleMsgFailDb;
import com.raldefen.onlinefinance.new_im.util.CircleMessageUtil;
import com.raldefen.onlinefinance.util.StringUtil;

import java.util.List;

/**
 * A shared link (custom id 3): the link card and the text typed with it.
 */
public class ShareLinkPanel extends BaseCircleItem {
	private final ShareLinkView shareLinkView;
	/**
	 * Null until setData is called; until then send sets no remark.
	 */
	private ShareProjectBean shareLink;

	public ShareLinkPanel(CirclePostBaseActivity context, ViewGroup container, int layoutRes) {
		super(context, container, layoutRes);
		shareLinkView = (ShareLinkView) container.findViewById(R.id.share_link_view);
	}

	@Override
	public boolean accepts(String content) {
		// Any text, even empty, is accepted, because the link itself is the content.
		return true;
	}

	@Override
	public boolean isEditable(String content) {
		return false;
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onIntent(Intent intent) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void recycle() {
	}

	@Override
	public void setData(Object data) {
		// Any argument that is not a bean, including null, becomes an empty bean, so the view and
		// send always have an object to work on.
		shareLink = data instanceof ShareProjectBean ? (ShareProjectBean) data : new ShareProjectBean();
		if (shareLinkView != null) {
			// ShareLinkView uses only the title and the thumbnail URL from getThumbPicturUrls;
			// type, id and url are passed as fixed values.
			shareLinkView.setShareInfo(1, 0, "", StringUtil.getThumbPicturUrls(shareLink.getHeadImage()), shareLink.getProjectTitle());
		}
	}

	@Override
	public void send(String content, MyLocationPoiSearchInfo address, List<UserInfo> selects) {
		BlogMsgRequestMdl30 msg = new BlogMsgRequestMdl30();
		msg.setMsgType(3);
		if (shareLink != null) {
			// The typed text travels inside the bean as its remark, not as separate custom data.
			shareLink.setRemark(content);
		}
		initTargetUsers(selects);
		msg.setTargetUser(targetUsers);
		messageContent.setCustomId(3);
		messageContent.setCustomData(ShareProjectBean.getJsonString(shareLink));
		setLocation(address);
		msg.setMessageContent(messageContent);
		CircleMsgFailDb.getInstance(mContext).add(msg);
		CircleMessageUtil.startCircleSendService(mContext);
	}
}
