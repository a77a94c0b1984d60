package com.raldefen.onlinefinance.bean.auth;

import com.raldefen.onlinefinance.bean.BaseBean;

/**
 * 第三方邮箱 授权
 */
public class AuthUrlBean extends BaseBean {

    /**
     * 授权的url地址 授权的Url地址[为空或null时，表示无此渠道的邮箱, 否则为邮箱授权地址]
     */
    public String url;

    /**
     * 授权的状态 0：未认证，1认证未绑定，2绑定
     */
    public int status;
    /**
     * 个人信息状态 0：未完善,1已完善
     */
    public int userDataStatus;
}
