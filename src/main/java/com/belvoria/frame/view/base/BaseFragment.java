package com.belvoria.frame.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.view.ViewUtil;
import com.belvoria.frame.view.interf.IMediator;

/**
 * ClassName: BaseFragment.java
 */
public abstract class BaseFragment extends Fragment implements IMediator {
	/**
	 * Built once in onCreate from the simple class name, the current millis and the count of names
	 * built so far, e.g. the 56th at 1234 ms gives "HomeFragment123456": a pager's tabs of one
	 * class, created in the same millisecond, get names of their own (a random 0..999 could repeat).
	 */
	protected String mediatorName;
	private static int namesBuilt;
	/**
	 * False until the first onResume after each onCreate, so showNotify skips that first resume.
	 */
	private boolean isCreated;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreated = false;
		// The name is set before registering, so it is non-null when registIMeditor runs.
		createMediatorName();
		BaseApplication.getInstance().registIMeditor(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		// -1 means ViewUtil gave no layout id, so the default Fragment view is used and no widgets
		// are bound.
		int id = ViewUtil.initFragement(this);
		if (id != -1) {
			// attachToRoot is false because the FragmentManager adds the view to the container
			// itself.
			view = inflater.inflate(id, container, false);
			// 控件绑定
			ViewUtil.initWidget(this, view);
		} else {
			view = super.onCreateView(inflater, container, savedInstanceState);
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only later resumes, such as returning from another screen, call showNotify.
		if (isCreated) {
			showNotify();
		} else {
			isCreated = true;
		}
	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy, pairing with the registration in onCreate.
		BaseApplication.getInstance().removeMediator(this);
		super.onDestroy();
	}

	@Override
	public String getMediatorName() {
		return mediatorName;
	}

	@Override
	public final synchronized void createMediatorName() {
		mediatorName = getClass().getSimpleName() + System.currentTimeMillis() + (++namesBuilt);
	}


	/**
	 * 切换Activity
	 * <p>
	 * Params: @param activityClass
	 */
	public void changeView(Class<? extends Activity> activityClass) {
		changeView(activityClass, null);
	}

	/**
	 * 切换Activity
	 * <p>
	 * Params: @param activityClass Params: @param bundle
	 */
	public void changeView(Class<? extends Activity> activityClass, Bundle bundle) {
		// When detached, getActivity is null and the request is silently dropped.
		if (getActivity() != null) {
			Intent intent = new Intent(getActivity(), activityClass);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			startActivity(intent);
		}
	}

	/**
	 * 切换Activity
	 * <p>
	 * Params: @param activityClass Params: @param bundle
	 */
	public void changeViewSingleTop(Class<? extends Activity> activityClass, Bundle bundle) {
		if (getActivity() != null) {
			Intent intent = new Intent(getActivity(), activityClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			startActivity(intent);
		}
	}

	/**
	 * 切换Activity并且有返回值
	 * <p>
	 * Params: @param activityClass Params: @param requestCode
	 */
	public void changeViewForResult(Class<? extends Activity> activityClass, int requestCode) {
		changeViewForResult(activityClass, null, requestCode);
	}

	/**
	 * 切换Activity并且有返回值
	 * <p>
	 * Params: @param activityClass Params: @param bundle Params: @param requestCode
	 */
	public void changeViewForResult(Class<? extends Activity> activityClass, Bundle bundle, int requestCode) {
		Intent intent = new Intent(getActivity(), activityClass);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 弹提示框
	 * <p>
	 * Params: @param msg
	 */
	public void showToast(String msg) {
		if (getActivity() != null) {
			// A null or empty message shows nothing.
			if (!TextUtils.isEmpty(msg)) {
				Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 弹提示框
	 * <p>
	 * Params: @param hintId
	 */
	public void showToast(int hintId) {
		if (getActivity() != null) {
			String msg = getString(hintId);
			if (msg != null)
				Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 弹提示框
	 * <p>
	 * Params: @param hintId Params: @param duration
	 */
	public void showToast(int hintId, int duration) {
		if (getActivity() != null) {
			String msg = getString(hintId);
			if (msg != null)
				Toast.makeText(getActivity(), msg, duration).show();
		}
	}

	/**
	 * Hook run on each resume after the first; empty by default.
	 */
	public void showNotify() {

	}

	@Override
	public void sendCommand(ICommand command) {
		// Routed through the Facede singleton.
		Facede.getInstance().sendCommand(command);
	}

	@Override
	public void sendCommands(ICommand... commands) {
		Facede.getInstance().sendCommands(commands);
	}

	@Override
	public void doWithAction(int[] result, Object obj) {

	}
}
