/*
 * Shows a multi-select filter screen with four option groups: product, period, repayment and rate.
 * Each group is drawn as checkboxes in its own FlowLayout. onCreate takes the selector bean and
 * four default-selection lists from the launching intent, seeds the bean, and draws every group
 * from it. Each checkbox writes its change into its Options object and the bean, then redraws all
 * groups. Submit returns the checked lists together with the bean, while any exit that is not a
 * submit resets the bean and restores the saved visibility flags in finish.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.invest.InvestManySelectorBean;
import com.raldefen.onlinefinance.bean.invest.InvestSelectorBean;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.FlowLayout;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ELayout(Layout = R.layout.target_filter_activity)
public class TargetFilterActivity extends BelvoRiaBaseActivity implements View.OnClickListener
{
    /**
     * Used twice: once to read the bean from the launching intent and once to return the edited
     * bean in the result intent.
     */
    public static final String DATA_BEAN_KEY = "dataBean";

    /**
     * The result stored under this key is a list of four lists, in the order product, period,
     * repayment, rate.
     */
    public static final String CHECK_RESULT_KEY = "checkResult";

    /**
     * 默认选中的融资类别
     */
    public static final String DEFAULT_PRODUCT_KEY = "defaultProduct";

    /**
     * 默认选中的融资期限
     */
    public static final String DEFAULT_PERIOD_KEY = "defaultPeriod";

    /**
     * 默认选中的还款方式
     */
    public static final String DEFAULT_REPAYMENT_KEY = "defaultRepayment";

    /**
     * 默认选中的历史年化
     */
    public static final String DEFAULT_RATE_KEY = "defaultRate";

    @EWidget(id = R.id.buttonReset)
    private Button resetButton;

    @EWidget(id = R.id.flOne)
    private FlowLayout flowOne;

    /**
     * Snapshot of the options flagged as unchecked-but-shown, taken after the defaults are
     * applied, so finish can put those flags back when the screen closes without a submit.
     */
    private List<InvestSelectorBean.Options> notCheckedButShowList;

    @EWidget(id = R.id.buttonSubmit)
    private Button submitButton;

    private InvestManySelectorBean selectorBean;

    @EWidget(id = R.id.flTwo)
    private FlowLayout flowTwo;

    @EWidget(id = R.id.flThree)
    private FlowLayout flowThree;

    @EWidget(id = R.id.flFour)
    private FlowLayout flowFour;

    /**
     * Set only while rejectUncheck re-checks a box from code, so that the resulting
     * onCheckedChanged call does nothing.
     */
    private boolean suppressListener = false;

    /**
     * Set by the submit button just before finish, so finish can tell a submit apart from any
     * other exit.
     */
    private boolean submitted = false;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        selectorBean = (InvestManySelectorBean) getIntent().getSerializableExtra(DATA_BEAN_KEY);
        // The four default lists are raw Lists passed straight to the bean, which is why unchecked
        // warnings are suppressed.
        List productDefault = (List) getIntent().getSerializableExtra(DEFAULT_PRODUCT_KEY);
        List periodDefault = (List) getIntent().getSerializableExtra(DEFAULT_PERIOD_KEY);
        List paymentDefault = (List) getIntent().getSerializableExtra(DEFAULT_REPAYMENT_KEY);
        List rateDefault = (List) getIntent().getSerializableExtra(DEFAULT_RATE_KEY);
        resetButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        if (selectorBean != null)
        {
            // Groups and indexes are built before the defaults are applied, and the visibility
            // snapshot is taken only after all four defaults are in place.
            selectorBean.initAllGroup();
            selectorBean.initAllIndex();
            selectorBean.initDefaultProductCheck(productDefault);
            selectorBean.initDefaultPeriodCheck(periodDefault);
            selectorBean.initDefaultRepaymentCheck(paymentDefault);
            selectorBean.initDefaultRateCheck(rateDefault);
            notCheckedButShowList = selectorBean.getAllIsNotCheckedButShow();
            refreshOptionViews();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.buttonReset:
            // Resets the bean with the false flag, while finish uses true, then redraws the groups
            // from the reset state.
            selectorBean.reset(false);
            refreshOptionViews();
            break;
        case R.id.buttonSubmit:
            // Must be set before finish runs, otherwise finish would reset the bean that was just
            // put into the result.
            submitted = true;
            Intent intent = new Intent();
            intent.putExtra(CHECK_RESULT_KEY, buildCheckedResult());
            intent.putExtra(DATA_BEAN_KEY, selectorBean);
            setResult(RESULT_OK, intent);
            finish();
            break;
        }

    }

    @Override
    public void finish()
    {
        // Every close that is not a submit, such as back, comes through here and undoes the edits
        // made on this screen.
        super.finish();
        if (!submitted)
        {
            selectorBean.reset(true);
            selectorBean.setIsNotCheckedButShow(notCheckedButShowList);
        }
    }

    private void addOptionBox(FlowLayout flow, InvestSelectorBean.Options opt)
    {
        // An option is drawn if it is checked, if its group index is 1 (the product group, so
        // every product option is always shown), or if it is flagged unchecked-but-shown.
        if (opt.isChecked || opt.index == 1
                || opt.isNotCheckedButShow)
        {
            int screenW = context.getResources().getDisplayMetrics().widthPixels;
            // Fits three boxes per row after 40dp of horizontal margin. For example, if dip2px(40)
            // gives 120 on a 1080-pixel-wide screen, each box is (1080 - 120) / 3 = 320 pixels
            // wide.
            int w = (screenW - Tools.dip2px(40.0F)) / 3;
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(w, Tools.dip2px(30.0F));
            CheckBox option = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_bid_filter, null, false);
            option.setText(opt.name);
            option.setChecked(opt.isChecked);
            // The tag and the listener both refer to the bean's own Options object, so toggling
            // the box changes the model directly.
            option.setTag(opt);
            option.setTextColor(getColorByResId(R.color.color_828282));
            option.setBackgroundResource(R.drawable.selector_filter_checkbox_many);
            option.setOnCheckedChangeListener(new OptionCheckListener(opt));

            flow.addView(option, lp);
        }
    }

    /**
     * Each instance is bound to one Options object. Because every change redraws the flows, a
     * listener only lives until the next refresh.
     */
    class OptionCheckListener implements CompoundButton.OnCheckedChangeListener
    {
        InvestSelectorBean.Options option;

        public OptionCheckListener(InvestSelectorBean.Options option)
        {
            this.option = option;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            if (!suppressListener)
            {
                option.isChecked = isChecked;
                if (!isChecked)
                {
                    // Keeps a just-unchecked option visible on redraw. Otherwise, in groups 2 to
                    // 4, the option would disappear from its flow.
                    option.isNotCheckedButShow = true;
                }
                // 如果处于未选中状态，则判断是否至少再有一个选项是选中状态，选中状态，则可以取消，未选中则返回，并给出提示
                if (!isChecked)
                {
                    // The option's isChecked is already false at this point. If the bean reports
                    // no checked option left in the group, the uncheck is undone.
                    switch (option.index)
                    {
                    case 1:
                        if (selectorBean.getProductManyCheckedOption().size() == 0)
                        {
                            rejectUncheck(option, buttonView);
                            return;
                        }
                        break;
                    case 2:
                        if (selectorBean.getPeriodManyCheckedOption().size() == 0)
                        {
                            rejectUncheck(option, buttonView);
                            return;
                        }
                        break;
                    case 3:
                        if (selectorBean.getRepaymentManyCheckedOption().size() == 0)
                        {
                            rejectUncheck(option, buttonView);
                            return;
                        }
                        break;
                    case 4:
                        if (selectorBean.getRateManyCheckedOption().size() == 0)
                        {
                            rejectUncheck(option, buttonView);
                            return;
                        }
                        break;
                    }
                }
                // The box being toggled is removed and recreated by this redraw, from inside its
                // own change callback.
                selectorBean.updateOption(option);
                refreshOptionViews();
            }
        }
    }

    /**
     * 提供重选
     */
    private void rejectUncheck(InvestSelectorBean.Options option, CompoundButton buttonView)
    {
        ToastUtil.showToast("至少选择一个投资项");
        // Restores the model flag as well as the box, so the model and the checkbox agree again.
        option.isChecked = true;
        // Raising the flag around setChecked stops the box from triggering its own handler again
        // while it is re-checked from code.
        suppressListener = true;
        buttonView.setChecked(true);
        suppressListener = false;
    }

    /**
     * 更新界面
     */
    private void refreshOptionViews()
    {
        flowOne.removeAllViews();
        flowTwo.removeAllViews();
        flowThree.removeAllViews();
        flowFour.removeAllViews();
        // Sorts the bean's period and rate lists in place, using a comparator keyed by group
        // number, so the new order stays in the bean. The product and repayment lists keep the
        // bean's order.
        Collections.sort(selectorBean.getAllPeriod(),
                new InvestManySelectorBean.SelectorComparable(2));
        Collections.sort(selectorBean.getAllRate(),
                new InvestManySelectorBean.SelectorComparable(4));

        for (int i = 0; i < selectorBean.getAllProduct().size(); i++)
        {
            InvestSelectorBean.Options option = selectorBean.getAllProduct().get(i);
            addOptionBox(flowOne, option);
        }
        for (int i = 0; i < selectorBean.getAllPeriod().size(); i++)
        {
            InvestSelectorBean.Options option = selectorBean.getAllPeriod().get(i);
            addOptionBox(flowTwo, option);
        }

        for (int i = 0; i < selectorBean.getAllRepayment().size(); i++)
        {
            InvestSelectorBean.Options option = selectorBean.getAllRepayment().get(i);
            addOptionBox(flowThree, option);
        }
        for (int i = 0; i < selectorBean.getAllRate().size(); i++)
        {
            InvestSelectorBean.Options option = selectorBean.getAllRate().get(i);
            addOptionBox(flowFour, option);
        }
    }

    /**
     * Callers read the four lists by position: 0 is product, 1 is period, 2 is repayment and 3 is
     * rate.
     */
    private ArrayList<ArrayList<InvestSelectorBean.Options>> buildCheckedResult()
    {
        ArrayList<ArrayList<InvestSelectorBean.Options>> listParent = new ArrayList<ArrayList<InvestSelectorBean.Options>>();
        listParent.add(selectorBean.getProductManyCheckedOption());
        listParent.add(selectorBean.getPeriodManyCheckedOption());
        listParent.add(selectorBean.getRepaymentManyCheckedOption());
        listParent.add(selectorBean.getRateManyCheckedOption());
        return listParent;
    }
}
