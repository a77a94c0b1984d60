/*
 * Runs a three-step apply flow in one activity, each step a fragment in fragment_content_panel,
 * with three step indicator views animating the current step. showStep sets currentStep, updates
 * the indicators and shows that step's fragment: created on first visit under its simple class
 * name as tag, otherwise reused with its saved scroll offset restored. The system back key and the
 * title back button go back one step through goToPreviousStep and leave only from step one. Two
 * flags and step1Model sit on the activity with public accessors, and adjustReloadViewLayout sizes
 * a ReloadTipsView to the space under the title and step bar.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCpyApplayStep1Mdl;
import com.raldefen.onlinefinance.view.RealnameAnimView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import java.util.HashMap;
import java.util.List;

@ELayout(Layout = R.layout.activity_guarantee_cpy_apply)
public class GuaranteeCpyApplyAct extends BelvoRiaBaseActivity implements
		View.OnClickListener {

	public static class ExtraKeys{
		public static final String GET_MORE_LIMIT_KEY = "is_get_more_limit";
	}
	/**
	 * 第一步
	 */
	public static final int STEP_ONE = 1;
	/**
	 * 第二步
	 */
	public static final int STEP_TWO = 2;
	/**
	 * 第三步
	 */
	public static final int STEP_THREE = 3;
	/**
	 *默认第一步进功能
	 */
	public static final int DEFAULT_STEP = STEP_ONE;
	@EWidget(id = R.id.ivStep1)
	private RealnameAnimView step1AnimView;
	@EWidget(id = R.id.ivStep2)
	private RealnameAnimView step2AnimView;
	@EWidget(id = R.id.ivStep3)
	private RealnameAnimView step3AnimView;
	/** 包装Step的视图 */
	@EWidget(id = R.id.layout_step)
	private View stepLayout;
	/** 整个背景视图 */
	@EWidget(id = R.id.layoutBackground)
	private View backgroundLayout;
	private boolean initialized;

	/**
	 * Stored on the activity rather than in a step fragment, so any code holding this activity can
	 * read or set them through the accessors below.
	 */
	private boolean flagOne;
	private boolean flagTwo;
	private GuaranteeCpyApplayStep1Mdl step1Model;

	@EWidget(id = R.id.scrollview)
	private ScrollView mScrollView;
	@EWidget(id = R.id.titleView)
	private TitleView mTitleView;
	/*
	 * 当前步骤
	 */
	private int currentStep = DEFAULT_STEP;
	/**
	 * currentFragment is the step fragment last shown; scrollPositions maps a fragment's simple
	 * class name to the ScrollView Y offset it had when it was hidden.
	 */
	private Fragment currentFragment;
	private HashMap<String, Integer> scrollPositions = new HashMap<String, Integer>();
	/**
	 * Created with the activity, so its posted tasks run on that thread; used for the delayed
	 * scroll restore and keyboard hiding.
	 */
	private Handler mHandler = new Handler();


	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);

		initialized = false;
		// Hides fragments already held by the manager, since currentFragment is still null and
		// showFragment would not hide them.
		hideAllFragments();
		showStep(DEFAULT_STEP);
		mTitleView.getBackBtn().setOnClickListener(this);

	}

	public boolean getFlagOne() {
		return flagOne;
	}

	public void setFlagOne(boolean flagOne) {
		this.flagOne = flagOne;
	}

	public boolean getFlagTwo() {
		return flagTwo;
	}

	public void setFlagTwo(boolean flagTwo) {
		this.flagTwo = flagTwo;
	}

	/**
	 * Values other than 1 to 3 do nothing and leave currentStep unchanged.
	 */
	public void showStep(int step) {

		if (step == STEP_ONE) {
			currentStep = step;
			showStep1Animation();
			showFragment(GuaranteeCpyApplyStep1Fragment.class);
		} else if (step == STEP_TWO) {
			currentStep = step;
			showStep2Animation();
			showFragment(GuaranteeCpyApplyStep2Fragment.class);
		} else if (step == STEP_THREE) {
			currentStep = step;
			showStep3Animation();
			showFragment(GuaranteeCpyApplyStep3Fragment.class);
		}
	}

	/**
	 * 隐藏所有fragment
	 */
	private void hideAllFragments() {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		List<Fragment> fragments = manager.getFragments();
		// The list from getFragments is checked for null before iterating.
		if (fragments != null) {
			for (int i = 0; i < fragments.size(); i++) {
				ft.hide(fragments.get(i));
			}
		}
		ft.commit();
	}

	/**
	 * 显示指定Fragment
	 * 
	 * @param clazz 要显示的Fragment类
	 */
	private void showFragment(Class clazz) {
		try {
			FragmentManager manager = getSupportFragmentManager();
			// The tag matches the one used when adding, so each step class has at most one
			// instance.
			Fragment fragment = manager.findFragmentByTag(clazz.getSimpleName());
			FragmentTransaction ft = manager.beginTransaction();
			if (currentFragment != null) {
				// Saves the outgoing fragment's offset before hiding it, so returning to it can
				// restore the position.
				scrollPositions.put(currentFragment.getClass().getSimpleName(),
						mScrollView.getScrollY());
				ft.hide(currentFragment);
			}
			if (fragment != null) {
				ft.show(fragment);
				if (scrollPositions.containsKey(fragment.getClass()
						.getSimpleName())) {

					final int scrollY = scrollPositions.get(fragment.getClass()
							.getSimpleName());
					if (scrollY >= 0) {
						// The 100 ms delay lets the shown fragment lay out first; e.g. leave step
						// 1 at Y=420, return, and step 1 scrolls to 420.
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								mScrollView.scrollTo(0, scrollY);
							}
						}, 100);
					}
				}
			} else {
				// A newly created step starts at the top.
				mScrollView.scrollTo(0, 0);
				fragment = Fragment.instantiate(GuaranteeCpyApplyAct.this,
						clazz.getName(), null);
				ft.add(R.id.fragment_content_panel, fragment,
						clazz.getSimpleName());
			}
			currentFragment = fragment;
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.commit();
		} catch (Exception e) {
			Logs.logE(e);
		}
	}

	public void setStep1Model(GuaranteeCpyApplayStep1Mdl step1Model) {
		this.step1Model = step1Model;
	}

	public GuaranteeCpyApplayStep1Mdl getStep1Model() {
		return step1Model;
	}

	@Override
	public void onBackPressed() {
		if (!goToPreviousStep()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 页面被覆盖或暂停后，再次打开页面时，强制隐藏键盘
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				hideSoftInput(mTitleView);
			}
		}, 100);
	}

	/**
	 * 处理退到上一步的事件
	 * 
	 * @return true：已经退回到上一步；false：没退回
	 */
	private boolean goToPreviousStep() {
		// Step 3 goes to 2 and step 2 to 1; at step 1 it returns false so the caller leaves the
		// screen.
		if (currentStep != STEP_ONE) {
			if (currentStep == STEP_TWO) {
				showStep(STEP_ONE);
				return true;
			} else if (currentStep == STEP_THREE) {
				showStep(STEP_TWO);
				return true;
			}
		}
		return false;
	}

	/**
	 * 显示第一步动画
	 */
	private void showStep1Animation() {
		step1AnimView.startAnimation();
		step2AnimView.stopAnimation();
		step3AnimView.stopAnimation();
	}

	/**
	 * 显示第二步动画
	 */
	private void showStep2Animation() {
		// Finished steps show a static state, the current step animates and later steps are
		// stopped.
		step1AnimView.showStatic();
		step2AnimView.startAnimation();
		step3AnimView.stopAnimation();
	}

	/**
	 * 显示第三步动画
	 * 
	 */
	private void showStep3Animation() {
		step1AnimView.showStatic();
		step2AnimView.showStatic();
		step3AnimView.startAnimation();

	}

	public void adjustReloadViewLayout(final ReloadTipsView reloadView) {
		// Heights are zero before the first layout pass, so sizing waits until both are positive
		// and the listener then removes itself to run only once.
		if (mTitleView.getHeight() <= 0 || stepLayout.getHeight() <= 0) {
			stepLayout.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							if (mTitleView.getHeight() > 0
									&& stepLayout.getHeight() > 0) {
								setReloadViewHeight(reloadView);
								stepLayout.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
							}

						}
					});
		} else {
			setReloadViewHeight(reloadView);
		}
	}

	private void setReloadViewHeight(ReloadTipsView reloadView) {
		int titleHeight = mTitleView.getHeight();
		int stepHeight = stepLayout.getHeight();
		int layoutHeight = backgroundLayout.getHeight();
		ViewGroup.LayoutParams layoutParams = reloadView.getLayoutParams();
		// Fills what is left under the title and step bar, e.g. 1600 - 120 - 200 = 1280 px.
		layoutParams.height =  (layoutHeight - titleHeight - stepHeight);
		reloadView.setLayoutParams(layoutParams);
	}

	@Override
	protected void onNiWooActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onNiWooActivityResult(requestCode, resultCode, data);
		// Results go to the visible step fragment; currentFragment is set by the first showStep in
		// initView.
		currentFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// The title back button hides the keyboard, then goes back one step or finishes at step
		// one.
		hideSoftInput(mTitleView);
		if (!goToPreviousStep()) {
			finish();
		}
	}
}
