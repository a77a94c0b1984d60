/*
 * Shows the details of one bill: the launching Intent supplies the bill id, a cover image, a bank
 * code and an account type, and BillRequest fetches the rest. onCreate runs init, initView and
 * loadData in that order. loadData hides the page behind a loading or reload state and sends the
 * query. The reply comes back through onHandBack with code 11003 and is rendered on the UI thread;
 * a failure comes through onException and shows the reload view. The rendered header can jump to a
 * loan, investment, guarantee or debt screen chosen by the bill's jump type, and the consult
 * button opens a ConsultDialog.
 */
package com.raldefen.onlinefinance.ui.activity.mybill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.BillRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.bankcard.BankConstant;
import com.raldefen.onlinefinance.bean.bill.BillDetailsBean;
import com.raldefen.onlinefinance.ui.activity.guarantee.MyguaranteeDitailHtml5Activity;
import com.raldefen.onlinefinance.ui.dialog.ConsultDialog;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.view.BillDetailsItem;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.List;

/**
 * Reload taps come back through OnReloadDataListener, which simply calls loadData again.
 */
public class MyBillDetailsActivity extends BelvoRiaBaseActivity implements View.OnClickListener,
                ReloadTipsView.OnReloadDataListener {

        /**
         * Intent extra keys that a caller must use to pass the bill id, cover image, bank code and
         * account type.
         */
        public static final String EXTRA_BILL_ID = "BillId";
        public static final String EXTRA_BILL_IMG = "BillImg";
        public static final String EXTRA_BANK_CODE = "BankCode";
        public static final String EXTRA_ACCOUNT_TYPE = "accountType";
        private BillRequest billDetailsService;
        private FinalBitmap finalBitmap;
        /**
         * Two display configs with the same 6px corners and different loading and failure
         * placeholders; loadAvatar picks one by account type.
         */
        private BitmapDisplayConfig personConfig;
        private BitmapDisplayConfig companyConfig;
        private String billId;
        private String billImg;
        private String bankCode;
        /**
         * Read with a default of 0, so a missing extra is treated like any value other than 1 and
         * gets the person placeholder.
         */
        private int accountType;
        private ConsultDialog contactDialog;
        private Context mContext;
        @Override
        protected String getPointingPageNo() {
                return getString(R.string.pd_page_user_bill_detail_page);
        }

        private ReloadTipsView reloadTipsView;

        private View contentLayout;
        private View mEmptyView;

        private View layoutHead;
        private CircleImageView avatarView;
        private TextView titleView;
        private TextView titleDownView;

        private TextView amountView;

        private ImageView rightArrow;
        private LinearLayout addViewLayout;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.my_fortune_bill_details_cg);
                // mContext must be set before init, because init passes it to ConsultDialog and
                // FinalBitmap.
                mContext = this;
                init();
                // initView must run before loadData, which changes the visibility of the views
                // found here.
                initView();
                loadData();
        }

        private void init() {
                billDetailsService = new BillRequest(mediatorName);
                contactDialog = new ConsultDialog(mContext, contactDialogListener);
                finalBitmap = FinalBitmap.create(mContext);
                // Both configs use the same rounded corners; only the placeholder drawable differs
                // between them.
                personConfig = finalBitmap.loadDefautConfig();
                personConfig.setCornerPx(6);
                personConfig.setLoadfailBitmapRes(R.drawable.avater);
                personConfig.setLoadingBitmapRes(R.drawable.avater);
                companyConfig = finalBitmap.loadDefautConfig();
                companyConfig.setCornerPx(6);
                companyConfig.setLoadfailBitmapRes(R.drawable.icon_company);
                companyConfig.setLoadingBitmapRes(R.drawable.icon_company);
                // These fields are read once here and used later by loadData (billId) and
                // renderBill (the other three).
                billId = getIntent().getStringExtra(EXTRA_BILL_ID);
                billImg = getIntent().getStringExtra(EXTRA_BILL_IMG);
                bankCode = getIntent().getStringExtra(EXTRA_BANK_CODE);
                accountType = getIntent().getIntExtra(EXTRA_ACCOUNT_TYPE, 0);
        }

        /**
         * This is a field initializer, so it runs when the object is built, before onCreate. That
         * means it is already set when init hands it to ConsultDialog.
         */
        private ConsultDialog.ConsultListener contactDialogListener = new ConsultDialog.ConsultListener() {

                @Override
                public void onImClick() {
                        tozhici();
                }

                @Override
                public void onPhoneClick() {
                        // The phone option passes the activity itself to Utils.callServerPhone.
                        Utils.callServerPhone(MyBillDetailsActivity.this);

                }
        };

        private void initView() {
                contentLayout = findViewById(R.id.content_layout);
                mEmptyView = findViewById(R.id.emptyView);
                reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadView);
                reloadTipsView.setOnReloadDataListener(this);
                layoutHead = findViewById(R.id.layouthead);
                avatarView = (CircleImageView) findViewById(R.id.avatar);
                titleView = (TextView) findViewById(R.id.title);
                titleDownView = (TextView) findViewById(R.id.titleDown);
                rightArrow = (ImageView) findViewById(R.id.right_arrow);
                amountView = (TextView) findViewById(R.id.project_money);
                addViewLayout = (LinearLayout) findViewById(R.id.add_view_layout);
                ((TextView) findViewById(R.id.consult_bn)).setOnClickListener(this);
                layoutHead.setOnClickListener(this);

        }

        /**
         * Both branches hide the content and empty views, so only the reload tips view shows.
         * Online, it shows a loading state and sends the query. Offline, it shows a toast and the
         * reload state; tapping reload comes back here through onReloadData.
         */
        public void loadData() {
                if (Tools.isNetWorkAvailable()) {
                        contentLayout.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.GONE);
                        reloadTipsView.showLoading();
                        billDetailsService.queryBillDetails(billId);
                } else {
                        ToastUtil.showToast(R.string.common_network_is_not_avaliable);
                        contentLayout.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.GONE);
                        reloadTipsView.showReload();
                }
        }

        @Override
        public void onHandBack(final Object obj, int how) {
                // Replies for other request codes are ignored. Rendering is posted with
                // runOnUiThread so the view changes run on the UI thread.
                switch (how) {
                case 11003:
                        runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                        showBillDetails(obj);
                                }
                        });
                        break;
                default:
                        break;
                }
        }

        @Override
        public void onException(int how, int error, String displayMessage, String fullMessage,
                        String action) {
                // super runs first for every code; this activity only adds reload handling for the
                // details query.
                super.onException(how, error, displayMessage, fullMessage, action);
                switch (how) {
                case 11003:
                        reloadTipsView.showReload();
                        // If the request gives no full message, a fixed fallback text is shown
                        // instead.
                        ToastUtil.showToast(fullMessage == null ? "请求失败" : fullMessage);
                        break;
                default:
                        break;
                }

        }

        @Override
        public void onReloadData() {
                loadData();
        }

        /**
         * Exactly one of three states is visible afterwards: the empty view for a null result, or
         * the content for a bean. In both cases the reload view is hidden.
         */
        private void showBillDetails(Object obj) {
                BillDetailsBean o = obj == null ? null : (BillDetailsBean) obj;
                if (null == o) {
                        contentLayout.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                        reloadTipsView.setVisibility(View.GONE);
                } else {
                        contentLayout.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                        reloadTipsView.setVisibility(View.GONE);
                        renderBill(o);
                }
        }

        private void renderBill(BillDetailsBean billDetail) {
                // The avatar comes from the Intent extras read in init, not from the fetched bean.
                loadAvatar(billImg, accountType, bankCode);
                titleView.setText(billDetail.getTitle());
                titleDownView.setText(billDetail.getTitleDown());
                // Sign and color depend on the amount and on inOutType. Example: amount "1200.5"
                // with inOutType 1 shows "+" before the formatted number; with -1 it shows "-";
                // with any other value it shows no sign and the neutral color. A zero amount shows
                // a literal "0". A negative amount is formatted as it is, with the same color as
                // the -1 case.
                if (Double.parseDouble(billDetail.getAmount()) > 0) {
                        if (billDetail.getInOutType() == 1) {
                                amountView.setText("+" + Tools.formatNumberSplit(Double.parseDouble(billDetail.getAmount())));
                                amountView.setTextColor(Color.parseColor("#1FBA66"));
                        } else if (billDetail.getInOutType() == -1) {
                                amountView.setText("-" + Tools.formatNumberSplit(Double.parseDouble(billDetail.getAmount())));
                                amountView.setTextColor(Color.parseColor("#FF714B"));
                        } else {
                                amountView.setText(Tools.formatNumberSplit(Double.parseDouble(billDetail.getAmount())));
                                amountView.setTextColor(Color.parseColor("#404040"));
                        }
                } else if (Double.parseDouble(billDetail.getAmount()) == 0) {
                        amountView.setText("0");
                        amountView.setTextColor(Color.parseColor("#404040"));
                } else {
                        amountView.setText(Tools.formatNumberSplit(Double.parseDouble(billDetail.getAmount())));
                        amountView.setTextColor(Color.parseColor("#FF714B"));
                }
                // Each detail pair becomes its own BillDetailsItem row appended to addViewLayout.
                // A row with an empty key or an empty value is skipped; for example key "Fee" with
                // value "" adds no row.
                List<BillDetailsBean.BillDetailItem> detailItems = billDetail.getBillDetailVOs();
                if (null != detailItems && detailItems.size() > 0) {
                        for (int i = 0; i < detailItems.size(); i++) {

                                BillDetailsBean.BillDetailItem item = detailItems.get(i);
                                if (TextUtils.isEmpty(item.getDetailKey()) || TextUtils.isEmpty(item.getDetailValue())) {
                                        continue;
                                }
                                BillDetailsItem detailView = createDetailItem();
                                detailView.setKey(item.getDetailKey());
                                detailView.setValue(item.getDetailValue());
                                addViewLayout.addView(detailView);
                        }
                }
                // The bean is stored as the header's tag, which onClick reads back to decide the
                // jump. If no jump is needed, the tag is cleared and the header made unclickable,
                // so tapping it does nothing and the arrow is hidden.
                if (billDetail.getNeedJump() == 1) {
                        layoutHead.setTag(billDetail);
                        layoutHead.setClickable(true);
                        rightArrow.setVisibility(View.VISIBLE);
                } else {
                        layoutHead.setTag(null);
                        layoutHead.setClickable(false);
                        rightArrow.setVisibility(View.GONE);
                }

        }

        private void onBillJump(BillDetailsBean details) {
                if (details != null) {
                        // jumpTypeId stays 0 unless the id text is non-empty and Utils.isNumber
                        // accepts it. Types 1 and 2 use this parsed value.
                        long jumpTypeId = 0;
                        if (!TextUtils.isEmpty(details.getJumpTypeId())
                                        && Utils.isNumber(details.getJumpTypeId())) {
                                jumpTypeId = Long.parseLong(details.getJumpTypeId());
                        }
                        if (details.getJumpType() == 1) {// jumpTypeId=贷款id
                                UIHelper.uiMyLoanDetailHtml(context, details.getJumpUrl(),
                                                jumpTypeId);
                        } else if (details.getJumpType() == 2) {// jumpTypeId=投资id
                                // For investOrderType 2 the raw id string is passed instead of the
                                // parsed number.
                                if (details.getInvestOrderType()==2){
                                        UIHelper.uiInvestIntelligenceOrderDetail(context, details.getJumpTypeId());
                                }else {
                                        UIHelper.uiInvestOrderDetail(context, jumpTypeId);
                                }
                        } else if (details.getJumpType() == 3) {
                                Intent intent = new Intent(this, MyguaranteeDitailHtml5Activity.class);
                                Bundle bean = new Bundle();
                                // The guarantee screen gets the same id under two keys, plus the
                                // jump URL.
                                bean.putString("projectId", details.getJumpTypeId()+"");
                                bean.putString("GuaranteeOrderId", details.getJumpTypeId()+"");
                                bean.putString("loadServerUrl", details.getJumpUrl());
                                intent.putExtras(bean);
                                startActivity(intent);
                        }else if(details.getJumpType() == 4){
                        	// Any parse failure is swallowed, so a non-numeric id opens the debt
                        	// detail screen with 0. A jump type outside 1 to 4 does nothing.
                        	long debtId = 0;
                        	try{
                            	debtId = Long.parseLong(details.getJumpTypeId());
                        	}catch(Exception e){
                        		
                        	}  
                        	
                        	UIHelper.uiDebtDetail(context, debtId, null);
                        }
                }
        }

        private BillDetailsItem createDetailItem() {
                BillDetailsItem detailItem = new BillDetailsItem(mContext);
                // -1 and -2 are LayoutParams.MATCH_PARENT and WRAP_CONTENT: each row fills the
                // width and wraps its height, with an 11dp top gap and a 30dp/14dp left/right
                // inset.
                LinearLayout.LayoutParams borrowParams = new LinearLayout.LayoutParams(-1, -2);
                borrowParams.topMargin = Tools.dip2px(11);
                detailItem.setLayoutParams(borrowParams);
                detailItem.setPadding(Tools.dip2px(30), 0, Tools.dip2px(14), 0);
                return detailItem;
        }

        @Override
        public void onClick(View v) {
                switch (v.getId()) {
                case R.id.layouthead:
                        // The tag is only set when renderBill found needJump == 1; a null tag
                        // makes onBillJump do nothing.
                        BillDetailsBean details = v.getTag() != null ? (BillDetailsBean) v.getTag()
                                        : null;
                        onBillJump(details);
                        break;
                case R.id.consult_bn:
                        // The click is tracked before the dialog opens.
                        trackClick(R.string.pd_click_ubdp_question_direction);
                        contactDialog.show();
                        break;

                default:
                        break;
                }
        }

        /**
         * A non-empty bank code takes priority and shows the bank's drawable from BankConstant.
         * Otherwise the cover URL is loaded as a thumbnail, with the company placeholder when
         * accountType is 1 and the person placeholder for any other value.
         */
        private void loadAvatar(String cover, int accountType, String bankCode) {
                if (StringUtil.isEmpty(bankCode)) {
                        if (accountType == 1) {
                                finalBitmap.displayThumbnail(avatarView, cover, companyConfig);
                        } else {
                                finalBitmap.displayThumbnail(avatarView, cover, personConfig);
                        }
                } else {
                        BankConstant bc = BankConstant.getByCode(bankCode);
                        avatarView.setImageResource(bc.ResourceId);
                }

        }
        /**
         * Sends a tracking event with the bill category, an empty second field, the click label
         * and this page's identifier.
         */
        private void trackClick(int resId) {
                OnLineApplication.getPointingControl().trackEvent(getString(R.string.pd_category_bill),
                        "",
                        getString(resId),
                        getString(R.string.pd_page_user_bill_detail_page),
                        0);
        }
}
