/*
 * Tells the user their city is not open for the guarantee service, lists the open cities and
 * offers a single action button. The caller's "type" extra picks the variant. TYPE_STATUS hides
 * the city line and sets the button and tip text by whether a "status" string is present. The same
 * type later decides where the button leads. For TYPE_FROM_MAIN, both the title back button and
 * the system back key restart MainActivity in a cleared task instead of just finishing.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCity;
import com.raldefen.onlinefinance.ui.activity.InvestListNewActivity;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.auth.AuthGrantActivity;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.List;

/**
 * 当前城市不再开放城市的提示页面
 */
@ELayout(Layout = R.layout.guarantee_city_error)
public class GuaranteeCityErrorActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    public static final int TYPE_DEFAULT =1;
    public static final int TYPE_FROM_MAIN =2;
    public static final int TYPE_STATUS =3;

    /**
     * init uses these views directly, so they must already be set from the annotated ids when
     * onCreate calls it.
     */
    @EWidget(id = R.id.tvCity)
    private TextView cityText;
    @EWidget(id = R.id.btnGuarantee)
    private TextView guaranteeButton;
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    @EWidget(id = R.id.tvTips)
    private TextView tvTips;
    private int type = TYPE_DEFAULT;
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        GuaranteeCity guarantee = (GuaranteeCity) getIntent().getSerializableExtra("COMMON_KEY");
        // A missing extra gives 1, the default type.
        type = getIntent().getIntExtra("type", 1);
        if (type == TYPE_STATUS) {
            status = getIntent().getStringExtra("status");

            cityText.setVisibility(View.GONE);
            // An empty status picks the apply wording and a non-empty one picks the
            // existing-guarantor wording; onClick branches on the same test.
            if (StringUtil.isEmpty(status)) {
                guaranteeButton.setText("申请钱小保");
                tvTips.setText("成为钱小保，也可以进行担保获取高额收益");
            } else {
                guaranteeButton.setText("我要担保");
                tvTips.setText("您已经是钱小保，可以先进行跟保赚取收益");
            }
        }
        // The list is joined even in the status variant, where cityText is hidden. Example:
        // ["Hangzhou","Suzhou"] gives 目前已开放申请的城市：Hangzhou、Suzhou。
        if (guarantee != null && guarantee.getCityList() != null && guarantee.getCityList().size() > 0) {
            cityText.setText("目前已开放申请的城市："+joinCityNames(guarantee.getCityList()) + "。");
        }
        guaranteeButton.setOnClickListener(this);
        mTitleView.getBackBtn().setOnClickListener(this);
    }

    /**
     * Puts the enumeration comma before every name but the first; an empty list yields "".
     */
    private String joinCityNames(List<String> cityList) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < cityList.size(); i++) {
            if (i != 0) {
                buffer.append("、");
            }
            buffer.append(cityList.get(i));
        }
        return buffer.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGuarantee:
                // In the status variant, an empty status opens the authorization screen with type
                // 1 and any other status opens the invest list; either way this page closes. Other
                // variants hand off to OperationVerifyUtil and leave this page open.
                if (type == TYPE_STATUS) {
                    if (StringUtil.isEmpty(status)) {
                        Intent intent = new Intent(this, AuthGrantActivity.class);
                        intent.putExtra("type",1);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(OnLineApplication.getContext(), InvestListNewActivity.class));
                    }
                    finish();
                } else {
                    OperationVerifyUtil verifyUtil = new OperationVerifyUtil(this);
                    verifyUtil.turnAuthGuaranteeIdentity();
                }
                break;
            case R.id.btnBack:
                if (type == TYPE_FROM_MAIN) {
                    Intent intent = new Intent(this, MainActivity.class);
                    // CLEAR_TASK together with NEW_TASK removes every activity in the task, this
                    // one included, so no finish() call is needed here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the title back button, so both exits behave the same for each type.
        if (type == TYPE_FROM_MAIN) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            finish();
        }
    }
}
