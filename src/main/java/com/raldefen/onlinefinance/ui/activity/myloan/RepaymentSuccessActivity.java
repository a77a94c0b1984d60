/*
 * Shows the result after a repayment. The RepaymentSuccessBean passed in the "object" extra fills
 * a summary of the paid period and amount, and a follow-up refund-guide request decides whether a
 * bottom promotion panel appears. onCreate runs initController, initView and initData before
 * loadData, so the bean and views are ready before the request goes out. When the guide arrives,
 * showRefundGuide stores it, and the submit button then opens its addressUrl in the web view.
 */
package com.raldefen.onlinefinance.ui.activity.myloan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.loan.RefundGuideBean;
import com.raldefen.onlinefinance.bean.loan.RepaymentSuccessBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.LoanRequest2;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.ViewUtil;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

public class RepaymentSuccessActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

	private LoanRequest2 mMyLoanController;
	private RepaymentSuccessBean repaymentSuccess;
	/**
	 * Set only by showRefundGuide; until then the submit button does nothing.
	 */
	private RefundGuideBean refundGuide;

	private TextView prePaymentDesText, prePaymentTimeText;

	private View bottomLayout;
	private TextView titleText;
	private ImageView imageView;
	private TextView mTvContent, btnSubmit, tvTips;

	View.OnClickListener forumClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(RepaymentSuccessActivity.this, NWWebViewActivity.class);
			intent.putExtra("url", "https://forum.example/thread-14304-1-1.html");
			RepaymentSuccessActivity.this.startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up by id in initView after this layout is set.
		setContentView(R.layout.activity_repayment_success);

		initController();
		initView();
		initData();

		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The back button label is set again on every resume.
		getBackBtn().setText("返回");
	}

	private void initController() {
		mMyLoanController = new LoanRequest2(mediatorName);
		// If this extra is absent, initData leaves the summary views untouched.
		repaymentSuccess = (RepaymentSuccessBean) getIntent().getSerializableExtra("object");
	}

	private void initView() {
		prePaymentDesText = (TextView) findViewById(R.id.prePaymentDes);
		prePaymentTimeText = (TextView) findViewById(R.id.prePaymentTime);
		bottomLayout = findViewById(R.id.bottomLay);
		titleText = (TextView) findViewById(R.id.tvTitle);
		imageView = (ImageView) findViewById(R.id.imgView);
		mTvContent = (TextView) findViewById(R.id.tvContent);
		btnSubmit = (TextView) findViewById(R.id.btnSubmit);
		tvTips = (TextView) findViewById(R.id.tvTips);

		btnSubmit.setOnClickListener(this);
	}

	private void loadData() {
		if (Tools.isNetWorkAvailable()) {
			showProgress("");
			mMyLoanController.queryRefundGuide();
		} else {
			// Offline, the progress dialog is closed and the bottom panel keeps its layout
			// default.
			dismissProgress();
			ToastUtil.showToast(R.string.common_network_is_not_avaliable);
		}
	}

	private void initData() {
		if (repaymentSuccess != null) {
			// e.g. a currentPeriod of 3 and a totalPeriod of 12 give the title followed by 【3/12】,
			// then the formatted amount on a new line.
			String prePayString = repaymentSuccess.title + "【" + repaymentSuccess.currentPeriod + "/" + repaymentSuccess.totalPeriod + "】\n还款 "
					+ FormatUtil.formatNumberSplit(repaymentSuccess.repaymentAmount) + "元";
			prePaymentDesText.setText(prePayString);
			// Colours the amount inside the summary; it is formatted the same way as above so the
			// highlighted text matches.
			ViewUtil.highLight(prePaymentDesText, getResources().getColor(R.color.color_29CA88), 0, new String[] { FormatUtil
					.formatNumberSplit(repaymentSuccess.repaymentAmount) + "元" });
			// A small threshold instead of > 0 treats floating-point residue as fully repaid, e.g.
			// 0.00005 hides the line while 0.01 shows it in red.
			if (repaymentSuccess.toRefundAmount > 0.0001) {
				prePaymentTimeText.setVisibility(View.VISIBLE);
				prePaymentTimeText.setTextColor(Color.parseColor("#FF6040"));
				prePaymentTimeText.setText("您还需还款：" + Tools.formatNumberSplit(repaymentSuccess.toRefundAmount) + "元");
			} else {
				prePaymentTimeText.setTextColor(Color.parseColor("#ababab"));
				prePaymentTimeText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnSubmit:
				onSubmitClick();
			break;
		}
	}

	@Override
	public void onHandBack(Object object, int requestCode) {
		dismissProgress();
		// This local shadows the field; showRefundGuide is what stores the guide for the button.
		RefundGuideBean refundGuide;
		switch (requestCode) {
		case 18023:
			ResponseInfo responseInfo = object == null ? null : (ResponseInfo) object;
			// A missing payload, or one of the wrong type, hides the bottom panel.
			if (responseInfo == null || responseInfo.getData() == null || !(responseInfo.getData() instanceof RefundGuideBean)) {
				bottomLayout.setVisibility(View.GONE);
				break;
			}
			refundGuide = (RefundGuideBean) responseInfo.getData();
			showRefundGuide(refundGuide);
			break;
		}
	}

	@Override
	public void onException(int requestCode, int errorCode, String errorMSG, String url, String state) {
		super.onException(requestCode, errorCode, errorMSG, url, state);
	}

	private void showRefundGuide(RefundGuideBean refundGuide) {
		this.refundGuide = refundGuide;
		bottomLayout.setVisibility(View.VISIBLE);

		// The avatar drawable is shown both while the image loads and when loading fails.
		FinalBitmap fb = FinalBitmap.create(context); // 初始化FinalBitmap模块
		BitmapDisplayConfig config = fb.loadDefautConfig();
		config.setLoadingBitmapRes(R.drawable.avater);
		config.setLoadfailBitmapRes(R.drawable.avater);

		tvTips.setVisibility(View.VISIBLE);

		// The panel stays hidden for a repayment activity, a limit update or a missing addressUrl;
		// only otherwise is it filled with the title, image and invite button text.
		if (refundGuide.isRepaymentActivity()) {
			bottomLayout.setVisibility(View.GONE);
		} else if (refundGuide.isUpdateLimit()) {
			bottomLayout.setVisibility(View.GONE);
		} else if (StringUtil.isEmpty(refundGuide.addressUrl)) {
			bottomLayout.setVisibility(View.GONE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
			titleText.setText(refundGuide.title);
			imageView.setVisibility(View.VISIBLE);
			fb.display(imageView, refundGuide.imgUrl, config);
			mTvContent.setVisibility(View.GONE);
			btnSubmit.setText("邀请赚钱");
			tvTips.setVisibility(View.GONE);
		}
	}

	private void onSubmitClick() {
		// Clicks are ignored until a guide response has been stored.
		if (refundGuide != null) {
			openAddressUrl();
		}
	}

	private void openAddressUrl() {
		if (refundGuide != null) {
			Intent intent = new Intent(this, NWWebViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", refundGuide.addressUrl);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

}
