/*
 * Shows the confirmation page after a guarantee application is submitted. The step 3 fragment's
 * IS_SUBMIT_BANK_CREDIT extra decides which step 4 text appears and whether step 5 is shown. The
 * back key and the title back button both restart MainActivity in a cleared task.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * Description: 担保公司申请完成提交成功页面
 */
@ELayout(Layout = R.layout.activity_guarantee_cpy_apply_success)
public class GuaranteeCpyApplySuccessAct extends BelvoRiaBaseActivity implements View.OnClickListener
{

	@EWidget(id = R.id.layout_step5)
	private View step5Layout;
	@EWidget(id = R.id.tv_step4)
	private TextView step4Text;
	@EWidget(id = R.id.titleView)
	private TitleView mTitleView;

	@Override
	public void initView(View parent, Bundle savedInstanceState)
	{
		super.initView(parent, savedInstanceState);
		parent.findViewById(R.id.btn_go_shcool).setOnClickListener(this);
		mTitleView.getBackBtn().setOnClickListener(this);

		// True selects the first step 4 text and hides step 5. False, or a missing extra, shows
		// step 5 with the second text.
		boolean isSubmitBankCredit = getIntent().getBooleanExtra(Extras.extraIsSubmitBankCredit, false);
		if (isSubmitBankCredit){
			step4Text.setText(R.string.guarantee_cpy_apply_success_step4_1);
			step5Layout.setVisibility(View.GONE);
		}else{
			step5Layout.setVisibility(View.VISIBLE);
			step4Text.setText(R.string.guarantee_cpy_apply_success_step4_2);
		}
	}

	/**
	 * Super is not called; clearing the task when starting MainActivity removes this page instead.
	 */
	@Override public void onBackPressed(){
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btn_go_shcool)
		{
			goToSchool();
			// The page is closed after goToSchool runs.
			finish();
		}else if (v.getId() == R.id.btnBack){
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}
	}

	public static class Extras{
		/**
		 * This key is shared with GuaranteeCpyApplyStep3Fragment, which sets it from the submit
		 * status.
		 */
		public static final String extraIsSubmitBankCredit = "IS_SUBMIT_BANK_CREDIT";
	}

}
