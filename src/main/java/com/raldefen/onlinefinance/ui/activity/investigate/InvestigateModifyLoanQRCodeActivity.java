/*
 * Shows a QR code that carries the borrower id, project id and current surveyor id as JSON, then
 * waits for push messages saying whether the borrower agreed to change the loan amount. onCreate
 * reads the Intent extras, builds the JSON and draws it as a QR image with a logo. Push command
 * 9000 either records agreement and refreshes the buttons, or marks the adjustment as cancelled.
 * Every way out (confirm, a successful cancel, or a cancelled adjustment) sends a
 * CMD_LOAN_ADJUST_RESULT command through dispatchCommand and then finishes. cancelPending blocks
 * repeat cancel requests until any result or exception comes back.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.BusinessPushBean;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.ModifyLoanQRCodeInfo;
import com.raldefen.onlinefinance.util.QrUtils;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIUtil;
import com.belvoria.dialog.CommonDialog;
import com.belvoria.dialog.listener.DialogClickListener;
import com.belvoria.dialog.base.CDialogType;
import com.belvoria.frame.model.command.ICommand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 调额二维码页面（二维码内容含借款人、项目和当前调查人）
 */

public class InvestigateModifyLoanQRCodeActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    /**
     * A pushed agreeAdjust equal to this value sets borrowerAgreed to true. Any other integer
     * counts as not agreed.
     */
    private static final int STATUS_PENDING = 1;
    public static final int CMD_LOAN_ADJUST_SERVICE = 800001;
    public static final int CMD_LOAN_ADJUST_RESULT = 800002;// 借款调整结果
    private static final int MSG_TYPE_AGREE_ADJUST = 10001;
    /**
     * 服务端返回的调额资格已被取消的错误码
     */
    public static final String ERROR_CODE_ADJUST_CANCELLED = "108026";

    private ImageView qrImage;
    private Button btnConfirm, btnCancel;
    private FrameLayout layBackground;

    /**
     * Set when the cancel dialog is confirmed and cleared in both onHandBack and onException, so
     * cancel taps are ignored while a request is in flight.
     */
    private boolean cancelPending;//取消请求进行中，防止重复提交
    private boolean borrowerAgreed;
    /**
     * Only read together with !btnConfirm.isEnabled(). Once refreshButtons has enabled the confirm
     * button, this flag no longer causes an exit from the back key or a background tap.
     */
    private boolean borrowerCancelled;//收到调额资格被取消的推送

    /**
     * Written by the first Runnable in showQRCode and read by the second. It stays null if QR
     * generation throws, which leaves the image view unchanged.
     */
    private Bitmap qrBitmap;

    private InvestigatePresenter requester;
    private String projectId;
    private String borrowerUserId;
    /**
     * Used both as the push msgType for a cancelled adjustment and as the data of the result
     * command that onAdjustCancelled sends.
     */
    public static final int MSG_TYPE_BORROWER_CANCELLED = 10002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investigate_modify_loan_qrcode);
        requester = new InvestigatePresenter(mediatorName);
        borrowerUserId = getIntent().getStringExtra("BorrowerUserId");
        projectId = getIntent().getStringExtra("projectId");
        initViews();
        // Runs after both extras are read so they end up in the JSON. By default Gson skips null
        // fields, so a missing extra drops that key from the QR content.
        showQRCode(buildQRCodeContent());
    }

    private void initViews() {
        layBackground = (FrameLayout) findViewById(R.id.layBackground);
        qrImage = (ImageView) findViewById(R.id.ivQRCode);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        layBackground.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * 生成二维码内容
     */
    private String buildQRCodeContent() {
        ModifyLoanQRCodeInfo info = new ModifyLoanQRCodeInfo();
        info.setBorrowerUserId(borrowerUserId);
        info.setProjectId(projectId);
        // Requires a logged-in user; getCurrentUser() returning null would throw here.
        info.setSurveyUserId(OnLineApplication.getCurrentUser().getUserId());
        info.setType(5);                //平台自定义编码（区别不同类型的二维码）
        return new Gson().toJson(info);
    }

    private void showQRCode(final String qrCodeInfo) {
        String msgString = "";
        // The first Runnable builds the bitmap and the second shows it. The null check in the
        // second one covers a failed build.
        UIUtil.runWithMessage(this, msgString, new Runnable() {

            @Override
            public void run() {
                Bitmap logoBmp = BitmapFactory.decodeResource(getResources(),
                        R.drawable.qr_icon);
                try {
                    // The dip200 dimension is a float in pixels; the cast drops any fraction
                    // before it is passed as the QR size.
                    qrBitmap = QrUtils.createTwoDsByLogo(logoBmp, qrCodeInfo,
                            (int)getResources().getDimension(R.dimen.dip200));// 生成带logo的二维码
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Runnable() {

            @Override
            public void run() {
                if (qrBitmap != null) {
                    qrImage.setImageBitmap(qrBitmap);
                }
            }
        });
    }

    @Override
    public int[] registerReceiveCmdId() {
        // Only the push command 9000 is registered, and onHandCommand handles it.
        return new int[]{9000};
    }

    @Override
    public void onHandBack(Object data, int cmdId) {
        super.onHandBack(data, cmdId);
        // Cleared before the switch, so any handed-back result makes cancel available again, not
        // only 10011.
        cancelPending = false;
        switch (cmdId) {
            // Reply to the cancel request: result data 4 is sent with the service command, then
            // the page closes.
            case 10011:
                //取消调额成功，通知结果并退出当前页面
                ICommand command = new ICommand(CMD_LOAN_ADJUST_RESULT);
                command.setData(4);
                dispatchCommand(command);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int serviceCode, int localCode, String exceptionMsg, String message,String cmd) {
        super.onException(serviceCode, localCode, exceptionMsg, message,cmd);
        cancelPending = false;
        // The server code arrives in exceptionMsg. On a match the page exits as cancelled; for any
        // other code the message is toasted only if it is non-empty.
        if (ERROR_CODE_ADJUST_CANCELLED.equals(exceptionMsg)) {
            onAdjustCancelled();
        } else if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }
    }

    /**
     * 调额资格已被取消：提示并通知结果后退出
     */
    private void onAdjustCancelled() {
        ToastUtil.showToast("您已被取消修改借款金额资格");
        ICommand command = new ICommand(CMD_LOAN_ADJUST_RESULT);
        // The result data here is 10002, unlike the 2, 3 or 4 sent by the other paths.
        command.setData(MSG_TYPE_BORROWER_CANCELLED);
        dispatchCommand(command);
        finish();
    }

    @Override
    public void onHandCommand(int commandId, Object object) {
        super.onHandCommand(commandId, object);
        try {
            switch (commandId) {
                case 9000:
                    BusinessPushBean businessPush = (BusinessPushBean) object;
                    if (businessPush != null) {
                        switch (businessPush.getMsgType()) {
                            case MSG_TYPE_AGREE_ADJUST:
                                // If the data has no integer agreeAdjust, a JSONException is
                                // thrown and caught below, so borrowerAgreed and the buttons stay
                                // as they were.
                                JSONObject jsonObject = new JSONObject(businessPush.getData());
                                // Example: data {"agreeAdjust":1} sets borrowerAgreed to true and
                                // the confirm text to 借款人已同意调额; {"agreeAdjust":0} sets it to false
                                // and the text to 借款人未同意.
                                borrowerAgreed = jsonObject.getInt("agreeAdjust") == STATUS_PENDING;
                                refreshButtons();
                                break;
                            case MSG_TYPE_BORROWER_CANCELLED:
                                // Only records the cancellation. The page exits later, on a back
                                // press or background tap while the confirm button is disabled.
                                borrowerCancelled = true;
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据借款人的状态修改对应的按钮状态
     */
    private void refreshButtons() {
        if (borrowerAgreed) {
            btnConfirm.setText("借款人已同意调额");
        } else {
            btnConfirm.setText("借款人未同意");
        }
        // After any agreement push, confirm is enabled and cancel is disabled, so the only way
        // forward is to send result 2 or 3.
        btnConfirm.setEnabled(true);
        btnCancel.setEnabled(false);
    }

    /**
     * 通知服务执行修改借款的结果
     */
    private void dispatchCommand(ICommand commandType) {
        // A new CMD_LOAN_ADJUST_SERVICE command is sent together with each result command in one
        // sendCommands call.
        ICommand serviceCommand = new ICommand(CMD_LOAN_ADJUST_SERVICE);
        sendCommands(serviceCommand, commandType);
    }

    @Override
    public void onClick(View v) {
        ICommand command;
        switch (v.getId()) {
            case R.id.btnCancel:
                // No dialog is shown while an earlier cancel request is still waiting for a reply.
                if (!cancelPending) {
                    CommonDialog.create(this, CDialogType.C_TYPE_TEXT)
                            .setWidth(getResources().getDimensionPixelSize(R.dimen.dip300))
                            .setClickListener(new DialogClickListener() {
                                @Override
                                public boolean okBtnClick(CommonDialog dialog) {
                                    // Set before the request is issued so that a second tap during
                                    // the call is ignored.
                                    cancelPending = true;
                                    requester.cancelLoanAdjust(projectId);
                                    return true;
                                }

                            })
                            .show("您确认要取消调额吗？", "取消后将维持原借款金额，您将不能再次对该借款调额。", getString(R.string.common_confirm), "再等等");
                }
                break;

            case R.id.btnConfirm:
                command = new ICommand(CMD_LOAN_ADJUST_RESULT);
                if (borrowerAgreed) {
                    // Result data is 2 when the borrower agreed and 3 otherwise.
                    command.setData(2);
                } else {
                    command.setData(3);
                }
                dispatchCommand(command);
                finish();
                break;
            case R.id.layBackground:
                // A background tap does nothing unless confirm is still disabled and a
                // cancellation push has arrived.
                if (!btnConfirm.isEnabled() && borrowerCancelled) {
                    onAdjustCancelled();
                }
                break;

            default:
                break;
        }

    }

    /*
     * 拦截返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. It closes the page only through onAdjustCancelled
        // under the same condition as a background tap; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!btnConfirm.isEnabled() && borrowerCancelled) {
                onAdjustCancelled();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

}
