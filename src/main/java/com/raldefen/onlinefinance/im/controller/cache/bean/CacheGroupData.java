/*
 * Holds cached group data for one group and one IM user. Callers set and read detailInfo and
 * userInfo as raw byte blobs, and createKey derives the cache key from the two ids given at
 * construction.
 */
package com.raldefen.onlinefinance.im.controller.cache.bean;

import com.raldefen.onlinefinance.cache.model.IObjectCache;
import com.belvoria.frame.util.Md5Util;

public class CacheGroupData extends IObjectCache {
    /**
     * 群ID
     */
    private int gId;
    /**
     * 用户的imid
     */
    private int imUId;

    private byte[] detailInfo;
    private byte[] userInfo;

    public CacheGroupData(int groupId, int userId) {
        this.gId = groupId;
        this.imUId = userId;
    }

    @Override
    public String createKey() {
        Md5Util md5Util = new Md5Util();
        StringBuilder builder = new StringBuilder();
        // For group 12 and user 34 the string is "group_info_12_34", so each group and user pair
        // gets its own key before Md5Util.MD5 is applied.
        builder.append("group_info_").append(gId).append("_").append(imUId);
        return md5Util.MD5(builder.toString());
    }

    public byte[] getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(byte[] detailInfo) {
        this.detailInfo = detailInfo;
    }

    public byte[] getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(byte[] userInfo) {
        this.userInfo = userInfo;
    }
}
