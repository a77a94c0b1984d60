/*
 * Shows a bottom action sheet holding one layout with two panels, a sign panel and an intro panel,
 * and switches between them by visibility instead of opening new dialogs. showSignDialog stores
 * the context, tips and listener, then shows the sheet. The panel views are captured only when the
 * sheet binds its item, so the panel switches depend on that bind having run. Confirm notifies the
 * listener and dismisses; the info icon opens the intro and reports onInfoRequested.
 */
package com.raldefen.onlinefinance.ui.activity.loan.sign;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.belvoria.dialog.ActionSheetDialog;
import com.belvoria.dialog.view.PopupItem;

public class SignDialog implements View.OnClickListener, SignDialogCallback {

	private Context mContext;
	private String tips;
	private View signLayout;
	private View introLayout;
	private SignDialogListener callback;
	/**
	 * Kept so the buttons can close the sheet; it is null until show() runs with a non-null
	 * context.
	 */
	private ActionSheetDialog signDialog;

	@Override
	public void showSignDialog(Context mContext, String tips,
			SignDialogListener callback) {
		this.mContext = mContext;
		this.tips = tips;
		this.callback = callback;
		show();
	}

	private void show() {
		// With a null context nothing is shown and signDialog stays unset, so dismissDialog does
		// nothing.
		if (mContext != null) {
			signDialog = ActionSheetDialog.create(mContext)
					.add(new SignLayoutBinder(0, R.layout.layout_sign_view, tips))
					.showBottom();
		}
	}

	private void showIntro() {
		signLayout.setVisibility(View.GONE);
		introLayout.setVisibility(View.VISIBLE);
		bindIntroView(introLayout);
	}

	private void showSign() {
		signLayout.setVisibility(View.VISIBLE);
		introLayout.setVisibility(View.GONE);
	}

	private void bindIntroView(View contentView) {
		TextView tvInfoContent = (TextView) contentView.findViewById(R.id.tv_dialog_simple_content);
		tvInfoContent.setText(R.string.fadada_explanation_tips);
		TextView tvInfoTitle = (TextView) contentView.findViewById(R.id.tv_info_title);
		tvInfoTitle.setText("授权签约说明");
		contentView.findViewById(R.id.layout_info_back).setOnClickListener(this);
	}

	private void bindSignView(View contentView) {
		((TextView) contentView.findViewById(R.id.tv_tips)).setText(tips
				.toString());
		((ImageView) contentView.findViewById(R.id.iv_info_label))
				.setOnClickListener(this);
		contentView.findViewById(R.id.btn_submit).setOnClickListener(this);
		contentView.findViewById(R.id.layout_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				// The listener is notified before the sheet is dismissed.
				if (callback != null) {
					callback.onConfirm();
				}
				dismissDialog();
				break;
			case R.id.layout_info_back:
				// Back from the intro returns to the sign panel, while back from the sign panel
				// closes the sheet.
				showSign();
				break;
			case R.id.layout_back:
				dismissDialog();
				break;
			case R.id.iv_info_label:
				showIntro();
				if (callback != null) {
					callback.onInfoRequested();
				}
				break;
		}
	}

	private void dismissDialog() {
		if (signDialog != null) {
			signDialog.dismiss();
		}
	}

	private class SignLayoutBinder extends PopupItem {

		public SignLayoutBinder(int id, int layoutResId, Object data) {
			super(id, layoutResId, data);
		}

		@Override
		public void onBind(View itemView, Object data) {
			// Captures both panels for the panel switches; only the sign panel is bound now, and
			// the intro is bound each time it is opened.
			signLayout = itemView.findViewById(R.id.layout_sign);
			introLayout = itemView.findViewById(R.id.layout_intro);
			bindSignView(signLayout);
		}
	}
}
