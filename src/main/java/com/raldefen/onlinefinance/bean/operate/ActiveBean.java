/*
 * Holds one activity or notice entry for the app: its image, description, link, share texts,
 * status, display place and where a tap leads. Every field is public and is filled and read from
 * outside the class. skipType chooses between a web page and an app page; per the field comments,
 * skipCode names the app page, and the SKIP_CODE constants are the page codes it may hold.
 * Implementing Serializable lets an instance be passed on as a serialized object.
 */
package com.raldefen.onlinefinance.bean.operate;

import java.io.Serializable;

import org.json.JSONObject;

public class ActiveBean implements Serializable {

    public static final String SKIP_CODE_NEW_HAND_LIST = "NEW_HAND_LIST";//新手专享列表
    public static final String SKIP_CODE_WELFARE_CENTER = "WELFARE_CENTER";//福利中心
    public static final String SKIP_CODE_REGISTER = "REGISTER";//注册页面
    public static final String SKIP_CODE_AUTO_INVEST = "AUTO_INVEST";//自动投标
    public static final String SKIP_CODE_ACTIVITY = "ACTIVITY";//活动页面
    public static final String SKIP_CODE_BATCH_INVESTMENT = "BATCH_INVESTMENT";//批量投标
    public static final String SKIP_CODE_WANT_BORROW = "WANT_BORROW";//我要借款
    public static final String SKIP_CODE_LOGIN = "LOGIN";//登录页面
    public static final String SKIP_CODE_FINANCING_LIST = "FINANCING_LIST";//理财列表

    public String activitImgUrl;//活动显示图片要求 750*265（px） "
    public String activityDesc;// //活动描述 "12121212132233333333 "
    public int activityId;//活动ID or 通告ID 3 "
    public String activityLinkUrl;//活动路径 http://www.baidu.com "
    public int allowShare;//是否可分享 0-不可分享 1-可分享 1 "
    public int isNeedLogin;//是否需要登陆（登陆）0-不登陆某些页面 1-需要登陆 1 "
    public String shareDescription;//分享描述 "分享描述 "
    public String shareImage;//分享图片要求 160*160（px）"
    public String shareTitle;//分享标题 "分享标题 "
    public String shareUrl;//分享链接 http://www.baidu.com "
    public int status;//状态 0-关闭 1-启动 1 "
    public String title;//活动标题 活动标题 "

    public int visibleType;//1：首页  2：投标中心
    public long showTime;//弹出次数

    public String ImageLocalPath;

    public String skipCode;//WAP链接地址（跳转APP页面）
    public int skipType;//跳转类型（0-WEB页面，1-APP页面）

    /**
     * Gives true only when skipType is exactly 1; 0 and any other value, such as 2, count as a web
     * target.
     */
    public boolean isSkipTypeApp() {
        return skipType == 1 ? true : false;
    }

    public ActiveBean() {
    }

    public ActiveBean(JSONObject object) throws Exception {
    }

    @Override
    public String toString() {
        // Prints under the label ActivityBean and covers only the fields up to title, so
        // visibleType, showTime, ImageLocalPath, skipCode and skipType never appear in the output.
        return "ActivityBean{"
                + "activitImgUrl='" + activitImgUrl + '\''
                + ", activityDesc='" + activityDesc + '\''
                + ", activityId=" + activityId
                + ", activityLinkUrl='" + activityLinkUrl + '\''
                + ", allowShare=" + allowShare
                + ", isNeedLogin=" + isNeedLogin
                + ", shareDescription='" + shareDescription + '\''
                + ", shareImage='" + shareImage + '\''
                + ", shareTitle='" + shareTitle + '\''
                + ", shareUrl='" + shareUrl + '\''
                + ", status=" + status
                + ", title='" + title + '\'' + '}';
    }
}
