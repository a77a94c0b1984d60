/*
 * Turns the JSON text of an invitation to join a company into an object that outside code can only
 * read. decode is the only way to build one, since the constructor is private and there are no
 * setters; the getters then expose the parsed fields.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import org.json.JSONObject;

/**
 * 加入保贝公司邀请信息
 */
public class CompanyJoinInvitation {

    /** 是否已经处理 */
    private boolean isHasDispose;
    /** 公司 id */
    private int mCompanyId;
    /** 公司名称 */
    private String mCompanyName;
    /** 公司注册名称 */
    private String mRegisterName;
    /** 公司法定代表人姓名 */
    private String mRepresentativeName;

    private CompanyJoinInvitation() {
    }

    /**
     * 适用于解析加入保贝公司邀请信息，请求网络后获得的字符串。
     *
     * @param strInfoNet 邀请信息的 json 字符串。
     * @return 经解码、填充的邀请信息。
     */
    public static CompanyJoinInvitation decode(final String strInfoNet) {
        CompanyJoinInvitation invitationInfo = null;
        // Every key is read with getInt or getString, which throw when a key is missing or cannot
        // be converted. The catch turns any such exception, and any failure to parse the text
        // itself, into a null result, so callers get either a fully filled object or null, never a
        // partial one.
        try {
            invitationInfo = new CompanyJoinInvitation();
            JSONObject root = new JSONObject(strInfoNet);
            // Only a status of exactly 1 counts as handled; 0, 2 or any other number yields false.
            invitationInfo.isHasDispose = (1 == root.getInt("status"));
            invitationInfo.mCompanyId = root.getInt("dataId");
            invitationInfo.mCompanyName = root.getString("companyName");
            invitationInfo.mRegisterName = root.getString("registerName");
            invitationInfo.mRepresentativeName = root.getString("representativeName");
        } catch (Exception e) {
            e.printStackTrace();
            invitationInfo = null;
        }
        return invitationInfo;
    }

    /**
     * 获得公司 id 。
     *
     * @return 公司 id 。
     */
    public int getCompanyId() {
        return mCompanyId;
    }

    /**
     * 获得邀请信息是否已经处理。
     *
     * @return true，已经做出处理；false反之。
     */
    public boolean isHasDispose() {
        return isHasDispose;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public String getRegisterName() {
        return mRegisterName;
    }

    public String getRepresentativeName() {
        return mRepresentativeName;
    }
}
