/*
 * Has the user type the three answers again and compares them with the answers held in the stored
 * question set. Binding follows the same order rules as the check page: initView binds a set
 * stored earlier, and setQuestionSet binds at once if the views exist. checkAnswers does the local
 * comparison and marks mismatched answers, and handleConfirmResult marks answers the server
 * rejected. ErrorClearWatcher hides a field's tip as soon as its text changes.
 */
package com.raldefen.onlinefinance.ui.fragment.usercenter.security;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.SecurityQuestionResponse;
import com.raldefen.onlinefinance.bean.SecurityQuestionSet;
import com.raldefen.onlinefinance.util.EmojiFilter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.TxtLenWatcher;

/**
 * 确认安全问题页面，再次输入答案并与已设置的答案比对
 */
public class SecurityQuestionsConfirmFragment extends BelvoRiaBaseFragment {
	private View mRootView;
	private TextView[] questionTexts = new TextView[3];
	private EditText[] answerInputs = new EditText[3];
	private TextView[] errorTips = new TextView[3];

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
		mRootView = inflater.inflate(R.layout.fragment_security_questions_confirm, container, false);
		initView(mRootView);
		return mRootView;
	}
	
	public void initView(View view) {
		questionTexts[0] = (TextView) mRootView.findViewById(R.id.tvQuestionDes1);
		questionTexts[1] = (TextView) mRootView.findViewById(R.id.tvQuestionDes2);
		questionTexts[2] = (TextView) mRootView.findViewById(R.id.tvQuestionDes3);
		
		answerInputs[0] = (EditText) mRootView.findViewById(R.id.etAnswer1);
		answerInputs[1] = (EditText) mRootView.findViewById(R.id.etAnswer2);
		answerInputs[2] = (EditText) mRootView.findViewById(R.id.etAnswer3);
		
		// Tips are indexed like the answers, and the loop below hands errorTips[i] to the watcher
		// for answerInputs[i], so an edit clears only that question's tip.
		errorTips[0] = (TextView) mRootView.findViewById(R.id.tvAnswerErrorTips1);
		errorTips[1] = (TextView) mRootView.findViewById(R.id.tvAnswerErrorTips2);
		errorTips[2] = (TextView) mRootView.findViewById(R.id.tvAnswerErrorTips3);

		// 设置错误提示信息的取消
		
		for (int i=0; i<3; i++) {
			// 设置文本长度限制
			answerInputs[i].addTextChangedListener(new TxtLenWatcher(20));

			// 设置编辑框变化监听器
			answerInputs[i].addTextChangedListener(new ErrorClearWatcher(errorTips[i]));
			
			// 添加表情过滤器
			EmojiFilter.addEmojiFilter(answerInputs[i]);
		}
		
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
	
	private void bindQuestions(SecurityQuestionSet set) {
		questionTexts[0].setText(set.getSortName1());
		questionTexts[1].setText(set.getSortName2());
		questionTexts[2].setText(set.getSortName3());
		
		errorTips[0].setVisibility(View.GONE);
		errorTips[1].setVisibility(View.GONE);
		errorTips[2].setVisibility(View.GONE);	
	}

	/**
	 * A question set must already be stored, since the comparison reads its answers. Every field
	 * is checked for emptiness first, so a blank-field toast comes before any mismatch marking.
	 * Then every field is compared, so all mismatches show together instead of stopping at the
	 * first.
	 */
	public boolean checkAnswers() {
		// 首先检查答案是否填写完整
		for (int i=0; i<3; i++) {
			// 判断是否为空
			String answer = answerInputs[i].getText().toString().trim();
			if (TextUtils.isEmpty(answer)) {
				ToastUtil.showToast(R.string.security_question_input_empty_tips);
				return false;
			}
		}

		// 验证答案和问题预先设置的是否一致
		boolean isCheckPassed = true;
		for (int i=0; i<3; i++) {
			String answer = answerInputs[i].getText().toString().trim();
			
			boolean isPassed = false;
			switch(i) {
			case 0:
				// The comparison is exact and case-sensitive against the stored answer; only the
				// typed side is trimmed.
				isPassed = questionSet.getAnswer1().equals(answer);
				break;
			case 1:
				isPassed = questionSet.getAnswer2().equals(answer);
				break;
			case 2:
				isPassed = questionSet.getAnswer3().equals(answer);
				break;
			}
			
			if (isPassed) {
				// 对的答案什么都不做
			} else {
				// 错误的答案，显示错误提示
				errorTips[i].setText(R.string.security_question_not_equal_tips);
				errorTips[i].setVisibility(View.VISIBLE);
				
				// Once any answer fails, the result stays false for the rest of the loop.
				isCheckPassed = isCheckPassed & false;
			}
		}		
		
		return isCheckPassed;
	}

	/**
	 * 对安全问题返回的结果进行处理
	 * 如果安全问题验证通过了，则返回true，表示整个安全问题验证环节完成了
	 */
	public boolean handleConfirmResult(SecurityQuestionResponse resultInfo) {
		if (resultInfo == null) {
			return false;
		}
		
		// 验证通过，返回true
		if (resultInfo.getResult1() == 1 && 
				resultInfo.getResult2() == 1 && 
				resultInfo.getResult3() == 1) {
			return true;
		}

		// 显示验证错误提示信息
		// 查看具体题目答对还是答错，并在相应题目下面显示答案结果
		if (resultInfo.getResult1() != 1) {
			// These tips show whatever text they already hold, because unlike checkAnswers this
			// method sets no text.
			errorTips[0].setVisibility(View.VISIBLE);
		}
		if (resultInfo.getResult2() != 1) {
			errorTips[1].setVisibility(View.VISIBLE);
		}
		if (resultInfo.getResult3() != 1) {
			errorTips[2].setVisibility(View.VISIBLE);
		}
		
		return false;
	}
	
	/**
	 * 当输入框内容变化的时候，隐藏对应的错误提示文本框
	 */
	public class ErrorClearWatcher implements TextWatcher {
		private TextView errorTip;
		
		/**
		 * A null tip is accepted, and the watcher then does nothing.
		 */
		public ErrorClearWatcher(TextView errorTip) {
			this.errorTip = errorTip;
		}
		
		/**
		 * This runs on every edit, including edits made through setText, so any change hides the
		 * tip.
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// 当编辑框中的数据发生变化时，将对应的错误提示信息隐藏
			if (this.errorTip != null) {
				this.errorTip.setVisibility(View.GONE);			
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	}

}
