/*
 * Reflection-driven view setup for BaseActivity and BaseFragment. The layout id comes from the
 * nearest ELayout on the class or its superclasses. Widget binding walks declared fields from the
 * concrete class up to, but not including, the framework base class. Each EWidget field gets the
 * view found by id through the activity or the fragment's root view. initWidget must run after the
 * layout is set or inflated, or every lookup returns null.
 */
package com.belvoria.frame.util.view;

import android.view.View;

import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.frame.view.base.BaseActivity;
import com.belvoria.frame.view.base.BaseFragment;
import com.belvoria.util.log.Logs;

import java.lang.reflect.Field;

/**
 * 按注解 {@link ELayout} 设置界面布局、按 {@link EWidget} 绑定控件
 */
public class ViewUtil {

	/**
	 * 设置 activity 布局
	 *
	 * @return 布局 id，没有 ELayout 注解时为 -1
	 */
	public static int initWindow(BaseActivity activity) {
		int layoutId = getLayoutId(activity.getClass());
		// -1 means no ELayout was found, and setContentView is skipped so the activity can set its
		// own layout.
		if (layoutId != -1) {
			activity.setContentView(layoutId);
		}
		return layoutId;
	}

	/**
	 * @return fragment 的布局 id，没有 ELayout 注解时为 -1
	 */
	public static int initFragement(BaseFragment fragment) {
		// A fragment only gets the id back, and inflating it is left to the caller.
		return getLayoutId(fragment.getClass());
	}

	public static void initWidget(final BaseActivity activity) {
		bindWidgets(activity, BaseActivity.class, new Finder() {
			@Override
			public View find(int id) {
				return activity.findViewById(id);
			}
		});
	}

	public static void initWidget(BaseFragment fragment, final View root) {
		bindWidgets(fragment, BaseFragment.class, new Finder() {
			@Override
			public View find(int id) {
				return root.findViewById(id);
			}
		});
	}

	private interface Finder {
		View find(int id);
	}

	private static int getLayoutId(Class<?> clazz) {
		// The nearest annotation wins, so an ELayout on a subclass overrides one on its
		// superclass.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			ELayout layout = c.getAnnotation(ELayout.class);
			if (layout != null) {
				return layout.Layout();
			}
		}
		return -1;
	}

	/**
	 * 从具体类向上直到框架基类，为每个 EWidget 字段找到控件并赋值；
	 * parentId 不为 0 时在该父控件内查找
	 */
	private static void bindWidgets(Object target, Class<?> stop, Finder finder) {
		// Fields declared on the base class itself are never bound, since the walk stops there.
		// Fields of every class between it and the concrete class are bound.
		for (Class<?> c = target.getClass(); c != null && c != stop; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				EWidget widget = field.getAnnotation(EWidget.class);
				// An id of -1 marks the field to be skipped.
				if (widget == null || widget.id() == -1) {
					continue;
				}
				View view;
				// A parentId of 0 means a direct lookup. Otherwise the view is looked up inside
				// that parent, and a missing parent leaves the field null.
				if (widget.parentId() != 0) {
					View parent = finder.find(widget.parentId());
					view = parent == null ? null : parent.findViewById(widget.id());
				} else {
					view = finder.find(widget.id());
				}
				try {
					// setAccessible lets private fields be assigned.
					field.setAccessible(true);
					field.set(target, view);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				} catch (IllegalArgumentException e) {
					Logs.logError("ViewUtil", c.getSimpleName() + "." + field.getName() + ": " + e.getMessage());
					throw e;
				}
			}
		}
	}
}
