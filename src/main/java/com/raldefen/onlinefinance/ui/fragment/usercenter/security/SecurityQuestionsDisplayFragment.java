/*
 * Shows a security question set that is already configured, with each answer put into an EditText
 * beside its question. The set may be given before or after the view is built: initView binds a
 * stored set, and setQuestionSet binds immediately only once questionTexts[0] has been found.
 */
package com.raldefen.onlinefinance.ui.fragment.usercenter.security;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.SecurityQuestionSet;

/**
 * 显示安全问题页面，显示已经设置的安全问题及答案
 */
public class SecurityQuestionsDisplayFragment extends BelvoRiaBaseFragment {
	private View mRootView;
	private TextView[] questionTexts = new TextView[3];
	/**
	 * Answers go into EditText fields; nothing here disables editing or reads the text back.
	 */
	private EditText[] answerTexts = new EditText[3];

	private SecurityQuestionSet questionSet;
	
	@Override
	public void loadData() {
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_security_questions_display, container, false);
		initView(mRootView);
		return mRootView;
	}
	
	/**
	 * Lookups go through mRootView, which onCreateView assigns before calling this.
	 */
	public void initView(View view) {
		questionTexts[0] = (TextView) mRootView.findViewById(R.id.tvQuestionDes1);
		questionTexts[1] = (TextView) mRootView.findViewById(R.id.tvQuestionDes2);
		questionTexts[2] = (TextView) mRootView.findViewById(R.id.tvQuestionDes3);
		
		answerTexts[0] = (EditText) mRootView.findViewById(R.id.etAnswer1);
		answerTexts[1] = (EditText) mRootView.findViewById(R.id.etAnswer2);
		answerTexts[2] = (EditText) mRootView.findViewById(R.id.etAnswer3);
		
		if (questionSet != null) {
			bindQuestions(questionSet);
		}		
	}
	
	public void setQuestionSet(SecurityQuestionSet questionSet) {
		this.questionSet = questionSet;

		if (questionTexts[0] != null) {
			bindQuestions(this.questionSet);
		}
	}
	
	/**
	 * Rebinding overwrites whatever the question and answer fields currently show.
	 */
	private void bindQuestions(SecurityQuestionSet set) {
		questionTexts[0].setText(set.getSortName1());
		questionTexts[1].setText(set.getSortName2());
		questionTexts[2].setText(set.getSortName3());
		
		answerTexts[0].setText(set.getAnswer1());
		answerTexts[1].setText(set.getAnswer2());
		answerTexts[2].setText(set.getAnswer3());
	}
}
