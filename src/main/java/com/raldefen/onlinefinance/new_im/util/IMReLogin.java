/*
 * Restarts the IM connection when MessageSender reports it is not running. It reads the stored
 * connection config from AccountUtil and, only when that config is valid, connects to its IP and
 * port and then starts the NewIMServer service. The lazily created instance holds no state.
 */
package com.raldefen.onlinefinance.new_im.util;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.raldefen.onlinefinance.new_im.MessageSender;
import com.raldefen.onlinefinance.new_im.NewIMServer;
import com.raldefen.onlinefinance.new_im.bean.CfgBean;
import com.belvoria.util.log.Logs;

/**
 * <p>
 * 
 * @description IM 断线重连
 * 
 */

public class IMReLogin {

	private static IMReLogin mIMReLogin;

	private IMReLogin() {
	}

	public static IMReLogin getmInstance() {
		if (null == mIMReLogin)
			mIMReLogin = new IMReLogin();
		return mIMReLogin;
	}

	/**
	 * A running sender or an invalid config makes this a no-op; getCfgBean must not return null
	 * here or the call throws.
	 */
	public void tryRestartIM(@NonNull Context context) {

		if (!MessageSender.getInstance().isRunning()) {
			CfgBean cfgBean = AccountUtil.getInstance().getCfgBean();
			boolean isInitIm = cfgBean.isValid();
			if (isInitIm) {
				MessageSender.getInstance().connect(cfgBean.getImIp(),
						cfgBean.getImPort());

				Logs.v("--IM--", "绑定IM进程启动IM服务失败--IMReLogin");

				Intent im = new Intent(context, NewIMServer.class);
				context.startService(im);

			}
		}
	}
}
