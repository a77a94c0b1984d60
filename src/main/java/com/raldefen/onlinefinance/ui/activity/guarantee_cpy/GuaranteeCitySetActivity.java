/*
 * Lets the user choose a living city from the list carried by the launching intent, then continues
 * to the guarantee-company application screen. init reads the GuaranteeCity extra, hands its city
 * list to the grid adapter and preselects the stored living city. Cell taps arrive in onClick
 * under the tvCity id and move the selection. Submitting an unchanged city opens the application
 * directly; a new city is first saved through the mediator, and the 803 result then opens the
 * application.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.mediator.guarantee.ApplyStep1Mediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCity;
import com.raldefen.onlinefinance.im.ui.view.GroupDataGridview;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply.GuaranteeCpyApplyAct;
import com.raldefen.onlinefinance.ui.adapter.guarantee.GuaranteeCityAdapter;
import com.raldefen.onlinefinance.util.StringUtil;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.List;

/**
 * 设置居住地城市
 */
@ELayout(Layout = R.layout.guarantee_city_set)
public class GuaranteeCitySetActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    @EWidget(id = R.id.gridView)
    private GroupDataGridview cityGridView;
    @EWidget(id = R.id.btnSubmit)
    private TextView btnSubmit;
    @EWidget(id = R.id.tvTips)
    private TextView tvTips;
    private ApplyStep1Mediator presenter;
    private GuaranteeCity guaranteeCity;
    /**
     * Handed to the adapter; a tapped cell's tag is read as an index into this list, so both must
     * keep the same order.
     */
    private List<String> citys;
    private GuaranteeCityAdapter cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        presenter = new ApplyStep1Mediator(mediatorName);
        // Required extra: the lines below dereference it with no null check, so a caller must pass
        // a GuaranteeCity under COMMON_KEY.
        guaranteeCity = (GuaranteeCity) getIntent().getSerializableExtra("COMMON_KEY");
        citys = guaranteeCity.getCityList();
        // The activity is also the adapter's click listener, which is how city taps reach onClick.
        cityAdapter = new GuaranteeCityAdapter(this, citys, this);
        cityGridView.setAdapter(cityAdapter);
        cityAdapter.setSelectedCity(guaranteeCity.getLivingCity());
        btnSubmit.setOnClickListener(this);
        updateTips();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                if (StringUtil.isEmpty(cityAdapter.getSelectedCity())) {
                    showToast("请选择您的居住城市");
                } else if (!StringUtil.isEmpty(guaranteeCity.getLivingCity()) && guaranteeCity.getLivingCity().equals(cityAdapter.getSelectedCity())) {
                    // The empty check on the stored city comes first so equals is never called on
                    // null; an unchanged choice skips the save request.
                    openApply();
                } else {
                    // The screen stays open until the mediator reports back through onHandBack.
                    presenter.saveLivingCity(cityAdapter.getSelectedCity());
                }
                break;
            case R.id.tvCity:
                int index = (Integer) v.getTag();
                cityAdapter.setSelectedCity(citys.get(index));
                updateTips();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHandBack(Object result, int cmdId) {
        super.onHandBack(result, cmdId);
        switch (cmdId) {
            case 803:
                showToast("居住地城市保存成功！");
                openApply();
                break;
            default:
                break;
        }
    }

    private void openApply() {
        Intent intent = new Intent(this, GuaranteeCpyApplyAct.class);
        intent.putExtra("is_get_more_limit", false);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so back from the application does not
        // return here.
        finish();
    }

    @Override
    public void onException(int cmdId, int status, String message, String url) {
        super.onException(cmdId, status, message, url);
        showToast(message);
    }

    /**
     * For example, stored city A and selection B give two lines, the original city A and then the
     * new city B; a null stored city prints 无 instead.
     */
    private void updateTips() {
        StringBuilder builder = new StringBuilder();
        builder.append("您原居住地城市为：")
                .append(guaranteeCity.getLivingCity() == null ? "无" : guaranteeCity.getLivingCity())
                .append("\n")
                .append("系统将修改为新城市：")
                .append(cityAdapter.getSelectedCity());
        tvTips.setText(builder.toString());
    }


}
