/*
 * Shows the guarantor details passed in the Intent and, when the check button is tapped, asks the
 * server whether the investigator may start a risk investigation of that guarantor. The request
 * carries both parties' coordinates and the project id. The reply comes back through onHandBack
 * and is posted to mHandler keyed by request id. Code 308 with status 0 opens MainActivity and
 * then the loan detail page, then finishes. Any other status toasts the server message, and code
 * 100 toasts a failure. Tapping the background closes the page.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.presenter.InvestigateListPresenter;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.options.GuarantorInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigatorCheckInfo;
import com.raldefen.onlinefinance.util.SharedPreference;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

/**
 * @desc 调查担保人验证页面
 */
public class InvestigatorCheckActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    private View viewBackground;
    private View layGuarantorInfo;
    private TextView tvGuarantorName, tvGuarantorMobile, tvGuarantor, tvRealName, tvInvestigatorNo, tvTips;
    private Button btnCheckInvestigator;

    /**
     * Null when the Intent has no GUARANTOR_INFO_EXTRA; fillGuarantorInfo then leaves
     * layGuarantorInfo untouched.
     */
    private GuarantorInfo guarantorInfo;
    private InvestigateListPresenter presenter;

    /**
     * 担保人信息的Intent键
     */
    public static final String GUARANTOR_INFO_EXTRA = "guarantor_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new InvestigateListPresenter(mediatorName);
        setContentView(R.layout.activity_investigator_infomation_check);
        initData();
        initViews();
        // Must run after initViews, because it writes to the views found there.
        fillGuarantorInfo();
    }

    private void initData() {
        guarantorInfo = (GuarantorInfo) getIntent().getSerializableExtra(GUARANTOR_INFO_EXTRA);
    }

    private void initViews() {
        layGuarantorInfo = findViewById(R.id.layGuarantorInfo);
        tvGuarantorName = (TextView) layGuarantorInfo.findViewById(R.id.tvGuarantorName);
        tvGuarantorMobile = (TextView) layGuarantorInfo.findViewById(R.id.tvGuarantorMobile);
        tvGuarantor = (TextView) layGuarantorInfo.findViewById(R.id.tvGuarantor);
        tvRealName = (TextView) layGuarantorInfo.findViewById(R.id.tvRealName);
        tvTips = (TextView) layGuarantorInfo.findViewById(R.id.tvTips);
        tvInvestigatorNo = (TextView) layGuarantorInfo.findViewById(R.id.tvInvestigatorNo);

        btnCheckInvestigator = (Button) layGuarantorInfo.findViewById(R.id.btnCheckInvestigator);
        btnCheckInvestigator.setOnClickListener(this);

        viewBackground = findViewById(R.id.viewBackground);
        viewBackground.setOnClickListener(this);
    }

    private void fillGuarantorInfo() {
        if (guarantorInfo != null) {
            layGuarantorInfo.setVisibility(View.VISIBLE);
            tvGuarantorName.setText(guarantorInfo.getName());
            tvGuarantorMobile.setText(guarantorInfo.getMobile());
            // A flag of 1 shows 已认证 and any other value shows 未认证; the same rule applies to the
            // real-name flag below.
            tvGuarantor.setText(guarantorInfo.getIsGuarantee()==1?"已认证":"未认证");
            tvRealName.setText(guarantorInfo.getIsIdentitied()==1?"已认证":"未认证");
            tvInvestigatorNo.setText(guarantorInfo.getInvestigatorNo());

            // For a micro-guarantee company employee, the number label is relabelled, the
            // investigator number is replaced by the employee number, the guarantor identity row
            // is hidden, and the company logo and name are shown.
            if(guarantorInfo.getIsMicroGuaranteeCompanyEmployee() == 1){         //微担保公司员工
                ((TextView)findViewById(R.id.investNOTag)).setText("员工编号：    ");
                // Overwrites the investigator number set a few lines above.
                tvInvestigatorNo.setText(guarantorInfo.getEmployeeNo());

                ((TextView)findViewById(R.id.investNameTag)).setText("员工姓名：    ");
                ((LinearLayout)findViewById(R.id.guaranteeIdentityLay)).setVisibility(View.GONE);
                ((LinearLayout)findViewById(R.id.microLay)).setVisibility(View.VISIBLE);
                ImageView microLogoImg = (ImageView)findViewById(R.id.microLogoImg);
                FinalBitmap bitmapUtils = FinalBitmap.create(this);
                BitmapDisplayConfig displayConfig = bitmapUtils.loadDefautConfig();
                // The same drawable is used as the placeholder while loading and on a failed load.
                displayConfig.setLoadfailBitmapRes(R.drawable.login_icon_picture);
                displayConfig.setLoadingBitmapRes(R.drawable.login_icon_picture);
                bitmapUtils.display(microLogoImg, guarantorInfo.getMicroGuaranteeCompanyLogo(),displayConfig);
                ((TextView)findViewById(R.id.microName)).setText("微担保公司：" + guarantorInfo.getMicroGuaranteeCompanyName());
            }
        }
    }

    /**
     * 请求调查担保人是否可以风控调查的接口
     */
    private void requestGuarantorCheck() {
        // The progress indicator is dismissed in mHandler when any handed-back message arrives.
        showProgress("");
        // The investigator's coordinates come from stored preferences, while the guarantor's come
        // from the Intent bean.
        double investigatorLongitude = SharedPreference.getInstance().getLongitude();
        double investigatorLatitude = SharedPreference.getInstance().getLatitude();
        String guarantorId = guarantorInfo.getGuarantorUserId();
        double guarantorLongitude = guarantorInfo.getGuarantorLongitude();
        double guarantorLatitude = guarantorInfo.getGuarantorLatitude();
        String projectId = guarantorInfo.getProjectId();
        presenter.checkGuarantor(investigatorLongitude, investigatorLatitude, guarantorId,
                guarantorLongitude, guarantorLatitude, projectId);
    }

    /**
     * 请求结果经mediator交回，转给mHandler按请求码处理
     */
    @Override
    public void onHandBack(Object result, int requestId) {
        // mHandler was created with the activity on the main thread, so posting to it moves result
        // handling onto the main thread's looper.
        mHandler.obtainMessage(requestId, result).sendToTarget();
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Dismissed before the switch, so unknown request codes also clear the progress
            // indicator.
            dismissProgress();
            switch (msg.what) {
                case 308://调查人风控调查页面检查接口
                    ResultInfo obj = (ResultInfo) msg.obj;
                    if (obj != null) {
                        // Reads the typed payload from ResultInfo. A null payload is silently
                        // ignored.
                        InvestigatorCheckInfo checkInfo = (InvestigatorCheckInfo) obj.getData();
                        if (checkInfo != null) {
                            if (isStatusPassed(checkInfo.getStatus())) {
                                tvTips.setVisibility(View.VISIBLE);
                                ToastUtil.showToast("验证成功，请配合尽调人开始尽职调查");
                                openLoanDetail(checkInfo);
                            } else {
                                // Any non-passing status shows the server's message and keeps the
                                // page open for another try.
                                ToastUtil.showToast(checkInfo.getMessage());
                            }
                        }
                    }
                    break;
                case 100:
                    ToastUtil.showToast("请求失败");
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    private boolean isStatusPassed(int status) {
        // Only status 0 passes; for example, status 1 is treated as a rejection.
        return status == 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewBackground:
                finish();
                break;
            case R.id.btnCheckInvestigator:
                requestGuarantorCheck();
                break;

            default:
                break;
        }
    }


    private void openLoanDetail(InvestigatorCheckInfo checkInfo) {
        changeView(MainActivity.class);
        // The project id must be a numeric string, e.g. "1024" becomes 1024; a non-numeric value
        // makes Integer.parseInt throw NumberFormatException.
        UIHelper.uiMyLoanDetailHtml(context, checkInfo.getDetailUrl(), Integer.parseInt(checkInfo.getProjectId()));
        finish();
    }

}
