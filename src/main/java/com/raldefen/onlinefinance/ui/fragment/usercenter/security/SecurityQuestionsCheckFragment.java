/*
 * Shows three security questions with answer fields and reports the server's verdict on each
 * answer. A question set can arrive before or after the view exists: initView binds it if one is
 * already stored, and setQuestionSet binds at once only when the views have been found, using
 * questionTexts[0] as the sign. collectAnswers copies the trimmed answers into a caller array for
 * the request. handleCheckResult reads the response and shows either a lock toast or per-question
 * error tips, and a tip is hidden when its field gains focus.
 */
package com.raldefen.onlinefinance.ui.fragment.usercenter.security;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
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
 * 验证安全问题页面，验证安全问题
 */
public class SecurityQuestionsCheckFragment extends BelvoRiaBaseFragment {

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
        // initView reads through mRootView rather than its parameter, so mRootView must be
        // assigned first, as here.
        mRootView = inflater.inflate(R.layout.fragment_security_questions_check, container, false);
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

        errorTips[0] = (TextView) mRootView.findViewById(R.id.tvAnswerErrorTips1);
        errorTips[1] = (TextView) mRootView.findViewById(R.id.tvAnswerErrorTips2);
        errorTips[2] = (TextView) mRootView.findViewById(R.id.tvAnswerErrorTips3);

        // The focus listener maps fields to tips by view id, so the three answer ids used here
        // must match those checked in focusListener.
        for (int i=0; i<3; i++) {
            // 设置焦点变化监听器
            answerInputs[i].setOnFocusChangeListener(focusListener);

            // 设置文本长度限制
            answerInputs[i].addTextChangedListener(new TxtLenWatcher(20));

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

        // Rebinding also clears any error tips left from an earlier check.
        errorTips[0].setVisibility(View.GONE);
        errorTips[1].setVisibility(View.GONE);
        errorTips[2].setVisibility(View.GONE);
    }

    /**
     * The caller supplies an array of at least three slots. Filling stops with a toast at the
     * first empty answer, so on false the earlier slots may already hold answers.
     */
    public boolean collectAnswers(String[] answers) {
        if (answers == null || answers.length < 3) {
            return false;
        }
        for (int i=0; i<3; i++) {
            // Answers are trimmed, so an input of only spaces counts as empty.
            String answer = answerInputs[i].getText().toString().trim();
            if (TextUtils.isEmpty(answer)) {
                ToastUtil.showToast(R.string.security_question_input_empty_tips);
                // 输入不能为空
                return false;
            }

            answers[i] = answer;
        }

        return true;
    }

    /**
     * 对安全问题返回的结果进行处理
     * 如果安全问题验证通过了，则返回true，表示整个安全问题验证环节完成了
     */
    public boolean handleCheckResult(SecurityQuestionResponse resultInfo) {
        if (resultInfo == null) {
            return false;
        }

        // 验证通过，返回true
        if (resultInfo.getResult1() == 1 &&
                resultInfo.getResult2() == 1 &&
                resultInfo.getResult3() == 1) {
            return true;
        }

        // 验证失败，检查是什么原因，显示相应的提示信息
        // 默认锁定错误次数为3次
        int maxFaultCount = 3;

        // 如果服务器端返回了锁定错误次数，并且是合理的，则用服务器端返回的
        int lockFault = resultInfo.getLockFault();
        // Server lock counts outside 3..10 are ignored: lockFault 5 makes the limit 5, while 0 or
        // 12 keep the default 3.
        if (lockFault >= 3 && lockFault <= 10) {
            maxFaultCount = lockFault;
        }

        // With the default limit, a fault count of 3 shows the locked toast with the limit
        // formatted in. A count of 2 instead marks each answer whose result is not 1.
        if (resultInfo.getFault() >= maxFaultCount) {
            // 当前错误的次数达到允许的最大次数，提示用户已经被锁定
            ToastUtil.showToast(String.format(getResources().getString(R.string.security_question_locked_tips), maxFaultCount));
        } else {
            // 否则，就是验证问题没有通过，显示验证错误提示信息
            if (resultInfo.getResult1() != 1) {
                errorTips[0].setText(R.string.security_question_check_error_tips);
                errorTips[0].setVisibility(View.VISIBLE);
            }
            if (resultInfo.getResult2() != 1) {
                errorTips[1].setText(R.string.security_question_check_error_tips);
                errorTips[1].setVisibility(View.VISIBLE);
            }
            if (resultInfo.getResult3() != 1) {
                errorTips[2].setText(R.string.security_question_check_error_tips);
                errorTips[2].setVisibility(View.VISIBLE);
            }
        }

        // Failure returns false whether the user is locked or only answered wrongly, so the caller
        // can't tell the two apart from the return value.
        return false;
    }

    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus hides that field's tip; losing focus leaves it as it is.
            if (v.getId() == R.id.etAnswer1 && hasFocus) {
                errorTips[0].setVisibility(View.GONE);
            } else if (v.getId() == R.id.etAnswer2 && hasFocus) {
                errorTips[1].setVisibility(View.GONE);
            } else if (v.getId() == R.id.etAnswer3 && hasFocus) {
                errorTips[2].setVisibility(View.GONE);
            }
        }
    };
}
