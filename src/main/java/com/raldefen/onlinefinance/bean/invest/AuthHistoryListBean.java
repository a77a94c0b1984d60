/*
 * A list-page bean whose items field carries authorization history entries as AuthInfoBean
 * objects.
 */
package com.raldefen.onlinefinance.bean.invest;

import com.raldefen.onlinefinance.bean.auth.AuthInfoBean;
import com.raldefen.onlinefinance.bean.loan.BaseListBean;

import java.io.Serializable;
import java.util.List;

public class AuthHistoryListBean extends BaseListBean implements Serializable{
	public List<AuthInfoBean> items;
}
