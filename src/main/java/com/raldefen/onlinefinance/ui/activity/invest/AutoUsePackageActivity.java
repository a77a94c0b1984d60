/*
 * Edits the red-packet usage options passed in as intent extras and returns them to the caller as
 * an activity result. initView reads the on/off flag, the must-use flag, the allowed maximum and
 * the current minimum amount from the extras, which must be present. The two switches flip local
 * flags and redraw. Saving checks the amount against the maximum before returning all three
 * values. Leaving through the back key or the title back button returns only the off flag when the
 * switch is off, and sets no result when it is on.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 使用红包
 */
@ELayout(Layout = R.layout.activity_auto_use_package)
public class AutoUsePackageActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    /**
     * Extra keys used both to read the incoming values and to return results; the two flags travel
     * as 1 or 0 ints.
     */
    public static final String KEY_AMOUNT = "amount";
    public static final String AUTO_PACKAGE_KEY = "is_auto_package";
    public static final String MUST_PACKAGE_KEY = "is_must_package";
    public static final String MAX_AMOUNT_KEY = "max_amount";

    @EWidget(id = R.id.ll_use_package_content)
    private LinearLayout usePackageContent;

    //使用红包开关
    @EWidget(id = R.id.switch_auto_use_package)
    private ImageView autoSwitch;

    //是否必须使用
    @EWidget(id = R.id.iv_must_use)
    private ImageView mustUseSwitch;

    //保存
    @EWidget(id = R.id.btn_save)
    private TextView saveBtn;

    //标题布局
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;

    //加息券最低起投金额
    @EWidget(id = R.id.et_amount)
    private EditText amountEdit;

    //是否开启
    private boolean isOpen;
    //是否必须使用
    private boolean mustUse;
    //控件最大金额
    private double maxAmount;
    //输入框内数值
    private double amount;


    @Override
    public void initView(View view, Bundle savedInstanceState) {

        // getExtras is read without a null check, so callers must always start this screen with
        // extras; any int other than 1 counts as off.
        isOpen = getIntent().getExtras().getInt(AUTO_PACKAGE_KEY) == 1;
        mustUse = getIntent().getExtras().getInt(MUST_PACKAGE_KEY) == 1;
        maxAmount = getIntent().getExtras().getDouble(MAX_AMOUNT_KEY);
        amount = getIntent().getExtras().getDouble(KEY_AMOUNT);

        // Shows the amount truncated to a whole number, so 300.5 appears as 300.
        amountEdit.setText(((int) amount) + "");

        autoSwitch.setOnClickListener(this);
        mustUseSwitch.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        updateSwitchViews();

        mTitleView.getBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });

        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String result = amountEdit.getText().toString().trim();
                int length = result.length();
                // Text of two or more characters that starts with 0, such as "05", is replaced by
                // "0"; empty text is also replaced by "0", so the field is not left blank for the
                // parse on save.
                if (length > 1) {
                    if (result.startsWith("0")) {
                        amountEdit.setText("0");
                    }
                }
                if (!TextUtils.isEmpty(result)) {
                }else{
                    amountEdit.setText("0");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //使用红包开关
            case R.id.switch_auto_use_package:
                if (isOpen){
                    trackClick(R.string.pd_click_aurp_auto_use_red_packet_close);
                }else {
                    trackClick(R.string.pd_click_aurp_auto_use_red_packet_open);
                }
                isOpen = !isOpen;
                updateSwitchViews();
                break;
            //是否必须使用红包
            case R.id.iv_must_use:
                if (mustUse){
                    trackClick(R.string.pd_click_aurp_must_use_red_packet_close);
                }else {
                    trackClick(R.string.pd_click_aurp_must_use_red_packet_open);
                }
                mustUse = !mustUse;
                // Redraws only this switch; the content area's visibility depends on isOpen alone.
                mustUseSwitch.setBackgroundResource(mustUse ? R.drawable.my_handle_click : R.drawable.my_handle_normal);

                break;
            //保存
            case R.id.btn_save:
                trackClick(R.string.pd_click_aurp_use_red_packet_save);
                // Reads from the text field rather than the stored amount, so edits made since
                // opening are used.
                amount = Double.parseDouble(amountEdit.getText().toString().trim());

                //判断加息券最低投资金额是否大于单笔投资金额
                if (amount>maxAmount){
                    showToast("使用加息券的最低投资金额需≤单笔投资上限金额。");
                }else{
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt(AUTO_PACKAGE_KEY, isOpen ? 1 : 0);
                    bundle.putInt(MUST_PACKAGE_KEY, mustUse ? 1 : 0);
                    bundle.putDouble(KEY_AMOUNT, amount);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    finish();
                }

                break;
        }
    }

    /**
     * 关闭页面，开关关闭时回传结果
     */
    private void finishWithResult() {

        //开关关闭时回传关闭状态
        if (!isOpen) {
            // When the switch is on, nothing is set here, so the caller gets Android's default
            // cancelled result and keeps its own values; when off, only the flag is returned,
            // without must-use or amount.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(AUTO_PACKAGE_KEY, isOpen ? 1 : 0);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
        // finishWithResult has already set any result and called finish before the default back
        // handling runs.
        super.onBackPressed();
    }

    /**
     * 更新开关
     */
    private void updateSwitchViews() {
        // Hides the amount and must-use area whenever the switch is off.
        autoSwitch.setBackgroundResource(isOpen ? R.drawable.my_handle_click : R.drawable.my_handle_normal);
        usePackageContent.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        mustUseSwitch.setBackgroundResource(mustUse ? R.drawable.my_handle_click : R.drawable.my_handle_normal);
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_auto_use_red_packet);
    }

    private void trackClick(int resId) {
        // Records the tap with this screen's fixed category and page strings; only the action
        // string passed in changes per call.
        OnLineApplication.getPointingControl().recordClick(getString(R.string.pd_category_4_5_4_new), "",
                getString(resId), getString(R.string.pd_page_auto_use_red_packet), 0);
    }
}
