/*
 * A plain Dialog whose theme and layout are fixed when it is built, with helpers to reach the
 * window's root view and to set its gravity and size.
 */
package com.raldefen.onlinefinance.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * 自定义的带view的dialog
 *
 */
public class MyDialog extends Dialog
{

	public MyDialog(Context context, int theme, int layoutID)
	{
		super(context,theme);
		setContentView(layoutID);
	}
	
	/**
	 * 获取view
	 * 
	 * @return
	 */
	public View getView()
	{
		// Returns the window's decor view, which is the root above the inflated layout rather than
		// the layout itself.
		return getWindow().getDecorView();
	}

	/**
	 * 设置重力
	 * 
	 * @param gravity
	 */
	public void setGravity(int gravity)
	{
		getWindow().setGravity(gravity);
	}

	/**
	 * 设置对话框的attribute
	 * 
	 * @param width
	 * @param height
	 */
	public void setAttribute(int width, int height)
	{
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = width;
		// Width is always overwritten, but a height of 0 leaves the current height alone;
		// setAttribute(600, 0) changes only the width.
		if (height != 0)
		{
			attributes.height = height;
		}
		getWindow().setAttributes(attributes);
	}
}
