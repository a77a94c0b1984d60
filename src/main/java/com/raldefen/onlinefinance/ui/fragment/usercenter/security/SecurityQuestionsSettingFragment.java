/*
 * Lets the user pick three security questions and type an answer for each. Tapping a question row
 * records its slot in selectedIndex. It then either asks the host activity to fetch the question
 * list or opens SecurityQuestionListActivity with the list and the codes already chosen. The
 * picked question comes back through onNiWooActivityResult and lands in the slot tapped last.
 * Answer fields stay disabled until their slot has a question, and fillQuestionSet validates the
 * three slots in order and writes them into the caller's set.
 */
package com.raldefen.onlinefinance.ui.fragment.usercenter.security;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.SecurityQuestion;
import com.raldefen.onlinefinance.bean.SecurityQuestionList;
import com.raldefen.onlinefinance.bean.SecurityQuestionSet;
import com.raldefen.onlinefinance.ui.activity.SecurityQuestionListActivity;
import com.raldefen.onlinefinance.ui.activity.SecurityQuestionsSettingActivity;
import com.raldefen.onlinefinance.util.EmojiFilter;
import com.raldefen.onlinefinance.util.ToastUtil;

/**
 * 安全问题设置页面，选择问题，设置答案
 */
public class SecurityQuestionsSettingFragment extends BelvoRiaBaseFragment implements View.OnClickListener {
    // 选择设置安全问题请求码
    public static final int REQUEST_SELECT_QUESTION = 101;

    private View mRootView;
    private TextView[] questionTexts = new TextView[3];
    private EditText[] answerInputs = new EditText[3];

