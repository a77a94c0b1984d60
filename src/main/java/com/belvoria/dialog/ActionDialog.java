/*
 * Shows a dialog pinned to the bottom of the screen that stacks view items vertically in one
 * LinearLayout, with a coloured divider between neighbouring items. addItem lets each item
 * initialise, attaches its view, and then lets the item finish setting up that view. showDialog
 * sets bottom gravity, a transparent background and full width on the window. Builder is a
 * shortcut that makes a dialog without dividers, adds at most one item and shows it at once.
 */
package com.belvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.belvoria.dialog.view.ViewItem;

/**
 * 由视图项组成、从底部弹出的对话框，项之间有分割线
 */
public class ActionDialog extends Dialog {

	private final LinearLayout container;
	private int dividerHeight;
	private int dividerColor;

	private ActionDialog(Context context, int dividerHeight, int dividerColor) {
		super(context, R.style.BelvoriaActionSheet);
		this.dividerHeight = dividerHeight;
		this.dividerColor = dividerColor;
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setCanceledOnTouchOutside(true);
	}

	public static ActionDialog create(Context context, int dividerHeight, int dividerColor) {
		return new ActionDialog(context, dividerHeight, dividerColor);
	}

	public static Builder newBuilder(Context context) {
		return new Builder(context);
	}

	public ActionDialog addItem(ViewItem item) {
		item.pInit(getContext());
		// The child count is checked before the item is attached, so only the second and later
		// items get a divider above them. A height of 0 or less turns dividers off.
		if (container.getChildCount() > 0 && dividerHeight > 0) {
			View divider = new View(getContext());
			divider.setBackgroundColor(dividerColor);
			container.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));
		}
		container.addView(item.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Called only after the item's view is inside the container.
		item.performInitView();
		return this;
	}

	/**
	 * 在屏幕底部以全宽显示
	 */
	public void showDialog() {
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setBackgroundDrawable(new ColorDrawable(0));
		show();
		// The layout is set after show(). ColorDrawable(0) is fully transparent, so only the
		// items' own backgrounds are visible.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 以一个视图项构建并显示对话框
	 */
	public static class Builder {

		private final Context context;
		private ViewItem view;

		Builder(Context context) {
			this.context = context;
		}

		public Builder setView(ViewItem view) {
			this.view = view;
			return this;
		}

		public ActionDialog build() {
			// With a divider height of 0, Builder dialogs never draw dividers. build() also shows
			// the dialog, so the caller needs no separate show call.
			ActionDialog dialog = new ActionDialog(context, 0, 0);
			if (view != null) {
				dialog.addItem(view);
			}
			dialog.showDialog();
			return dialog;
		}
	}
}
