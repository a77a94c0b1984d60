/*
 * Models one entry of the friend list in privacy settings: either a friend built from a user_info
 * record, or an entry built from a show type alone.
 */
package com.raldefen.onlinefinance.anoloan.model;

import android.text.TextUtils;

import com.raldefen.onlinefinance.new_im.pb.common.user_info;
import com.raldefen.onlinefinance.new_im.util.ByteStrUtil;

/**
 * 隐私设置里好友的bean
 */
public class AnoLoanPrivacyBean {
    /**
     * Show-type codes; the user_info constructor never sets mShowType, so a friend entry reports
     * 0, not SHOW_TYPE_FRIEND.
     */
    public static final int SHOW_TYPE_FRIEND = 1;
    public static final int SHOW_TYPE_ADD = 2;
    public static final int SHOW_TYPE_DELETE = 3;

    private String mAvatarUrl;// 用户的头像URL
    private int mUserId;// 用户的id
    private String mUserNickName;// 用户的昵称
    private String mUserRemark;// 好友备注
    private int mShowType;

    public AnoLoanPrivacyBean(user_info userInfo) {
        this.mUserNickName = ByteStrUtil.avoidNull(userInfo.nickname);
        this.mUserId = userInfo.intValue(userInfo.imid);
        this.mUserRemark = ByteStrUtil.avoidNull(userInfo.nickname);
        this.mAvatarUrl = ByteStrUtil.avoidNull(userInfo.avatar_url);
    }

    public int getUserId() {
        return mUserId;
    }

    /**
     * Returns the remark when it is non-empty, otherwise the nickname; on an entry made from a
     * show type both are null, so the result is null.
     */
    public String getShowName() {
        return (!TextUtils.isEmpty(mUserRemark) ? mUserRemark : mUserNickName);
    }

    public int getShowType() {
		return mShowType;
	}

	public AnoLoanPrivacyBean(int showType) {
		this.mShowType = showType;
	}

	public String getAvatarUrl() {
		return mAvatarUrl;
	}


}
