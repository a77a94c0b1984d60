/*
 * Walks the user through a stepped flow for viewing, verifying and setting security questions,
 * showing one fragment per step inside a single container. currentStep names the active step. The
 * show…Step methods set it, relabel the title bar and buttons through updateStepUi, and swap in
 * the matching fragment, while goBack lowers the number and pops the fragment back stack in step
 * with it. The Next button drives proceedToNextStep, which either moves on locally or sends a
 * PictureUploader request whose reply comes back to mHandler as a Message keyed by its what code.
 * Users who already have questions go display, check, then setting; first-time users go SMS
 * identification, then setting; both continue to confirm and success.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.PictureUploader;
import com.raldefen.onlinefinance.base.ActivityManager;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.bean.SecurityQuestionList;
import com.raldefen.onlinefinance.bean.SecurityQuestionResponse;
import com.raldefen.onlinefinance.bean.SecurityQuestionSet;
import com.raldefen.onlinefinance.ui.activity.auth.RealNamePayPwdSettingaActivity;
import com.raldefen.onlinefinance.ui.fragment.usercenter.security.SecurityQuestionsCheckFragment;
import com.raldefen.onlinefinance.ui.fragment.usercenter.security.SecurityQuestionsConfirmFragment;
import com.raldefen.onlinefinance.ui.fragment.usercenter.security.SecurityQuestionsDisplayFragment;
import com.raldefen.onlinefinance.ui.fragment.usercenter.security.SecurityQuestionsSettingFragment;
import com.raldefen.onlinefinance.ui.fragment.usercenter.security.SecurityQuestionsSuccessFragment;
import com.raldefen.onlinefinance.ui.fragment.usercenter.security.ShortMessageIdentificationFragment;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.util.log.Logs;

/**
 * 说明 ：安全问题设置
 */
public class SecurityQuestionsSettingActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    //初始化传递参数
    //传递的手机号
    public static final String EXTRA_TELEPHONE_NUM = "TELEPHONE_NUM";
    //是否已经设置过安全问题
    public static final String EXTRA_IS_SAFETY_SET = "IS_SAFETY_SET";
    //验证通过后重置交易密码(忘记交易密码)，而非设置新问题
    public static final String EXTRA_RESET_PAY_PWD = "RESET_PAY_PWD";

    //title
    private TitleView titleView;
    //Button
    private Button btnGotoSafeCenter;


    //手机号
    private String telephoneNum;

    //下一步按钮
    private Button btnNextStep;

    //定义设置安全问题不同的阶段fragment
    //展示问题
    private final int STEP_DISPLAY = 1;
    //验证安全问题
    private final int STEP_CHECK = 2;
    //短信验证
    private final int STEP_IDENTIFY = 3;
    //设置问题
    private final int STEP_SETTING = 4;
    //确认问题
    private final int STEP_CONFIRM = 5;
    //设置安全问题完成
    private final int STEP_SUCCESS = 6;

    //当前的Step
    private int currentStep = STEP_IDENTIFY;

    //各步骤的Fragment
    private SecurityQuestionsDisplayFragment displayFragment = new SecurityQuestionsDisplayFragment();
    /**
     * Each step's fragment is created once with the activity and reused every time its step is
     * shown. The setters called on them (question list, question sets, phone number) therefore act
     * on the same instances the container later shows.
     */
    private SecurityQuestionsCheckFragment checkFragment = new SecurityQuestionsCheckFragment();
    private ShortMessageIdentificationFragment identificationFragment = new ShortMessageIdentificationFragment();
    private SecurityQuestionsSettingFragment settingFragment = new SecurityQuestionsSettingFragment();
    private SecurityQuestionsConfirmFragment confirmFragment = new SecurityQuestionsConfirmFragment();
    private SecurityQuestionsSuccessFragment successFragment = new SecurityQuestionsSuccessFragment();

    //是否已经安全问题设置
    private boolean isSafetySet = false;

    //请求BLL接口
    private PictureUploader presenter;

    //要保存修改的问题集合
    private SecurityQuestionSet newQuestionSet = new SecurityQuestionSet();
    //获取到的问题集合
    private SecurityQuestionSet fetchedQuestionSet = null;

    //handler
    private Handler mHandler = new Handler(new Handler.Callback() {
        // The what code selects the reply being handled: 727 moves past the SMS step, 728 hands a
        // question list to the setting fragment, 729 moves to success, 730 stores and shows the
        // user's current set, 731 passes answers to the check fragment, and 100 toasts a message.
        @Override
        public boolean handleMessage(Message msg) {
            // Any progress dialog opened before a request is closed by whichever message arrives
            // next, whatever its code.
            dismissProgress();
            switch (msg.what) {
                //短信验证码校验
                case 727: {
                    ResultInfo res = (ResultInfo) msg.obj;
                    // Only a result equal to ResultInfo.RESULT_OK moves on; any other reply leaves
                    // the user on the SMS step.
                    if (ResultInfo.RESULT_OK == res.getResult()) {
                        showSettingStep();
                    }
                }
                break;
                //获取服务器问题集合
                case 728: {
                    ResultInfo res = (ResultInfo) msg.obj;
                    // The instanceof test is also false for null data, so a reply without a list
                    // leaves the setting fragment unchanged instead of failing on a cast.
                    if (res.getData() instanceof SecurityQuestionList) {
                        SecurityQuestionList questionList = (SecurityQuestionList) res.getData();
                        settingFragment.setQuestionList(questionList);
                    }
                }
                break;
                //修改安全问题成功
                case 729:
                    ResultInfo res = (ResultInfo) msg.obj;
                    // A result of 1 moves to the success page; any other value keeps the confirm
                    // step on screen.
                    if (res.getResult() == 1) {
                        showSuccessStep();
                    }
                    break;
                case 730: {
                    ResultInfo result = (ResultInfo) msg.obj;
                    if (result.getData() instanceof SecurityQuestionSet) {
                        fetchedQuestionSet = (SecurityQuestionSet) result.getData();
                        displayFragment.setQuestionSet(fetchedQuestionSet);
                        // The activity enables Next here once the current set is known.
                        // showCheckStep passes this same set to the check fragment.
                        btnNextStep.setEnabled(true);
                    }
                }
                break;
                case 731: {
                    ResultInfo resultEntity = (ResultInfo) msg.obj;
                    SecurityQuestionResponse response = (SecurityQuestionResponse) resultEntity.getData();
                    // The check fragment decides whether the answers passed; only a true result
                    // moves on: to a new pay password when resetting it, else to new questions.
                    if (checkFragment.handleCheckResult(response)) {
                        // Request code 101 is matched in onNiWooActivityResult when the password
                        // page returns.
                        if (getIntent().getBooleanExtra(EXTRA_RESET_PAY_PWD, false)) {
                            startActivityForResult(new Intent(SecurityQuestionsSettingActivity.this, RealNamePayPwdSettingaActivity.class), 101);
                        } else {
                            showSettingStep();
                        }
                    }
                }
                break;
                case 100:
                    if (msg.obj != null) {
                        ToastUtil.showToast(msg.obj.toString());
                    }
                    break;
                default:
                    break;
            }
            // Returning false marks the message as not consumed, so Handler then calls its own
            // handleMessage, which does nothing on a plain Handler like this one.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_questions_setting);
        // Registered with ActivityManager here and removed in onDestroy, so the list holds this
        // activity only while it exists.
        ActivityManager.addActivityToList(this);
        //获取初始化数据
        telephoneNum = getIntent().getStringExtra(EXTRA_TELEPHONE_NUM);
        isSafetySet = getIntent().getBooleanExtra(EXTRA_IS_SAFETY_SET, false);
        presenter = new PictureUploader(mHandler);
        initView();
        // The starting step depends on the intent. Users with existing questions start on the
        // display page, which fetches their set; first-time users start on SMS identification. The
        // question list is fetched either way because the setting step needs it in both flows.
        if (isSafetySet) {
            showDisplayStep();
            fetchSecuritySet();
        } else {
            showIdentificationStep();
        }
        fetchQuestionList();
    }

    public void fetchSecuritySet() {
        presenter.requestSecurityQuestionSet();
    }

    public void fetchQuestionList() {
        presenter.requestQuestionList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.removeActivityFromList(this);
    }

    //初始化控件
    private void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        // The title bar's back button goes through onClick to goBack, the same path as the
        // hardware back key.
        titleView.getBackBtn().setOnClickListener(this);
        btnNextStep = (Button) findViewById(R.id.btnNextStep);
        btnGotoSafeCenter = (Button) findViewById(R.id.btnGotoSafeCenter);
        btnNextStep.setOnClickListener(this);
        btnGotoSafeCenter.setOnClickListener(this);
    }

    //根据当前步骤执行下一步
    private void proceedToNextStep() {
        // With no network nothing is sent and the step stays put. This check runs before every
        // step, even ones that send nothing, such as STEP_SETTING.
        if (!Tools.isNetWorkAvailable()) {
            ToastUtil.showToast(R.string.no_network);
            return;
        }
        switch (currentStep) {
            case STEP_DISPLAY:
                // If the user's set hasn't arrived yet, Next requests it again under a
                // non-cancellable progress dialog and stays on the display step; case 730 closes
                // the dialog and stores the set.
                if (fetchedQuestionSet == null) {
                    showProgressNoCancle("");
                    ToastUtil.showToast("正在获取我的安全问题");
                    presenter.requestSecurityQuestionSet();
                    return;
                }
                else if (fetchedQuestionSet.getIsLock() == 1) {
                    ToastUtil.showToast("安全问题已经被锁定！");
                    return;
                }
                showCheckStep();
                break;
            case STEP_CHECK:
                showProgressNoCancle("");
                // collectAnswers fills the three slots of this array. When it returns false the
                // progress is closed here, because no request is sent and so no reply will close
                // it.
                String answers[] = new String[3];
                boolean collectSuccess = checkFragment.collectAnswers(answers);
                if (collectSuccess) {
                    presenter.validateAnswers(answers);
                } else {
                    dismissProgress();
                }
                break;
            case STEP_IDENTIFY:
                if (TextUtils.isEmpty(identificationFragment.getShortMessageCode())) {
                    ToastUtil.showToast("请先输入短信验证码");
                } else {
                    showProgress(null);
                    presenter.verifySmsCode(identificationFragment.getShortMessageCode());
                }
                break;
            case STEP_SETTING:
                // fillQuestionSet writes the user's choices into newQuestionSet and returns false
                // to stay on this step. That same object is then handed to the confirm fragment,
                // so both fragments share one instance.
                if (settingFragment.fillQuestionSet(newQuestionSet)) {
                    confirmFragment.setQuestionSet(newQuestionSet);
                    showConfirmStep();
                }
                break;
            case STEP_CONFIRM:

                showProgress("");
                if (confirmFragment.checkAnswers()) {
                    // fetchedQuestionSet holds the set from case 730 when the user came through
                    // the display step, and is still null during a first-time setup.
                    presenter.modifySecurityQuestions(fetchedQuestionSet, newQuestionSet);
                } else {
                    dismissProgress();
                }
                break;
            case STEP_SUCCESS: {
                Bundle bundleBack = new Bundle();
                bundleBack.putInt("main_fragment_index", 0);
                changeView(MainActivity.class, bundleBack);
                break;
            }
            default:
                break;
        }
    }

    //隐藏键盘
    public static void hideKeyboard(View v) {
        // Static, so any attached view can supply the window token; nothing is done when the input
        // manager reports no active input.
        InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    //按返回键的处理
    private void goBack() {
        hideKeyboard(titleView);
        // Two steps close the activity outright because nothing sits behind them: the success and
        // display pages always do, and the identification page does when it opens a first-time
        // setup.
        if (currentStep == STEP_SUCCESS || currentStep == STEP_DISPLAY) {
            finish();
        } else if (!isSafetySet && currentStep == STEP_IDENTIFY) {
            //第一次安全问题设置,直接结束
            finish();
        } else {
            // Otherwise the step number drops by one. Users with existing questions never pass
            // through STEP_IDENTIFY, so from STEP_SETTING (4) the count goes to 3 and then on to
            // STEP_CHECK (2), matching the fragment the back stack restores.
            currentStep--;
            //安全问题校验,应该返回到输入问题答案
            if (isSafetySet && currentStep == STEP_IDENTIFY) {
                currentStep--;
            }
            updateStepUi(currentStep);
            // Fragments shown with replace were pushed on the back stack, so popping brings back
            // the previous step's fragment. If nothing can be popped, the activity closes rather
            // than leave labels that don't match the container.
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                finish();
            }
        }
    }


    /**
     * 根据当前步奏,更新ui显示
     * 更新出来所操作的步奏外
     * 还更新返回键的文字显示
     *
     * @param step 步奏标识
     */
    private void updateStepUi(int step) {
        // Each case changes only the widgets it names, and the rest keep what the previous step
        // set. For example, STEP_CONFIRM keeps the title from STEP_SETTING, the only step that
        // opens it.
        switch (step) {
            case STEP_DISPLAY:
                btnNextStep.setVisibility(View.VISIBLE);
                btnNextStep.setText("修改");
                titleView.setTitle("安全问题");
                titleView.getBackBtn().setText("安全中心");
                break;
            case STEP_CHECK:
                btnNextStep.setVisibility(View.VISIBLE);
                btnNextStep.setText("验证");
                titleView.setTitle("验证安全问题");
                titleView.getBackBtn().setText("安全问题");
                break;
            case STEP_IDENTIFY:
                // Only the identification and success steps touch btnGotoSafeCenter, hiding it and
                // showing it respectively.
                btnGotoSafeCenter.setVisibility(View.GONE);
                btnNextStep.setText("下一步");
                titleView.setTitle("设置安全问题");
                titleView.getBackBtn().setText("安全中心");
                break;
            case STEP_SETTING:
                titleView.setTitle("设置安全问题");
                btnNextStep.setText("下一步");
                //已设置过安全问题时,返回到验证安全问题
                if (isSafetySet) {
                    titleView.getBackBtn().setText("验证安全问题");
                } else {
                    titleView.getBackBtn().setText("安全中心");
                }
                break;
            case STEP_CONFIRM:
                btnNextStep.setText("完成");
                titleView.getBackBtn().setText("设置安全问题");
                break;
            case STEP_SUCCESS:
                btnNextStep.setText("去首页");
                btnGotoSafeCenter.setText("回安全中心");
                titleView.getBackBtn().setText("安全中心");
                btnNextStep.setVisibility(View.VISIBLE);
                btnGotoSafeCenter.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * 显示展示安全问题的界面
     */
    private void showDisplayStep() {
        currentStep = STEP_DISPLAY;
        updateStepUi(currentStep);
        switchFragment(displayFragment, true);
    }

    /**
     * 显示校验安全问题的界面
     */
    private void showCheckStep() {
        currentStep = STEP_CHECK;
        updateStepUi(currentStep);
        checkFragment.setQuestionSet(fetchedQuestionSet);
        // The check fragment receives the set stored by case 730, which proceedToNextStep requires
        // to be non-null before calling this.
        switchFragment(checkFragment, true);
    }


    /**
     * 显示输入手机短信界面
     */
    private void showIdentificationStep() {
        currentStep = STEP_IDENTIFY;
        updateStepUi(currentStep);
        identificationFragment.setPhoneNumber(telephoneNum);
        // Added without a back-stack entry, so in a first-time setup it is the base that popping
        // from the setting step returns to.
        switchFragment(identificationFragment, false);
    }

    /**
     * 显示设置安全问题的界面
     */
    private void showSettingStep() {
        currentStep = STEP_SETTING;
        updateStepUi(currentStep);
        switchFragment(settingFragment, true);
    }

    /**
     * 显示确认密保答案的界面
     */
    private void showConfirmStep() {
        currentStep = STEP_CONFIRM;
        updateStepUi(currentStep);
        switchFragment(confirmFragment, true);
    }

    private void showSuccessStep() {
        currentStep = STEP_SUCCESS;
        updateStepUi(currentStep);
        // Added without a back-stack entry; goBack finishes from this step, so it is never popped.
        switchFragment(successFragment, false);
    }

    /**
     * 切换到指定的Fragment界面
     */
    public void switchFragment(Fragment fragment, boolean replace) {
        if (fragment != null) {
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // replace swaps the container's fragment and records the change so that
                // popBackStackImmediate in goBack can undo it; add places the fragment over the
                // existing ones and records nothing.
                if (replace) {
                    transaction.replace(R.id.containerSecurityQuestions, fragment);
                    transaction.addToBackStack(null);
                } else {
                    transaction.add(R.id.containerSecurityQuestions, fragment);
                }
                //添加动画
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.commit();
            } catch (Exception e) {
                // Failures while building or committing are logged and not rethrown, and
                // currentStep and the labels the caller has already updated stay as set.
                Logs.logE(e);
            }
        }
    }


    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // 101 is the new-pay-password page started from case 731. On RESULT_OK this activity
        // reports RESULT_OK to its own caller and closes; any other result leaves the user on the
        // check step.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                goBack();
                break;
            case R.id.btnNextStep:
                // On the success page Next goes home by opening MainActivity with
                // main_fragment_index 0.
                if (currentStep == STEP_SUCCESS) {
                    Bundle bundleBack = new Bundle();
                    bundleBack.putInt("main_fragment_index", 0);
                    changeView(MainActivity.class, bundleBack);
                } else {
                    proceedToNextStep();
                }
                break;
            case R.id.btnGotoSafeCenter:
                // Closes this activity and returns to the screen that opened it.
                finish();
                break;
            default:
                break;
        }
    }
}
