/*
 * Wraps an AlertDialog with a custom layout: a title, body text, a confirm button and an optional
 * cancel button. Each constructor builds and shows the dialog at once, then fills the layout and
 * installs it as the window content, so the caller has no separate show step. A button click runs
 * the matching listener only while the dialog is still showing, and always dismisses it. onCancel
 * cancels the dialog and drops it.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

/**
 * 公共对话框 带有标题、|取消| |确定|
 */
public class CommonDialog implements View.OnClickListener {

	private AlertDialog alertDialog;// alert 实体
	private View contentView;//自定义布局
	private CommitListener listener;//确定监听
	private CancelListener cancelListener;//取消监听

	private TextView titleView;
	private TextView contentTextView;

	private TextView commitView;
	private TextView cancelView;


	/** 点击事件 **/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_commit:/** 确定按钮 */
			if(listener != null) {
				// The isShowing check stops the listener from running if the dialog was already
				// closed; dismiss still runs either way.
				if (alertDialog.isShowing()) {
					listener.commit();
				}
			}
			alertDialog.dismiss();
			break;
		case R.id.tv_dialog_cancel:/** 取消按钮 */
			if(cancelListener != null) {
				if (alertDialog.isShowing()) {
					cancelListener.cancel();
				}
			}

			alertDialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 默认的通用Dialog提示框
	 */
	public CommonDialog(Context context, String title, String content, String commit, String cancel, CommitListener listener, CancelListener cancelListener) {
		this.listener = listener;
		this.cancelListener = cancelListener;
		// show() runs before the content is set so that the AlertDialog has already built its own
		// layout; setting the window content afterwards replaces it. The transparent background
		// lets the custom layout's own shape show.
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
		titleView = (TextView) contentView.findViewById(R.id.tv_dialog_title);
		contentTextView = (TextView) contentView.findViewById(R.id.tv_dialog_content);
		commitView = (TextView) contentView.findViewById(R.id.tv_dialog_commit);
		cancelView = (TextView) contentView.findViewById(R.id.tv_dialog_cancel);
		ImageView line_Iv = (ImageView) contentView.findViewById(R.id.tv_line);

		commitView.setOnClickListener(this);
		cancelView.setOnClickListener(this);

		// An empty or null title or content hides that view. Non-empty text is parsed as HTML, so
		// simple markup renders.
		if (TextUtils.isEmpty(title)){
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(Html.fromHtml(title));
        }
        if (TextUtils.isEmpty(content)){
            contentTextView.setVisibility(View.GONE);
        } else {
            contentTextView.setText(Html.fromHtml(content));
        }

        // With no cancel text, both the cancel button and the line image are hidden, leaving only
        // the confirm button.
        if (TextUtils.isEmpty(cancel)){
			cancelView.setVisibility(View.GONE);
			line_Iv.setVisibility(View.GONE);
		} else {
			cancelView.setText(Html.fromHtml(cancel));
			line_Iv.setVisibility(View.VISIBLE);
		}
		// A null or empty confirm label falls back to "确定".
		commitView.setText(TextUtils.isEmpty(commit) ? "确定" : Html.fromHtml(commit));

		window.setContentView(contentView);
	}

	/**
	 * 默认的通用Dialog提示框
	 */
	public CommonDialog(Context context, String commit, String cancel, CommitListener listener, CancelListener cancelListener) {
		// This form leaves the title and body as the layout defines them, and sets the button
		// labels as plain text with no HTML parsing.
		this.listener = listener;
		this.cancelListener = cancelListener;
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
		titleView = (TextView) contentView.findViewById(R.id.tv_dialog_title);
		contentTextView = (TextView) contentView.findViewById(R.id.tv_dialog_content);
		commitView = (TextView) contentView.findViewById(R.id.tv_dialog_commit);
		cancelView = (TextView) contentView.findViewById(R.id.tv_dialog_cancel);
		ImageView line_Iv = (ImageView) contentView.findViewById(R.id.tv_line);

		commitView.setOnClickListener(this);
		cancelView.setOnClickListener(this);

		if (TextUtils.isEmpty(cancel)){
			cancelView.setVisibility(View.GONE);
			line_Iv.setVisibility(View.GONE);
		} else {
			cancelView.setText(cancel);
			line_Iv.setVisibility(View.VISIBLE);
		}
		commitView.setText(TextUtils.isEmpty(commit) ? "确定" : commit);

		window.setContentView(contentView);
	}

	/**
	 * 以下操作为操作AlertDialog
	 */
	public void onCancel() {
		// Nulling the field makes repeated calls do nothing.
		if (alertDialog != null) {
			alertDialog.cancel();
			alertDialog = null;
		}
	}

	/**
	 * 确定
	 */
	public interface CommitListener {
		void commit();
	}

	/**
	 * 取消
	 */
	public interface CancelListener {
		void cancel();
	}
}
