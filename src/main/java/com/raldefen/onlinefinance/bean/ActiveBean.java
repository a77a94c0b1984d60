/*
 * Holds one activity's display, link, share and skip settings in public fields, with accessors
 * that rename or convert some of them. getActiveId, getActiveUrl, getDesc and getShareIcon read
 * activityId, activityLinkUrl, activityDesc and shareImage under other names. The int flags
 * allowShare and skipType are exposed as booleans by comparing them with 1.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 描述：活动实体类
 */
public class ActiveBean implements Serializable {

	public static final String SKIP_CODE_FINANCING_LIST = "FINANCING_LIST"; //立即投资
	public static final String SKIP_CODE_ACTIVITY = "ACTIVITY";
	public static final String SKIP_CODE_WANT_BORROW = "WANT_BORROW"; //我要借款
	public static final String SKIP_CODE_REGISTER = "REGISTER"; //注册
	public static final String SKIP_CODE_LOGIN = "LOGIN";
	public static final String SKIP_CODE_NEW_HAND_LIST = "NEW_HAND_LIST";//新手专享区
	public static final String SKIP_CODE_AUTO_INVEST = "AUTO_INVEST";//自动投标
	public static final String SKIP_CODE_BATCH_INVESTMENT = "BATCH_INVESTMENT";//批量投标
	public static final String SKIP_CODE_WELFARE_CENTER = "WELFARE_CENTER";//福利中心.

	// 活动跳转类型
	public int skipType;
	public String skipCode;
	public long showTime;
	public String ImageLocalPath;
	public String activitImgUrl;
	public String activityDesc;
	public int activityId;
	public String activityLinkUrl;
	public int allowShare;
	public int isNeedLogin;
	public String shareDescription;
	public String shareImage;
	public String shareTitle;
	public String shareUrl;
	public int status;
	public String title;

	/**
	 * 活动可见性
	 */
	public int visibleType;

	public ActiveBean() {
	}

	/**
	 * Converts the int id to its decimal text, so 42 becomes "42"; an unset id gives "0", never
	 * null.
	 */
	public String getActiveId() {
		return String.valueOf(activityId);
	}

	public String getActiveUrl() {
		return activityLinkUrl;
	}

	public void setActiveUrl(String activeUrl) {
		activityLinkUrl = activeUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return activityDesc;
	}

	public void setDesc(String desc) {
		activityDesc = desc;
	}

	public String getImageLocalPath() {
		return ImageLocalPath;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShareDescription() {
		return shareDescription;
	}

	public String getShareIcon() {
		return shareImage;
	}

	public void setShareIcon(String shareIcon) {
		shareImage = shareIcon;
	}

	/**
	 * allowShare 1为可分享
	 */
	public boolean isCanShare() {
		// Only exactly 1 counts as shareable; the default 0, or any other value such as 2, reads
		// as false.
		return allowShare == 1;
	}

	public void setCanShare(boolean canShare) {
		// Stores 1 or 0 so that isCanShare returns the same boolean that was set.
		allowShare = canShare ? 1 : 0;
	}


	public ActiveBean(JSONObject object) throws Exception {
		
	}

	/**
	 * True only when skipType is 1; a bean whose skipType was never set (0) reports false.
	 */
	public boolean isSkipTypeApp() {
		return skipType == 1;
	}

	@Override
	public String toString() {
		// Lists the activity and share fields only; skipType, skipCode, showTime, ImageLocalPath
		// and visibleType are not included.
		return "ActivityBean{" +
				"activitImgUrl='" + activitImgUrl + '\'' +
				", activityDesc='" + activityDesc + '\'' +
				", activityId=" + activityId +
				", activityLinkUrl='" + activityLinkUrl + '\'' +
				", allowShare=" + allowShare +
				", isNeedLogin=" + isNeedLogin +
				", shareDescription='" + shareDescription + '\'' +
				", shareImage='" + shareImage + '\'' +
				", shareTitle='" + shareTitle + '\'' +
				", shareUrl='" + shareUrl + '\'' +
				", status=" + status +
				", title='" + title + '\'' +
				'}';
	}
}