    /**
     * Set in onAttach by casting the host, so this fragment works only inside
     * SecurityQuestionsSettingActivity; any other host throws ClassCastException.
     */
    private SecurityQuestionsSettingActivity settingActivity;
    private SecurityQuestionList questionList;
    /**
     * Selections live on the fragment rather than on the views, so they survive a rebuilt view and
     * are redrawn by refreshSelectedQuestions.
     */
    private SecurityQuestion[] selectedQuestions = new SecurityQuestion[3];
    /**
     * Must still hold the tapped slot when the list activity returns, because the result is
     * written to selectedIndex and the intent carries no slot.
     */
    private int selectedIndex = 0; // 记录当前点击的问题位置


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        settingActivity = (SecurityQuestionsSettingActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_security_questions_setting, container, false);
        initView(mRootView);
        return mRootView;
    }

    public void initView(View view) {
        View qi1 = mRootView.findViewById(R.id.rlyQuestion1);
        View qi2 = mRootView.findViewById(R.id.rlyQuestion2);
        View qi3 = mRootView.findViewById(R.id.rlyQuestion3);
        // All three rows share this fragment as listener, and onClick tells them apart by view id.
        qi1.setOnClickListener(this);
        qi2.setOnClickListener(this);
        qi3.setOnClickListener(this);

        questionTexts[0] = (TextView) mRootView.findViewById(R.id.tvQuestionDes1);
        questionTexts[1] = (TextView) mRootView.findViewById(R.id.tvQuestionDes2);
        questionTexts[2] = (TextView) mRootView.findViewById(R.id.tvQuestionDes3);

        answerInputs[0] = (EditText) mRootView.findViewById(R.id.etAnswer1);
        answerInputs[1] = (EditText) mRootView.findViewById(R.id.etAnswer2);
        answerInputs[2] = (EditText) mRootView.findViewById(R.id.etAnswer3);

        // 设置表情过滤器，并且将EditText初始化为不可编辑的
        for (int i = 0; i < 3; i++) {
            EmojiFilter.addEmojiFilter(answerInputs[i]);

            // A disabled field is re-enabled only when its slot gets a question, either in
            // refreshSelectedQuestions or in updateQuestion.
            answerInputs[i].setEnabled(false);
        }

        refreshSelectedQuestions();
    }

    private void refreshSelectedQuestions() {
        if (selectedQuestions == null) {
            return;
        }

        for (int i = 0; i < selectedQuestions.length; i++) {
            if (selectedQuestions[i] != null) {
                // Gives a restored choice the same colour that updateQuestion applies to a new
                // one.
                questionTexts[i].setTextColor(getResources().getColor(R.color.color_4A4E52));
                questionTexts[i].setText(selectedQuestions[i].getSortName());
                answerInputs[i].setEnabled(true);
            }
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        boolean isClicked = false;
        switch (view.getId()) {
            case R.id.rlyQuestion1: {
                isClicked = true;
                selectedIndex = 0;
                break;
            }
            case R.id.rlyQuestion2: {
                isClicked = true;
                selectedIndex = 1;
                break;
            }
            case R.id.rlyQuestion3: {
                isClicked = true;
                selectedIndex = 2;
                break;
            }
        }

        // Clicks from any other view are ignored and leave selectedIndex unchanged.
        if (!isClicked) {
            // 如果不是点了上面的地方，则直接返回
            return;
        }

        // 如果当前还没有载入问题集合，则首先载入问题集合
        if (questionList == null) {
            // No list screen opens on this tap. setQuestionList only stores the fetched list, so
            // the user must tap a row again once it has arrived.
            ToastUtil.showToast("正在获取问题列表");
            // 获取安全问题集合
            settingActivity.fetchQuestionList();
        } else {
            // 否则直接启动问题列表页面
            String[] selectedSortCodes = new String[selectedQuestions.length];
            // Unfilled slots stay null in the array: with only slot 0 chosen, the codes are {code,
            // null, null}.
            for (int i = 0; i < selectedQuestions.length; i++) {
                if (selectedQuestions[i] != null) {
                    selectedSortCodes[i] = selectedQuestions[i].getSortCode();
                }
            }

            Intent intent = new Intent(mRootView.getContext(), SecurityQuestionListActivity.class);
            intent.putExtra("SECURITY_QUESTION_LIST", questionList);
            intent.putExtra("SELECTED_SECURITY_QUESTIONS_CODE", selectedSortCodes);
            startActivityForResult(intent, REQUEST_SELECT_QUESTION);
        }
    }

    /**
     * Stores the list without redrawing anything; onClick reads it on the next row tap.
     */
    public void setQuestionList(SecurityQuestionList list) {
        questionList = list;
    }

    /**
     * 当从问题列表页面选择一个问题后，会调用这个方法，第一个参数为被选中的问题
     */
    public void onQuestionSelected(SecurityQuestion selectedQuestion) {
        if (selectedQuestion == null) {
            // 如果选中的是空，则直接返回
            return;
        }

        // A result is dropped if no list is held, which matches the check that guards opening the
        // list screen.
        if (questionList == null) {
            // 问题集合为空，则直接返回
            return;
        }

        // 选择问题时需要判断是否是在刷新当前的位置，重复选择同一个问题是没有必要的
        updateQuestion(selectedQuestion, selectedIndex);
    }

    @Override
    public void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);

        // Other request codes, or a result that isn't RESULT_OK, are only passed up and leave the
        // selection unchanged.
        if (requestCode == REQUEST_SELECT_QUESTION && resultCode == Activity.RESULT_OK) {
            SecurityQuestion question = (SecurityQuestion) data.getSerializableExtra("SELECTED_SECURITY_QUESTION");
            onQuestionSelected(question);
        }
    }

    private void updateQuestion(SecurityQuestion newQuestion, int selectedIndex) {
        // The check is by reference. Delivering the same object again keeps the typed answer,
        // while any other object replaces the slot and clears its answer.
        if (selectedQuestions[selectedIndex] != newQuestion) {
            selectedQuestions[selectedIndex] = newQuestion;

            // 更新问题和状态
            questionTexts[selectedIndex].setText(newQuestion.getSortName());
            questionTexts[selectedIndex].setTextColor(getResources().getColor(R.color.color_4A4E52));
            answerInputs[selectedIndex].setEnabled(true);
            answerInputs[selectedIndex].setHint(R.string.security_question_hint_for_name);
            // 清空原有的答案
            answerInputs[selectedIndex].setText("");
        }
    }

    /**
     * Stops with a toast at the first slot that fails. Slots before it have already been written
     * into questionSet, so on false the set may be partly filled.
     */
    public boolean fillQuestionSet(SecurityQuestionSet questionSet) {
        // 首先检查是否设置了所有的问题，并且答案是不是为空并且符合规则
        for (int i = 0; i < 3; i++) {
            // 判断是否设置了所有的问题
            if (selectedQuestions[i] == null) {
                ToastUtil.showToast(R.string.security_question_not_select_tips);
                // 请选择一个安全问题
                return false;
            }

            // 判断对应问题的答案是否已经填写
            String answerText = answerInputs[i].getText().toString().trim();
            if (TextUtils.isEmpty(answerText)) {
                ToastUtil.showToast(R.string.security_question_input_empty_tips);
                // 答案不能为空
                return false;
            }

            // The trimmed length must be 2 to 20 inclusive: "ab" passes, while "a" or a
            // 21-character answer fails.
            if (!isValidNameLength(answerText)) {
                ToastUtil.showToast(R.string.security_question_answer_name_invalid_tips);
                // 你的输入不符合安全问题规范
                return false;
            }

            switch (i) {
                case 0: {
                    questionSet.setSortCode1(selectedQuestions[i].getSortCode());
                    questionSet.setSortName1(selectedQuestions[i].getSortName());
                    questionSet.setAnswer1(answerText);
                    break;
                }
                case 1: {
                    questionSet.setSortCode2(selectedQuestions[i].getSortCode());
                    questionSet.setSortName2(selectedQuestions[i].getSortName());
                    questionSet.setAnswer2(answerText);
                    break;
                }
                case 2: {
                    questionSet.setSortCode3(selectedQuestions[i].getSortCode());
                    questionSet.setSortName3(selectedQuestions[i].getSortName());
                    questionSet.setAnswer3(answerText);
                    break;
                }
            }
        }

        return true;
    }

    /**
     * 检查安全问题答案是否有效
     */
    private boolean isValidNameLength(String name) {
        if (name.length() >= 2 &&
                name.length() <= 20) {
            return true;
        }

        return false;
    }

    private boolean isWithinMaxLength(String name) {
        return name.length() <= 30;
    }

    private boolean checkName(String name) {
        return name.length() >= 2
                && name.length() <= 20;
    }
}
