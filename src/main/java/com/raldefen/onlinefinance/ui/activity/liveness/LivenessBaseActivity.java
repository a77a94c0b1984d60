/*
 * Shared base for the liveness screens. It reads the portrait config from the launch intent,
 * submits the face verification request through UserDataRequest, and turns the reply in onHandBack
 * or the error in onException into a launch of LivenessResultActivity, then finishes with
 * RESULT_OK. It also supplies the failure and timeout dialogs and the numbered step indicator.
 * Subclasses provide getPortraitWay, whose type is attached to every result intent.
 */
package com.raldefen.onlinefinance.ui.activity.liveness;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.auth.FaceVerificationRequest;
import com.raldefen.onlinefinance.bean.auth.PortraitAuthConfigInfo;
import com.raldefen.onlinefinance.bean.auth.PortraitResultBean;
import com.raldefen.onlinefinance.request.UserDataRequest;
import com.raldefen.onlinefinance.ui.activity.liveness.callback.LivenessPrepareListener;
import com.raldefen.onlinefinance.ui.activity.liveness.view.LinkfaceAlertDialog;
import com.belvoria.dialog.CommonDialog;
import com.belvoria.dialog.listener.DialogCallback;
import com.belvoria.dialog.base.CDialogType;

import java.io.Serializable;

public abstract class LivenessBaseActivity extends BelvoRiaBaseActivity {

    /**
     * Parallel to outlineIcons: entry i marks step i+1. Each array has five icons, so the
     * indicator can number at most five steps.
     */
    protected int[] solidIcons = {
            R.drawable.linkface_pic_onesolid, R.drawable.linkface_pic_twosolid, R.drawable.linkface_pic_threesolid,
            R.drawable.linkface_pic_foursolid, R.drawable.linkface_pic_fivesolid
    };
    protected int[] outlineIcons = {
            R.drawable.linkface_pic_one, R.drawable.linkface_pic_two, R.drawable.linkface_pic_three,
            R.drawable.linkface_pic_four, R.drawable.linkface_pic_five
    };
    /**
     * Stays null when the intent carries no "portraitConfigInfo" extra.
     */
    protected PortraitAuthConfigInfo authConfig;

