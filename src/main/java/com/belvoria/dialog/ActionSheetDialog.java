/*
 * Presents a bottom-anchored list of clickable option items with thin dividers between them, and
 * reports which item was clicked by the id each item supplies. add prepares an item's view, tags
 * the view with the item's id, routes its clicks to this dialog and appends it. onClick reads that
 * id back from the clicked view and passes it first to the optional ButtonClickCallback and then
 * to the optional DialogItemClickListener. Clicking an item does not dismiss the dialog here;
 * dismissal is left to the listeners.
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

import com.belvoria.dialog.callback.ButtonClickCallback;
import com.belvoria.dialog.listener.DialogItemClickListener;
import com.belvoria.dialog.util.DensityUtil;
import com.belvoria.dialog.view.PopupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项对话框：各项自上而下排列，项之间有分割线，点击项回调项的 id
 */
public class ActionSheetDialog extends Dialog implements View.OnClickListener {

	private final LinearLayout container;
	/**
	 * Used only to decide whether a divider is needed; items are kept in the order they were
	 * added.
	 */
	private final List<PopupItem> items = new ArrayList<PopupItem>();
	private int dividerHeight;
	private int dividerColor;
	private ButtonClickCallback clickCallback;
	private DialogItemClickListener itemClickListener;

	private ActionSheetDialog(Context context, int dividerHeight, int dividerColor) {
		super(context, R.style.BelvoriaActionSheet);
		this.dividerHeight = dividerHeight;
		this.dividerColor = dividerColor;
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setCanceledOnTouchOutside(true);
	}

	public static ActionSheetDialog create(Context context) {
		// The default divider is 0.5dp converted to pixels, e.g. 1px at density 2 and 2px at
		// density 3, in the library's default divider colour.
		return new ActionSheetDialog(context, DensityUtil.dip2px(context, 0.5f),
				context.getResources().getColor(R.color.d_divider_default));
	}

	public static ActionSheetDialog with(Context context) {
		return create(context);
	}

	public static ActionSheetDialog createWithDivider(Context context, int dividerHeight, int dividerColor) {
		return new ActionSheetDialog(context, dividerHeight, dividerColor);
	}

	public ActionSheetDialog add(PopupItem item) {
		item.ensureView(getContext());
		// The first item gets no divider, and a divider height of 0 or less skips dividers
		// entirely.
		if (!items.isEmpty() && dividerHeight > 0) {
			View divider = new View(getContext());
			divider.setBackgroundColor(dividerColor);
			container.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));
		}
		View view = item.getView();
		// The view id carries the item's id into onClick, so two items with the same id report the
		// same value.
		view.setId(item.getId());
		view.setOnClickListener(this);
		container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		item.bindView();
		items.add(item);
		return this;
	}

	public ActionSheetDialog addItem(PopupItem item) {
		return add(item);
	}

	public ActionSheetDialog setClickCallback(ButtonClickCallback callback) {
		this.clickCallback = callback;
		return this;
	}

	public ActionSheetDialog setOnItemClickListener(DialogItemClickListener listener) {
		this.itemClickListener = listener;
		return this;
	}

	/**
	 * 在屏幕底部以全宽显示
	 */
	public ActionSheetDialog showBottom() {
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setBackgroundDrawable(new ColorDrawable(0));
		show();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	@Override
	public void onClick(View v) {
		int which = v.getId();
		if (clickCallback != null) {
			// Both callback methods fire on every click, in this order, before the item listener.
			clickCallback.onClick(this, which);
			clickCallback.onItemClick(this, which);
		}
		if (itemClickListener != null) {
			itemClickListener.onItemClick(this, which);
		}
	}
}
