/*
 * Shows a return plan by handing the MyFortuneBean passed under the key object to a
 * FortunePlanHelper bound to the layPlan view.
 */
package com.raldefen.onlinefinance.ui.activity.fortune;

import android.os.Bundle;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.MyFortuneBean;
import com.belvoria.frame.util.intef.ELayout;

@ELayout(Layout = R.layout.layout_return_plan_activity)
public class MyFortunePlanActivity extends BelvoRiaBaseActivity {
    private MyFortuneBean bean;

    @Override
    public void initView(View mMainView, Bundle savedInstanceState) {
        super.initView(mMainView, savedInstanceState);
        FortunePlanHelper returnPlanHelper = new FortunePlanHelper(this, findViewById(R.id.layPlan));

        Bundle bundle = getIntent().getExtras();
        // Without extras the bean stays null, and bindData still receives it.
        if (bundle != null) {
            bean = (MyFortuneBean)bundle.getSerializable("object");
        }
        returnPlanHelper.bindData(bean);
    }
}
