/*
 * Shows a QR image area and a begin-investigation button for a project. onCreate reads the project
 * and borrower ids from the Intent and shows a progress indicator. Tapping begin asks the
 * presenter whether an investigation task exists. The reply arrives via onHandBack and mHandler.
 * For code 309 with result 1, the borrower identity check screen is opened with the same ids,
 * command 2000001 is sent and this page finishes. Any other result toasts the server message. A
 * background tap closes the page.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.presenter.InvestigateListPresenter;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.investigateitem.InvestigateCheckBorrowerIdentityActivity;
import com.raldefen.onlinefinance.util.QrUtils;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIUtil;
import com.belvoria.frame.model.command.ICommand;

/**
 * @desc 调查人二维码页面，点击开始调查后校验调查任务
 */
public class InvestigatorQRCodeActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    private ImageView qrImage;
    private View btnBeginInvestigate;

    private Bitmap qrBitmap;

    private InvestigateListPresenter presenter;

    /**
     * The empty default is replaced in onCreate by the extra, which is null if the Intent lacks
     * it.
     */
    private String projectId = "";
    private String borrowerUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investigator_qr_code);
        initViews();
        presenter = new InvestigateListPresenter(mediatorName);
        projectId = getIntent().getStringExtra("projectId");
        borrowerUserId = getIntent().getStringExtra("BorrowerUserId");
        // This indicator is dismissed only when mHandler handles a handed-back message.
        showProgress(null);
    }

    private void showQRCode(final String qrCodeInfo) {

        String msgString = "";
        // The first Runnable builds the logo QR bitmap and the second sets it on the image view,
        // but only if the build succeeded.
        UIUtil.runWithMessage(this, msgString, new Runnable() {

            @Override
            public void run() {
                Bitmap logoBmp = BitmapFactory.decodeResource(getResources(),
                        R.drawable.qr_icon);
                try {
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

    private void initViews() {
        qrImage = (ImageView) findViewById(R.id.ivQRCode);
        btnBeginInvestigate = findViewById(R.id.btnBeginInvestigate);

        btnBeginInvestigate.setOnClickListener(this);
        findViewById(R.id.viewBackground).setOnClickListener(this);
    }

    /**
     * result等于1为成功，其他均不成功
     */
    private boolean isResultOk(int resultOfStatus) {
        return resultOfStatus == 1;
    }

    /**
     * 请求结果经mediator交回，转给mHandler按请求码处理
     */
    @Override
    public void onHandBack(Object result, int requestId) {
        // Posted to mHandler so the result is handled on the main thread's looper, keyed by the
        // request id.
        mHandler.obtainMessage(requestId, result).sendToTarget();
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Dismissed for every message, including unknown codes.
            dismissProgress();
            switch (msg.what) {
                case 309://判别调查任务是否有生成

                    ResultInfo obj = (ResultInfo) msg.obj;
                    if (obj != null) {
                        // Example: result 1 moves on to the identity check, while result 0 shows
                        // obj.getMessage().
                        int result = obj.getResult();
                        if (isResultOk(result)) {
                            goToBorrowerIdentity();
                        } else {
                            ToastUtil.showToast(obj.getMessage());
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * 跳转到借款人身份验证
     */
    private void goToBorrowerIdentity() {
        Intent intent = new Intent(InvestigatorQRCodeActivity.this, InvestigateCheckBorrowerIdentityActivity.class);
        // Passes on the same extra keys this page received, so the next screen gets the ids
        // unchanged.
        intent.putExtra("projectId", projectId);
        intent.putExtra("BorrowerUserId", borrowerUserId);
        startActivity(intent);
        // Sent after the next activity has been started and before this one finishes.
        sendCommand(new ICommand(2000001));
        finish();
    }

    private void requestInvestigate() {
        showProgress("");
        // The presenter's reply comes back through onHandBack as request 309.
        presenter.checkInvestigateTask(projectId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewBackground:
                finish();
                break;
            case R.id.btnBeginInvestigate:
                requestInvestigate();
                break;
            default:
                break;
        }
    }

}
