/*
 * On creation, shows the test layout, builds a message through MessageFactory and hands it to the
 * IM client at once. The message's callback only logs, with one entry on success and a different
 * one on failure.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.os.Bundle;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.IMCallback;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.new_im.IMClient;
import com.raldefen.onlinefinance.new_im.message.factory.MessageFactory;
import com.belvoria.util.log.Logs;

public class TestActivity extends BelvoRiaBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		
		IMessage imessage = MessageFactory.buildMessage(20, 0, 0, new IMCallback() {
			
			@Override
			public void successFul(Object data) {
				Logs.v("aaa============================================","aaa============================================");
			}
			
			@Override
			public void fail(int errorcode, String errorMessage, String errorDetail) {
				Logs.v("aaa============================================","bbb============================================");
			}
		});
		
		// Sent once per onCreate, so each time the activity is recreated another message is sent.
		IMClient.getIMClient().sendMessage(imessage);
	}
}
