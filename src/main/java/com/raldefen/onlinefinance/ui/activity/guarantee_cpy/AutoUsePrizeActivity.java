/*
 * Lets the user edit the auto-use settings for interest-raising coupons that the caller passes in,
 * and returns them as result extras. onCreate reads four int extras, each defaulting to 0. It
 * mirrors the two flags onto checkboxes and prefills the amount field with the minimum amount. The
 * title back arrow returns both flags under result code 0 with no amount. The save button checks
 * the amount against the caller's maximum and returns the full set under RESULT_OK.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.view.TitleView;

/**
 * 自动使用加息券
 */
public class AutoUsePrizeActivity extends BelvoRiaBaseActivity {
    private EditText amountEditText;
    private Button saveButton;
    private TitleView titleView;
    private View updateContainer;
    private CheckBox autoPrizeSwitch;
    private CheckBox mustPrizeSwitch;

    /**
     * Both flags use 1 for on; any other value, including the missing-extra default 0, counts as
     * off.
     */
    private int isAutoUsePrize;
    private int mustUsePrize;
    private int useCouponMinInvestAmount;//最低使用加息券投资金额
    /**
     * Upper bound for the saved amount; when the extra is absent it stays 0, so only amounts of 0
     * or below pass the save check.
     */
    private int maxInvestmentAmount;//最高投资金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isAutoUsePrize = getIntent().getIntExtra("IsAutoUsePrize", 0);
        mustUsePrize = getIntent().getIntExtra("MustUsePrize", 0);
        useCouponMinInvestAmount = getIntent().getIntExtra("UseCouponMinInvestAmount", 0);
        maxInvestmentAmount = getIntent().getIntExtra("MaxInvestmentAmount", 0);

        setContentView(R.layout.activity_auto_use_prize);
        updateContainer = findViewById(R.id.udpate_container);
        autoPrizeSwitch = (CheckBox) findViewById(R.id.auto_prize_switch);
        mustPrizeSwitch = (CheckBox) findViewById(R.id.must_prize_switch);
        amountEditText = (EditText) findViewById(R.id.etAmountKept);
        saveButton = (Button) findViewById(R.id.btnSave);
        titleView = (TitleView) findViewById(R.id.titleview);

        // The settings container shows only while auto-use is on; the listener below keeps it in
        // step with later toggles.
        if (isAutoUsePrize == 1) {
            autoPrizeSwitch.setChecked(true);
            updateContainer.setVisibility(View.VISIBLE);
        } else {
            autoPrizeSwitch.setChecked(false);
            updateContainer.setVisibility(View.GONE);
        }
        if (mustUsePrize == 1) {
            mustPrizeSwitch.setChecked(true);
        } else {
            mustPrizeSwitch.setChecked(false);
        }
        autoPrizeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        amountEditText.setText(String.valueOf(useCouponMinInvestAmount));
        // Leaving by the back arrow keeps the switch states but drops any edited amount, because
        // only the two flags go into the result.
        titleView.setOnBackCall(new TitleView.BackCallback() {
            @Override
            public boolean onBackCall() {
                Intent intent = new Intent();
                intent.putExtra("IsAutoUsePrize", autoPrizeSwitch.isChecked() ? 1 : 0);
                intent.putExtra("MustUsePrize", mustPrizeSwitch.isChecked() ? 1 : 0);
                setResult(0, intent);
                finish();
                return false;

            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//验证输入框的值不能大于对应列表处的值
                Integer amount;
                try {
                    // An empty or non-numeric entry throws here and the click is ignored with no
                    // feedback; negative numbers parse and pass the check below.
                    amount = Integer.parseInt(amountEditText.getText().toString().trim());
                } catch (NumberFormatException e) {
                    return;
                }
                // Example: with a maximum of 50000, entering 60000 shows the toast and leaves the
                // page open, while 20000 is returned to the caller.
                if (amount > maxInvestmentAmount) {
                    showToast("使用加息券的最低投资金额需≤“单笔投资上限金额”。");
                } else {
                    Intent intent = new Intent();
                    // Saving always reports auto-use as 1, whatever the switch currently shows.
                    intent.putExtra("IsAutoUsePrize", 1);
                    intent.putExtra("MustUsePrize", mustPrizeSwitch.isChecked() ? 1 : 0);
                    intent.putExtra("UseCouponMinInvestAmount", amount);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
