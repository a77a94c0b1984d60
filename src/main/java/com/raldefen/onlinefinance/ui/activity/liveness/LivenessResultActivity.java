/*
 * Result screen for a liveness attempt. It reads status, error code, remaining attempts, message,
 * provider and config from the launching intent, then sets the image, the tip text and a single
 * button. The button's text decides what a tap does: "再试一次" restarts detection with the passed
 * config, and any other text finishes. Flags set while the result is shown decide what finish
 * broadcasts: 111 for going back to fix data, 9010 for completion or the daily limit.
 * LivenessNoteActivity closes on either one.
 */
package com.raldefen.onlinefinance.ui.activity.liveness;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.auth.PortraitAuthConfigInfo;
import com.raldefen.onlinefinance.ui.activity.liveness.LivenessManager.PortraitWay;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 检测结果
 */
@ELayout(Layout = R.layout.liveness_result)
public class LivenessResultActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    public static final String ERROR_CODE = "ERROR_CODE";
    public static final String STATUS = "status";
    public static final String RE_NUMBER_KEY = "reNumber";
    public static final String ERROR_MESSAGE = "ERROR_MESSAGE";
    /**
     * These string values are matched exactly in showResult. LivenessManager.navigate sends "1"
     * and "2", and LivenessNoteActivity sends "3".
     */
    public static final String STATUS_SUCCESS = "2";//成功
    public static final String STATUS_SUCCESS_SUBMITTED = "1";//成功已提交
    public static final String STATUS_SUBMITTED_ALT = "4";//成功已提交
    public static final String STATUS_FAILED_LIMIT = "3";//失败
    public static final String STATUS_ERROR = "5";//异常

    /**
     * Codes checked under status "5". In showResult each is paired with a USR-prefixed
     * alternative, except the timeout code.
     */
    public static final String ERROR_LIVING_FAIL = "117001";//活体检测失败
    public static final String ERROR_TIMEOUT = "117002";//超时
    public static final String ERROR_AUTH_FAIL = "117003";//认证失败
    public static final String ERROR_NAME_ID_MISMATCH = "117004";//姓名与身份证不匹配
    public static final String ERROR_ABNORMAL_IMAGE = "117005";// 图像存在异常,需重新录入
    public static final String ERROR_CODE_117006 = "117006";

    @EWidget(id = R.id.tvTips)
    private TextView tipsText;

    @EWidget(id = R.id.imgView)
    private ImageView resultImage;

    @EWidget(id = R.id.reButton)
    private Button retryButton;

    private Bundle bundle;
    private String status;
    private String errorCode;
    /**
     * Only used for status "3". getInt yields 0 when the extra is absent, which shows the limit
     * message.
     */
    private int remainingTimes;
    private String errorMessage;
    /**
     * Set by showResult and read by finish to choose which commands to broadcast.
     */
    private boolean sendCancelOnFinish = false;
    private boolean sendSuccessOnFinish = false;

    private PortraitAuthConfigInfo authConfig;
    private PortraitWay portraitWay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentExtras();

        // 显示结果
        showResult(status);
    }

    private void readIntentExtras() {
        // Requires a launching bundle, because getExtras returns null when the intent has no
        // extras and the next lines dereference the result.
        bundle = getIntent().getExtras();
        status = bundle.getString(STATUS);
        errorCode = bundle.getString(ERROR_CODE);
        remainingTimes = bundle.getInt(RE_NUMBER_KEY);
        errorMessage = bundle.getString(ERROR_MESSAGE);
        // A missing provider reads as 0, which maps to FACE; a missing config reads as null.
        portraitWay = PortraitWay.get(bundle.getInt("PortraitWay"));
        authConfig = (PortraitAuthConfigInfo) bundle.getSerializable("portraitConfigInfo");
    }

    private void showResult(String status) {
        // These defaults form the generic failure view. They remain only when status is null; any
        // non-null status overwrites them.
        retryButton.setVisibility(View.GONE);
        // Sent once per showResult call, whatever the status.
        sendCommand(new ICommand(8699));
        resultImage.setImageResource(R.drawable.icon_submit_fail);
        tipsText.setText("抱歉，您的肖像认证失败");
        retryButton.setText("再试一次");
        retryButton.setVisibility(View.VISIBLE);
        if (status != null) {
            switch (status) {
                //成功已提交
                case STATUS_SUBMITTED_ALT:
                case STATUS_SUCCESS_SUBMITTED:
                    trackEvent(R.string.pd_click_pidr_success_finish);
                    resultImage.setImageResource(R.drawable.icon_submit_sucess);
                    tipsText.setText("恭喜，您的肖像认证已提交");
                    retryButton.setText("完成");
                    retryButton.setVisibility(View.VISIBLE);
                    // Marks completion, so finish broadcasts 9010.
                    sendSuccessOnFinish = true;
                    break;
                case STATUS_SUCCESS:
                    trackEvent(R.string.pd_click_pidr_success_finish);
                    resultImage.setImageResource(R.drawable.icon_submit_sucess);
                    tipsText.setText("恭喜，您的肖像认证成功");
                    retryButton.setText("完成");
                    retryButton.setVisibility(View.VISIBLE);
                    sendSuccessOnFinish = true;
                    break;
                case STATUS_FAILED_LIMIT:
                    resultImage.setImageResource(R.drawable.icon_submit_fail);
                    tipsText.setText("抱歉，您的肖像认证未通过");
                    retryButton.setText("再试一次");
                    retryButton.setVisibility(View.VISIBLE);

                    // Exactly zero means the daily limit is reached. The button reads "确定", so a
                    // tap finishes, and finish broadcasts 9010. For example, remainingTimes 2
                    // keeps "再试一次" and toasts that two chances remain.
                    String title = "";
                    if (remainingTimes == 0) {
                        trackEvent(R.string.pd_click_pidr_auth_fail_limit);
                        title = "抱歉，您当日认证次数已达上限，请明日再试!";
                        retryButton.setText("确定");
                        sendSuccessOnFinish = true;
                    } else
                        title = "肖像认证未通过，您还有" + remainingTimes + "次机会，请再试一次";
                    ToastUtil.showScreenWidthToast(LivenessResultActivity.this, title);
                    break;
                case STATUS_ERROR:
                    resultImage.setImageResource(R.drawable.icon_submit_fail);
                    tipsText.setText("抱歉，认证失败，请再试一次");
                    retryButton.setText("再试一次");
                    retryButton.setVisibility(View.VISIBLE);
                    // Each code is matched as its numeric constant or a USR code. Because the
                    // later branches call errorCode.equals, status "5" needs a non-null ERROR_CODE
                    // extra unless the code is the timeout code.
                    if (ERROR_TIMEOUT.equals(errorCode)) {
                        trackEvent(R.string.pd_click_pidr_time_out);
                        tipsText.setText("抱歉，您的肖像认证超时，请重试一次");
                        resultImage.setImageResource(R.drawable.icon_submit_timeout);
                    } else if (ERROR_AUTH_FAIL.equals(errorCode) || errorCode.equals("USR19045")) {
                        trackEvent(R.string.pd_click_pidr_auth_fail);
                        tipsText.setText("抱歉，认证失败，请再试一次");
                    } else if (ERROR_NAME_ID_MISMATCH.equals(errorCode) || errorCode.equals("USR19046")) {
                        trackEvent(R.string.pd_click_pidr_auth_name_id_fail_back_fix);
                        tipsText.setText("抱歉，姓名与身份证不匹配，肖像认证失败");
                        // Replacing "再试一次" makes a tap finish the screen, and sendCancelOnFinish
                        // makes finish broadcast 111.
                        retryButton.setText("返回修改");
                        sendCancelOnFinish = true;
                    } else if(ERROR_LIVING_FAIL.equals(errorCode)||errorCode.equals("USR19044")) {
                        trackEvent(R.string.pd_click_pidr_living_fail);
                        getIntent().getStringExtra("ERROR_MESSAGE");
                        tipsText.setText("抱歉，认证失败，请重新拍摄身份证照片");
                        retryButton.setText("返回重拍");
                        sendCancelOnFinish = true;
                    } else if(ERROR_ABNORMAL_IMAGE.equals(errorCode)||errorCode.equals("USR19048")) {//图像存在异常
                        // Keeps the default "再试一次" button, so a tap restarts detection.
                        tipsText.setText("抱歉，您的肖像存在异常，请重新采集");
                    } else {
                        // Unmatched codes keep the generic failure text and only toast the passed
                        // message.
                        ToastUtil.showScreenWidthToast(LivenessResultActivity.this, errorMessage);
                    }
                    break;
                default:
                    resultImage.setImageResource(R.drawable.icon_submit_fail);
                    tipsText.setText("抱歉，您的肖像认证失败");
                    // A server-error message is shown with the timeout text and image.
                    if ("服务器异常".equals(errorMessage)) {
                        tipsText.setText("抱歉，您的肖像认证超时，请重试一次");
                        resultImage.setImageResource(R.drawable.icon_submit_timeout);
                    }
                    retryButton.setText("再试一次");
                    retryButton.setVisibility(View.VISIBLE);
                    ToastUtil.showScreenWidthToast(LivenessResultActivity.this, errorMessage);
                    break;

            }
            // The listener is attached only here, so when status is null the button has no click
            // handler.
            retryButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.reButton:
                // The branch depends on the visible label set in showResult, so changing a label
                // there changes the behaviour. For example, "返回修改" finishes instead of retrying.
                if (retryButton.getText().equals("再试一次")) {
                    // Requires the portraitConfigInfo extra, since authConfig is dereferenced
                    // here. The null listener means this screen receives no onStart2 or onResult
                    // callback.
                    portraitWay = PortraitWay.get(authConfig.getPortraitChannel());
                    LivenessManager.startDetection(this, authConfig, null);
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        //结果为RESULT_OK时关闭当前界面
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void finish() {
        // The two checks are independent, but showResult sets at most one flag for any status, so
        // only one command goes out.
        if (sendCancelOnFinish) {
            ICommand iCommand = new ICommand(111);
            Facede.getInstance().sendCommand(iCommand);
        }
        if (sendSuccessOnFinish) {
            ICommand iCommand = new ICommand(9010);
            Facede.getInstance().sendCommand(iCommand);
        }
        super.finish();
    }

    //获取当前页面标识
    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_fast_loan_portrait_id_result);
    }

    //事件打点
    private void trackEvent(int id) {
        OnLineApplication.getPointingControl().recordEvent(getString(R.string.pd_category_4_5_4_new),
                getString(R.string.pd_label_fast_loan_portrait_id),
                getString(id), getString(R.string.pd_page_fast_loan_portrait_id_result), 0);

    }
}
