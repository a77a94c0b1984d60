package com.raldefen.onlinefinance.bean.auth;

import java.io.Serializable;

/**
 * 授权页面
 *
 */
public class AuthInfoBean implements Serializable {
	
	/**
	 * 合同查看地址
	 */
	public String viewUrl;
	
	/**
	 * 查看授权ID
	 */
	public String authorizeId;
	
	/**
	 * 合同号
	 */
	public String contractNo;
	
	/**
	 * 授权时间
	 */
	public long authorizeTime;
	
	/**
	 * 下载地址
	 */
	public String downloadUrl;

}
