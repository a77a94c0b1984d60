/*
 * Shows one project's borrower details. initView finds the borrower panel, reads the serialized
 * ProjectMdl passed under the "object" extra, and hands it to the panel with its borrower header
 * turned on; with no extras at all the panel is never bound.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.ProjectMdl;
import com.raldefen.onlinefinance.ui.activity.index.module.BorrowerInfoPanel;
import com.belvoria.frame.util.intef.ELayout;

/**
 * 借款人信息
 */
@ELayout(Layout = R.layout.layout_borrower_info)
public class BidBorrowerInfoActivity extends BelvoRiaBaseActivity {

	private BorrowerInfoPanel borrowerInfoPanel;

	@Override
	public void initView(View paramView, Bundle paramBundle) {
		super.initView(paramView, paramBundle);
		borrowerInfoPanel = (BorrowerInfoPanel) findViewById(R.id.panel_borrower_info);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The key has to match the one BidInvestDetailGuaranteeActivity writes; if the key is
			// absent, getSerializable gives null and that null is passed on to showProject.
			ProjectMdl project = (ProjectMdl) bundle.getSerializable("object");
			showProject(project);
		}

	}

	private void showProject(ProjectMdl project) {
		// 借款人信息
		borrowerInfoPanel.setBorrowHead(true);
		borrowerInfoPanel.bindProject(project);
	}

}
