/*
 * Shows a success message whose title, type line and detail come from intent extras, and chooses
 * how it closes from an optional request code. When no request code is supplied, the done button
 * acts as a back press, which also sends command 9100. When a request code is supplied, the done
 * button sets RESULT_OK and finishes. The title bar's back always sets RESULT_OK and finishes
 * without sending the command. The "account" extra only selects the tracking page.
 */
package com.raldefen.onlinefinance.ui.activity.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.activity_deposit_account_success)
public class DepositSuccessActivity extends BelvoRiaBaseActivity {
    public static final String EXTRA_REQUEST_CODE = "requestCode";
    /**
     * -1000 marks that the caller supplied no request code, which switches the done button to the
     * back-press path.
     */
    private final int defaultRequestCode = -1000;
    private int mRequestCode = defaultRequestCode;

    @EWidget(id = R.id.tv_detail)
    TextView detailView;
    @EWidget(id = R.id.btn_done)
    Button doneButton;
    @EWidget(id = R.id.tv_type)
    TextView typeView;
    @EWidget(id = R.id.titleView)
    TitleView titleView;

    int accountType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A missing "account" extra gives 0, which makes getPointingPageNo fall through to the base
     * class value.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        accountType = intent.getIntExtra("account", 0);
        mRequestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, defaultRequestCode);
    }

    @Override
    public void initView(final View view, Bundle savedInstanceState) {
        // Extras are loaded here and not in onCreate, so the done button below reads them after
        // they are set.
        loadIntentExtras();
        Intent intent = getIntent();
        String detailText = intent.getStringExtra("info");
        String typeText = intent.getStringExtra("type");
        String titleText = intent.getStringExtra("title");
        // An empty or missing title keeps the one from the layout. The type and detail are set
        // even when null, which TextView shows as empty text.
        if (!StringUtil.isEmpty(titleText)) {
            titleView.setTitle(titleText);
        }

        typeView.setText(typeText);
        detailView.setText(detailText);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRequestCode == defaultRequestCode) {
                    onBackPressed();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

        titleView.setOnBackCall(new TitleView.BackCallListener() {
            @Override
            public boolean onBack() {
                // Unlike the done button with no request code, this path sends no 9100 command.
                setResult(RESULT_OK);
                finish();
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sent only after the default back handling, and only on this path, not from the title
        // bar's back.
        sendCommand(new ICommand(9100));
    }

    @Override
    protected String getPointingPageNo() {
        switch (accountType) {
            case 2:
                return getString(R.string.pd_page_invest_open_account_success);
            case 3:
                return getString(R.string.pd_page_loan_open_account_success);
        }

        return super.getPointingPageNo();
    }
}