    protected UserDataRequest userDataRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both run inside super.onCreate of a subclass, so the controller and config are ready
        // before the subclass builds its views.
        initController();
        readIntentExtras();
    }

    /**
     * 初始化控制器
     */
    private void initController() {
        userDataRequest = new UserDataRequest(mediatorName);
    }


    /**
     * 解析传递参数
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            Serializable configInfo = getIntent().getSerializableExtra("portraitConfigInfo");
            if (configInfo != null) {
                authConfig = (PortraitAuthConfigInfo) configInfo;
            }

        }
    }

    /**
     * 提交肖像认证请求
     */
    protected void submitRequest(FaceVerificationRequest request) {
        // The progress dialog cannot be cancelled and stays up until onHandBack or onException
        // dismisses it.
        showProgressNoCancle("正在提交，请稍等...");
        userDataRequest.requestPortraitAuth(request);
    }

    @Override
    public void onHandBack(Object data, int requestCode) {
        super.onHandBack(data, requestCode);
        dismissProgress();
        // Only request code 17008 leads anywhere; any other code just dismisses the progress
        // dialog.
        switch (requestCode) {
            case 17008:
                PortraitResultBean responseInfo = (PortraitResultBean) data;
                Intent intent = new Intent(this, LivenessResultActivity.class);
                // A null response is reported as status "3" with an error code and message, while
                // a real response passes on its own status and remaining attempt count.
                if (responseInfo != null) {
                    intent.putExtra("portraitConfigInfo", authConfig);
                    intent.putExtra("PortraitWay", getPortraitWay().getType());
                    intent.putExtra("status", String.valueOf(responseInfo.portraitAuthStatus));
                    intent.putExtra("reNumber", responseInfo.leftPortraitAuthTimes);
                } else {
                    intent.putExtra("PortraitWay", getPortraitWay().getType());
                    intent.putExtra("status", "3"); // 3认证失败
                    intent.putExtra("portraitConfigInfo", authConfig);
                    intent.putExtra("ERROR_CODE", "3");
                    intent.putExtra("ERROR_MESSAGE", "肖像认证认证失败");
                }
                startActivity(intent);
                // Finishes with RESULT_OK whether or not verification passed; the outcome travels
                // only in the extras given to LivenessResultActivity.
                finishWithResult();
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int requestCode, int code, String responseString, String errorMessage, String logDetail) {
        dismissProgress();
        // Without an error message, no result screen is opened: a toast shows the log detail and
        // the activity finishes.
        if(TextUtils.isEmpty(errorMessage)){
            showToast("未知原因:"+logDetail);
            finishWithResult();
            return;
        }
        Intent intent = new Intent(this, LivenessResultActivity.class);
        // A non-empty responseString becomes ERROR_CODE and sets status "5"; otherwise no status
        // extra is sent at all.
        if (!TextUtils.isEmpty(responseString)) {
            intent.putExtra("PortraitWay", getPortraitWay().getType());
            intent.putExtra("status", "5");
            intent.putExtra("portraitConfigInfo", authConfig);
            intent.putExtra("ERROR_CODE", responseString);
            intent.putExtra("ERROR_MESSAGE", errorMessage);
        } else {
            intent.putExtra("PortraitWay", getPortraitWay().getType());
            intent.putExtra("portraitConfigInfo", authConfig);
            intent.putExtra("ERROR_MESSAGE", errorMessage);
        }
        startActivity(intent);
        finishWithResult();

    }

    private void finishWithResult() {
        // Sends an empty bundle of extras along with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtras(new Bundle());
        setResult(RESULT_OK, intent);
        finish();
    }

    protected LinkfaceAlertDialog alertDialog;

    protected boolean isAlertShowing() {
        // False when no alert has been built yet.
        return alertDialog != null ? alertDialog.isShowing() : false;
    }

    protected void showAlertDialog(String msg, final LivenessPrepareListener listener) {
        // The dialog cannot be cancelled. A null msg falls back to the default failure title,
        // cancel finishes the activity, and the restart button calls the listener when there is
        // one.
        alertDialog = new LinkfaceAlertDialog(this)
                .build()
                .setCancelable(false)
                .setTitle(
                        msg == null ? getResources().getString(
                                R.string.linkface_failure_dialog_title) : msg)
                .setNegativeButton(getResources().getString(R.string.cancel),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })
                .setPositiveButton(
                        getResources().getString(R.string.restart_preview),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (listener != null)
                                    listener.onPrepare();
                            }
                        });
        // The dialog is built in either case but not shown while the activity is finishing.
        if (!this.isFinishing())
            alertDialog.show();
    }

    protected void showTimeoutDialog(final LivenessPrepareListener listener) {
        if (!this.isFinishing()) {
            // OK calls the listener and cancel finishes the activity; both return true, and
            // tapping outside does not dismiss the dialog.
            CommonDialog.create(this, CDialogType.C_TYPE_TEXT)
                    .setDialogWidth(getResources().getDimensionPixelSize(R.dimen.dip300))
                    .setOutsideCancelable(false)
                    .setCallback(new DialogCallback() {
                        @Override
                        public boolean okBtnClick(CommonDialog dialog) {
                            listener.onPrepare();
                            return true;
                        }

                        @Override
                        public boolean cancelBtnClick(CommonDialog dialog) {
                            finish();
                            return true;
                        }
                    })
                    .showText(null, getStringRes(R.string.time_out_dialog_msg), "确定", getString(R.string.common_cancel));
        }
    }

    protected String getStringRes(int resId) {
        return getResources().getString(resId);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, RESULT_CANCELED is set with an empty bundle and finish
        // is called.
        super.onBackPressed();
        Intent intent = new Intent();
        intent.putExtras(new Bundle());
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    protected void showStepIndicator(ViewGroup container, int currentStep, int stepCount) {

        if (container == null)
            return;
        // A negative step hides the row. currentStep equal to stepCount passes this check and
        // draws every icon as an outline.
        if (currentStep < 0 || currentStep > stepCount) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        // Adds or removes child views until there are exactly stepCount of them, so the same
        // container can be reused for a different number of steps.
        if (container.getChildCount() < stepCount) {
            for (int index = container.getChildCount(); index < stepCount; index ++) {
                ImageView indicator = new ImageView(this);
                indicator.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(indicator,index);
            }
        } else if (container.getChildCount() > stepCount) {
            for (int index = container.getChildCount() - 1; index >= stepCount; index --) {
                container.removeViewAt(index);
            }
        }

        // With three steps and currentStep 1, the row shows outline one, solid two and outline
        // three.
        for (int index = 0; index < stepCount; index ++) {
            ImageView indicator = (ImageView) container.getChildAt(index);
            indicator.setImageResource(outlineIcons[index]);
            if (index == currentStep)
                indicator.setImageResource(solidIcons[index]);
        }
    }

    protected abstract LivenessManager.PortraitWay getPortraitWay();
}
