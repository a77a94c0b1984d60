/*
 * Instruction screen that fetches portrait-auth settings, turns them into a detection config and
 * starts detection. onResume requests the settings each time, and the reply arrives in onHandBack
 * under request code 17007, where it is cached. A start tap uses the cached bean if there is one.
 * Otherwise it requests the settings and sets startRequested, so the reply starts detection at
 * once. The screen closes on commands 111 and 9010 or on RESULT_OK, and every finish broadcasts
 * 9009.
 */
package com.raldefen.onlinefinance.ui.activity.liveness;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.auth.PortraitAuthBean;
import com.raldefen.onlinefinance.bean.auth.PortraitAuthConfigInfo;
import com.raldefen.onlinefinance.request.UserDataRequest;
import com.raldefen.onlinefinance.ui.activity.liveness.LivenessManager.PortraitWay;
import com.raldefen.onlinefinance.ui.activity.liveness.callback.LivenessResultListener;
import com.raldefen.onlinefinance.util.ChangeViewUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.command.ICommand;

/**
 * 活体检测须知界面
 */
public class LivenessNoteActivity extends BelvoRiaBaseActivity implements
        View.OnClickListener, LivenessResultListener {
    /**
     * A UserDataRequest bound to this activity's mediatorName; its replies come back through
     * onHandBack.
     */
    private UserDataRequest presenter;

    private PortraitAuthBean authBean;
    private PortraitAuthConfigInfo authConfig;
    private PortraitWay portraitWay;

    /**
     * True only between a start tap that had to fetch settings and the next onResume. It makes the
     * 17007 reply launch detection instead of only caching it.
     */
    private boolean startRequested;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.linkface_activity_liveness_note);

        presenter = new UserDataRequest(mediatorName);

        findViewById(R.id.start_button).setOnClickListener(this);
    }

    @Override
    public void onHandBack(Object obj, int nRequestCode) {
        super.onHandBack(obj, nRequestCode);

        switch (nRequestCode) {
            case 17007:

                // The instanceof test already rejects null. A reply of the wrong type leaves any
                // earlier authBean in place.
                if (obj == null || !(obj instanceof PortraitAuthBean)) {
                    showToast("数据获取异常");
                    break;
                }

                authBean = (PortraitAuthBean) obj;

                // Only a request triggered by a tap starts detection; the automatic request from
                // onResume only caches the bean.
                if (startRequested) {
                    handleAuthBean(authBean);
                }

                break;
        }

    }

    @Override
    public void onException(int nRequestCode, int subCode, String content, String mediatorName, String throwMsg) {
        super.onException(nRequestCode, subCode, content, mediatorName, throwMsg);

    }

    /**
     * 处理认证信息
     */
    private void handleAuthBean(PortraitAuthBean authBean) {
        if (authBean == null) {
            return;
        }

        // Channel 0 means portrait auth is disabled. Other values outside 1 and 2 still pass and
        // map to FACE below.
        if (authBean.getPortraitAuthChannel() == 0) {
            ToastUtil.showScreenWidthToast(LivenessNoteActivity.this, "肖像认证已关闭");
            return;
        }

        portraitWay = PortraitWay.get(authBean.getPortraitAuthChannel());

        authConfig = new PortraitAuthConfigInfo();
        authConfig.setPortraitChannel(portraitWay.getType());
        authConfig.setOCRchannel(portraitWay.getType());

        //监测状态为0表明此项动作关闭
        int detectState = authBean.getDetectBlink() | authBean.getDetectNodHead() | authBean.getDetectShakeHead() | authBean.getDetectOpenMouth();
        // ORing the four flags gives zero only when every flag is 0. For example, flags 0,0,2,0
        // give 2 and pass this check, yet they add no action below, because only a value of
        // exactly 1 appends.
        if (detectState == 0) {
            ToastUtil.showScreenWidthToast(LivenessNoteActivity.this, "肖像认证检测动作均已关闭");
            return;
        }

        // With no attempts left, this opens the result screen with status "3" and a count of 0,
        // which shows the daily-limit message, then closes this screen.
        if (authBean.getLeftPortraitAuthTimes() == 0) {
            Bundle bundle = new Bundle();
            bundle.putString(LivenessResultActivity.STATUS, "3");
            bundle.putInt(LivenessResultActivity.RE_NUMBER_KEY, authBean.getLeftPortraitAuthTimes());
            ChangeViewUtil.changeView(LivenessNoteActivity.this, LivenessResultActivity.class, bundle);
            finish();
            return;
        }

        // Builds a comma list of action numbers: blink 1, nod 2, shake 3, mouth 4.
        StringBuilder action = new StringBuilder();
        if (authBean.getDetectBlink() == 1)
            action.append("1,");

        if (authBean.getDetectNodHead() == 1)
            action.append("2,");

        if (authBean.getDetectShakeHead() == 1)
            action.append("3,");

        if (authBean.getDetectOpenMouth() == 1)
            action.append("4,");

        action.append(";");
        String bioAction = new String(action);

        // Appending ";" and then removing ",;" strips the trailing comma. For example, blink and
        // mouth give "1,4,;", which becomes "1,4". If no flag equals 1, the string stays ";".
        bioAction = bioAction.replace(",;", "");

        authConfig.setBioassayAction(bioAction);

        authConfig.setFaceBioassayAction(bioAction);

        authConfig.setBioassayDifficulty(authBean.getBioassayDifficulty());

        startAuth();
    }

    /**
     * 启动认证
     */
    private void startAuth() {
        // This activity is the listener, so presenter callbacks land in onStart2 and onResult.
        LivenessManager.startDetection(this, authConfig, this);
    }

    @Override
    public void onStart2() {

        // Dismissed in onResult.
        showProgress("权限获取中");
    }

    @Override
    public void onResult(PortraitWay way, boolean isSucceed) {
        dismissProgress();

        if (!isSucceed) {
            //Face++失败时提示切换商汤并重新发起，其余失败提示稍后重试
            if (way == PortraitWay.FACE) {
                ToastUtil.showScreenWidthToast(LivenessNoteActivity.this, "Face++初始化失败，自动切换为商汤SDK");
                // Restarts with authConfig unchanged, so every further FACE failure triggers
                // another restart and another toast.
                LivenessManager.startDetection(LivenessNoteActivity.this, authConfig, this);
            } else {
                ToastUtil.showScreenWidthToast(LivenessNoteActivity.this, "权限获取失败，请稍后重试");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_button: {
                //事件打点
                trackEvent(R.string.pd_click_pids_start_authentication);

                // A bean cached by the onResume request skips the network round trip.
                if (authBean != null) {
                    handleAuthBean(authBean);
                } else {
                    if (!Tools.isNetWorkAvailable()) {
                        showToast(R.string.common_network_is_not_avaliable);
                        return;
                    } else {
                        // Set before the request so that the reply, handled in onHandBack, starts
                        // detection.
                        startRequested = true;
                        presenter.requestPortraitAuthInfo();
                    }
                }
                break;
            }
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
    public int[] registerReceiveCmdId() {
        // These are the commands LivenessResultActivity broadcasts when it finishes; either one
        // closes this screen.
        return new int[]{
                111,
                9010
        };
    }

    @Override
    public void onHandCommand(int intCommandId, Object obj) {
        super.onHandCommand(intCommandId, obj);

        switch (intCommandId) {
            case 111:
            case 9010:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // Sent on every finish path, including those triggered by commands and by RESULT_OK.
        ICommand iCommand = new ICommand(9009);
        Facede.getInstance().sendCommand(iCommand);

        super.finish();
    }

    //获取当前页面标识
    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_fast_loan_portrait_id_start);
    }

    //事件打点
    private void trackEvent(int id) {
        OnLineApplication.getPointingControl().recordEvent(getString(R.string.pd_category_4_5_4_new),
                getString(R.string.pd_label_fast_loan_portrait_id_start),
                getString(id), getString(R.string.pd_page_fast_loan_portrait_id_start), 0);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared on each resume so the refresh request below does not launch detection. An older
        // bean stays cached until the reply replaces it.
        startRequested = false;
        //每次进入页面请求认证信息
        presenter.requestPortraitAuthInfo();
    }
}
