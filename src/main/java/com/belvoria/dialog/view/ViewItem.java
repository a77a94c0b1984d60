/*
 * Holds an id, a layout resource and data for one view. pInit inflates the layout, and
 * performInitView then passes that view and the data to the overridable initView.
 */
package com.belvoria.dialog.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 视图项
 * 
 *
 */
public class ViewItem {

	public ViewItem(int id, int layoutId, Object data) {
		super();
		this.id = id;
		this.layoutId = layoutId;
		this.data = data;
	}

	public final int id;
	private Object data;
	private int layoutId;
	private View view;

	public void pInit(Context context) {
		// The guard makes repeated pInit calls keep the first inflated view.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(layoutId, null);
		}
	}

	public int getId() {
		return id;
	}

	public View getView() {
		return view;
	}

	/**
	 * 初始化视图
	 */
	public void performInitView() {
		// The view is null here unless pInit ran first.
		this.initView(view, data);
	}

	/**
	 * 初始化内容
	 * 
	 * @param view
	 * @param data
	 */
	public void initView(View view, Object data) {
	}

}
