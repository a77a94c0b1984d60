/*
 * Shows the account's performance deposit: how much is frozen, how much more must be added, and a
 * prompt text, all taken from a ManagementMainMdl passed in the intent under DATA. onCreate
 * inflates the layout and reads the bean in initData, then setupViews fills the texts and decides
 * whether the top-up button stays visible. The title's right button opens the detail screen, and
 * the submit button starts a top-up through OperationVerifyUtil.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.ManagementMainMdl;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.view.TitleView;

/**
 * 履约金界面
 */
public class PerformancePaymentActivity extends BelvoRiaBaseActivity {
    /**
     * Extra key under which initData expects the serialized ManagementMainMdl.
     */
    public static final String DATA = "data";
    private TitleView mTitleView;
    private Button detailButton;
    private Button submitButton;
    private TextView frozenAmountText;
    private TextView minAmountText;
    private TextView contentText;
    private ManagementMainMdl managementData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gurantee_perforence_payment);
        // Must run before setupViews, which reads managementData's fields directly, so callers
        // have to pass the bean.
        initData();
        setupViews();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.managementData = (ManagementMainMdl) bundle.getSerializable(DATA);
        }
    }

    /**
     * 初始化界面
     */
    private void setupViews() {
        frozenAmountText = (TextView) findViewById(R.id.tv_lvyue_amount);
        minAmountText = (TextView) findViewById(R.id.tv_lvyue_least_amount);
        contentText = (TextView) findViewById(R.id.tv_content);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        mTitleView = (TitleView) findViewById(R.id.titleView);
        detailButton = (Button) mTitleView.findViewById(R.id.right_btn);
        detailButton.setText("明细");
        detailButton.setVisibility(View.VISIBLE);
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeView(PerformancePaymentDetailActivity.class);
            }
        });
        //已冻结履约金
        frozenAmountText.setText(getAmountStr(managementData.FreezePerformanceAmount));

        // A required amount of zero or less means nothing is owed: the message is cleared, the
        // button is hidden, and the minimum shows a fixed zero text.
        if(managementData.PerformanceAmount<=0) {
            contentText.setText("");
            submitButton.setVisibility(View.GONE);
            minAmountText.setText("0.00");
        }
        else {
            //起充金额
            minAmountText.setText(getAmountStr(managementData.PerformanceAmount -  managementData.FreezePerformanceAmount));
            // Example: a required amount of 1000 with 400 frozen shows a minimum of 600, and the
            // message asks for 600 more. With 1000 or more frozen, the button is hidden instead.
            if (managementData.PerformanceAmountChanged != 1) {
                //履约金调整标记，1 表示平台已调整
                if (managementData.PerformanceAmount -  managementData.FreezePerformanceAmount > 0) {
                    contentText.setText("您账户还需充值并冻结履约金" + getAmountStr(managementData.PerformanceAmount -  managementData.FreezePerformanceAmount) + "元后才能正常使用。若账户已有足够余额请联系钱小二为您冻结。");
                } else {
                    contentText.setText("");
                    submitButton.setVisibility(View.GONE);
                }
            } else {
                // Uses the same shortfall test as the other branch, written as frozen below
                // required; only the message wording differs, naming the new required amount.
                if (managementData.FreezePerformanceAmount < managementData.PerformanceAmount) {
                    contentText.setText("您的履约金已调整为" + managementData.PerformanceAmount +"元，需补充" + getAmountStr(managementData.PerformanceAmount -  managementData.FreezePerformanceAmount) + "元后方可启用。如您的账户已有足够余额请联系钱小二为您冻结。");
                } else {
                    contentText.setText("");
                    submitButton.setVisibility(View.GONE);
                }
            }
        }

        // The listener is set in every case, but it can only fire when the branches above left the
        // button visible.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new OperationVerifyUtil(PerformancePaymentActivity.this).clickTopUp();
            }
        });
    }

    /**
     * A negative amount shows a dash placeholder instead of a number. For example, 1200 frozen
     * against 1000 required gives -200 as the minimum, which appears as the dash.
     */
    private String getAmountStr(double amount) {
        return amount < 0 ? "——" : FormatUtil.formatMoneySplit(amount);
    }
}
