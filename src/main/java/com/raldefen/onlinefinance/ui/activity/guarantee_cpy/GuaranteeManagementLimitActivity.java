/*
 * Shows a guarantee company's quota as three amounts: available, used and total credit, plus two
 * entries that open quota editing and a quota rules web page. initView reads the status extra.
 * Only for statuses 6, 7 and 9 does it ask the presenter for quota info; any other status shows
 * dash placeholders at once. onHandBack handles command 8201 by parsing the reply's string data as
 * JSON into the three text views. onException only closes the progress dialog.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.constant.AppUrls;
import com.raldefen.onlinefinance.controller.autofans.AutoFansManager;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.WebActivity;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 担保额度
 */
@ELayout(Layout = R.layout.activity_guarantee_management_limit)
public class GuaranteeManagementLimitActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    @EWidget(id = R.id.tv_limit_available)
    private TextView availableQuotaText;
    @EWidget(id = R.id.tv_limit_used)
    private TextView usedQuotaText;
    @EWidget(id = R.id.tv_limit_given)
    private TextView givenQuotaText;
    @EWidget(id = R.id.rl_limit_view)
    private RelativeLayout limitViewLayout;
    @EWidget(id = R.id.rl_rule_view)
    private RelativeLayout ruleViewLayout;
    private AutoFansManager presenter;
    /**
     * Read from the "status" extra, defaulting to 0 when absent, and passed on under the key
     * "companyStatus" when the edit entry is opened.
     */
    private int companyStatus;


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        presenter = new AutoFansManager(mediatorName);

        Bundle bundle = getIntent().getExtras();
        // With no extras at all, neither a request nor the placeholders run, so the text views
        // keep their layout text and companyStatus stays 0.
        if (bundle != null) {
            companyStatus = bundle.getInt("status", 0);
            // Only these three statuses fetch real quota data; any other value, including the
            // default 0, shows the dashes without sending a request.
            if(companyStatus == 6 || companyStatus == 7 || companyStatus == 9){
                loadData();
            }else {
                showLimitInfo(null);
            }
        }
        limitViewLayout.setOnClickListener(this);
        ruleViewLayout.setOnClickListener(this);


    }

    private void loadData() {
        // The dialog opened here is closed in both onHandBack and onException, whichever answers.
        showProgress(null);
        presenter.requestQuotaInfo();
    }

    private void showLimitInfo(String result) {
        // Null or empty input, as passed for statuses without data, fills all three views with
        // dashes and returns before any parsing.
        if (StringUtil.isEmpty(result)) {
            availableQuotaText.setText("——");
            usedQuotaText.setText("额度已用：——");
            givenQuotaText.setText("—— 元");
            return;
        }
        try {
            JSONObject obj = new JSONObject(result);
            // Each amount uses optDouble with 0 as fallback, so a missing or non-numeric key shows
            // a formatted zero; only malformed JSON reaches the catch, which leaves the views
            // unchanged.
            availableQuotaText.setText(FormatUtil.formatNumberSplitNoPoint(obj.optDouble("AvailableQuota", 0)));
            usedQuotaText.setText("额度已用：" + FormatUtil.formatNumberSplitNoPoint(obj.optDouble("HadUsedQuota", 0)));
            givenQuotaText.setText(FormatUtil.formatNumberSplitNoPoint(obj.optDouble("TotalCreditQuota", 0)) + " 元");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onHandBack(Object result, int cmdId) {
        super.onHandBack(result, cmdId);
        dismissProgress();
        switch (cmdId) {
            case 8201:
                // A null result leaves the views as they were; otherwise the data is cast to
                // String, so this reply must carry raw JSON text.
                if (result != null) {
                    ResponseInfo responseInfo = (ResponseInfo) result;
                    showLimitInfo((String) responseInfo.getData());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onException(int cmdId, int status, String errormsg, String data) {
        super.onException(cmdId, status, errormsg, data);
        dismissProgress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_limit_view: // 额度编辑 入口
                Bundle bundle = new Bundle();
                bundle.putInt("companyStatus", companyStatus);
                changeView(GuaranteeTotalCreditQuotaActivity.class, bundle);
                break;
            case R.id.rl_rule_view: // 额度规则
                //显示额度规则的web页
                Intent intent = new Intent(OnLineApplication.getContext(), WebActivity.class);
                intent.putExtra("title", "额度规则");
                intent.putExtra("url", AppUrls.ApiUrls.QUOTA_RULE_URL);
                startActivity(intent);
                break;
            default:
                break;
        }

    }
}
