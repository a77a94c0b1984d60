/*
 * Runs an eleven-question risk questionnaire one question at a time and uploads the scores.
 * showQuestion loads a string array whose first entry is the question and whose other entries are
 * its answers, then rebuilds the answer rows through bindAnswerItem and sets the progress bar,
 * counter and buttons. Each row's click handler keeps at most one box checked and stores
 * getSelectedScore in selectedScores for the current question. It then either moves on
 * automatically or, on the last question, totals the scores and calls submitResult. onHandBack
 * then either requests the user's index data or opens RiskTestBeginOrResultActivity, depending on
 * the reply key.
 */
package com.raldefen.onlinefinance.ui.activity.personinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.ui.activity.auth.view.BabushkaText;
import com.raldefen.onlinefinance.view.SeekBarAnimView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.risk_test_activity)
public class RiskTestActivity extends BelvoRiaBaseActivity implements
        View.OnClickListener {
    @EWidget(id = R.id.seekBarAnimView)
    private SeekBarAnimView seekBarAnimView;
    @EWidget(id = R.id.tvTopRight)
    private BabushkaText topRightText;
    @EWidget(id = R.id.layContent)
    private LinearLayout contentLayout;
    @EWidget(id = R.id.btnOne)
    private TextView btnPrevious;
    @EWidget(id = R.id.btnTwo)
    private TextView btnNext;
    @EWidget(id = R.id.title)
    private TextView titleView;
    /**
     * 当前问题
     */
    private int currentIndex;
    /**
     * Highest question index shown so far. Only questions before it can re-enable the next button,
     * and only this frontier question moves on automatically.
     */
    private int maxReachedIndex;
    /**
     * 存储选中结果，即每个问题选中选项对应的分数
     */
    private int[] selectedScores;
    private InvestApi riskService;
    /**
     * 当前问题的选项
     */
    private List<AnswerHolder> answerItems;
    /**
     * Zero-based index of the question whose answer is sent separately as specialScore instead of
     * being added to the sum; showQuestion also binds only its first four answers.
     */
    private final int specialQuestionIndex = 5;
    /**
     * Each entry is a string array: element 0 is the question title and the rest are its answers.
     * The entry count sets the counter's denominator and the progress fraction.
     */
    private final int[] questionArrayIds = {
            R.array.risk_question1,
            R.array.risk_question2,
            R.array.risk_question3,
            R.array.risk_question4,
            R.array.risk_question5,
            R.array.risk_question6,
            R.array.risk_question7,
            R.array.risk_question8,
            R.array.risk_question9,
            R.array.risk_question10,
            R.array.risk_question11,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        // One slot per question, each starting at 0, which the code reads as unanswered.
        selectedScores = new int[questionArrayIds.length];
        riskService = new InvestApi(mediatorName);
        showQuestion(0);
    }

    /**
     * 显示第几个问题
     *
     * @param questionIndex
     */
    private void showQuestion(int questionIndex) {
        // Out-of-range indices are ignored, so a step before the first question or past the last
        // changes nothing.
        if (questionIndex < 0 || questionIndex >= questionArrayIds.length) return;
        // Progress is the 1-based position over the count, e.g. the third question of 11 gives
        // 3/11, about 0.27.
        seekBarAnimView.setPercentage((float) (questionIndex + 1) / (float) questionArrayIds.length);

        topRightText.reset();
        topRightText.addPiece(new BabushkaText.Piece.Builder("" + (questionIndex + 1)).textColor(getColorByResId(R.color.color_29CA88)).textSizeRelative(1.f).build());
        topRightText.addPiece(new BabushkaText.Piece.Builder("/" + questionArrayIds.length).textColor(getColorByResId(R.color.color_29CA88)).textSizeRelative(0.8F).build());
        topRightText.display();

        currentIndex = questionIndex;
        String[] titleItem = getResources().getStringArray(questionArrayIds[questionIndex]);
        contentLayout.removeAllViews();
        answerItems = new ArrayList<AnswerHolder>();
        // Blank rows are created first, one per answer entry, so the loop below can fill them by
        // position.
        for (int i = 1; i < titleItem.length; i++) {
            AnswerHolder holder = bindAnswerItem(null, 0, "", false);
            contentLayout.addView(holder.view);
            answerItems.add(holder);
        }
        titleView.setText(titleItem[0]);
        // Answer i (1 to 5) is worth i*2 points, so the third answer scores 6, and a row shows
        // checked when the stored score equals its value. The loop reads titleItem[1..5] into rows
        // 0..4, so each array needs five answers, except the special question, which stops after
        // four.
        for (int i = 1; i < 6; i++) {
            bindAnswerItem(answerItems.get(i - 1), i * 2, titleItem[i], selectedScores[questionIndex] == i * 2);
            if (questionIndex == specialQuestionIndex && i == 4) {
                break;
            }
        }
        // Showing a question past the frontier moves the frontier forward; going back leaves it
        // where it is.
        if (maxReachedIndex <= this.currentIndex) {
            maxReachedIndex = this.currentIndex;
        }
        // On the first question both buttons start disabled; next can be re-enabled just below
        // when the question is answered and a later one has been reached.
        if (this.currentIndex == 0) {
            btnPrevious.setEnabled(false);
            btnNext.setEnabled(false);
        } else {
            btnPrevious.setEnabled(true);
        }
        // Next is enabled only for answered questions before the frontier; on the frontier
        // question the delayed auto-advance moves the user on instead.
        if (getSelectedScore() == 0) {
            btnNext.setEnabled(false);
        } else if (getSelectedScore() > 0) {
            if (this.currentIndex < maxReachedIndex) {
                btnNext.setEnabled(true);
            }
        }
    }

    private void initView() {
        btnPrevious.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        mTitleView.getBackBtn().setText("返回");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        seekBarAnimView.stop();
    }

    /**
     * 【上传风险测评结果】
     */
    private void submitResult(int sum, int specialScore) {
        // The non-cancellable progress indicator is dismissed in onHandBack.
        showProgressNoCancle(null);
        riskService.addInvestEvaluation(sum, specialScore);
    }

    @Override
    public void onHandBack(Object result, int key) {
        super.onHandBack(result, key);
        dismissProgress();
        // Key 13056 with a non-null reply makes a UserMediator request the user's index data. Key
        // 16008 opens the result page and finishes this activity, removing it from the back stack.
        if (key == 13056) {
            ResponseInfo info = (ResponseInfo) result;
            if (info != null) {
                UserMediator userMediator = new UserMediator(mediatorName);
                userMediator.requestMyselfIndex();
            }
        } else if (key == 16008) {
            changeView(RiskTestBeginOrResultActivity.class);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOne:
                showQuestion(currentIndex - 1);
                break;
            case R.id.btnTwo:
                showQuestion(currentIndex + 1);
                break;
            default:
                break;
        }
    }

    /**
     * 绑定选项的checkBox， 点击问题时回调
     */
    private AnswerHolder bindAnswerItem(AnswerHolder item, final int score, String answer, boolean isChecked) {
        // A null holder gets a newly inflated row; a given holder keeps its view and only has its
        // text, score tag, checked state and listener rebound.
        if (item == null || item.view == null) {
            item = new AnswerHolder();
            item.view = LayoutInflater.from(this).inflate(R.layout.risk_test_item, null);
        }
        item.answerText = (TextView) item.view.findViewById(R.id.tvAnswer);
        item.answerText.setText(answer);
        item.checkBox = (CheckBox) item.view.findViewById(R.id.checkBox);
        // The score is stored in the checkbox tag, which getSelectedScore reads back.
        item.checkBox.setTag(score);
        item.checkBox.setChecked(isChecked);
        item.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
                // Clicking an unchecked row clears every row and then checks it, so only one
                // answer stays checked. Clicking the checked row unchecks it, which leaves the
                // question at score 0.
                if (!checkBox.isChecked()) {
                    for (int i = 0; i < answerItems.size(); i++) {
                        answerItems.get(i).checkBox.setChecked(false);
                    }
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }

                // 点击后计算总分数
                selectedScores[currentIndex] = getSelectedScore();
                // On the last question every click totals the answers and submits at once. Each
                // score except the special question's goes into sum. The special score is halved
                // back to its answer number, e.g. its third answer, stored as 6, sends 3.
                if (currentIndex == questionArrayIds.length - 1) {
                    int sum = 0;
                    int specialScore = 1;
                    for (int i = 0; i < selectedScores.length; i++) {
                        if (i == specialQuestionIndex) {
                            specialScore = selectedScores[i] / 2;
                        } else {
                            sum += selectedScores[i];
                        }
                    }
                    submitResult(sum, specialScore);
                } else {
                    // For a question the user has already passed, next follows whether an answer
                    // is still selected.
                    if (currentIndex < maxReachedIndex) {
                        if (selectedScores[currentIndex] == 0) {
                            btnNext.setEnabled(false);
                        } else {
                            btnNext.setEnabled(true);
                        }
                    }
                    // Only a newly answered frontier question moves on automatically.
                    if (selectedScores[currentIndex] > 0
                            && currentIndex == maxReachedIndex && currentIndex != questionArrayIds.length - 1) {
                        final int answeredIndex = currentIndex;
                        titleView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The check made 60 ms later skips the move if the user has
                                // navigated away or unchecked the answer in the meantime.
                                if (currentIndex == answeredIndex && selectedScores[answeredIndex] > 0) {
                                    showQuestion(answeredIndex + 1);
                                }
                            }
                        }, 60);
                    }
                }
            }
        });
        return item;
    }

    /**
     * 获取选中的选项对应的分数
     */
    private int getSelectedScore() {
        // Returns the tag of the first checked row, or 0 when no row is checked.
        int score = 0;
        for (int i = 0; i < answerItems.size(); i++) {
            CheckBox checkBox = answerItems.get(i).checkBox;
            if (checkBox.isChecked()) {
                Object obj = checkBox.getTag();
                if (obj != null && obj instanceof Integer) {
                    score = (Integer) obj;
                    break;
                }
            }
        }
        return score;
    }

    /**
     * Holds one answer row's views; showQuestion keeps one holder per answer in answerItems.
     */
    class AnswerHolder {
        public View view;
        public TextView answerText;
        public CheckBox checkBox;
        public int score;
    }
}
