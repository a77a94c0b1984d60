/*
 * Shows the outcome of a bank card change from the "status" extra: "PASS" shows the success text,
 * and any other value, including a missing extra, shows the submitted text. Each branch records
 * its own analytics point, and the confirm button only closes the screen.
 */
package com.raldefen.onlinefinance.ui.activity.bankcard;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * @Description：放款银行卡审核中/通过
 *
 */
@ELayout(Layout = R.layout.activity_host_bank_result)
public class HostBankResultActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    public static final String KEY_STATUS = "status";

    @EWidget(id = R.id.tv_content)
    private TextView contentText;
    @EWidget(id = R.id.btn_confirm)
    private Button confirmButton;
    /**
     * The default is replaced in initView by the intent value, which is null when the extra is
     * absent.
     */
    private String auditStatus = "WAITING_APPROVE";

    @Override
    public void initView(View convertView, Bundle savedInstanceState) {
        confirmButton.setOnClickListener(this);
        auditStatus = getIntent().getStringExtra(KEY_STATUS);
        // The comparison is written as a constant equals call, so a null status falls into the
        // submitted branch instead of throwing.
        if ("PASS".equals(auditStatus)) {
            contentText.setText("恭喜，换绑银行卡成功");
            reportPoint(R.string.pd_click_rbvrp_replace_bank_success);
        } else {
            contentText.setText("您的银行卡换绑申请已提交");
            reportPoint(R.string.pd_click_rbvrp_replace_bank_verifying);
        }
    }
    

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_replace_bank_verify_result);
    }

    /**
     * 数据打点
     *
     */
    private void reportPoint(int pointId) {
        // Records the point under a fixed category and the same page name that getPointingPageNo
        // returns.
        OnLineApplication.getPointingControl().addPoint(getString(R.string.pd_category_4_5_4_new),
                "", getString(pointId), getString(R.string.pd_page_replace_bank_verify_result), 0);
    }
}
