/*
 * Lists one month's social-security entries in a height-limited list with a fixed header. The
 * month can arrive before or after the view exists: setInsurance stores it and calls update, and
 * initView calls update after adding the header, so whichever comes last binds the adapter. update
 * does nothing while the month or the list is missing.
 */
package com.raldefen.onlinefinance.ui.activity_cg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean_cg.auth.SocialSecurityDetailBean;
import com.raldefen.onlinefinance.ui.adapter.SocialSecurityAdapter;
import com.raldefen.onlinefinance.view.ListViewMaxHeight;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.social_security_fragment)
public class SocialSecurityFragment extends BelvoRiaBaseFragment {
	private SocialSecurityAdapter adapter;

	@EWidget(id = R.id.mList)
	private ListViewMaxHeight listView;

	private SocialSecurityDetailBean.MonthInsurance insurance;
	
	
	private View headerView;

	@Override
	public void initView(View v, Bundle savedInstanceState) {
		super.initView(v, savedInstanceState);
		
		
		// The header is added here, before update sets any adapter on the list.
		headerView = LayoutInflater.from(getContext()).inflate(R.layout.social_security_list_header, null);
		listView.addHeaderView(headerView);
		

		update();
	}

	public void update() {
		if (insurance == null || listView == null) {
			return;
		}

		// Each call builds a new adapter for the current month and sets it on the list, replacing
		// the previous one.
		adapter = new SocialSecurityAdapter(getContext(), insurance);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	public void setInsurance(SocialSecurityDetailBean.MonthInsurance insurance) {
		this.insurance = insurance;

		update();
	}
}
