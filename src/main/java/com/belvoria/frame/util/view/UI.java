/*
 * Finds a view by id inside a View subtree or an Activity, casting it to the caller's type and
 * returning null for a null container.
 */
package com.belvoria.frame.util.view;

import android.app.Activity;
import android.view.View;

/**
 * 仅适用于公用资源的获取
 * controller层和Utils之类的类 不能copy到外面使用
 * 请勿更改此方法
 * 
 */
public class UI<T> {
	
	public static <T> T getView(View view, int id) {
		T result = null;
		if (view != null) {
			// The cast is unchecked, so a wrong T fails at the caller's assignment rather than
			// here.
			result = (T) view.findViewById(id);
		}
		return result;
	}
	
	public static <T> T getView(Activity layout ,int id) {
		T result = null;
		if (layout != null) {
			result = (T) layout.findViewById(id);
		}
		return result;
	}
	
}
