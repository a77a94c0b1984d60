/*
 * Shows the signed-in user's real name and ID card number as returned by a RealNameAuthController.
 * onCreate starts the request under this screen's mediatorName and shows progress. The result
 * arrives in onHandBack or onException, and both dismiss progress first.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.os.Bundle;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.RealNameAuthController;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.ui.activity.auth.bean.RealNameResult;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.realname_result)
public class AuthRealNameResultActivity extends BelvoRiaBaseActivity{

	@EWidget(id = R.id.tvName)
	private TextView nameText;
	@EWidget(id = R.id.tvIDCard)
	private TextView idCardText;
	private RealNameAuthController authRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final TitleView title = (TitleView) findViewById(R.id.titleView);
		title.getBackBtn().setText("返回");
		authRequest = new RealNameAuthController(mediatorName);
		authRequest.getRealNameResult();
		showProgress(null);
	}

	
	@Override
	public void onHandBack(Object whatObj, int whatAction) {
		super.onHandBack(whatObj, whatAction);
		dismissProgress();
		switch (whatAction) {
		// Action 321 carries a RealNameResult whose name and ID card fill the two text views;
		// other actions are ignored.
		case 321:
			RealNameResult result = (RealNameResult) whatObj;
			nameText.setText(result.getRealName());
			idCardText.setText(result.getIdentiyCard());
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onException(int whatObj, int whatAction, String reThrowMessage) {
		super.onException(whatObj, whatAction, reThrowMessage);
		dismissProgress();
		// Shows the failure text from the controller as a toast.
		ToastUtil.showToast(reThrowMessage);
	}
}
